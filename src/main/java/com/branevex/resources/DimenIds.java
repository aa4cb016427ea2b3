/*
 * Maps names to fixed int ids in one holder of public static final int fields, with no methods and
 * no instance state. Most fields are set by an initializer to a literal, which makes them
 * compile-time constants. Thirty-seven fields are declared blank and are each given their value
 * once, in the static block at the end. The two kinds behave differently for callers. A constant
 * is copied into the calling class when that class is compiled. A blank final is read from this
 * class at run time, after the class has been initialized.
 */
package com.branevex.resources;

/** Dimension resource ids. */
public class DimenIds {
    /**
     * A literal initializer makes the field a constant variable. Code in other classes that names
     * it gets 2131361818 built into its own bytecode and never loads this class to read it. So if
     * this number changes, classes compiled earlier keep the old value until they are recompiled.
     */
    public static final int abc_action_bar_content_inset_material = 2131361818;
    public static final int abc_action_bar_content_inset_with_nav = 2131361819;
    /**
     * Fields are listed by name, not by value. This one holds 2131361804 and sits between
     * 2131361819 and 2131361820, so a field's place in the list says nothing about its number.
     */
    public static final int abc_action_bar_default_height_material = 2131361804;
    public static final int abc_action_bar_default_padding_end_material = 2131361820;
    public static final int abc_action_bar_default_padding_start_material = 2131361821;
    public static final int abc_action_bar_elevation_material = 2131361842;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131361843;
    public static final int abc_action_bar_overflow_padding_end_material = 2131361844;
    public static final int abc_action_bar_overflow_padding_start_material = 2131361845;
    public static final int abc_action_bar_progress_bar_size = 2131361805;
    public static final int abc_action_bar_stacked_max_height = 2131361846;
    public static final int abc_action_bar_stacked_tab_max_width = 2131361847;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361848;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131361849;
    public static final int abc_action_button_min_height_material = 2131361850;
    public static final int abc_action_button_min_width_material = 2131361851;
    public static final int abc_action_button_min_width_overflow_material = 2131361852;
    /**
     * Numbers from 2131361792 up to 2131361841 are spread through the list by name among much
     * higher values such as 2131361853 on the next line. To see which numbers are near a given
     * one, search by value, not by position.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131361792;
    public static final int abc_button_inset_horizontal_material = 2131361853;
    public static final int abc_button_inset_vertical_material = 2131361854;
    public static final int abc_button_padding_horizontal_material = 2131361855;
    public static final int abc_button_padding_vertical_material = 2131361856;
    public static final int abc_cascading_menus_min_smallest_width = 2131361857;
    public static final int abc_config_prefDialogWidth = 2131361808;
    public static final int abc_control_corner_material = 2131361858;
    public static final int abc_control_inset_material = 2131361859;
    public static final int abc_control_padding_material = 2131361860;
    public static final int abc_dialog_fixed_height_major = 2131361809;
    public static final int abc_dialog_fixed_height_minor = 2131361810;
    public static final int abc_dialog_fixed_width_major = 2131361811;
    public static final int abc_dialog_fixed_width_minor = 2131361812;
    public static final int abc_dialog_list_padding_vertical_material = 2131361861;
    public static final int abc_dialog_min_width_major = 2131361813;
    public static final int abc_dialog_min_width_minor = 2131361814;
    public static final int abc_dialog_padding_material = 2131361862;
    public static final int abc_dialog_padding_top_material = 2131361863;
    /**
     * Compare disabled_alpha_material_dark further down, which holds 2131362039 while this one
     * holds 2131361864. Names that differ only by a prefix are separate ids. Using one where the
     * other was meant still compiles and yields a different number.
     */
    public static final int abc_disabled_alpha_material_dark = 2131361864;
    public static final int abc_disabled_alpha_material_light = 2131361865;
    public static final int abc_dropdownitem_icon_width = 2131361866;
    public static final int abc_dropdownitem_text_padding_left = 2131361867;
    public static final int abc_dropdownitem_text_padding_right = 2131361868;
    public static final int abc_edit_text_inset_bottom_material = 2131361869;
    public static final int abc_edit_text_inset_horizontal_material = 2131361870;
    public static final int abc_edit_text_inset_top_material = 2131361871;
    public static final int abc_floating_window_z = 2131361872;
    public static final int abc_list_item_padding_horizontal_material = 2131361873;
    public static final int abc_panel_menu_list_width = 2131361874;
    public static final int abc_progress_bar_height_material = 2131361875;
    public static final int abc_search_view_preferred_height = 2131361876;
    public static final int abc_search_view_preferred_width = 2131361877;
    public static final int abc_seekbar_track_background_height_material = 2131361878;
    public static final int abc_seekbar_track_progress_height_material = 2131361879;
    public static final int abc_select_dialog_padding_start_material = 2131361880;
    /**
     * Likewise action_bar_switch_padding holds 2131361898 and this holds 2131361830. Shared words
     * in two names do not link their values.
     */
    public static final int abc_switch_padding = 2131361830;
    public static final int abc_text_size_body_1_material = 2131361881;
    public static final int abc_text_size_body_2_material = 2131361882;
    public static final int abc_text_size_button_material = 2131361883;
    public static final int abc_text_size_caption_material = 2131361884;
    public static final int abc_text_size_display_1_material = 2131361885;
    public static final int abc_text_size_display_2_material = 2131361886;
    public static final int abc_text_size_display_3_material = 2131361887;
    public static final int abc_text_size_display_4_material = 2131361888;
    public static final int abc_text_size_headline_material = 2131361889;
    public static final int abc_text_size_large_material = 2131361890;
    public static final int abc_text_size_medium_material = 2131361891;
    public static final int abc_text_size_menu_header_material = 2131361892;
    public static final int abc_text_size_menu_material = 2131361893;
    public static final int abc_text_size_small_material = 2131361894;
    public static final int abc_text_size_subhead_material = 2131361895;
    public static final int abc_text_size_subtitle_material_toolbar = 2131361806;
    public static final int abc_text_size_title_material = 2131361896;
    public static final int abc_text_size_title_material_toolbar = 2131361807;
    public static final int action_bar_offset = 2131361897;
    public static final int action_bar_switch_padding = 2131361898;
    public static final int action_confirm_button_margin = 2131361899;
    /**
     * Names that pair up are not numbered as pairs. The horizontal margin is 2131361839 and the
     * vertical one on the next line is 2131361900.
     */
    public static final int activity_horizontal_margin = 2131361839;
    public static final int activity_vertical_margin = 2131361900;
    /**
     * This is the first field declared blank. Its value, 2131361901, is set only in the static
     * block below. It is not a constant expression, so callers read it at run time. Reading it
     * from another class starts initialization of this class. It cannot be used as a switch case
     * label.
     */
    public static final int app_bar_elevation;
    public static final int app_bar_height;
    /**
     * This numbering continues from the block-assigned fields above it. activity_vertical_margin
     * is 2131361900, then app_bar_elevation is 2131361901 and app_bar_height is 2131361902, both
     * set in the static block, then this field is 2131361903. Literal and block-set values
     * therefore interleave within one run of numbers.
     */
    public static final int app_bar_height_small = 2131361903;
    public static final int app_bar_height_x_small = 2131361904;
    public static final int app_icon_area_height = 2131361905;
    public static final int app_icon_area_width = 2131361906;
    public static final int at_place_card_content_height = 2131361907;
    public static final int auto_scroll_padding = 2131361908;
    /**
     * These four blank fields receive 2131361909 to 2131361912 in the static block, and
     * btn_large_width resumes the run at 2131361913. The declaration here reserves only the name.
     * Nothing in this class enforces the numeric spacing.
     */
    public static final int bar_length;
    public static final int bar_pointer_halo_radius;
    public static final int bar_pointer_radius;
    public static final int bar_thickness;
    public static final int btn_large_width = 2131361913;
    public static final int btn_padding = 2131361914;
    public static final int btn_small_height = 2131361915;
    public static final int button_margin = 2131361916;
    public static final int card_action_button_height = 2131361917;
    public static final int card_action_small_text = 2131361918;
    public static final int card_action_text = 2131361919;
    public static final int card_content_padding = 2131361920;
    public static final int card_corner_radius = 2131361921;
    public static final int card_grid_font_size = 2131361922;
    public static final int card_horizontal_map_height = 2131361923;
    public static final int card_large_text = 2131361924;
    public static final int card_large_text_aligned = 2131361793;
    public static final int card_medium_text = 2131361925;
    public static final int card_medium_text_aligned = 2131361794;
    public static final int card_minimum_padding = 2131361926;
    public static final int card_padding = 2131361927;
    public static final int card_small_padding = 2131361928;
    public static final int card_small_text = 2131361929;
    public static final int card_spacer_margin = 2131361930;
    public static final int card_temperature_size = 2131361931;
    /**
     * The names are used exactly as declared, so a reference spelled any other way does not
     * compile. The block gives them 2131361834 and 2131361835, which fall in the low run near
     * status_bar_margin_plus_parent at 2131361833.
     */
    public static final int card_view_marging_left_right;
    public static final int card_view_marging_top_bottom;
    public static final int card_xl_text = 2131361932;
    public static final int cards_max_column_width = 2131361933;
    public static final int cards_padding_inbetween = 2131361934;
    /**
     * A separate field with its own value, 2131361935, next to cards_padding_inbetween at
     * 2131361934. The class has no link between the two, so no call derives one from the other.
     */
    public static final int cards_padding_inbetween_adjusted = 2131361935;
    public static final int cardview_compat_inset_shadow = 2131361936;
    public static final int cardview_default_elevation = 2131361937;
    public static final int cardview_default_radius = 2131361938;
    public static final int chart_margin_top = 2131361939;
    /**
     * Six blank fields, set in the static block to 2131361940 through 2131361945 in declaration
     * order. Because none of them is a constant, code such as case DimenIds.color_wheel_radius: is
     * rejected by the compiler, while a case on chart_margin_top above is accepted.
     */
    public static final int color_center_halo_radius;
    public static final int color_center_radius;
    public static final int color_pointer_halo_radius;
    public static final int color_pointer_radius;
    public static final int color_wheel_radius;
    public static final int color_wheel_thickness;
    public static final int component_title_text = 2131361974;
    public static final int contact_avatar_height = 2131361975;
    public static final int contact_avatar_width = 2131361976;
    public static final int contact_select_fragment_padding = 2131361977;
    public static final int context_header_padding = 2131361978;
    public static final int control_size = 2131361979;
    public static final int corpus_bar_left_padding = 2131361980;
    public static final int corpus_bar_more_padding = 2131361981;
    public static final int corpus_bar_vertical_padding = 2131361982;
    public static final int corpus_selector_element_margin = 2131361983;
    public static final int corpus_selector_horizontal_margin = 2131361984;
    public static final int corpus_selector_text_size = 2131361985;
    /**
     * The three popup widths are distinct fields holding 2131361986, 2131361987 and 2131361988. No
     * member maps a button count to one of them, and the consecutive numbers are a fact of these
     * literals, not a rule the class keeps.
     */
    public static final int correction_popup_width_1buttons = 2131361986;
    public static final int correction_popup_width_2buttons = 2131361987;
    public static final int correction_popup_width_3buttons = 2131361988;
    /**
     * Both are blank and receive 2131361989 and 2131361990 in the static block, right after
     * correction_popup_width_3buttons at 2131361988.
     */
    public static final int cp_dialog_height;
    public static final int cp_dialog_width;
    /**
     * The double underscore is legal in a Java identifier and is part of the name. The value
     * 2131361815 belongs to the low run.
     */
    public static final int crop__bar_height = 2131361815;
    /**
     * Blank and set later, while default_icon_size two lines down is a literal 2131361796. Within
     * this one family of names, some fields are inlined into callers and others are read at run
     * time.
     */
    public static final int default_circle_indicator_radius;
    public static final int default_circle_indicator_stroke_width;
    public static final int default_icon_size = 2131361796;
    public static final int default_line_indicator_gap_width;
    public static final int default_line_indicator_line_width;
    public static final int default_line_indicator_stroke_width;
    /**
     * A literal at 2131361996, placed by value between default_line_indicator_stroke_width at
     * 2131361995 and default_title_indicator_clip_padding at 2131361997, both of which come from
     * the static block.
     */
    public static final int default_margin = 2131361996;
    public static final int default_title_indicator_clip_padding;
    public static final int default_title_indicator_footer_indicator_height;
    public static final int default_title_indicator_footer_indicator_underline_padding;
    public static final int default_title_indicator_footer_line_height;
    public static final int default_title_indicator_footer_padding;
    public static final int default_title_indicator_text_size;
    public static final int default_title_indicator_title_padding;
    public static final int default_title_indicator_top_padding;
    /**
     * Every design_ field here is a literal, so all of them are compile-time constants. Values
     * alternate between runs. For example, design_navigation_max_width is 2131361822 while its
     * neighbors are 2131362022 and 2131362023.
     */
    public static final int design_appbar_elevation = 2131362005;
    public static final int design_bottom_navigation_active_item_max_width = 2131362006;
    public static final int design_bottom_navigation_active_text_size = 2131362007;
    public static final int design_bottom_navigation_height = 2131362008;
    public static final int design_bottom_navigation_item_max_width = 2131362009;
    public static final int design_bottom_navigation_margin = 2131362010;
    public static final int design_bottom_navigation_text_size = 2131362011;
    public static final int design_bottom_sheet_modal_elevation = 2131362012;
    public static final int design_bottom_sheet_peek_height_min = 2131362013;
    public static final int design_fab_border_width = 2131362014;
    public static final int design_fab_elevation = 2131362015;
    public static final int design_fab_image_size = 2131362016;
    public static final int design_fab_size_mini = 2131362017;
    public static final int design_fab_size_normal = 2131362018;
    public static final int design_fab_translation_z_pressed = 2131362019;
    public static final int design_navigation_elevation = 2131362020;
    public static final int design_navigation_icon_padding = 2131362021;
    public static final int design_navigation_icon_size = 2131362022;
    public static final int design_navigation_max_width = 2131361822;
    public static final int design_navigation_padding_bottom = 2131362023;
    public static final int design_navigation_separator_vertical_padding = 2131362024;
    public static final int design_snackbar_action_inline_max_width = 2131361823;
    public static final int design_snackbar_background_corner_radius = 2131361824;
    public static final int design_snackbar_elevation = 2131362025;
    public static final int design_snackbar_extra_spacing_horizontal = 2131361825;
    public static final int design_snackbar_max_width = 2131361826;
    public static final int design_snackbar_min_width = 2131361827;
    public static final int design_snackbar_padding_horizontal = 2131362026;
    public static final int design_snackbar_padding_vertical = 2131362027;
    public static final int design_snackbar_padding_vertical_2lines = 2131361828;
    public static final int design_snackbar_text_size = 2131362028;
    public static final int design_tab_max_width = 2131362029;
    public static final int design_tab_scrollable_min_width = 2131361829;
    public static final int design_tab_text_size = 2131362030;
    public static final int design_tab_text_size_2line = 2131362031;
    /**
     * Blank, given 2131362032 in the static block. That is between design_tab_text_size_2line at
     * 2131362031 and dialog_corner_radius at 2131362033.
     */
    public static final int dgv_overlap_if_switch_straight_line;
    public static final int dialog_corner_radius = 2131362033;
    public static final int dialog_height = 2131362034;
    public static final int dialog_pos_left = 2131362035;
    public static final int dialog_pos_top = 2131362036;
    public static final int dialog_text_size = 2131362037;
    public static final int dialog_width = 2131362038;
    public static final int disabled_alpha_material_dark = 2131362039;
    public static final int disabled_alpha_material_light = 2131362040;
    public static final int divider_height = 2131362041;
    /**
     * Blank, given 2131362042 in the static block. That fills the place between divider_height at
     * 2131362041 and empty_bills_left_margin at 2131362043.
     */
    public static final int edittext_right_icon_padding;
    public static final int empty_bills_left_margin = 2131362043;
    public static final int expanded_toolbar_title_margin_start = 2131362044;
    public static final int extra_height_to_account_for_system_space_in_landscape = 2131362045;
    public static final int fab_accommodation_padding = 2131362046;
    public static final int fab_margin = 2131362047;
    public static final int fab_margin_bottom = 2131361836;
    public static final int fab_margin_right = 2131361837;
    /**
     * The int held is 2131362048. Words or digits in a name such as fifteendp or fivedp are not
     * read by any code here, and no field stores a size itself.
     */
    public static final int fifteendp = 2131362048;
    public static final int first_run_context_image_height = 2131362049;
    public static final int first_run_padding = 2131362050;
    public static final int fivedp = 2131362051;
    public static final int floater_width = 2131361797;
    public static final int footer_height = 2131362052;
    public static final int gmail_card_button_height = 2131362053;
    public static final int google_header_margin_bottom = 2131362054;
    public static final int google_logo_margin_left = 2131362055;
    public static final int google_logo_margin_right = 2131362056;
    public static final int half_unit = 2131362057;
    public static final int hands_free_padding = 2131362058;
    public static final int hands_free_small_padding = 2131362059;
    public static final int header_footer_size = 2131362060;
    /**
     * As with the other names that carry numbers, height_88 holds 2131362061. The 88 is only part
     * of the identifier.
     */
    public static final int height_88 = 2131362061;
    public static final int height_dp = 2131362062;
    public static final int height_sign = 2131362063;
    public static final int high_confidence_answer_card_image_height = 2131362064;
    public static final int high_confidence_answer_card_image_width = 2131362065;
    public static final int high_confidence_answer_card_min_spacing = 2131362066;
    public static final int highlight_alpha_material_colored = 2131362067;
    public static final int highlight_alpha_material_dark = 2131362068;
    public static final int highlight_alpha_material_light = 2131362069;
    public static final int hint_bubble_offset = 2131362070;
    public static final int histogram_bar_padding = 2131362071;
    public static final int histogram_bar_size = 2131362072;
    public static final int histogram_width = 2131362073;
    public static final int horizontal_static_map_height = 2131362074;
    public static final int image_result_carousel_height = 2131362075;
    public static final int image_result_height = 2131362076;
    public static final int image_view_padding = 2131362077;
    public static final int ime_button_text_size = 2131362078;
    public static final int ime_land_height = 2131362079;
    public static final int ime_mic_size = 2131362080;
    public static final int ime_padding_bottom = 2131362081;
    public static final int ime_padding_top = 2131362082;
    public static final int ime_port_height = 2131362083;
    public static final int ime_spinner_text = 2131362084;
    public static final int ime_state_text_size = 2131362085;
    public static final int ime_title_text_size = 2131362086;
    public static final int indicator_size = 2131362087;
    public static final int indicator_stroke = 2131362088;
    public static final int intent_api_mic_area_size = 2131362089;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131362090;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131362091;
    public static final int item_touch_helper_swipe_escape_velocity = 2131362092;
    public static final int large_preview_width = 2131362093;
    public static final int layer_width = 2131362094;
    public static final int left_margin_with_icon = 2131361798;
    public static final int list_icon_size = 2131362095;
    public static final int list_icon_size_small = 2131362096;
    public static final int list_image = 2131362097;
    public static final int list_image_20 = 2131362098;
    public static final int list_image_small = 2131362099;
    /**
     * Blank, set to 2131362100 in the static block, between list_image_small at 2131362099 and
     * list_single_line_height at 2131362101.
     */
    public static final int list_item_margin;
    public static final int list_single_line_height = 2131362101;
    public static final int list_two_line_height = 2131362102;
    public static final int load_more_button_margin = 2131362103;
    public static final int local_result_vertical_divider_height = 2131362104;
    public static final int local_results_item_margin = 2131362105;
    public static final int local_results_map_height = 2131362106;
    public static final int main_fragment_top_padding = 2131362107;
    public static final int map_preview_image_height = 2131362108;
    public static final int map_preview_image_width = 2131362109;
    /**
     * Sorting by name puts margin_104 before margin_12 and margin_4 after margin_36, because names
     * compare as text. The values rise in that same order, from 2131362110 at margin_104 to
     * 2131362128 at margin_92.
     */
    public static final int margin_104 = 2131362110;
    public static final int margin_12 = 2131362111;
    public static final int margin_14 = 2131362112;
    public static final int margin_16 = 2131362113;
    /**
     * The only margin_ field without an initializer. It gets 2131362114 in the static block, so
     * margin_16 at 2131362113 is inlined into callers while this one is read through the field at
     * run time.
     */
    public static final int margin_18;
    public static final int margin_20 = 2131362115;
    public static final int margin_22 = 2131362116;
    public static final int margin_24 = 2131362117;
    public static final int margin_28 = 2131362118;
    public static final int margin_30 = 2131362119;
    public static final int margin_32 = 2131362120;
    public static final int margin_36 = 2131362121;
    public static final int margin_4 = 2131362122;
    public static final int margin_48 = 2131362123;
    public static final int margin_6 = 2131362124;
    public static final int margin_64 = 2131362125;
    public static final int margin_72 = 2131362126;
    public static final int margin_8 = 2131362127;
    public static final int margin_92 = 2131362128;
    public static final int max_height_for_fullscreen = 2131362129;
    public static final int max_preview_area_width = 2131362130;
    public static final int max_waveform_height = 2131362131;
    public static final int mic_height = 2131362132;
    public static final int min_height_background_image = 2131362133;
    public static final int min_preview_area_width = 2131362134;
    public static final int nav_header_height = 2131362135;
    public static final int nav_header_vertical_spacing = 2131362136;
    /**
     * Despite the name, the value is the positive int 2131362137. Every value in this class is
     * positive and well below Integer.MAX_VALUE, which is 2147483647.
     */
    public static final int negative_unit = 2131362137;
    public static final int notification_large_icon_height = 2131362138;
    public static final int notification_large_icon_width = 2131362139;
    public static final int notification_subtext_size = 2131362140;
    public static final int offset_width = 2131362141;
    public static final int onedp = 2131362142;
    public static final int padding_default = 2131361799;
    public static final int padding_empty_bills_sub_title = 2131362143;
    public static final int padding_empty_bills_title = 2131362144;
    public static final int padding_footer = 2131361800;
    public static final int padding_manual = 2131361801;
    public static final int photo_crop_stroke_width = 2131362145;
    public static final int photo_crop_width = 2131362146;
    public static final int photo_preview_size = 2131362147;
    public static final int place_autocomplete_button_padding = 2131362148;
    public static final int place_autocomplete_powered_by_google_height = 2131362149;
    public static final int place_autocomplete_powered_by_google_start = 2131362150;
    public static final int place_autocomplete_prediction_height = 2131362151;
    public static final int place_autocomplete_prediction_horizontal_margin = 2131362152;
    public static final int place_autocomplete_prediction_primary_text = 2131362153;
    public static final int place_autocomplete_prediction_secondary_text = 2131362154;
    public static final int place_autocomplete_progress_horizontal_margin = 2131362155;
    public static final int place_autocomplete_progress_size = 2131362156;
    public static final int place_autocomplete_separator_start = 2131362157;
    public static final int playpausebutton_size = 2131362158;
    public static final int preference_fragment_padding_bottom = 2131361816;
    public static final int preference_fragment_padding_side = 2131361817;
    public static final int preview_image_height = 2131362159;
    public static final int preview_image_size = 2131362160;
    public static final int preview_image_width = 2131362161;
    public static final int progress_bar_radius = 2131362162;
    public static final int progress_bar_radius_small = 2131362163;
    public static final int recording_popup_size = 2131362164;
    public static final int retry_button_size = 2131362165;
    public static final int sample_card_width = 2131362166;
    /**
     * Java names are case-sensitive, and this field alone mixes cases. It must be referenced
     * exactly as searchResultListItemHeight.
     */
    public static final int searchResultListItemHeight = 2131362167;
    public static final int search_bar_padding = 2131362168;
    public static final int search_bar_text_size = 2131362169;
    public static final int search_box_width = 2131362170;
    public static final int search_device_footer_bottom_margin = 2131362171;
    public static final int search_plate_expand_threshold = 2131362172;
    public static final int search_plate_height = 2131362173;
    public static final int search_plate_icon_height = 2131362174;
    public static final int search_plate_icon_width = 2131362175;
    public static final int search_plate_minimum_padding = 2131362176;
    public static final int shadow_width = 2131362177;
    public static final int small_unit = 2131362178;
    public static final int small_units_2 = 2131362179;
    public static final int small_units_3 = 2131362180;
    public static final int small_units_4 = 2131362181;
    /**
     * Blank, assigned 2131362182 in the static block, between small_units_4 at 2131362181 and
     * space_large at 2131362183.
     */
    public static final int smartpager_pager_margin;
    public static final int space_large = 2131362183;
    public static final int space_normal = 2131362184;
    public static final int space_small = 2131362185;
    public static final int space_xlarge = 2131362186;
    public static final int space_xxlarge = 2131362187;
    public static final int space_xxxlarge = 2131362188;
    public static final int speak_now_speech_height = 2131362189;
    public static final int sports_card_image_height = 2131362190;
    public static final int sports_card_image_width = 2131362191;
    /**
     * The double underscore is part of the name. This one holds 2131361840 from the low run, while
     * squarecamera__activity_vertical_margin on the next line holds 2131362192.
     */
    public static final int squarecamera__activity_horizontal_margin = 2131361840;
    public static final int squarecamera__activity_vertical_margin = 2131362192;
    public static final int squarecamera__cover_start_height = 2131362193;
    public static final int squarecamera__cover_start_width = 2131362194;
    public static final int status_bar_height = 2131361831;
    public static final int status_bar_margin_16 = 2131361832;
    public static final int status_bar_margin_plus_parent = 2131361833;
    /**
     * Three blank fields set to 2131362195, 2131362196 and 2131362197 in the static block.
     * sticky_height follows as a literal at 2131362198.
     */
    public static final int step_pager_tab_height;
    public static final int step_pager_tab_spacing;
    public static final int step_pager_tab_width;
    public static final int sticky_height = 2131362198;
    public static final int stock_chart_height = 2131362199;
    public static final int stock_chart_width = 2131362200;
    public static final int stock_price_padding = 2131362201;
    public static final int suggest_summons_area_padding = 2131362202;
    public static final int suggest_web_height = 2131362203;
    public static final int suggest_web_padding = 2131362204;
    public static final int suggestion_footer_view_height = 2131362205;
    public static final int suggestion_icon1_left_padding = 2131362206;
    public static final int suggestion_icon_size = 2131362207;
    public static final int suggestion_large_image_max_height = 2131362208;
    public static final int suggestion_large_image_max_width = 2131362209;
    public static final int suggestion_text2_height = 2131362210;
    public static final int suggestion_text_padding = 2131362211;
    public static final int suggestion_view_height = 2131362212;
    public static final int suggestion_view_height_large = 2131362213;
    public static final int suggestions_divider_margin_left_right = 2131362214;
    public static final int suggestions_padding = 2131362215;
    public static final int summary_app_bar_height = 2131362216;
    public static final int summons_height = 2131362217;
    public static final int summons_inter_source_padding = 2131362218;
    public static final int summons_padding = 2131362219;
    public static final int summons_width = 2131362220;
    public static final int suppressed_web_results_min_visible_height = 2131362221;
    public static final int table_row_vertical_padding = 2131362222;
    /**
     * Mixed-case names like tenSp and twelveSp store 2131362223 and 2131362230. Nothing here reads
     * a unit or size from the name.
     */
    public static final int tenSp = 2131362223;
    public static final int text_block_bottom_padding = 2131362224;
    public static final int text_block_side_padding = 2131362225;
    public static final int text_block_top_padding = 2131362226;
    public static final int text_padding = 2131362227;
    public static final int threedp = 2131362228;
    public static final int tidbit_padding = 2131362229;
    public static final int top_margin = 2131361838;
    public static final int twelveSp = 2131362230;
    public static final int twodp = 2131362231;
    public static final int txt_body_regular = 2131362232;
    public static final int txt_btn_medium = 2131362233;
    public static final int txt_caption_regular = 2131362234;
    public static final int txt_header_regular = 2131362235;
    public static final int txt_headline_regular = 2131362236;
    public static final int txt_large = 2131362237;
    public static final int txt_large_aligned = 2131361802;
    public static final int txt_list_header_bold = 2131362238;
    public static final int txt_subheader_regular = 2131362239;
    public static final int txt_subtitle = 2131361803;
    public static final int txt_tabs_medium = 2131362240;
    public static final int txt_toolbar_title_medium = 2131362241;
    /**
     * txt_xlarge is 2131361841 from the low run, while txt_large is 2131362237. Name order, size
     * order and value order do not agree.
     */
    public static final int txt_xlarge = 2131361841;
    public static final int unit = 2131362242;
    public static final int unit_small_caps = 2131362243;
    public static final int units_2 = 2131362244;
    public static final int units_3 = 2131362245;
    public static final int units_4 = 2131362246;
    public static final int voice_popup_margin = 2131362247;
    public static final int weather_current_icon_height = 2131362248;
    public static final int weather_forecast_icon_height = 2131362249;
    public static final int web_snapshots_default_visible_width = 2131362250;
    public static final int web_snapshots_dismiss_from_offset = 2131362251;
    public static final int web_snapshots_just_added_extra_height = 2131362252;
    public static final int web_snapshots_launch_browser_from_offset = 2131362253;
    public static final int web_snapshots_text_size = 2131362254;
    public static final int web_snapshots_width = 2131362255;
    public static final int web_suggestion_icon_size = 2131362256;
    public static final int web_suggestion_view_height = 2131362257;
    public static final int websearch_card_top_margin = 2131362258;
    public static final int websearch_collapse_card_padding_offscreen_leeway = 2131362259;
    public static final int websearch_fragment_inbetween_padding = 2131362260;
    public static final int websearch_header_left_padding = 2131362261;
    public static final int webview_margin_left = 2131362262;
    public static final int widget_margin_left_right = 2131362263;
    public static final int widget_margin_top_bottom = 2131362264;
    public static final int width_dp = 2131362265;
    /**
     * A literal at 2131362266, which follows width_dp at 2131362265. Like every
     * literal-initialized field, a change here reaches other classes only once they are
     * recompiled.
     */
    public static final int width_sign = 2131362266;

    static {
        // This block runs once, during class initialization, in the order written. The compiler
        // checks that each of the 37 blank finals declared above is assigned here exactly once.
        // Dropping a line, assigning a field twice, or assigning a field that already has an
        // initializer will each fail to compile. The JVM's class-initialization lock makes every
        // thread see these values once initialization is done.
        app_bar_elevation = 2131361901;
        app_bar_height = 2131361902;
        bar_length = 2131361909;
        bar_pointer_halo_radius = 2131361910;
        bar_pointer_radius = 2131361911;
        bar_thickness = 2131361912;
        // These two come from the low run, 2131361834 and 2131361835, although the other
        // assignments here are mostly higher. Assignment order in this block does not follow value
        // order.
        card_view_marging_left_right = 2131361834;
        card_view_marging_top_bottom = 2131361835;
        color_center_halo_radius = 2131361940;
        color_center_radius = 2131361941;
        color_pointer_halo_radius = 2131361942;
        color_pointer_radius = 2131361943;
        color_wheel_radius = 2131361944;
        color_wheel_thickness = 2131361945;
        cp_dialog_height = 2131361989;
        cp_dialog_width = 2131361990;
        default_circle_indicator_radius = 2131361991;
        default_circle_indicator_stroke_width = 2131361992;
        default_line_indicator_gap_width = 2131361993;
        default_line_indicator_line_width = 2131361994;
        default_line_indicator_stroke_width = 2131361995;
        default_title_indicator_clip_padding = 2131361997;
        default_title_indicator_footer_indicator_height = 2131361998;
        default_title_indicator_footer_indicator_underline_padding = 2131361999;
        default_title_indicator_footer_line_height = 2131362000;
        default_title_indicator_footer_padding = 2131362001;
        default_title_indicator_text_size = 2131362002;
        default_title_indicator_title_padding = 2131362003;
        default_title_indicator_top_padding = 2131362004;
        // Assigning 2131362032 here rather than in the declaration keeps this field out of
        // constant expressions. Callers read it from the class at run time, so a new value here
        // takes effect without recompiling them.
        dgv_overlap_if_switch_straight_line = 2131362032;
        edittext_right_icon_padding = 2131362042;
        list_item_margin = 2131362100;
        // Sets margin_18 to 2131362114, one above margin_16 and one below margin_20. It is the
        // only margin_ field that is set in this block.
        margin_18 = 2131362114;
        smartpager_pager_margin = 2131362182;
        step_pager_tab_height = 2131362195;
        step_pager_tab_spacing = 2131362196;
        // The last assignment. The three step_pager_tab_ fields end at 2131362197, and declaration
        // and assignment order match for them.
        step_pager_tab_width = 2131362197;
    }
}

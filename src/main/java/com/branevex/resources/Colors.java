/*
 * Holds a flat table of public static final int values, each keyed by its name, for other code to
 * pass around and compare as identifiers. It has no methods, and nothing in it changes after class
 * initialization. Most fields get their number in the declaration, which makes them compile-time
 * constants that callers copy into their own compiled code. The rest are declared blank and get
 * their numbers in the static block at the end, so callers read them from this class at run time,
 * and the first such read from another class runs that block. Both kinds draw on one numbering, so
 * a value's place in the sequence does not show which way it was assigned.
 */
package com.branevex.resources;

/**
 * Every member is static and no method touches them, so the class's only run-time behaviour is the
 * static block at the bottom.
 */
public class Colors {
	/**
	 * Every value here fits in a positive int. The largest, 2131624264 for vpi__dark_theme, is
	 * 15859383 below Integer.MAX_VALUE (2147483647), so no literal needs a long suffix and none
	 * wraps negative. This entry begins the upper run, 2131624238 through 2131624264, which also
	 * holds most other abc_ names, the common_google_signin_btn_text dark and light pair,
	 * design_error, design_tint_password_toggle, the two squarecamera selectables,
	 * switch_thumb_material dark and light, and vpi__dark_theme. All of these sit above
	 * branevex_window_background's 2131624237.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 2131624238;
	public static final int abc_background_cache_hint_selector_material_light = 2131624239;
	public static final int abc_btn_colored_borderless_text_material = 2131624240;
	public static final int abc_color_highlight_material = 2131624241;
	/**
	 * Unlike most abc_ neighbours, this entry and abc_search_url_text_normal, _pressed and
	 * _selected take values near the bottom of the range, 2131623938 to 2131623941. Sorting the
	 * fields by name therefore does not sort them by value.
	 */
	public static final int abc_input_method_navigation_guard = 2131623938;
	public static final int abc_primary_text_disable_only_material_dark = 2131624242;
	public static final int abc_primary_text_disable_only_material_light = 2131624243;
	public static final int abc_primary_text_material_dark = 2131624244;
	public static final int abc_primary_text_material_light = 2131624245;
	/**
	 * This entry shares its prefix with the three entries below, but it belongs to the upper run:
	 * 2131624246 against 2131623939 to 2131623941. Related names are not always close in value.
	 */
	public static final int abc_search_url_text = 2131624246;
	public static final int abc_search_url_text_normal = 2131623939;
	public static final int abc_search_url_text_pressed = 2131623940;
	public static final int abc_search_url_text_selected = 2131623941;
	public static final int abc_secondary_text_material_dark = 2131624247;
	public static final int abc_secondary_text_material_light = 2131624248;
	public static final int abc_tint_btn_checkable = 2131624249;
	public static final int abc_tint_default = 2131624250;
	public static final int abc_tint_edittext = 2131624251;
	public static final int abc_tint_seek_thumb = 2131624252;
	public static final int abc_tint_spinner = 2131624253;
	public static final int abc_tint_switch_thumb = 2131624254;
	public static final int abc_tint_switch_track = 2131624255;
	/**
	 * Dark and light variants of one name are usually adjacent numbers, dark first: 2131623942
	 * here and 2131623943 for accent_material_light. The background_, bright_foreground_ and
	 * primary_ pairs below follow the same pattern.
	 */
	public static final int accent_material_dark = 2131623942;
	public static final int accent_material_light = 2131623943;
	public static final int action_bar_bg = 2131623944;
	public static final int actionbar_background = 2131623945;
	/**
	 * Blank final: it is declared without a value and assigned 2131623946 in the static block.
	 * That number slots between actionbar_background (2131623945) and app_bg (2131623947), so it
	 * is in sequence even though it is not a compile-time constant.
	 */
	public static final int amber_700;
	public static final int app_bg = 2131623947;
	public static final int app_bg_gray;
	public static final int app_bg_light = 2131623949;
	public static final int app_bg_light_grey = 2131623950;
	public static final int app_bg_yellow = 2131623951;
	public static final int app_bg_yellow_dark = 2131623952;
	public static final int app_color_dark_green = 2131623953;
	public static final int app_divider_color = 2131623954;
	public static final int atm_filter_selected = 2131623955;
	public static final int atm_que_long = 2131623956;
	public static final int atm_que_medium = 2131623957;
	public static final int atm_que_short = 2131623958;
	public static final int background_floating_material_dark = 2131623959;
	public static final int background_floating_material_light = 2131623960;
	public static final int background_material_dark = 2131623961;
	public static final int background_material_light = 2131623962;
	public static final int background_tab_pressed = 2131623963;
	public static final int banner_light_blue = 2131623964;
	public static final int banner_light_red = 2131623965;
	public static final int banner_light_yellow = 2131623966;
	/**
	 * This field and bar_selected_color are assigned in the static block (2131623967 and
	 * 2131623968). A switch in another class therefore cannot use them as case labels, because the
	 * compiler demands a constant expression there. banner_light_yellow just above can be used
	 * that way.
	 */
	public static final int bar_normal_color;
	public static final int bar_selected_color;
	public static final int bg_cash_forward = 2131623969;
	public static final int bg_grey = 2131623970;
	public static final int bg_lend_emi = 2131623971;
	public static final int bg_lend_txn_issue;
	public static final int bg_light_yellow = 2131623973;
	public static final int bg_on_boarding = 2131623974;
	/**
	 * A read of black from another class fetches this field at run time and, on the first such
	 * read, initializes Colors. The field holds 0 until the static block assigns 2131623975, so
	 * static code in this class that ran before that block would see 0.
	 */
	public static final int black;
	/**
	 * black12, black26, black38, black54 and black87 take the consecutive values 2131623976 to
	 * 2131623980. black54 (2131623979) is filled in by the static block. The numeric suffixes
	 * belong to the names only, and nothing here computes with them.
	 */
	public static final int black12 = 2131623976;
	public static final int black26 = 2131623977;
	public static final int black38 = 2131623978;
	public static final int black54;
	public static final int black87 = 2131623980;
	/**
	 * A compile-time constant. A caller compiled against this class stores 2131623981 in its own
	 * code, so changing the number here has no effect on that caller until it is recompiled.
	 */
	public static final int blue = 2131623981;
	/**
	 * This field is assigned 2131623982 below, while the other brand_ names keep declared values
	 * 2131623983 to 2131623986. The group mixes inlined constants and run-time reads.
	 */
	public static final int brand_green;
	public static final int brand_green_15 = 2131623983;
	public static final int brand_green_dark = 2131623984;
	public static final int brand_grey = 2131623985;
	public static final int brand_grey_dark = 2131623986;
	public static final int bright_foreground_disabled_material_dark = 2131623987;
	public static final int bright_foreground_disabled_material_light = 2131623988;
	public static final int bright_foreground_inverse_material_dark = 2131623989;
	public static final int bright_foreground_inverse_material_light = 2131623990;
	public static final int bright_foreground_material_dark = 2131623991;
	public static final int bright_foreground_material_light = 2131623992;
	public static final int budget;
	public static final int budget_black = 2131623994;
	public static final int budget_black_edit = 2131623995;
	public static final int business_account_background_color = 2131623996;
	public static final int button_material_dark = 2131623997;
	public static final int button_material_light = 2131623998;
	public static final int card_background = 2131623999;
	public static final int card_background2 = 2131624000;
	public static final int card_border = 2131624001;
	public static final int card_detailing = 2131624002;
	public static final int card_grid_text = 2131624003;
	public static final int card_light_text = 2131624004;
	public static final int card_separator = 2131624005;
	public static final int card_shadow_1 = 2131624006;
	public static final int card_shadow_2 = 2131624007;
	public static final int card_text = 2131624008;
	public static final int card_title_text;
	public static final int cardview_dark_background = 2131624010;
	public static final int cardview_light_background = 2131624011;
	public static final int cardview_shadow_end_color = 2131624012;
	public static final int cardview_shadow_start_color = 2131624013;
	public static final int cat_color_unknown = 2131624014;
	public static final int colorAccent = 2131624015;
	public static final int colorPrimary = 2131624016;
	public static final int colorPrimaryDark = 2131624017;
	public static final int colorPrimary_alpha = 2131624018;
	public static final int color_outer_space = 2131624019;
	public static final int common_google_signin_btn_text_dark = 2131624256;
	/**
	 * This entry starts at 2131624031, right after color_outer_space's 2131624019. No field in
	 * this class uses 2131624020 through 2131624030.
	 */
	public static final int common_google_signin_btn_text_dark_default = 2131624031;
	public static final int common_google_signin_btn_text_dark_disabled = 2131624032;
	public static final int common_google_signin_btn_text_dark_focused = 2131624033;
	public static final int common_google_signin_btn_text_dark_pressed = 2131624034;
	public static final int common_google_signin_btn_text_light = 2131624257;
	public static final int common_google_signin_btn_text_light_default = 2131624035;
	public static final int common_google_signin_btn_text_light_disabled = 2131624036;
	public static final int common_google_signin_btn_text_light_focused = 2131624037;
	public static final int common_google_signin_btn_text_light_pressed = 2131624038;
	/**
	 * credit_color (2131624039) and debit_color (2131624045) are both blank finals. Code that
	 * tests an incoming id against them must use if/else or a lookup rather than switch case
	 * labels.
	 */
	public static final int credit_color;
	public static final int crimson = 2131624040;
	public static final int crop__button_bar = 2131624041;
	public static final int crop__button_text = 2131624042;
	public static final int crop__selector_focused = 2131624043;
	/**
	 * The lowest value in the table, 2131623936, one below
	 * sliding_tabs_default_selected_indicator_color's 2131623937. The other crop__ entries run
	 * from 2131624041 to 2131624043.
	 */
	public static final int crop__selector_pressed = 2131623936;
	public static final int dark_gray = 2131624044;
	public static final int debit_color;
	public static final int deep_carmine_pink = 2131624046;
	public static final int deep_gray = 2131624047;
	/**
	 * All nine default_ indicator colors are assigned in the static block, 2131624048 through
	 * 2131624056 in declaration order. None of them can be inlined into callers or used where a
	 * constant expression is required.
	 */
	public static final int default_circle_indicator_fill_color;
	public static final int default_circle_indicator_page_color;
	public static final int default_circle_indicator_stroke_color;
	public static final int default_line_indicator_selected_color;
	public static final int default_line_indicator_unselected_color;
	public static final int default_title_indicator_footer_color;
	public static final int default_title_indicator_selected_color;
	public static final int default_title_indicator_text_color;
	public static final int default_underline_indicator_selected_color;
	public static final int design_error = 2131624258;
	public static final int design_fab_shadow_end_color = 2131624057;
	public static final int design_fab_shadow_mid_color = 2131624058;
	public static final int design_fab_shadow_start_color = 2131624059;
	public static final int design_fab_stroke_end_inner_color = 2131624060;
	public static final int design_fab_stroke_end_outer_color = 2131624061;
	public static final int design_fab_stroke_top_inner_color = 2131624062;
	public static final int design_fab_stroke_top_outer_color = 2131624063;
	public static final int design_snackbar_background_color = 2131624064;
	public static final int design_textinput_error_color_dark = 2131624065;
	public static final int design_textinput_error_color_light = 2131624066;
	public static final int design_tint_password_toggle = 2131624259;
	public static final int dim_foreground_disabled_material_dark = 2131624067;
	public static final int dim_foreground_disabled_material_light = 2131624068;
	public static final int dim_foreground_material_dark = 2131624069;
	public static final int dim_foreground_material_light = 2131624070;
	/**
	 * due_gray keeps the declared value 2131624071, while due_green, due_orange, due_red and
	 * due_red_alpha take 2131624072 to 2131624075 from the static block. A switch over these names
	 * can use only due_gray as a case label.
	 */
	public static final int due_gray = 2131624071;
	public static final int due_green;
	public static final int due_orange;
	public static final int due_red;
	public static final int due_red_alpha;
	public static final int ekyc_header_bg = 2131624076;
	public static final int foreground_material_dark = 2131624077;
	public static final int foreground_material_light = 2131624078;
	public static final int gradient_end = 2131624079;
	public static final int gradient_start = 2131624080;
	public static final int graph_bars = 2131624081;
	public static final int graph_bg;
	/**
	 * gray (2131624083) and grey (2131624086) are separate entries with different numbers, as are
	 * light_gray (2131624110) and light_grey (2131624111). The spelling a caller picks selects a
	 * distinct value.
	 */
	public static final int gray;
	public static final int green = 2131624084;
	public static final int green_light = 2131624085;
	public static final int grey;
	public static final int grey_300;
	public static final int harvard_crimson = 2131624088;
	public static final int highlighted_text_material_dark = 2131624089;
	public static final int highlighted_text_material_light = 2131624090;
	public static final int hint_foreground_material_dark = 2131624091;
	public static final int hint_foreground_material_light = 2131624092;
	/**
	 * holo_purple (2131624096) is the only holo_ name with a declared value. holo_blue, holo_green
	 * and holo_orange get 2131624093 to 2131624095 from the static block, and holo_red gets
	 * 2131624097.
	 */
	public static final int holo_blue;
	public static final int holo_green;
	public static final int holo_orange;
	public static final int holo_purple = 2131624096;
	public static final int holo_red;
	public static final int html_bg_inv;
	public static final int icon_gray = 2131624099;
	public static final int icon_gray_light = 2131624100;
	public static final int invest_green = 2131624101;
	public static final int ivory = 2131624102;
	public static final int kelly_green = 2131624103;
	public static final int label_business_color;
	public static final int label_personal_color;
	public static final int lend_error;
	public static final int lend_invitation_bg_color = 2131624107;
	public static final int lend_invitation_dot_unselected = 2131624108;
	public static final int lending_payment_error;
	public static final int light_gray;
	public static final int light_grey = 2131624111;
	public static final int lightest_gray = 2131624112;
	public static final int list_row_selected = 2131624113;
	public static final int location_blue = 2131624114;
	public static final int material_blue_grey_800 = 2131624115;
	public static final int material_blue_grey_900 = 2131624116;
	public static final int material_blue_grey_950 = 2131624117;
	public static final int material_deep_teal_200 = 2131624118;
	public static final int material_deep_teal_500 = 2131624119;
	public static final int material_grey_100 = 2131624120;
	public static final int material_grey_300 = 2131624121;
	public static final int material_grey_50 = 2131624122;
	public static final int material_grey_600 = 2131624123;
	public static final int material_grey_800 = 2131624124;
	public static final int material_grey_850 = 2131624125;
	public static final int material_grey_900 = 2131624126;
	public static final int orange = 2131624127;
	public static final int place_autocomplete_prediction_primary_text = 2131624128;
	public static final int place_autocomplete_prediction_primary_text_highlight = 2131624129;
	public static final int place_autocomplete_prediction_secondary_text = 2131624130;
	public static final int place_autocomplete_search_hint = 2131624131;
	public static final int place_autocomplete_search_text = 2131624132;
	public static final int place_autocomplete_separator = 2131624133;
	public static final int primary_dark_material_dark = 2131624134;
	public static final int primary_dark_material_light = 2131624135;
	public static final int primary_material_dark = 2131624136;
	public static final int primary_material_light = 2131624137;
	public static final int primary_text_default_material_dark = 2131624138;
	public static final int primary_text_default_material_light = 2131624139;
	public static final int primary_text_disabled_material_dark = 2131624140;
	public static final int primary_text_disabled_material_light = 2131624141;
	public static final int purple = 2131624142;
	/**
	 * red and red_error are assigned 2131624143 and 2131624144. txt_error_red (2131624188) is a
	 * separate declared constant, so a similar name does not imply an equal value.
	 */
	public static final int red;
	public static final int red_error;
	public static final int ripple_material_dark = 2131624145;
	public static final int ripple_material_light = 2131624146;
	/**
	 * screen0_bg through screen5_bg take the consecutive values 2131624147 to 2131624152. For an
	 * index i from 0 to 5, screen0_bg + i equals the matching field's value; for example, i = 3
	 * gives 2131624150, which is screen3_bg. This follows from the numbers alone and holds only
	 * while they stay consecutive.
	 */
	public static final int screen0_bg;
	public static final int screen1_bg;
	public static final int screen2_bg;
	public static final int screen3_bg;
	public static final int screen4_bg;
	public static final int screen5_bg;
	public static final int secondary_text_default_material_dark = 2131624153;
	public static final int secondary_text_default_material_light = 2131624154;
	public static final int secondary_text_disabled_material_dark = 2131624155;
	public static final int secondary_text_disabled_material_light = 2131624156;
	public static final int sky_blue_alpha = 2131624157;
	/**
	 * This field is declared among the s names but is given 2131623937 in the static block, the
	 * second-lowest value in the table. Its position in this list says nothing about its number.
	 */
	public static final int sliding_tabs_default_selected_indicator_color;
	public static final int snow = 2131624158;
	public static final int spend = 2131624159;
	public static final int spent_mark;
	public static final int spent_progress_color;
	public static final int squarecamera__pressed_black = 2131624162;
	public static final int squarecamera__pressed_red = 2131624163;
	public static final int squarecamera__pressed_white = 2131624164;
	public static final int squarecamera__red = 2131624165;
	public static final int squarecamera__red_selectable = 2131624260;
	public static final int squarecamera__white = 2131624166;
	public static final int squarecamera__white_selectable = 2131624261;
	public static final int step_pager_next_tab_color = 2131624167;
	public static final int step_pager_previous_tab_color = 2131624168;
	public static final int step_pager_selected_last_tab_color = 2131624169;
	public static final int step_pager_selected_tab_color = 2131624170;
	public static final int stroke = 2131624171;
	public static final int switch_thumb_disabled_material_dark = 2131624172;
	public static final int switch_thumb_disabled_material_light = 2131624173;
	/**
	 * Unlike the switch_thumb_disabled_ and switch_thumb_normal_ pairs, which sit at 2131624172 to
	 * 2131624175, this pair belongs to the upper run at 2131624262 and 2131624263.
	 */
	public static final int switch_thumb_material_dark = 2131624262;
	public static final int switch_thumb_material_light = 2131624263;
	public static final int switch_thumb_normal_material_dark = 2131624174;
	public static final int switch_thumb_normal_material_light = 2131624175;
	public static final int text_color_hint = 2131624176;
	public static final int text_light = 2131624177;
	public static final int theme_gray_color = 2131624178;
	/**
	 * transparent comes from the static block (2131624179), while transparent_blue, _orange and
	 * _white are declared constants 2131624180 to 2131624182.
	 */
	public static final int transparent;
	public static final int transparent_blue = 2131624180;
	public static final int transparent_orange = 2131624181;
	public static final int transparent_white = 2131624182;
	/**
	 * Among the txt_ names, txt_black (2131624183), txt_brand_green (2131624185) and txt_primary
	 * through txt_secondary_disabled (2131624190 to 2131624194) are blank finals. Only the
	 * remaining txt_ names may appear in switch cases or annotation values.
	 */
	public static final int txt_black;
	public static final int txt_blue = 2131624184;
	public static final int txt_brand_green;
	public static final int txt_button = 2131624186;
	public static final int txt_credit = 2131624187;
	public static final int txt_error_red = 2131624188;
	public static final int txt_light_gray = 2131624189;
	public static final int txt_primary;
	public static final int txt_primary_disabled;
	public static final int txt_refund_reversal;
	public static final int txt_secondary;
	public static final int txt_secondary_disabled;
	public static final int txt_spent = 2131624195;
	public static final int txt_white = 2131624196;
	public static final int txt_yellow = 2131624197;
	public static final int vpi__background_holo_dark = 2131624198;
	public static final int vpi__background_holo_light = 2131624199;
	public static final int vpi__bright_foreground_disabled_holo_dark = 2131624200;
	public static final int vpi__bright_foreground_disabled_holo_light = 2131624201;
	public static final int vpi__bright_foreground_holo_dark = 2131624202;
	public static final int vpi__bright_foreground_holo_light = 2131624203;
	public static final int vpi__bright_foreground_inverse_holo_dark = 2131624204;
	public static final int vpi__bright_foreground_inverse_holo_light = 2131624205;
	public static final int vpi__dark_theme = 2131624264;
	public static final int white;
	public static final int white12 = 2131624207;
	public static final int white26 = 2131624208;
	/**
	 * The branevex_ group ends the list and holds the top of the lower run, 2131624209 to
	 * 2131624237. Nine of its twenty-nine fields are blank finals assigned at the end of the
	 * static block.
	 */
	public static final int branevex_accent_color;
	public static final int branevex_accent_color2;
	public static final int branevex_background = 2131624211;
	public static final int branevex_background_light = 2131624212;
	public static final int branevex_button_blue = 2131624213;
	public static final int branevex_component_title_color = 2131624214;
	public static final int branevex_dark_brown = 2131624215;
	public static final int branevex_dark_green;
	public static final int branevex_dark_orange = 2131624217;
	public static final int branevex_dark_yellow = 2131624218;
	public static final int branevex_drawer_background = 2131624219;
	public static final int branevex_header_green = 2131624220;
	public static final int branevex_light_brown = 2131624221;
	public static final int branevex_light_green = 2131624222;
	public static final int branevex_light_orange;
	public static final int branevex_light_yellow = 2131624224;
	public static final int branevex_mid_brown = 2131624225;
	public static final int branevex_mid_green = 2131624226;
	public static final int branevex_mid_orange = 2131624227;
	public static final int branevex_mid_yellow;
	public static final int branevex_msg_bg = 2131624229;
	public static final int branevex_primary_background;
	public static final int branevex_primary_color;
	public static final int branevex_primary_color2 = 2131624232;
	public static final int branevex_primary_dark_background = 2131624233;
	public static final int branevex_primary_dark_color;
	public static final int branevex_title_bgcolor = 2131624235;
	public static final int branevex_title_color;
	/**
	 * 2131624237 is the last value of the lower run. The next number, 2131624238, belongs to
	 * abc_background_cache_hint_selector_material_dark at the top of the class.
	 */
	public static final int branevex_window_background = 2131624237;

	static {
		// This block runs once, when Colors is initialized, and it must assign each blank final
		// declared above exactly once: a missing or repeated assignment fails compilation. Each
		// assignment is a plain literal that reads no other field, so their order carries no
		// dependency. The JVM finishes this block before another thread can use the class, so a
		// reader outside this class's own initialization never sees the default 0.
		amber_700 = 2131623946;
		app_bg_gray = 2131623948;
		bar_normal_color = 2131623967;
		bar_selected_color = 2131623968;
		bg_lend_txn_issue = 2131623972;
		black = 2131623975;
		black54 = 2131623979;
		brand_green = 2131623982;
		budget = 2131623993;
		card_title_text = 2131624009;
		credit_color = 2131624039;
		debit_color = 2131624045;
		default_circle_indicator_fill_color = 2131624048;
		default_circle_indicator_page_color = 2131624049;
		default_circle_indicator_stroke_color = 2131624050;
		default_line_indicator_selected_color = 2131624051;
		default_line_indicator_unselected_color = 2131624052;
		default_title_indicator_footer_color = 2131624053;
		default_title_indicator_selected_color = 2131624054;
		default_title_indicator_text_color = 2131624055;
		default_underline_indicator_selected_color = 2131624056;
		due_green = 2131624072;
		due_orange = 2131624073;
		due_red = 2131624074;
		due_red_alpha = 2131624075;
		graph_bg = 2131624082;
		gray = 2131624083;
		grey = 2131624086;
		grey_300 = 2131624087;
		holo_blue = 2131624093;
		holo_green = 2131624094;
		holo_orange = 2131624095;
		holo_red = 2131624097;
		html_bg_inv = 2131624098;
		label_business_color = 2131624104;
		label_personal_color = 2131624105;
		lend_error = 2131624106;
		lending_payment_error = 2131624109;
		light_gray = 2131624110;
		red = 2131624143;
		red_error = 2131624144;
		screen0_bg = 2131624147;
		screen1_bg = 2131624148;
		screen2_bg = 2131624149;
		screen3_bg = 2131624150;
		screen4_bg = 2131624151;
		screen5_bg = 2131624152;
		// This assignment is out of numeric order: 2131623937 falls far below its neighbours,
		// because the assignments keep the alphabetical order of the declarations.
		sliding_tabs_default_selected_indicator_color = 2131623937;
		spent_mark = 2131624160;
		spent_progress_color = 2131624161;
		transparent = 2131624179;
		txt_black = 2131624183;
		txt_brand_green = 2131624185;
		txt_primary = 2131624190;
		txt_primary_disabled = 2131624191;
		txt_refund_reversal = 2131624192;
		txt_secondary = 2131624193;
		txt_secondary_disabled = 2131624194;
		white = 2131624206;
		// The branevex_ assignments come last, in the same order as their declarations. Reordering
		// these lines would change no value.
		branevex_accent_color = 2131624209;
		branevex_accent_color2 = 2131624210;
		branevex_dark_green = 2131624216;
		branevex_light_orange = 2131624223;
		branevex_mid_yellow = 2131624228;
		branevex_primary_background = 2131624230;
		branevex_primary_color = 2131624231;
		branevex_primary_dark_color = 2131624234;
		branevex_title_color = 2131624236;
	}
}

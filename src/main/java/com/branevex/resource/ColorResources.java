/*
 * Holds a fixed table of public int constants with color names; nothing in the class computes or
 * changes them at run time. Every value lies between 2131623936 and 2131624263, in two runs: a
 * lower run ending at 2131624237 and a higher run starting at 2131624238. Every field except
 * branevex_primary_color is a compile-time constant, so code that uses one has the number copied
 * in when it is compiled and must be recompiled to see a new value.
 */
package com.branevex.resource;

/**
 * Final and holding only static fields, so it cannot be subclassed and no instance carries data of
 * its own.
 */
public final class ColorResources
{

    /**
     * An instance can be created, but it reaches nothing the class name does not already reach,
     * since every field is static.
     */
    public ColorResources()
    {
    }

    /**
     * Entries are listed mostly by name rather than by value, and the numbers have gaps (no field
     * here holds 2131623944, for one), so a new entry's value cannot be worked out from its
     * neighbours in the list.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131624238;
    public static final int abc_background_cache_hint_selector_material_light = 2131624239;
    public static final int abc_btn_colored_borderless_text_material = 2131624240;
    public static final int abc_color_highlight_material = 2131624241;
    /**
     * This entry and the normal, pressed and selected search_url_text entries below sit in the
     * lower run (2131623938 to 2131623941), while the abc_ entries around them are in the higher
     * run, so a shared prefix does not mean a shared range.
     */
    public static final int abc_input_method_navigation_guard = 2131623938;
    public static final int abc_primary_text_disable_only_material_dark = 2131624242;
    public static final int abc_primary_text_disable_only_material_light = 2131624243;
    /**
     * Names ending in _dark and _light come in pairs with consecutive values, the _dark one lower,
     * as here with 2131624244 and 2131624245; every such pair in the class follows this.
     */
    public static final int abc_primary_text_material_dark = 2131624244;
    public static final int abc_primary_text_material_light = 2131624245;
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
    public static final int accent_material_dark = 2131623942;
    public static final int accent_material_light = 2131623943;
    public static final int actionbar_background = 2131623945;
    public static final int amber_700 = 2131623946;
    public static final int app_bg = 2131623947;
    public static final int background_floating_material_dark = 2131623959;
    public static final int background_floating_material_light = 2131623960;
    public static final int background_material_dark = 2131623961;
    public static final int background_material_light = 2131623962;
    public static final int background_tab_pressed = 2131623963;
    public static final int bar_normal_color = 2131623967;
    public static final int bar_selected_color = 2131623968;
    public static final int bg_on_boarding = 2131623974;
    public static final int black = 2131623975;
    public static final int blue = 2131623981;
    public static final int bright_foreground_disabled_material_dark = 2131623987;
    public static final int bright_foreground_disabled_material_light = 2131623988;
    public static final int bright_foreground_inverse_material_dark = 2131623989;
    public static final int bright_foreground_inverse_material_light = 2131623990;
    public static final int bright_foreground_material_dark = 2131623991;
    public static final int bright_foreground_material_light = 2131623992;
    public static final int budget = 2131623993;
    public static final int budget_black = 2131623994;
    public static final int budget_black_edit = 2131623995;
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
    public static final int card_title_text = 2131624009;
    public static final int cardview_dark_background = 2131624010;
    public static final int cardview_light_background = 2131624011;
    public static final int cardview_shadow_end_color = 2131624012;
    public static final int cardview_shadow_start_color = 2131624013;
    public static final int colorAccent = 2131624015;
    public static final int colorPrimary = 2131624016;
    public static final int colorPrimaryDark = 2131624017;
    public static final int color_outer_space = 2131624019;
    public static final int credit_color = 2131624039;
    public static final int crimson = 2131624040;
    public static final int crop__button_bar = 2131624041;
    public static final int crop__button_text = 2131624042;
    public static final int crop__selector_focused = 2131624043;
    /**
     * Holds 2131623936, the smallest value in the class, though by name it is listed among entries
     * in the 2131624041 range.
     */
    public static final int crop__selector_pressed = 2131623936;
    public static final int dark_gray = 2131624044;
    public static final int debit_color = 2131624045;
    public static final int deep_gray = 2131624047;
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
    public static final int due_gray = 2131624071;
    public static final int due_green = 2131624072;
    public static final int due_orange = 2131624073;
    public static final int due_red = 2131624074;
    public static final int due_red_alpha = 2131624075;
    public static final int ekyc_header_bg = 2131624076;
    public static final int foreground_material_dark = 2131624077;
    public static final int foreground_material_light = 2131624078;
    public static final int gradient_end = 2131624079;
    public static final int gradient_start = 2131624080;
    public static final int graph_bars = 2131624081;
    public static final int graph_bg = 2131624082;
    public static final int gray = 2131624083;
    public static final int green = 2131624084;
    public static final int green_light = 2131624085;
    public static final int grey = 2131624086;
    public static final int highlighted_text_material_dark = 2131624089;
    public static final int highlighted_text_material_light = 2131624090;
    public static final int hint_foreground_material_dark = 2131624091;
    public static final int hint_foreground_material_light = 2131624092;
    public static final int holo_blue = 2131624093;
    public static final int holo_green = 2131624094;
    public static final int holo_orange = 2131624095;
    public static final int holo_purple = 2131624096;
    public static final int holo_red = 2131624097;
    public static final int html_bg_inv = 2131624098;
    public static final int icon_gray = 2131624099;
    public static final int icon_gray_light = 2131624100;
    public static final int invest_green = 2131624101;
    public static final int ivory = 2131624102;
    public static final int kelly_green = 2131624103;
    public static final int label_business_color = 2131624104;
    public static final int label_personal_color = 2131624105;
    public static final int light_gray = 2131624110;
    public static final int light_grey = 2131624111;
    public static final int lightest_gray = 2131624112;
    public static final int list_row_selected = 2131624113;
    public static final int material_blue_grey_800 = 2131624115;
    public static final int material_blue_grey_900 = 2131624116;
    public static final int material_blue_grey_950 = 2131624117;
    public static final int material_deep_teal_200 = 2131624118;
    public static final int material_deep_teal_500 = 2131624119;
    /**
     * Values follow the text order of the names, not the numeric suffix: material_grey_50 gets
     * 2131624122, which is above material_grey_300 at 2131624121.
     */
    public static final int material_grey_100 = 2131624120;
    public static final int material_grey_300 = 2131624121;
    public static final int material_grey_50 = 2131624122;
    public static final int material_grey_600 = 2131624123;
    public static final int material_grey_800 = 2131624124;
    public static final int material_grey_850 = 2131624125;
    public static final int material_grey_900 = 2131624126;
    public static final int orange = 2131624127;
    public static final int primary_dark_material_dark = 2131624134;
    public static final int primary_dark_material_light = 2131624135;
    public static final int primary_material_dark = 2131624136;
    public static final int primary_material_light = 2131624137;
    public static final int primary_text_default_material_dark = 2131624138;
    public static final int primary_text_default_material_light = 2131624139;
    public static final int primary_text_disabled_material_dark = 2131624140;
    public static final int primary_text_disabled_material_light = 2131624141;
    public static final int purple = 2131624142;
    public static final int red = 2131624143;
    public static final int red_error = 2131624144;
    public static final int ripple_material_dark = 2131624145;
    public static final int ripple_material_light = 2131624146;
    /**
     * screen0_bg to screen5_bg take six consecutive values, so each one equals 2131624147 plus its
     * digit; screen3_bg, for example, is 2131624147 + 3 = 2131624150.
     */
    public static final int screen0_bg = 2131624147;
    public static final int screen1_bg = 2131624148;
    public static final int screen2_bg = 2131624149;
    public static final int screen3_bg = 2131624150;
    public static final int screen4_bg = 2131624151;
    public static final int screen5_bg = 2131624152;
    public static final int secondary_text_default_material_dark = 2131624153;
    public static final int secondary_text_default_material_light = 2131624154;
    public static final int secondary_text_disabled_material_dark = 2131624155;
    public static final int secondary_text_disabled_material_light = 2131624156;
    public static final int sky_blue_alpha = 2131624157;
    /**
     * Holds 2131623937, the second-smallest value, even though by name it sits among much higher
     * numbers.
     */
    public static final int sliding_tabs_default_selected_indicator_color = 2131623937;
    public static final int snow = 2131624158;
    public static final int spend = 2131624159;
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
    public static final int switch_thumb_material_dark = 2131624262;
    public static final int switch_thumb_material_light = 2131624263;
    public static final int switch_thumb_normal_material_dark = 2131624174;
    public static final int switch_thumb_normal_material_light = 2131624175;
    public static final int text_light = 2131624177;
    public static final int theme_gray_color = 2131624178;
    public static final int transparent = 2131624179;
    public static final int transparent_blue = 2131624180;
    public static final int transparent_orange = 2131624181;
    public static final int vpi__background_holo_dark = 2131624198;
    public static final int vpi__background_holo_light = 2131624199;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131624200;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131624201;
    public static final int vpi__bright_foreground_holo_dark = 2131624202;
    public static final int vpi__bright_foreground_holo_light = 2131624203;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131624204;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131624205;
    public static final int white = 2131624206;
    /**
     * The branevex_ entries fill an unbroken run from 2131624209 to 2131624237, one value each in
     * the listed order, and the higher run begins right after it at 2131624238.
     */
    public static final int branevex_accent_color = 2131624209;
    public static final int branevex_accent_color2 = 2131624210;
    public static final int branevex_background = 2131624211;
    public static final int branevex_background_light = 2131624212;
    public static final int branevex_button_blue = 2131624213;
    public static final int branevex_component_title_color = 2131624214;
    public static final int branevex_dark_brown = 2131624215;
    public static final int branevex_dark_green = 2131624216;
    public static final int branevex_dark_orange = 2131624217;
    public static final int branevex_dark_yellow = 2131624218;
    public static final int branevex_drawer_background = 2131624219;
    public static final int branevex_header_green = 2131624220;
    public static final int branevex_light_brown = 2131624221;
    public static final int branevex_light_green = 2131624222;
    public static final int branevex_light_orange = 2131624223;
    public static final int branevex_light_yellow = 2131624224;
    public static final int branevex_mid_brown = 2131624225;
    public static final int branevex_mid_green = 2131624226;
    public static final int branevex_mid_orange = 2131624227;
    public static final int branevex_mid_yellow = 2131624228;
    public static final int branevex_msg_bg = 2131624229;
    public static final int branevex_primary_background = 2131624230;
    /**
     * Declared without an initializer and assigned only in the static block, so this is not a
     * constant expression. It cannot be a switch case label, and callers read the field after
     * class initialization rather than having the number copied in at compile time.
     */
    public static final int branevex_primary_color;
    public static final int branevex_primary_color2 = 2131624232;
    public static final int branevex_primary_dark_background = 2131624233;
    public static final int branevex_primary_dark_color = 2131624234;
    public static final int branevex_title_bgcolor = 2131624235;
    public static final int branevex_title_color = 2131624236;
    public static final int branevex_window_background = 2131624237;

    static
    {
        // Fills 2131624231, the slot between branevex_primary_background and
        // branevex_primary_color2. It runs once, when the class is initialized, and this must be
        // the field's only assignment or the class will not compile.
        branevex_primary_color = 2131624231;
    }
}

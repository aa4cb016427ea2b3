/*
 * Keeps named int identifiers as public static final fields in a final class with no methods. The
 * five default_ entries are blank finals filled in by the static block with 2131558406 to
 * 2131558410, in alphabetical order of their names. Callers read those five at run time rather
 * than copying the values in.
 */
package com.branevex.resources;

public final class Integers {


	public static final int default_underline_indicator_fade_delay;
	public static final int default_title_indicator_line_position;
	public static final int google_play_services_version = 2131558411;
	public static final int status_bar_notification_info_maxnum = 2131558422;
	public static final int default_title_indicator_footer_indicator_style;
	public static final int bottom_sheet_slide_duration = 2131558404;
	public static final int default_underline_indicator_fade_length;
	public static final int default_circle_indicator_orientation;
	public static final int cancel_button_image_alpha = 2131558405;
	/**
	 * The inv_ values follow the alphabetical order of the names, not the order written here. For
	 * example, address is 2131558412, city 2131558413, country 2131558414 and email 2131558415,
	 * then father_name starts at 2131558416.
	 */
	public static final int inv_father_name_max_length = 2131558416;
	public static final int inv_address_max_length = 2131558412;
	public static final int inv_name_max_length = 2131558417;
	public static final int inv_phone_max_length = 2131558418;
	public static final int inv_state_max_length = 2131558420;
	public static final int inv_city_max_length = 2131558413;
	public static final int inv_pincode_max_length = 2131558419;
	public static final int inv_country_max_length = 2131558414;
	public static final int inv_email_max_length = 2131558415;
	public static final int preference_fragment_scrollbarStyle = 2131558421;
	public static final int app_bar_elevation_anim_duration = 2131558403;
	public static final int abc_config_activityDefaultDur = 2131558401;
	public static final int abc_config_activityShortDur = 2131558402;
	/**
	 * This is the lowest value in the class, 2131558400. Together with
	 * status_bar_notification_info_maxnum at 2131558422, the fields cover every number in between
	 * without a gap.
	 */
	public static final int design_snackbar_text_max_lines = 2131558400;

	static {
		default_circle_indicator_orientation = 2131558406;
		default_title_indicator_footer_indicator_style = 2131558407;
		default_title_indicator_line_position = 2131558408;
		default_underline_indicator_fade_delay = 2131558409;
		default_underline_indicator_fade_length = 2131558410;
	}
}

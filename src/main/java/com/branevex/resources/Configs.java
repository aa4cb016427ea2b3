/*
 * Names a small set of int identifiers. All are compile-time constants except cities and kaching,
 * which the static block sets, so callers read only those two at run time.
 */
package com.branevex.resources;

public class Configs {


	public static final int data_helper_config = 2131165187;

	public static final int ormlite_config = 2131165193;

	public static final int dao_config = 2131165186;

	public static final int backed_up_config = 2131165184;

	public static final int mv_map_styles = 2131165192;

	public static final int gtm_analytics = 2131165188;

	public static final int cities;

	public static final int kaching;

	public static final int image = 2131165189;

	public static final int keystore = 2131165191;

	static {
		cities = 2131165185;
		kaching = 2131165190;
	}
}

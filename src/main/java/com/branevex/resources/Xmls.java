/*
 * Names int identifiers in a final class. All are compile-time constants except preferences, which
 * the static block sets to 2131099654, so callers read that one at run time.
 */
package com.branevex.resources;

public final class Xmls {

	public static final int authenticator = 2131099650;

	public static final int searchable = 2131099655;

	public static final int bank_searchable = 2131099651;

	public static final int passlock_preferences = 2131099653;

	public static final int preferences;

	public static final int syncadapter = 2131099657;

	public static final int global_tracker = 2131099652;

	public static final int accessibilityservice = 2131099648;

	public static final int app_tracker = 2131099649;

	static {
		preferences = 2131099654;
	}
}

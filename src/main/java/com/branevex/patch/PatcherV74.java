/*
 * Makes no change: apply() returns at once without touching anything.
 */
package com.branevex.patch;

public class PatcherV74 extends BasePatcher {
	
	public static final String TAG = "PatcherV74";

	@Override
	public void apply() {
	}
}

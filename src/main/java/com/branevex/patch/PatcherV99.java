/*
 * Makes no change: apply() does nothing and returns at once.
 */
package com.branevex.patch;

public class PatcherV99 extends BasePatcher {	
	public static final String TAG = "PatcherV99";

	@Override
	public void apply() {
	}
}

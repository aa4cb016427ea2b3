/*
 * Makes no change: apply() has an empty body and returns.
 */
package com.branevex.patch;

public class PatcherV79 extends BasePatcher {
	
	public static final String TAG = "PatcherV79";

	@Override
	public void apply() {
	}
}

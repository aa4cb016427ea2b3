/*
 * Makes no change: apply() returns immediately and touches nothing.
 */
package com.branevex.patch;

public class PatcherV94 extends BasePatcher {	
	public static final String TAG = "PatcherV94";

	@Override
	public void apply() {
	}
}

/*
 * Makes no change: apply() is empty and returns straight away.
 */
package com.branevex.patch;

public class PatcherV76 extends BasePatcher {
	
	public static final String TAG = "PatcherV76";

	@Override
	public void apply() {
	}
}

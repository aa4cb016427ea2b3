/*
 * Makes no change: apply() is empty and returns straight away.
 */
package com.branevex.patch;

public class PatcherV97 extends BasePatcher {	
	public static final String TAG = "PatcherV97";

	@Override
	public void apply() {
	}
}

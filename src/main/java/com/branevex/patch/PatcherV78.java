/*
 * Makes no change: apply() does nothing and returns at once.
 */
package com.branevex.patch;

public class PatcherV78 extends BasePatcher {
	
	public static final String TAG = "PatcherV78";

	@Override
	public void apply() {
	}
}

/*
 * A patcher whose apply step makes no changes at all.
 */
package com.branevex.patch;

public class PatcherV42 extends BasePatcher {

	public static final String TAG = "PatcherV42";

	@Override
	public void apply() {
	}

}

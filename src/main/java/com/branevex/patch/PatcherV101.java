/*
 * Step whose apply does nothing, so upgrading past it changes no data.
 */
package com.branevex.patch;

public class PatcherV101 extends BasePatcher {
	
	public static final String TAG = "PatcherV101";
	
	@Override
	public void apply() {
	}

}

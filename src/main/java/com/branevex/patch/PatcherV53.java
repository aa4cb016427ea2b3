/*
 * apply is empty, so this patch step leaves all data as it was.
 */
package com.branevex.patch;

public class PatcherV53 extends BasePatcher{

    public static final String TAG = "PatcherV53";


    @Override
    public void apply() {
    }
}

/*
 * apply is empty, so running this patch step changes no data.
 */
package com.branevex.patch;

public class PatcherV46 extends BasePatcher{

    public static final String TAG = "PatcherV46";


    @Override
    public void apply() {
    }
}

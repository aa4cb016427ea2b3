/*
 * Sets the "txn_notification" boolean preference to true and silently ignores any failure while
 * writing it.
 */
package com.branevex.patch;

import com.branevex.AppUtils;

public class PatcherV111 extends BasePatcher {

    public static final String TAG = "PatcherV110";

    @Override
    public void apply() {
        try {
            AppUtils.putBoolPref(context, "txn_notification", true);
        } catch (Exception e) {
            // skip
        }
    }
}

/*
 * Handles a press on a dialog button for the helper it was built with: it logs a named event with
 * an empty bundle, sets the PROPERTY_ATM_PUMP_DIALOG preference to true, and then calls the
 * helper's dismiss.
 */
package com.branevex.utils;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.AppUtils;

class AtmDialogClickListener implements DialogInterface.OnClickListener {
    final AtmShareHelper owner;

    AtmDialogClickListener(AtmShareHelper helper) {
        owner   =   helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.logBundleEvent(owner.context, "Find ATM pump dialog", new Bundle());
        AppUtils.putBoolPref(owner.context, "PROPERTY_ATM_PUMP_DIALOG", true);
        owner.dismiss();
    }
}

package com.branevex.utils;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.AppUtils;

/**
 * The "later" answer to the share prompt: logs it and closes the dialog. The share count stored
 * when the prompt was shown stays, so the prompt comes back later.
 */
class FindAtmClickListener implements DialogInterface.OnClickListener {
    final AtmShareHelper owner;

    FindAtmClickListener(AtmShareHelper helper) {
        owner = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Later");
        AppUtils.logBundleEvent(owner.context, "Find ATM useful ATM dialog", bundle);
        dialog.dismiss();
    }
}

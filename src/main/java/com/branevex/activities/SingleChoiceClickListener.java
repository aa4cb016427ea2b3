/*
 * Records which option is picked in a single-choice SMS refresh dialog.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.util.Log;

class SingleChoiceClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    SingleChoiceClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Picking an item only saves its index in smsRefreshOption; the dialog is not dismissed here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.e("AppLib", "setSingleChoiceItems, which: " + which);
        activity.smsRefreshOption = which;
    }
}

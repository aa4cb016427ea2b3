/*
 * Tutorial dismiss callback that opens the account spinner once the tutorial closes, so the user
 * goes straight on to picking an account.
 */
package com.branevex.activities;

import android.util.Log;
import android.view.WindowManager;

import com.branevex.tutorial.DismissListener;

class SelectAccountTutorialCallback implements DismissListener {
    final AddNeoTransactionActivity activity;

    SelectAccountTutorialCallback(AddNeoTransactionActivity addNeoTransactionActivity) {
        this.activity = addNeoTransactionActivity;
    }

    @Override
    public void onDismiss() {
        if (activity.accountSpinner != null) {
            // performClick can throw BadTokenException when the activity's window is no longer
            // valid; the exception is logged instead of ending the dismissal with a crash.
            try {
                activity.accountSpinner.performClick();
            } catch (WindowManager.BadTokenException e) {
                Log.e("WhizLib", "Unable to open the select account dialog", e);
            }
        }
    }
}

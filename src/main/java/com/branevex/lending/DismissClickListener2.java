/*
 * A dialog button handler on the application screen that closes its dialog, whichever button was
 * pressed, and does nothing else.
 */
package com.branevex.lending;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final LendingApplicationActivity activity;

    DismissClickListener2(LendingApplicationActivity lendingApplicationActivity) {
        this.activity = lendingApplicationActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

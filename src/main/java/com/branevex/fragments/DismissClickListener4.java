/*
 * Dialog button handler that only closes the dialog; PeriodFragment.showConnectionDialog sets it
 * as the connection dialog's positive button.
 */
package com.branevex.fragments;

import android.content.DialogInterface;

class DismissClickListener4 implements DialogInterface.OnClickListener {
    final PeriodFragment fragment;

    DismissClickListener4(PeriodFragment basefragment) {
        fragment = basefragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}

/*
 * Dialog button handler for PanVerificationFragment that only dismisses the dialog and changes no
 * fragment state.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final PanVerificationFragment fragment;

    DismissDialogListener2(PanVerificationFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

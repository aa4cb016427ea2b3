/*
 * Closes the dialog whose button was pressed and has no other effect; showPepAlert uses it for its
 * OK button.
 */
package com.branevex.fragments;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final KycUserInfoFragment fragment;

    DismissClickListener(KycUserInfoFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
    }
}

/*
 * Dismisses the dialog it is attached to when its button is pressed; the stored fragment reference
 * is kept but never read here.
 */
package com.branevex.fragments;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final InvestmentKycUserInfoFragment owner;

    DismissClickListener2(InvestmentKycUserInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

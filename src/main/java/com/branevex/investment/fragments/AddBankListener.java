/*
 * Handles the chooser's "Add New Bank A/C" button by closing the chooser and opening the bank
 * picker, which marks the activity as adding a new bank.
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class AddBankListener implements DialogInterface.OnClickListener {

    final LinkAccountFragment fragment;

    AddBankListener(LinkAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        fragment.showBankPicker();
    }
}

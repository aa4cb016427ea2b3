/*
 * Closes the bank picker and opens the linked-account chooser, which also clears the activity's
 * new-bank flag.
 */
package com.branevex.investment.fragments;

import android.view.View;

class PickerCancelListener implements View.OnClickListener {

    final LinkAccountFragment fragment;

    PickerCancelListener(LinkAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bankPicker.dismiss();
        fragment.showLinkedAccountChooser();
    }
}

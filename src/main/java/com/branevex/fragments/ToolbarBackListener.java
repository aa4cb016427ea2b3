/*
 * Sends toolbar navigation taps to the address-proof fragment's handleBack, so they step back as a
 * released Back key does.
 */
package com.branevex.fragments;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener {
    final PermanentAddressProofFragment owner;

    ToolbarBackListener(PermanentAddressProofFragment permanentAddressProofFragment) {
        this.owner = permanentAddressProofFragment;
    }

    @Override
    public void onClick(View v) {
        owner.handleBack();
    }
}

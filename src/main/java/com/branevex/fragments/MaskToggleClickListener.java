/*
 * Click handler that forwards every click, whichever view it came from, to the owning
 * AddressProofImageCaptureFragment's goBack method.
 */
package com.branevex.fragments;

import android.view.View;

class MaskToggleClickListener implements View.OnClickListener {

    final AddressProofImageCaptureFragment owner;

    MaskToggleClickListener(AddressProofImageCaptureFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.goBack();
    }
}

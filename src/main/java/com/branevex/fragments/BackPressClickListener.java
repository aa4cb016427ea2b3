/*
 * Makes a view act as a back button: a click calls onBackPressed on the activity held by its
 * AddressProofImageCaptureFragment.
 */
package com.branevex.fragments;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final AddressProofImageCaptureFragment host;

    BackPressClickListener(AddressProofImageCaptureFragment host)
    {
        this.host=host;
    }

    @Override
    public void onClick(View v)
    {
        host.activity.onBackPressed();
    }
}

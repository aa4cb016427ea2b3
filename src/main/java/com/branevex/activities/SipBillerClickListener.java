/*
 * Click handler that opens the product spinner on the add-SIP-biller screen, so a click on the
 * view it is attached to shows the product choices.
 */
package com.branevex.activities;

import android.view.View;

class SipBillerClickListener implements View.OnClickListener {
    final AddSIPBillerActivity activity;

    SipBillerClickListener(AddSIPBillerActivity addSIPBillerActivity) {
        this.activity = addSIPBillerActivity;
    }

    @Override
    public void onClick(View v) {
        activity.productSpinner.performClick();
    }
}

/*
 * Opens the Aadhaar tutorial screen for a result when its view is clicked. It first calls
 * initOnPreExecute(false) on the eKYC screen, and a read-only screen opens nothing.
 */
package com.branevex.activities;

import android.content.Intent;
import android.view.View;

class AadhaarTutorialClickListener implements View.OnClickListener {
    final EKycActivity activity;

    AadhaarTutorialClickListener(EKycActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.initOnPreExecute(false);
        if (!activity.readOnly) {
            Intent intent = new Intent(this.activity.context, AadhaarTutorialActivity.class);
            // The action button's current label travels as the "source" extra.
            intent.putExtra("source", this.activity.actionButton.getText().toString());
            this.activity.startActivityForResult(intent, 100);
        }
    }
}

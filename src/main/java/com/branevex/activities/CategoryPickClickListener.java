/*
 * Click handler that first calls the activity's dumpSmsAndEmail, then opens the image source
 * chooser with request code 101.
 */
package com.branevex.activities;

import android.view.View;

class CategoryPickClickListener implements View.OnClickListener {

    final EditNeoTransactionActivity activity;
    CategoryPickClickListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dumpSmsAndEmail();
        activity.startImageSourceChooser(activity, 101);
    }
}

/*
 * Only dismisses the map activity's dialogHelper; unlike the close button's listener, it logs
 * nothing.
 */
package com.branevex.activities;

import android.view.View;

class DismissClickListener implements View.OnClickListener{
    final AtmLocatorMapActivity activity;

    DismissClickListener(AtmLocatorMapActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogHelper.dismiss();
    }
}

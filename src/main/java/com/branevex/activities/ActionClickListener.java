/*
 * Click handler that passes every click on to the accounts activity's user verification step.
 */
package com.branevex.activities;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final OldAllAccountDetailsActivity activity;

    ActionClickListener(final OldAllAccountDetailsActivity activity2) {
        activity = activity2;
    }

    public void onClick(View v) {
        activity.verifyUser();
    }

}

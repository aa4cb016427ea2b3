/*
 * Click handler that opens the bank spinner's dropdown by forwarding the click to it, so another
 * view can act as the spinner's trigger.
 */
package com.branevex.activities;

import android.view.View;

class PerformClickListener implements View.OnClickListener
{
    final EditAccountActivity activity;



    @Override
    public void onClick(final View view) {
        activity.bankSpinner.performClick();
    }

    PerformClickListener(final EditAccountActivity activity) {
        this.activity = activity;
    }
}

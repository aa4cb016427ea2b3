/*
 * Click handler for the close icon on the completed-loan screen; it finishes that activity.
 */
package com.branevex.lending;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final LoanEmiCompletetedActivity activity;

    CloseClickListener(LoanEmiCompletetedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {activity.finish();}
}

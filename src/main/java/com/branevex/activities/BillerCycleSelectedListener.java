/*
 * Turns the billing-cycle spinner position into a cycle display name stored in activity.billCycle,
 * which both add-biller date pickers read to size the cycle. Positions 0 to 4 map in turn to
 * monthly, bi-monthly, quarterly, half-yearly and annually, so the spinner entries must keep that
 * order.
 */
package com.branevex.activities;

import android.view.View;
import android.widget.AdapterView;

import com.branevex.db.model.UserBiller.BILLER_CYCLE;

class BillerCycleSelectedListener implements AdapterView.OnItemSelectedListener {
    final AddUserBillerActivity activity;

    BillerCycleSelectedListener(AddUserBillerActivity addUserBillerActivity) {
        this.activity = addUserBillerActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Any position outside 0 to 4 leaves billCycle unchanged.
        if (position == 0) {
            activity.billCycle = BILLER_CYCLE.MONTHLY.getDisplayName();
        } else if (position == 1) {
            activity.billCycle = BILLER_CYCLE.BI_MONTHLY.getDisplayName();
        } else if (position == 2) {
            activity.billCycle = BILLER_CYCLE.QUARTERLY.getDisplayName();
        } else if (position == 3) {
            activity.billCycle = BILLER_CYCLE.HALF_YEARLY.getDisplayName();
        } else if (position == 4) {
            activity.billCycle = BILLER_CYCLE.ANNUALLY.getDisplayName();
        }
    }

    /**
     * Losing the selection clears nothing, so the last chosen cycle stays in effect.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

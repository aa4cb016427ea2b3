/*
 * Long-press handler on a biller row that opens the biller type picker, passing the screen name,
 * action and biller id as arguments. It records the pressed biller on the activity so the chosen
 * type can be applied to it later.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.View;

import com.branevex.db.model.UserBiller;
import com.branevex.fragments.BillerTypeDialog;

class BillerTypeLongClickListener implements View.OnLongClickListener {

    final UserBillSettingsActivity activity;
    final UserBiller biller;

    
    BillerTypeLongClickListener(UserBillSettingsActivity activity, UserBiller biller) {
        this.activity = activity;
        this.biller = biller;
    }

    
    @Override
    public boolean onLongClick(View v) {
        // SIP billers (type 13) cannot change their biller type
        if (13 == biller.getBillerTypeId()) {
            // Returning true consumes the long press even though no dialog opens.
            return true;
        }
        BillerTypeDialog billerTypeDialog = new BillerTypeDialog();
        Bundle dialogArgs = new Bundle();
        dialogArgs.putString("source", activity.getScreenName());
        dialogArgs.putString("action", "select_biller_type");
        dialogArgs.putString("biller_id", biller.getBillerId());
        billerTypeDialog.setArguments(dialogArgs);
        billerTypeDialog.show(activity.getSupportFragmentManager(), "biller-type-select-dialog");
        // BillerTypeSelectedReceiver later reads and clears selectedBiller.
        activity.selectedBiller = biller;
        return true;
    }
}

/*
 * Opens the editor for a biller when its row is clicked, passing the biller's id as the biller_id
 * extra.
 */
package com.branevex.activities;

import android.content.Intent;
import android.view.View;

import com.branevex.db.model.UserBiller;

class UserBillerEditClickListener implements View.OnClickListener {

    final UserBillSettingsActivity activity;
    final UserBiller biller;


    UserBillerEditClickListener(UserBillSettingsActivity activity,
            UserBiller biller) {
        this.activity = activity;
        this.biller = biller;
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        // biller type 13 is edited as a SIP biller
        if (13 == biller.getBillerTypeId()) {
            intent = new Intent(activity, EditSIPBillerActivity.class);
            intent.putExtra("biller_id", biller.getId());
            activity.startActivity(intent);
        } else {
            // Every other type uses the general editor, and both screens get the id under the same
            // key.
            intent = new Intent(activity, EditUserBillerActivity.class);
            intent.putExtra("biller_id", biller.getId());
            activity.startActivity(intent);
        }
    }

}

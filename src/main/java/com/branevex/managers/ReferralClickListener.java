/*
 * Click handler for the referral card: logs a "Refer and Earn" event with source "Summary Banner",
 * records the triggering notification and runs its NotificationTask when there is one, then opens
 * ReferralInfoActivity.
 */
package com.branevex.managers;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.branevex.activities.ReferralInfoActivity;
import com.branevex.tasks.NotificationTask;
import com.branevex.utils.NotificationUtils;

class ReferralClickListener implements View.OnClickListener{

    final ReferralBannerTask referralTask;

    ReferralClickListener(ReferralBannerTask referralTask) {
        this.referralTask= referralTask;
    } // ReferralClickListener() constructor

    @Override
    public void onClick(View v) {
        Bundle params = new Bundle();
        params .putString ( "source" , "Summary Banner" );
        referralTask.manager.context.logEvent ( "Refer and Earn" , params);

        // The notification is recorded only when the task carries metadata; the activity opens
        // either way.
        if (referralTask.nmd != null) {
            NotificationUtils.recordLastShown(referralTask.manager.context, referralTask.nmd);
            new NotificationTask(referralTask.manager.context, referralTask.manager.context.getConnection()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, referralTask.nmd.getId());
        }

        Intent i = new Intent(referralTask.manager.context, ReferralInfoActivity.class);
        referralTask.manager.context.startActivity(i);
    } // onClick()

} // class com.branevex.managers.ReferralClickListener

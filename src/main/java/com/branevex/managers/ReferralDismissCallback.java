/*
 * Swipe-dismiss handler for the referral card: hides it, stores false under its tag
 * DM_REFER_AND_EARN, which ReferralBannerTask checks next time, and records the triggering
 * notification when there is one.
 */
package com.branevex.managers;

import android.os.AsyncTask;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.tasks.NotificationTask;
import com.branevex.utils.NotificationUtils;
import com.branevex.views.ViewActionCallback;

class ReferralDismissCallback implements ViewActionCallback{

    final ReferralBannerTask referralTask;

    ReferralDismissCallback(ReferralBannerTask referralTask) {
        this.referralTask= referralTask;
    } // ReferralDismissCallback() constructor

    @Override
    public boolean canDismiss(Object token) {
        boolean canDismiss = true;
        return canDismiss;
    } // canDismiss()

    @Override
    public void onDismiss(View v, Object token) {
        v.setVisibility(View.GONE);
        // Relies on prepareMessage having set the DM_REFER_AND_EARN tag; clearNoDisplayFlags
        // resets this key to true.
        AppUtils.putBoolPref(referralTask.manager.context,  v.getTag().toString(), false);

        // Without metadata only the card and its preference change.
        if (referralTask.nmd != null) {
            NotificationUtils.recordLastShown(referralTask.manager.context, referralTask.nmd);
            new NotificationTask(referralTask.manager.context, referralTask.manager.context.getConnection()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, referralTask.nmd.getId());
        }
    } // onDismiss()

} // class com.branevex.managers.ReferralDismissCallback

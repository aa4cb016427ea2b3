/*
 * Decides in the background whether the referral card should show, then builds, shows or hides it
 * on the UI thread. doInBackground writes the manager's referralEnabled and referrerDisplayMessage
 * fields, and onPostExecute reads them, so the two run in that order. The card needs the
 * DM_REFER_AND_EARN preference still true, a referral-enabled app property, a user with referral
 * enabled and a code, an enabled campaign for this app version with a summary message, and
 * remaining referral capacity.
 */
package com.branevex.managers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.db.model.ReferralCampaign;
import com.branevex.db.model.User;
import com.branevex.utils.StringUtils;
import com.branevex.views.SwipeDismissTouchListener;

import java.util.List;

class ReferralBannerTask extends AsyncTask<Void, Void, Void>{

    final DisplayMessagesManager manager;
    final NotificationMetaData nmd;

    public ReferralBannerTask(DisplayMessagesManager manager, NotificationMetaData nmd) {
        this.manager = manager;
        this.nmd = nmd;
    } // ReferralBannerTask() constructor

    /**
     * Resets the shared fields first, so a failure at any later step leaves the card disabled.
     */
    @Override
    protected Void doInBackground(Void... inputs) {
        try {
            manager.referralEnabled = false;
            manager.referrerDisplayMessage = null;

            //check if we should update users with referral link
            if (AppUtils.getBoolPref(manager.context, DisplayMessagesManager.PROPERTY_PREFIX+"REFER_AND_EARN", true)) {

                // The preference check above defaults to true and becomes false once the referral
                // card is swiped away.
                final User user = manager.context.getCurrentUser();
                final boolean enabledNew = DaoFactory.getAppPropertyDao(manager.context.getConnection()).getBoolean("referral.enabled.new", false);
                // A null user, referral turned off or an empty referral code all disable the card.
                final boolean enabledUser = user != null && user.isReferralEnabled() && StringUtils.isNotEmpty(user.getReferralCode());
                if (enabledNew && enabledUser) {

                    final int appVersion = AppUtils.getAppVersionCode((Context) manager.context);

                    List<ReferralCampaign> campaigns = DaoFactory.getReferralCampaignDao(manager.context.getConnection()).getEnabledCampignsByAppVersion(appVersion);
                    // Only the first enabled campaign for this app version is used; an empty list
                    // disables the card.
                    ReferralCampaign referralCampaign = campaigns.size() >= 1 ? campaigns.get(0) : null;

                    if (referralCampaign != null) {

                        manager.referrerDisplayMessage = referralCampaign.getLangSummaryMessage(manager.context);

                        if (StringUtils.isNotEmpty(manager.referrerDisplayMessage)) {

                            /* get the details of max referral count. if it is -1 that means unlimited referrals are possible
                                 Else, see how many have been made and if we're at max number of referrals
                             */
                            int maxCount = referralCampaign.getMaxReferralCount();
                            // -1 means unlimited referrals; a positive cap enables the card only
                            // below it, e.g. cap 5 with 5 rewarded disables it; 0 or any other
                            // negative value leaves it disabled.
                            if (maxCount == -1) {
                                manager.referralEnabled = true;
                            } else if (maxCount > 0) {
                                int rewardedReferralCount = DaoFactory.getUserReferrerDao(manager.context.getConnection()).getRewardedReferralCount(user.getId(), referralCampaign.getCampaignIdentifier());
                                if (rewardedReferralCount < maxCount) {
                                    manager.referralEnabled = true;
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Errors are logged and swallowed, so the card is hidden rather than the task failing.
            Log.e("DisplayMessagesManager", "Failed to loaded referral banner data", e);
        }
        return (null);
    } // doInBackground()

    /**
     * Runs on the UI thread after doInBackground, so the view work below is allowed.
     */
    @Override
    protected void onPostExecute(Void v) {
        onReferralLoaded(v);
    } // onPostExecute()


    protected void onReferralLoaded(Void v) {

        //check to see if we already have an existing referral card that we have shown to the user
        View referralView = manager.messageHolder.findViewWithTag(DisplayMessagesManager.PROPERTY_PREFIX+"REFER_AND_EARN");
        // An enabled referral adds a card once and afterwards only reshows it; a disabled one
        // hides any card already present.
        if (manager.referralEnabled) {
            if (referralView == null) {
                //need to add the referral view to the UI
                referralView = manager.layoutInflater.inflate(AppResources.LayoutRes.user_message_card,null);
                // The card is tagged DM_REFER_AND_EARN, so the dismiss callback writes false to
                // the same key doInBackground checks.
                manager.prepareMessage(referralView, DisplayMessagesManager.PROPERTY_PREFIX+"REFER_AND_EARN", AppResources.DrawableRes.ic_referral_gift_light, null, manager.referrerDisplayMessage, manager.context.getResources().getColor(AppResources.Colors.amber_700),new ReferralClickListener(ReferralBannerTask.this), new SwipeDismissTouchListener(referralView, null, new ReferralDismissCallback(ReferralBannerTask.this)));

            } else {
                referralView.setVisibility(View.VISIBLE);
            }
        } else {
            if (referralView != null) {
                referralView.setVisibility(View.GONE);

            }
        }

        // Called whether or not a card was shown.
        manager.informCompletionForTutorial(); //this gets triggered when the 'referral check' activity completes

    } // onReferralLoaded()

} // class com.branevex.managers.ReferralBannerTask

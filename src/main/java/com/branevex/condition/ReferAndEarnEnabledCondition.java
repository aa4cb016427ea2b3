/*
 * Decides whether refer-and-earn is offered. A preference switch, a stored user, a global app
 * property, the user's own flag and referral code, and the first enabled campaign for this app
 * version must all agree. Any exception is logged and gives false.
 */
package com.branevex.condition;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.model.ReferralCampaign;
import com.branevex.db.model.User;
import com.branevex.utils.StringUtils;

import java.util.List;

public class ReferAndEarnEnabledCondition extends BaseCondition {
  @Override
  public Object evaluate(Context context, ConnectionSource db) {
    boolean enabled = false;
    try {
      // The preference defaults to true, so only an explicit false turns the feature off at this
      // step.
      if (AppUtils.getBoolPref(context, "DM_REFER_AND_EARN", true)) {
        User user = DaoFactory.getUserDao(db).queryForId(AppUtils.getStringPrefWithDefault(context, "user_id", ""));
        if (user != null) {
          boolean enabledGlobally = DaoFactory.getAppPropertyDao(db).getBoolean("referral.enabled.new", false);
          boolean enabledForUser = user.isReferralEnabled() && StringUtils.isNotEmpty(user.getReferralCode());
          if (enabledGlobally && enabledForUser) {
            ReferralCampaign campaign = null;
            List<ReferralCampaign> campaigns = DaoFactory.getReferralCampaignDao(db).getEnabledCampignsByAppVersion(AppUtils.getAppVersionCode(context));
            // Only the first campaign in the returned list is used; an empty list leaves campaign
            // null.
            if (campaigns.size() >= 1) {
              campaign = campaigns.get(0);
            }
            // A campaign with an empty summary message counts as not enabled.
            if (campaign != null && StringUtils.isNotEmpty(campaign.getSummaryMessage())) {
              int maxReferrals = campaign.getMaxReferralCount();
              // -1 means no referral cap. A positive cap is compared with the user's rewarded
              // referrals in this campaign, so a cap of 5 with 4 rewarded is enabled and 5
              // rewarded is not. A cap of 0 or another negative value stays disabled.
              if (maxReferrals == -1) {
                enabled = true;
              } else if (maxReferrals > 0) {
                int referralsSoFar = DaoFactory.getUserReferrerDao(db).getRewardedReferralCount(user.getId(), campaign.getCampaignIdentifier());
                if (referralsSoFar < maxReferrals) {
                  enabled = true;
                }
              }
            }
          }
        }
      }
    } catch (Exception e) {
      Log.e("ReferAndEarnEnabled", "Failed to compute referral enabled condition", e);
    }
    return enabled;
  }
}

/*
 * Decides whether the rate prompt may be shown, using the "count." preference for the argument,
 * the stored prompt response, a store-rated flag and the user's account age.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.config.AppConfig;
import com.branevex.db.model.User;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

public class RateDialogCanShowCondition extends BaseCondition {

  @Override
  public Object evaluate(Context context, ConnectionSource db) {
    String propertyName = getString(1);
    // In debug mode this always returns false.
    if (!AppConfig.debugMode) {
      if (!StringUtils.isEmpty(propertyName)) {
        long rateCount = AppUtils.getLongPref(context, "count." + propertyName, 0l);
        int dismissNow = AppUtils.getIntPref(context, "rate_prompt_response", 0);
        if (rateCount > 3 && dismissNow != -1
            && !AppUtils.getBoolPref(context, "user_rated_on_playstore", false)) {
          try {
            // A missing user row, or any exception during the query or date math, leads to false.
            String userId = AppUtils.getStringPrefWithDefault(context, "user_id", "");
            User user = DaoFactory.getUserDao(db).queryForId(userId);
            if (user != null
                && DateUtils2.daysBetween(DateUtils2.startOfDay(null), user.getDateCreated()) > 30) {
              // A response of 0 means show now. Any other value n acts as a threshold on the
              // counter: with n = 2 the counter must exceed 7.
              switch (dismissNow) {
                case -1:
                  return false;
                case 0:
                  return true;
                default:
                  if (rateCount > (dismissNow + 5)) {
                    return true;
                  }
                  break;
              }
            }
          } catch (Exception e) {

          }
        }
        return false;
      }
    }
    return false;
  }
}

/*
 * Handles the Branch init result for the launcher. On success it parses the link data and stores
 * the target activity and language on the activity. A stored language is then applied before the
 * launcher routes to its next screen, and routeNextScreen runs whether or not Branch reported an
 * error.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.util.Log;

import com.branevex.AppUtils;
import com.branevex.utils.StringUtils;

import org.json.JSONObject;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

class DeepLinkCallback implements Branch.BranchReferralInitListener {
  final LauncherActivity activity; 

DeepLinkCallback(LauncherActivity launcheractivity)
{
    activity = launcheractivity;
}

@Override
public void onInitFinished(JSONObject jsonobject, BranchError error)
{
    Bundle bundle = new Bundle();
    bundle.putLong("count", activity.getLoadCount());
    if (error == null)
    {
        Log.i("BranchConfigTest", (new StringBuilder()).append("deep link data: ").append(jsonobject.toString()).toString());
        activity.deepLinkParams = activity.parseDeepLinkParams(jsonobject);
        // The "activity" value is resolved to a target, while "lc" may be absent and then stays
        // null.
        activity.deepLinkActivity = activity.resolveDeepLinkActivity(activity.deepLinkParams.getString("activity"));
        activity.deepLinkLanguage = activity.deepLinkParams.getString("lc", null);
    }
    // This check also runs after an error, so a language stored earlier on the activity still
    // applies.
    if (StringUtils.isNotEmpty(activity.deepLinkLanguage))
    {
        AppUtils.applyLocale(activity, activity.deepLinkLanguage);
        activity.onLoadFailed();
    }
    activity.routeNextScreen();
}
}

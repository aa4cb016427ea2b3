package com.branevex.managers;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the phone's active SIMs, so an SMS can be sent from the SIM the user picks.
 */
public class SimManager {

    /**
     * Empty when the SIMs cannot be read, for example without the phone-state permission.
     */
    public static List<SimInfo> getSims(Context context) {
        List<SimInfo> sims = new ArrayList<SimInfo>();
        try {
            List<SubscriptionInfo> infos = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
            if (infos != null) {
                for (SubscriptionInfo info : infos) {
                    sims.add(new SimInfo(info.getSubscriptionId(), String.valueOf(info.getDisplayName())));
                }
            }
        } catch (Exception e) {
            Log.e("SimManager", "unable to read the active SIMs", e);
        }
        return sims;
    }
}

/*
 * Fans one incoming broadcast out to the app's CampaignTrackingService and then, in order, to the
 * Google Analytics, AdWords conversion, Localytics and AppsFlyer receivers, each called directly
 * on the same Context and Intent.
 */
package com.branevex.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.appsflyer.SingleInstallBroadcastReceiver;
import com.google.ads.conversiontracking.InstallReceiver;
import com.localytics.android.ReferralReceiver;
import com.branevex.services.CampaignTrackingService;

public class CampaignTrackingReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {

        // kick off the intent service
        context.startService(intent.setComponent(new ComponentName(context.getPackageName(), CampaignTrackingService.class.getName())));

        //Google Analytics
        try{
            // The setComponent call above changed this same Intent object, so every SDK receiver
            // below gets it with its component pointing at CampaignTrackingService.
            new com.google.android.gms.analytics.CampaignTrackingReceiver().onReceive(context,intent);
        } catch(Exception e){
            // Each SDK call sits in its own try block, so an exception from one is logged and the
            // remaining receivers still run.
            Log.e("CampaignTrackingReceiver", "GA campaign tracking reciever failed", e);
        }

        //Google AdWords
        try{
            new InstallReceiver().onReceive(context,intent);
        } catch(Exception e){
            Log.e("CampaignTrackingReceiver", "GAds campaign tracking reciever failed", e);
        }

        //Localytics
        try {
            new ReferralReceiver().onReceive(context, intent);
        } catch (Exception e) {
            Log.e("CampaignTrackingReceiver", "Localytics campaign tracking reciever failed", e);
        }

        //AppsFlyer
        try {
            new SingleInstallBroadcastReceiver().onReceive(context, intent);
        } catch (Exception e) {
            Log.e("CampaignTrackingReceiver", "AppsFlyer campaign tracking reciever failed", e);
        }
    }

}

// Stands in for the AppsFlyer attribution SDK (not served by the registry): keeps the settings it is
// given and logs events; nothing is sent.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private boolean collectImei = true;
    private String imei;
    private String androidId;
    private String gcmProjectNumber;
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setCollectIMEI(boolean collect) {
        collectImei = collect;
    }

    public void setImeiData(String imei) {
        this.imei = imei;
    }

    public void setAndroidIdData(String androidId) {
        this.androidId = androidId;
    }

    public void setGCMProjectNumber(String projectNumber) {
        gcmProjectNumber = projectNumber;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void startTracking(Application application, String devKey) {
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.v("AppsFlyer(stand-in)", eventName + " " + eventValues);
    }
}

package com.branevex.db.model;

/**
 * Install details the client posts once per app install.
 */
public class AppInstall extends BaseObject {

    private String appName;

    private int appVersion;

    private String campaign;

    private String content;

    private String deviceId;

    private String deviceManufacturer;

    private String deviceModel;

    private String deviceSdk;

    private boolean duplicate;

    private String emailIds;

    private String imeiNumber;

    private String medium;

    private String smsSenders;

    private String source;

    private String term;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceSdk(String deviceSdk) {
        this.deviceSdk = deviceSdk;
    }

    public void setDuplicate(boolean duplicate) {
        this.duplicate = duplicate;
    }

    public void setEmailIds(String emailIds) {
        this.emailIds = emailIds;
    }

    public void setImeiNumber(String imeiNumber) {
        this.imeiNumber = imeiNumber;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setSmsSenders(String smsSenders) {
        this.smsSenders = smsSenders;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}

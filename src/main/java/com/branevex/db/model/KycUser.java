package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * User of the KYC service, stored by VideoKYCDataHelper and posted to the KYC server. errorCode,
 * errorMsg and privateKeyOnCreate come only from the server.
 */
@DatabaseTable(tableName = "kyc_user")
public class KycUser extends BaseObject {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField(columnName = "username")
    private String username;

    @DatabaseField(columnName = "email")
    private String email;

    @DatabaseField(columnName = "first_name")
    private String firstName;

    @DatabaseField(columnName = "last_name")
    private String lastName;

    @DatabaseField(columnName = "phone_number")
    private String phoneNumber;

    @DatabaseField(columnName = "device_id")
    private String deviceId;

    @DatabaseField(columnName = "private_key")
    private String privateKey;

    @DatabaseField(columnName = "ekyc_verified")
    private boolean ekycVerified;

    @DatabaseField(columnName = "app_name")
    private String appName;

    @DatabaseField(columnName = "app_version")
    private String appVersion;

    @DatabaseField(columnName = "device_manufacturer")
    private String deviceManufacturer;

    @DatabaseField(columnName = "device_model")
    private String deviceModel;

    @DatabaseField(columnName = "device_sdk")
    private String deviceSdk;

    @DatabaseField(columnName = "imei_number")
    private String imeiNumber;

    @DatabaseField(columnName = "kyc_sdk_version")
    private String kycSdkVersion;

    private int errorCode;

    private String errorMsg;

    private String privateKeyOnCreate;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public boolean isEkycVerified() {
        return ekycVerified;
    }

    public void setEkycVerified(boolean ekycVerified) {
        this.ekycVerified = ekycVerified;
    }

    public void setAppName(String appName) {
        this.appName = appName;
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

    public void setImeiNumber(String imeiNumber) {
        this.imeiNumber = imeiNumber;
    }

    public void setKycSdkVersion(String kycSdkVersion) {
        this.kycSdkVersion = kycSdkVersion;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPrivateKeyOnCreate() {
        return privateKeyOnCreate;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = String.valueOf(appVersion);
    }
}

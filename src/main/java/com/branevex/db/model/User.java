package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * The user of the app, one row, and the body the user API sends back and forth. errorCode,
 * errorMsg, privateKeyOnCreate, latestBackup and the existing-user fields come only from the server
 * and are not stored.
 */
@DatabaseTable(tableName = "user")
public class User extends BaseObject {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField(columnName = "username")
    private String username;

    @DatabaseField(columnName = "password")
    private String password;

    @DatabaseField(columnName = "email")
    private String email;

    @DatabaseField(columnName = "other_email_ids")
    private String otherEmailIds;

    @DatabaseField(columnName = "first_name")
    private String firstName;

    @DatabaseField(columnName = "last_name")
    private String lastName;

    @DatabaseField(columnName = "phone_number")
    private String phoneNumber;

    @DatabaseField(columnName = "device_id")
    private String deviceId;

    @DatabaseField(columnName = "registration_id")
    private String registrationId;

    @DatabaseField(columnName = "private_key")
    private String privateKey;

    @DatabaseField(columnName = "date_created")
    private Date dateCreated;

    @DatabaseField(columnName = "date_modified")
    private Date dateModified;

    @DatabaseField(columnName = "verified")
    private boolean verified;

    @DatabaseField(columnName = "crdr_txn")
    private int crdrTxn;

    @DatabaseField(columnName = "referred_by_code", columnDefinition = "varchar(20)")
    private String referredByCode;

    @DatabaseField(columnName = "referral_code", columnDefinition = "varchar(20)")
    private String referralCode;

    @DatabaseField(columnName = "referral_enabled", columnDefinition = "boolean not null default 0")
    private boolean referralEnabled;

    @DatabaseField(columnName = "referral_enabled_date")
    private Date referralEnabledDate;

    @DatabaseField(columnName = "address_line", columnDefinition = "varchar(255)")
    private String addressLine;

    @DatabaseField(columnName = "city", columnDefinition = "varchar(50)")
    private String city;

    @DatabaseField(columnName = "province", columnDefinition = "varchar(100)")
    private String province;

    @DatabaseField(columnName = "country", columnDefinition = "varchar(100)")
    private String country;

    @DatabaseField(columnName = "postal_code", columnDefinition = "varchar(15)")
    private String postalCode;

    @DatabaseField(columnName = "verification_code", columnDefinition = "varchar(6)")
    private String verificationCode;

    @DatabaseField(columnName = "verification_pending", columnDefinition = "boolean not null default 0")
    private boolean verificationPending;

    @DatabaseField(columnName = "verification_code_time", columnDefinition = "long not null default 0")
    private long verificationCodeTime;

    @DatabaseField(columnName = "mobile_verified", columnDefinition = "boolean not null default 0")
    private boolean mobileVerified;

    private String appName;

    private int appVersion;

    private String deviceManufacturer;

    private String deviceModel;

    private String deviceSdk;

    private String imeiNumber;

    private String source;

    private String medium;

    private String campaign;

    private String content;

    private String term;

    private boolean createIfNotExists;

    private int errorCode;

    private String errorMsg;

    private String privateKeyOnCreate;

    private boolean existingUser;

    private Date existingUserLastPingDate;

    private boolean pinSet;

    private String linkedPan;

    private UserBackup latestBackup;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOtherEmailIds() {
        return otherEmailIds;
    }

    public void setOtherEmailIds(String otherEmailIds) {
        this.otherEmailIds = otherEmailIds;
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

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setCrdrTxn(int crdrTxn) {
        this.crdrTxn = crdrTxn;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public boolean isReferralEnabled() {
        return referralEnabled;
    }

    public void setReferralEnabled(boolean referralEnabled) {
        this.referralEnabled = referralEnabled;
    }

    public Date getReferralEnabledDate() {
        return referralEnabledDate;
    }

    public void setReferralEnabledDate(Date referralEnabledDate) {
        this.referralEnabledDate = referralEnabledDate;
    }

    public String getCity() {
        return city;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setVerificationPending(boolean verificationPending) {
        this.verificationPending = verificationPending;
    }

    public void setVerificationCodeTime(long verificationCodeTime) {
        this.verificationCodeTime = verificationCodeTime;
    }

    public boolean isMobileVerified() {
        return mobileVerified;
    }

    public void setMobileVerified(boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getCampaign() {
        return campaign;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setCreateIfNotExists(boolean createIfNotExists) {
        this.createIfNotExists = createIfNotExists;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getPrivateKeyOnCreate() {
        return privateKeyOnCreate;
    }

    public void setPrivateKeyOnCreate(String privateKeyOnCreate) {
        this.privateKeyOnCreate = privateKeyOnCreate;
    }

    public boolean isExistingUser() {
        return existingUser;
    }

    public Date getExistingUserLastPingDate() {
        return existingUserLastPingDate;
    }

    public boolean isPinSet() {
        return pinSet;
    }

    public String getLinkedPan() {
        return linkedPan;
    }

    public UserBackup getLatestBackup() {
        return latestBackup;
    }

    public void setLatestBackup(UserBackup latestBackup) {
        this.latestBackup = latestBackup;
    }

    /**
     * The address columns as the body of the address update call.
     */
    public Address getAddressObject() {
        return new Address(addressLine, city, province, country, postalCode);
    }

    /**
     * Takes over the fields of a server answer that are not stored.
     */
    public void copyTransientInfo(User other) {
        this.errorCode = other.errorCode;
        this.errorMsg = other.errorMsg;
        this.privateKeyOnCreate = other.privateKeyOnCreate;
        this.existingUser = other.existingUser;
        this.existingUserLastPingDate = other.existingUserLastPingDate;
        this.pinSet = other.pinSet;
        this.linkedPan = other.linkedPan;
        this.latestBackup = other.latestBackup;
    }
}

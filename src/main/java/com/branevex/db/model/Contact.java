package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branevex.utils.ContactUtils;
import com.branevex.utils.StringUtils;

/**
 * Person of the phone book or of a split group, keyed by phone number. profilePicture holds the
 * phone contact id its photo is cached under; dates are epoch milliseconds.
 */
@DatabaseTable(tableName = "contact")
@BackedUp
public class Contact extends BaseObject implements ContactType {

    @DatabaseField(columnName = "phone_number", id = true)
    private String phoneNumber;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "aliases")
    private String aliases;

    @DatabaseField(columnName = "emails")
    private String emails;

    @DatabaseField(columnName = "profile_picture")
    private String profilePicture;

    @DatabaseField(columnName = "profile_picture_alternates")
    private String profilePictureAlternates;

    @DatabaseField(columnName = "is_me")
    private boolean isMe;

    @DatabaseField(columnName = "verified")
    private boolean verified;

    @DatabaseField(columnName = "send_loan_notification", columnDefinition = "boolean not null default 0")
    private boolean sendLoanNotification;

    @DatabaseField(columnName = "date_created")
    private long dateCreated;

    @DatabaseField(columnName = "date_modified")
    private long dateModified;

    @DatabaseField
    private boolean synced;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAliases() {
        return aliases;
    }

    public void setAliases(String aliases) {
        this.aliases = aliases;
    }

    public String getEmails() {
        return emails;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getProfilePictureAlternates() {
        return profilePictureAlternates;
    }

    public void setProfilePictureAlternates(String profilePictureAlternates) {
        this.profilePictureAlternates = profilePictureAlternates;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isSendLoanNotification() {
        return sendLoanNotification;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setIsMe(boolean isMe) {
        this.isMe = isMe;
    }

    @Override
    public String getProfilePictureUri() {
        return profilePicture;
    }

    public void setProfilePictureUri(String profilePictureUri) {
        this.profilePicture = profilePictureUri;
    }

    /**
     * The phone number without the +91 prefix.
     */
    public String getStrippedPhoneNumber() {
        return ContactUtils.stripIndianCode(phoneNumber);
    }

    /**
     * The first word of the name, or the phone number when there is no name.
     */
    public String getFirstName() {
        if (StringUtils.isEmpty(name) || name.trim().length() == 0) {
            return phoneNumber;
        }
        return name.trim().split("\\s+")[0];
    }
}

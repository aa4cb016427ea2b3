package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branevex.utils.StringUtils;

/**
 * Member of a split group, keyed by group id and phone number. splitAmount, paidForSplit,
 * dealtWith, newMember and deletedFromTransaction only describe the split being edited and are not
 * stored. Dates are epoch milliseconds.
 */
@DatabaseTable(tableName = "split_group_member")
@BackedUp
public class SplitGroupMember extends BaseObject {

    @DatabaseField(columnName = "split_group_member_id", id = true)
    private String splitGroupMemberId;

    @DatabaseField(columnName = "split_group_id")
    private String splitGroupId;

    @DatabaseField(columnName = "phone_number")
    private String phoneNumber;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "emails")
    private String emails;

    @DatabaseField(columnName = "local_profile_picture")
    private String localProfilePicture;

    @DatabaseField(columnName = "added_by")
    private String addedBy;

    @DatabaseField(columnName = "deleted")
    private boolean deleted;

    @DatabaseField(columnName = "dont_sync", columnDefinition = "boolean not null default 0")
    private boolean dontSync;

    @DatabaseField(columnName = "date_created")
    private long dateCreated;

    @DatabaseField(columnName = "date_modified")
    private long dateModified;

    @DatabaseField
    private boolean synced;

    private double splitAmount;

    private boolean paidForSplit;

    private boolean dealtWith;

    private boolean newMember;

    private boolean deletedFromTransaction;

    public String getSplitGroupMemberId() {
        return splitGroupMemberId;
    }

    public void setSplitGroupMemberId(String splitGroupMemberId) {
        this.splitGroupMemberId = splitGroupMemberId;
    }

    public void setSplitGroupId(String splitGroupId) {
        this.splitGroupId = splitGroupId;
    }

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

    public String getEmails() {
        return emails;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public String getLocalProfilePicture() {
        return localProfilePicture;
    }

    public void setLocalProfilePicture(String localProfilePicture) {
        this.localProfilePicture = localProfilePicture;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDontSync(boolean dontSync) {
        this.dontSync = dontSync;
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

    public double getSplitAmount() {
        return splitAmount;
    }

    public void setSplitAmount(double splitAmount) {
        this.splitAmount = splitAmount;
    }

    public boolean isPaidForSplit() {
        return paidForSplit;
    }

    public void setPaidForSplit(boolean paidForSplit) {
        this.paidForSplit = paidForSplit;
    }

    public boolean isDealtWith() {
        return dealtWith;
    }

    public void setDealtWith(boolean dealtWith) {
        this.dealtWith = dealtWith;
    }

    public boolean isNewMember() {
        return newMember;
    }

    public void setNewMember(boolean newMember) {
        this.newMember = newMember;
    }

    public boolean isDeletedFromTransaction() {
        return deletedFromTransaction;
    }

    public void setDeletedFromTransaction(boolean deletedFromTransaction) {
        this.deletedFromTransaction = deletedFromTransaction;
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

    /**
     * Takes over the stored columns of other; the state of the split being edited is kept.
     */
    public void copyFrom(SplitGroupMember other) {
        this.splitGroupMemberId = other.splitGroupMemberId;
        this.splitGroupId = other.splitGroupId;
        this.phoneNumber = other.phoneNumber;
        this.name = other.name;
        this.emails = other.emails;
        this.localProfilePicture = other.localProfilePicture;
        this.addedBy = other.addedBy;
        this.deleted = other.deleted;
        this.dontSync = other.dontSync;
        this.dateCreated = other.dateCreated;
        this.dateModified = other.dateModified;
        this.synced = other.synced;
    }
}

package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Group of people an expense is split with. An adhoc group is made for a single split and is not
 * listed. Dates are epoch milliseconds.
 */
@DatabaseTable(tableName = "split_group")
@BackedUp
public class SplitGroup extends BaseObject implements ContactType {

    @DatabaseField(columnName = "split_group_id", id = true)
    private String splitGroupId;

    @DatabaseField(columnName = "group_name")
    private String groupName;

    @DatabaseField(columnName = "created_by")
    private String createdBy;

    @DatabaseField(columnName = "modified_by")
    private String modifiedBy;

    @DatabaseField(columnName = "adhoc")
    private boolean adhoc;

    @DatabaseField(columnName = "deleted")
    private boolean deleted;

    @DatabaseField(columnName = "group_profile_pic_present", columnDefinition = "boolean not null default 0")
    private boolean groupProfilePicPresent;

    @DatabaseField(columnName = "last_reminder_date", columnDefinition = "long not null default 0")
    private long lastReminderDate;

    @DatabaseField(columnName = "pending_amount", columnDefinition = "double not null default 0")
    private double pendingAmount;

    @DatabaseField(columnName = "dont_sync", columnDefinition = "boolean not null default 0")
    private boolean dontSync;

    @DatabaseField(columnName = "date_created")
    private long dateCreated;

    @DatabaseField(columnName = "date_modified")
    private long dateModified;

    @DatabaseField
    private boolean synced;

    public String getSplitGroupId() {
        return splitGroupId;
    }

    public void setSplitGroupId(String splitGroupId) {
        this.splitGroupId = splitGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public boolean isAdhoc() {
        return adhoc;
    }

    public void setAdhoc(boolean adhoc) {
        this.adhoc = adhoc;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isGroupProfilePicPresent() {
        return groupProfilePicPresent;
    }

    public void setGroupProfilePicPresent(boolean groupProfilePicPresent) {
        this.groupProfilePicPresent = groupProfilePicPresent;
    }

    public long getLastReminderDate() {
        return lastReminderDate;
    }

    public void setLastReminderDate(long lastReminderDate) {
        this.lastReminderDate = lastReminderDate;
    }

    public void setPendingAmount(double pendingAmount) {
        this.pendingAmount = pendingAmount;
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

    @Override
    public String getName() {
        return groupName;
    }

    /**
     * Groups have no contact photo.
     */
    @Override
    public String getProfilePictureUri() {
        return null;
    }
}

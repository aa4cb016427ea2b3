/*
 * Describes one folio of a user as a row of the user_folio table, keyed by a string id that the
 * caller supplies. The row holds invested and confirmed amounts, the dates those amounts changed,
 * and a status string that defaults to FOLIO_STATUS_UNBLOCKED. Instances cross Android component
 * boundaries as Parcelables: writeToParcel writes the fields in a fixed order, and the
 * package-private Parcel constructor, reached via UserFolioCreator, reads them back in that order.
 * equals and hashCode rest on id, folioNo, pan, amcId and dateCreated only.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "user_folio")
@BackedUp
public class UserFolio extends BaseObject implements Parcelable, Serializable {

    /**
     * These are the values meant for status; setStatus accepts any string, and a new folio starts
     * as FOLIO_STATUS_UNBLOCKED.
     */
    public static final String FOLIO_STATUS_UNBLOCKED = "UNBLOCKED";
    public static final String FOLIO_STATUS_BLOCKED_ALL = "BLOCKED_ALL";
    public static final String FOLIO_STATUS_BLOCKED_PURCHASE = "BLOCKED_PURCHASE";
    public static final String FOLIO_STATUS_BLOCKED_REDEMPTION = "BLOCKED_REDEMPTION";

    /**
     * id = true makes this the primary key with no generation, so it must be set before the row is
     * created.
     */
    @DatabaseField(id = true)
    String id;

    @DatabaseField(columnName = "folio_no")
    String folioNo;

    @DatabaseField(columnName = "full_folio_no")
    String fullFolioNo;

    /**
     * Starts as an empty string rather than null, but setChkDigit or a parcel read can still put
     * null here.
     */
    @DatabaseField(columnName = "chk_digit")
    String chkDigit = "";

    @DatabaseField
    String pan;

    @DatabaseField(columnName = "amc_id_ref")
    String amcId;

    @DatabaseField(columnName = "current_invested_amount")
    double currentInvestedAmount;

    @DatabaseField(columnName = "current_confirmed_value")
    double currentConfirmedValue;

    @DatabaseField(columnName = "date_confirmed_value_modified")
    Date dateConfirmedValueModified;

    @DatabaseField(columnName = "date_invested_amount_modified")
    Date dateInvestedAmountModified;

    /**
     * Both timestamps default to the construction time, including when ORMLite builds an object
     * before loading stored values into it; nothing in this class updates dateModified when other
     * fields change.
     */
    @DatabaseField(columnName = "date_created")
    Date dateCreated = new Date();

    @DatabaseField(columnName = "date_modified")
    Date dateModified = new Date();

    /**
     * columnDefinition makes the column NOT NULL with a default of false, so a row stored without
     * it reads back false.
     */
    @DatabaseField(columnDefinition = "boolean not null default false", columnName = "multi_broker")
    boolean multiBroker = false;

    @DatabaseField(columnDefinition = "boolean not null default false", columnName = "activated")
    boolean activated = false;

    @DatabaseField
    String status = FOLIO_STATUS_UNBLOCKED;

    public String getAmcId() {
        return amcId;
    }

    public void setAmcId(final String amcId) {
        this.amcId = amcId;
    }

    public String getChkDigit() {
        return chkDigit;
    }

    public void setChkDigit(final String chkDigit) {
        this.chkDigit = chkDigit;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(final Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateModified() {
        return dateModified;
    }

    public void setDateModified(final Date dateModified) {
        this.dateModified = dateModified;
    }

    public String getFolioNo() {
        return folioNo;
    }

    public void setFolioNo(final String folioNo) {
        this.folioNo = folioNo;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public boolean isMultiBroker() {
        return multiBroker;
    }

    public void setMultiBroker(final boolean multiBroker) {
        this.multiBroker = multiBroker;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(final String pan) {
        this.pan = pan;
    }

    public double getCurrentConfirmedValue() {
        return currentConfirmedValue;
    }

    public void setCurrentConfirmedValue(final double currentConfirmedValue) {
        this.currentConfirmedValue = currentConfirmedValue;
    }

    public double getCurrentInvestedAmount() {
        return currentInvestedAmount;
    }

    public void setCurrentInvestedAmount(final double currentInvestedAmount) {
        this.currentInvestedAmount = currentInvestedAmount;
    }

    public Date getDateConfirmedValueModified() {
        return dateConfirmedValueModified;
    }

    public void setDateConfirmedValueModified(final Date dateConfirmedValueModified) {
        this.dateConfirmedValueModified = dateConfirmedValueModified;
    }

    public Date getDateInvestedAmountModified() {
        return dateInvestedAmountModified;
    }

    public void setDateInvestedAmountModified(final Date dateInvestedAmountModified) {
        this.dateInvestedAmountModified = dateInvestedAmountModified;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public String getFullFolioNo() {
        return fullFolioNo;
    }

    public void setFullFolioNo(final String fullFolioNo) {
        this.fullFolioNo = fullFolioNo;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: six strings, two doubles,
     * two boolean strings, four dates as millis, then status. A change to one side must be
     * mirrored on the other.
     */
    UserFolio(final Parcel in) {
        this.id = in.readString();
        this.folioNo = in.readString();
        this.fullFolioNo = in.readString();
        this.chkDigit = in.readString();
        this.pan = in.readString();
        this.amcId = in.readString();
        this.currentInvestedAmount = in.readDouble();
        this.currentConfirmedValue = in.readDouble();
        // Booleans travel as "true" or "false" text; Boolean.parseBoolean yields false for any
        // other text, including null.
        this.multiBroker = Boolean.parseBoolean(in.readString());
        this.activated = Boolean.parseBoolean(in.readString());
        // Each date uses 0 millis to stand for null, so 0 or less, including a real date at or
        // before the epoch, reads back as null; this also overrides the new Date() defaults of
        // dateCreated and dateModified.
        long millis = in.readLong();
        this.dateConfirmedValueModified = (millis > 0) ? new Date(millis) : null;
        millis = in.readLong();
        this.dateInvestedAmountModified = (millis > 0) ? new Date(millis) : null;
        millis = in.readLong();
        this.dateCreated = (millis > 0) ? new Date(millis) : null;
        millis = in.readLong();
        this.dateModified = (millis > 0) ? new Date(millis) : null;
        this.status = in.readString();
    }

    /**
     * No-arg constructor used by ORMLite; the field initializers give an empty chkDigit, false
     * flags, UNBLOCKED status and current-time creation and modification dates.
     */
    public UserFolio() {
    }

    /**
     * Android finds this static field by name when unparcelling UserFolio objects.
     */
    public static final Creator<UserFolio> CREATOR = new UserFolioCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeString(folioNo);
        dest.writeString(fullFolioNo);
        dest.writeString(chkDigit);
        dest.writeString(pan);
        dest.writeString(amcId);
        dest.writeDouble(currentInvestedAmount);
        dest.writeDouble(currentConfirmedValue);
        // String.valueOf(boolean) writes "true" or "false", which the constructor parses back.
        dest.writeString(String.valueOf(multiBroker));
        dest.writeString(String.valueOf(activated));
        dest.writeLong((dateConfirmedValueModified != null) ? dateConfirmedValueModified.getTime() : 0);
        dest.writeLong((dateInvestedAmountModified != null) ? dateInvestedAmountModified.getTime() : 0);
        dest.writeLong((dateCreated != null) ? dateCreated.getTime() : 0);
        dest.writeLong((dateModified != null) ? dateModified.getTime() : 0);
        dest.writeString(status);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass never equals a plain UserFolio,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final UserFolio folio = (UserFolio) o;

        // Only these five fields are compared, each null-safely. Amounts, the other dates, the
        // flags, status, fullFolioNo and chkDigit are ignored, so two snapshots of one folio with
        // different values still compare equal.
        return (id != null ? id.equals(folio.id) : folio.id == null) &&
                (folioNo != null ? folioNo.equals(folio.folioNo) : folio.folioNo == null) &&
                (pan != null ? pan.equals(folio.pan) : folio.pan == null) &&
                (amcId != null ? amcId.equals(folio.amcId) : folio.amcId == null) &&
                (dateCreated != null ? dateCreated.equals(folio.dateCreated) : folio.dateCreated == null);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, in the same order and with a
        // multiplier of 31, so equal folios share a hash.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (folioNo != null ? folioNo.hashCode() : 0);
        result = 31 * result + (pan != null ? pan.hashCode() : 0);
        result = 31 * result + (amcId != null ? amcId.hashCode() : 0);
        result = 31 * result + (dateCreated != null ? dateCreated.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UserFolio{" +
                "id='" + id + '\'' +
                ", folioNo='" + folioNo + '\'' +
                ", fullFolioNo='" + fullFolioNo + '\'' +
                ", chkDigit='" + chkDigit + '\'' +
                ", pan='" + pan + '\'' +
                ", amcId='" + amcId + '\'' +
                ", currentInvestedAmount=" + currentInvestedAmount +
                ", currentConfirmedValue=" + currentConfirmedValue +
                ", dateConfirmedValueModified=" + dateConfirmedValueModified +
                ", dateInvestedAmountModified=" + dateInvestedAmountModified +
                ", dateCreated=" + dateCreated +
                ", dateModified=" + dateModified +
                ", multiBroker=" + multiBroker +
                ", activated=" + activated +
                ", status='" + status + '\'' +
                '}';
    }
}

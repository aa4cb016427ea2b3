/*
 * Holds a settlement data key, a split group ID, a synced flag and two long timestamps as an
 * ORMLite row in settlement_data, a Gson-mapped JSON object and an Android Parcelable. The Parcel
 * constructor reads the five fields back in the order writeToParcel writes them, and
 * SettlementDataCreator in CREATOR calls it. equals and hashCode both depend only on the two
 * string IDs.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "settlement_data")
public class SettlementData extends BaseObject implements Parcelable, Serializable {

    /**
     * Gson reads and writes this field under the JSON key id, while the table column is
     * settlement_data_id and serves as the primary key.
     */
    @SerializedName(value = "id")
    @DatabaseField(id = true, columnName = "settlement_data_id")
    private String settlementDataId;

    @DatabaseField(columnName = "split_group_id")
    private String splitGroupId;

    /**
     * The column is named synced by default; in a Parcel it travels as an int, 1 for true and 0
     * for false.
     */
    @DatabaseField
    private boolean synced;

    /**
     * Gson uses clientDateCreated and clientDateModified for the two timestamps; both are raw
     * longs, stored and parcelled without any conversion, and they default to 0.
     */
    @SerializedName(value = "clientDateCreated")
    @DatabaseField(columnName = "date_created")
    private long dateCreated;

    @SerializedName(value = "clientDateModified")
    @DatabaseField(columnName = "date_modified")
    private long dateModified;


    public static final Creator<SettlementData> CREATOR = new SettlementDataCreator();

    public SettlementData() {
    }

    public String getSettlementDataId() {
        return settlementDataId;
    }

    public void setSettlementDataId(String settlementDataId) {
        this.settlementDataId = settlementDataId;
    }

    public String getSplitGroupId() {
        return splitGroupId;
    }

    public void setSplitGroupId(final String splitGroupId) {
        this.splitGroupId = splitGroupId;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public long getDateCreated() {
        return this.dateCreated;
    }

    public void setDateCreated(final long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(final long dateModified) {
        this.dateModified = dateModified;
    }

    @Override
    public String toString() {
        return "Contact{" +
                "settlementDataId=" + settlementDataId +
                ", splitGroupId=" + splitGroupId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.settlementDataId);
        dest.writeString(this.splitGroupId);
        dest.writeInt(synced ? 1 : 0);
        dest.writeLong(this.dateCreated);
        dest.writeLong(this.dateModified);
    }

    /**
     * This constructor is package-private and is reached through SettlementDataCreator; it reads
     * in writeToParcel's order, and any nonzero int restores synced as true.
     */
    SettlementData(Parcel in) {
        this.settlementDataId = in.readString();
        this.splitGroupId = in.readString();
        this.synced = in.readInt() != 0;
        this.dateCreated = in.readLong();
        this.dateModified = in.readLong();
    }

    @Override
    public boolean equals(final Object o) {
        // Compares only settlementDataId and splitGroupId. synced and both dates are ignored. An
        // ID that is null on this object matches only a null ID on the other.
        if (this != o) {
            if (!(o instanceof SettlementData)) {
                return false;
            }
            SettlementData other = (SettlementData) o;
            if (this.settlementDataId == null ? other.getSettlementDataId() != null : !this.settlementDataId.equals(other.getSettlementDataId())) {return false;}
            if (this.splitGroupId == null ? other.getSplitGroupId() != null : !this.splitGroupId.equals(other.getSplitGroupId())) { return false;}
        }
        return true;
    }

    /**
     * Hashes the two IDs that equals compares and skips any that are null: with settlementDataId
     * null and splitGroupId "a", the result is 31 * 0 + 97 = 97; with both null it is 0.
     */
    @Override
    public int hashCode() {
        int result = 0;
        if (this.settlementDataId != null) { result += this.settlementDataId.hashCode(); }
        if (this.splitGroupId != null) { result = 31 * result + this.splitGroupId.hashCode(); }
        return result;
    }
}

/*
 * Holds one entry naming a creditor, a debtor and an amount, together with the settlement data and
 * split group IDs it carries, a synced flag and two long timestamps. It works as an ORMLite row in
 * settlement_transaction, a Gson-mapped object and an Android Parcelable. writeToParcel and the
 * package-private Parcel constructor handle the nine fields in the same order, and
 * SettlementTransactionCreator in CREATOR calls that constructor. equals and hashCode share the
 * transaction ID, settlementDataId, creditor, debtor and amount.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "settlement_transaction")
public class SettlementTransaction extends BaseObject implements Parcelable, Serializable {

    /**
     * The JSON key id maps onto this field, while the primary key column is
     * settlement_transaction_id.
     */
    @SerializedName(value = "id")
    @DatabaseField(id = true, columnName = "settlement_transaction_id")
    private String settlementTransactionId;

    /**
     * This field uses the same column name as the key column of SettlementData, and it takes part
     * in equals and hashCode.
     */
    @DatabaseField(columnName = "settlement_data_id")
    private String settlementDataId;

    /**
     * It is stored and parcelled but left out of equals and hashCode.
     */
    @DatabaseField(columnName = "split_group_id")
    private String splitGroupId;

    @DatabaseField(columnName = "creditor")
    private String creditor;

    @DatabaseField(columnName = "debtor")
    private String debtor;

    /**
     * Because this is a double, equals compares it exactly and hashCode truncates it to an int.
     */
    @DatabaseField(columnName = "amount")
    private double amount;

    @DatabaseField
    private boolean synced;

    /**
     * Gson maps clientDateCreated and clientDateModified to these two raw long timestamps, which
     * are not part of equality.
     */
    @SerializedName(value = "clientDateCreated")
    @DatabaseField(columnName = "date_created")
    private long dateCreated;

    @SerializedName(value = "clientDateModified")
    @DatabaseField(columnName = "date_modified")
    private long dateModified;

    public static final Creator<SettlementTransaction> CREATOR = new SettlementTransactionCreator();

    public SettlementTransaction() {
    }

    public String getSettlementTransactionId() {
        return settlementTransactionId;
    }

    public void setSettlementTransactionId(String settlementTransactionId) {
        this.settlementTransactionId = settlementTransactionId;
    }

    public String getSettlementDataId() {
        return settlementDataId;
    }

    public void setSettlementDataId(final String settlementDataId) {
        this.settlementDataId = settlementDataId;
    }

    public String getCreditor() {
        return creditor;
    }

    public void setCreditor(String creditor) {
        this.creditor = creditor;
    }

    public String getDebtor() {
        return debtor;
    }

    public void setDebtor(String debtor) {
        this.debtor = debtor;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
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

    public String getSplitGroupId() {
        return splitGroupId;
    }

    public void setSplitGroupId(String splitGroupId) {
        this.splitGroupId = splitGroupId;
    }

    @Override
    public String toString() {
        return "SettlementTransaction{" +
                "settlementTransactionId='" + settlementTransactionId + '\'' +
                ", settlementDataId='" + settlementDataId + '\'' +
                ", splitGroupId='" + splitGroupId + '\'' +
                ", creditor='" + creditor + '\'' +
                ", debtor='" + debtor + '\'' +
                ", amount=" + amount +
                ", synced=" + synced +
                ", dateCreated=" + dateCreated +
                ", dateModified=" + dateModified +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.settlementTransactionId);
        dest.writeString(this.settlementDataId);
        dest.writeString(this.splitGroupId);
        dest.writeString(this.creditor);
        dest.writeString(this.debtor);
        // amount goes in as a double and synced as an int 1 or 0, because the reads in the Parcel
        // constructor must use the same types at the same positions.
        dest.writeDouble(this.amount);
        dest.writeInt(synced ? 1 : 0);
        dest.writeLong(this.dateCreated);
        dest.writeLong(this.dateModified);
    }

    /**
     * Reads the nine values in writeToParcel's order; any nonzero int restores synced as true.
     */
    SettlementTransaction(Parcel in) {
        this.settlementTransactionId = in.readString();
        this.settlementDataId = in.readString();
        this.splitGroupId = in.readString();
        this.creditor = in.readString();
        this.debtor = in.readString();
        this.amount = in.readDouble();
        this.synced = in.readInt() != 0;
        this.dateCreated = in.readLong();
        this.dateModified = in.readLong();
    }

    @Override
    public boolean equals(final Object o) {
        // Compares the transaction ID, settlementDataId, creditor, debtor and amount.
        // splitGroupId, synced and both dates are ignored. A null string field matches only a
        // null field on the other object.
        if (this != o) {
            if (!(o instanceof SettlementTransaction)) {
                return false;
            }
            SettlementTransaction other = (SettlementTransaction) o;
            if (this.settlementTransactionId == null ? other.getSettlementTransactionId() != null : !this.settlementTransactionId.equals(other.getSettlementTransactionId())) {return false;}
            if (this.settlementDataId == null ? other.getSettlementDataId() != null : !this.settlementDataId.equals(other.getSettlementDataId())) {return false;}
            if (this.creditor == null ? other.getCreditor() != null : !this.creditor.equals(other.getCreditor())) { return false;}
            if (this.debtor == null ? other.getDebtor() != null : !this.debtor.equals(other.getDebtor())) { return false;}
            // This is an exact double comparison: 0.1 + 0.2 and 0.3 are not the same double, so
            // two entries holding those amounts are unequal.
            if (this.amount != other.getAmount()) { return false;}
        }
        return true;
    }

    /**
     * Skips the multiply step for each null string, so with settlementTransactionId null and
     * settlementDataId "a" the running value is 31 * 0 + 97 = 97.
     */
    @Override
    public int hashCode() {
        int result = 0;
        if (this.settlementTransactionId != null) {result += this.settlementTransactionId.hashCode();}
        if (this.settlementDataId != null) {result = 31 * result + this.settlementDataId.hashCode();}
        if (this.creditor != null) {result = 31 * result + this.creditor.hashCode();}
        if (this.debtor != null) {result = 31 * result + this.debtor.hashCode();}
        // The cast truncates toward zero: 12.75 adds 12 and -3.9 adds -3, so amounts that equals
        // treats as different can still hash alike, which hashing allows.
        result = 31 * result + (int) this.amount;
        return result;
    }
}

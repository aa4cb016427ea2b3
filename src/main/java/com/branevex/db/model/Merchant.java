/*
 * Holds a merchant record that ORMLite stores in the merchant table, Gson maps to and from JSON,
 * and Android passes between components as a Parcelable. The Gson names are crossed over: the JSON
 * key merchantId fills the local integer id, and the JSON key id fills the string merchantId. The
 * three master fields have no @DatabaseField, so the table never stores them, yet they travel in
 * the parcel. writeToParcel and the Parcel constructor must handle fields in exactly the same
 * order, since a parcel carries no field names. Equality rests on merchantId, name and the two
 * category ids, not on the database id.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "merchant")
@BackedUp
public class Merchant extends BaseObject implements Parcelable, Serializable
{
    @SerializedName(value = "merchantId")
    @DatabaseField(allowGeneratedIdInsert = true, generatedId = true)
    private int id;
    @SerializedName(value = "id")
    @DatabaseField(columnName = "merchant_id")
    private String merchantId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String description;
    @DatabaseField(columnName = "category_id")
    private String categoryId;
    @DatabaseField(columnName = "subcategory_id")
    private String subCategoryId;

    /**
     * Non-null column. The initializer starts a new merchant as unverified.
     */
    @DatabaseField(canBeNull = false)
    private boolean verified = false;

    @DatabaseField(canBeNull = false, columnName = "user_created")
    private boolean userCreated = false;

    /**
     * Starts false on a new object and is carried through the parcel like the other flags.
     */
    @DatabaseField
    boolean synced = false;


    /**
     * Both dates start at construction time, so a fresh Merchant meets the non-null columns
     * without the caller setting them.
     */
    @DatabaseField(canBeNull = false, columnName = "date_created")
    Date dateCreated = new Date();

    @DatabaseField(canBeNull = false, columnName = "date_modified")
    Date dateModified = new Date();

    /**
     * Not annotated for ORMLite, so the table never stores it. It lives only in memory, in JSON
     * and in parcels.
     */
    private String typeMaster;

    private String masterMerchantId;

    private String masterMerchantName;


    /**
     * No-argument constructor that ORMLite needs to build objects from rows. The field
     * initializers still apply.
     */
    public Merchant() {

    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A mismatch would shift every
     * later value into the wrong field.
     */
    Merchant(Parcel from) {
        id = from.readInt();
        merchantId = from.readString();
        name = from.readString();
        description = from.readString();
        categoryId = from.readString();
        subCategoryId = from.readString();
        // Booleans travel as the strings "true" and "false". Boolean.parseBoolean turns any other
        // string, including null, into false.
        verified = Boolean.parseBoolean(from.readString());
        userCreated = Boolean.parseBoolean(from.readString());
        synced = Boolean.parseBoolean(from.readString());
        // A written 0 marks a null date, so any value at or below 0 reads back as null. Example: a
        // date at the epoch (0 ms) comes back as null, while 1000 ms becomes a Date one second
        // after it.
        long value = from.readLong();
        dateCreated = (value > 0) ? new Date(value) : null;
        value = from.readLong();
        dateModified = (value > 0) ? new Date(value) : null;
        typeMaster = from.readString();
        masterMerchantId = from.readString();
        masterMerchantName = from.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isUserCreated() {
        return userCreated;
    }

    public void setUserCreated(boolean userCreated) {
        this.userCreated = userCreated;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateModified() {
        return dateModified;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    public String getTypeMaster() {
        return typeMaster;
    }

    public void setTypeMaster(String typeMaster) {
        this.typeMaster = typeMaster;
    }

    public String getMasterMerchantId() {
        return masterMerchantId;
    }

    public void setMasterMerchantId(String masterMerchantId) {
        this.masterMerchantId = masterMerchantId;
    }

    public String getMasterMerchantName() {
        return masterMerchantName;
    }

    public void setMasterMerchantName(String masterMerchantName) {
        this.masterMerchantName = masterMerchantName;
    }

    /**
     * Returns 0, meaning the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(merchantId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(categoryId);
        dest.writeString(subCategoryId);
        dest.writeString(Boolean.toString(verified));
        dest.writeString(Boolean.toString(userCreated));
        dest.writeString(Boolean.toString(synced));
        // Null dates are written as 0, which the Parcel constructor turns back into null.
        dest.writeLong(dateCreated != null ? dateCreated.getTime() : 0);
        dest.writeLong(dateModified != null ? dateModified.getTime() : 0);
        dest.writeString(typeMaster);
        dest.writeString(masterMerchantId);
        dest.writeString(masterMerchantName);
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds Merchant objects from
     * parcels. newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<Merchant> CREATOR = new Parcelable.Creator<Merchant>() {
        @Override
        public Merchant createFromParcel(Parcel source) { return new Merchant(source); }
        @Override
        public Merchant[] newArray(int size) { return new Merchant[size]; }
    };


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so an instance of a Merchant subclass can compare equal to a Merchant.
        if (!(o instanceof Merchant)) return false;

        Merchant merchant = (Merchant) o;

        // All four compared fields are null-safe, and two nulls count as equal. id, description,
        // the flags, the dates and the master fields are ignored, so two merchants with different
        // database ids can be equal.
        if (categoryId != null ? !categoryId.equals(merchant.categoryId) : merchant.categoryId != null)
            return false;
        if (merchantId != null ? !merchantId.equals(merchant.merchantId) : merchant.merchantId != null)
            return false;
        if (name != null ? !name.equals(merchant.name) : merchant.name != null) return false;
        // The double negation returns true exactly when the subcategory ids match.
        return !(subCategoryId != null ? !subCategoryId.equals(merchant.subCategoryId) : merchant.subCategoryId != null);

    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal merchants hash alike. With
        // all four null the result is 0.
        int result = merchantId != null ? merchantId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (categoryId != null ? categoryId.hashCode() : 0);
        result = 31 * result + (subCategoryId != null ? subCategoryId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Merchant{" +
                "id=" + id +
                ", merchantId='" + merchantId + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", subCategoryId='" + subCategoryId + '\'' +
                ", verified=" + verified +
                ", userCreated=" + userCreated +
                ", synced=" + synced +
                ", dateCreated=" + dateCreated +
                ", dateModified=" + dateModified +
                ", typeMaster='" + typeMaster + '\'' +
                ", masterMerchantId='" + masterMerchantId + '\'' +
                ", masterMerchantName='" + masterMerchantName + '\'' +
                '}';
    }
}

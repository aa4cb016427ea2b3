package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Category the user chose for a vendor; vendor is stored in lower case.
 */
@DatabaseTable(tableName = "merchant_category")
@BackedUp
public class MerchantCategory extends BaseObject implements Parcelable {

    public static final Creator<MerchantCategory> CREATOR = new MerchantCategoryCreator();

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private int id;

    @DatabaseField(columnName = "vendor")
    private String vendor;

    @DatabaseField(columnName = "merchant_name")
    private String merchantName;

    @DatabaseField(columnName = "category_id")
    private String categoryId;

    @DatabaseField(columnName = "date_modified")
    private Date dateModified;

    public MerchantCategory() {
    }

    MerchantCategory(Parcel in) {
        this.id = in.readInt();
        this.vendor = in.readString();
        this.merchantName = in.readString();
        this.categoryId = in.readString();
        long dateModifiedTime = in.readLong();
        this.dateModified = dateModifiedTime > 0 ? new Date(dateModifiedTime) : null;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.vendor);
        dest.writeString(this.merchantName);
        dest.writeString(this.categoryId);
        dest.writeLong(this.dateModified != null ? this.dateModified.getTime() : 0);
    }
}

package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Text that identifies a merchant in messages. merchant is the merchant the server sends with it.
 */
@DatabaseTable(tableName = "merchant_identifier")
public class MerchantIdentifier extends BaseObject implements Parcelable {

    public static final Creator<MerchantIdentifier> CREATOR = new MerchantIdentifierCreator();

    @DatabaseField(id = true)
    private String id;

    @DatabaseField(columnName = "identifier")
    private String identifier;

    @DatabaseField(columnName = "merchant_id")
    private String merchantId;

    private Merchant merchant;

    public MerchantIdentifier() {
    }

    MerchantIdentifier(Parcel in) {
        this.id = in.readString();
        this.identifier = in.readString();
        this.merchantId = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.identifier);
        dest.writeString(this.merchantId);
    }
}

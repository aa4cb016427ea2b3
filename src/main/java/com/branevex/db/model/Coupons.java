package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Reward coupon of a referral campaign.
 */
@DatabaseTable(tableName = "coupons")
public class Coupons extends BaseObject implements Parcelable {

    public static final Creator<Coupons> CREATOR = new CouponsCreator();

    @DatabaseField(id = true)
    private long id;

    @DatabaseField(columnName = "campaign_name")
    private String campaignName;

    @DatabaseField(columnName = "expiry_date")
    private Date expiryDate;

    @DatabaseField(columnName = "hide_expiry_date", columnDefinition = "boolean not null default 0")
    private boolean hideExpiryDate;

    public Coupons() {
    }

    Coupons(Parcel in) {
        this.id = in.readLong();
        this.campaignName = in.readString();
        long expiryDateTime = in.readLong();
        this.expiryDate = expiryDateTime > 0 ? new Date(expiryDateTime) : null;
        this.hideExpiryDate = in.readByte() != 0;
    }

    public String getCampaignName() {
        return campaignName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.campaignName);
        dest.writeLong(this.expiryDate != null ? this.expiryDate.getTime() : 0);
        dest.writeByte((byte) (this.hideExpiryDate ? 1 : 0));
    }
}

/*
 * Maps one app_property row: a value string keyed by a unique name, with created and modified
 * timestamps and a userSpecific flag. It converts to and from an Android Parcel by writing and
 * reading the fields in one fixed order, and it is also Serializable. Equality and hash code use
 * only name, the id column.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "app_property")
@BackedUp
public class AppProperty extends BaseObject implements Parcelable, Serializable {

    public final static String POPULAR_BANKS = "bank.popular.list";



    public final static String REFERRAL_ENABLED = "referral.enabled.new";

    public final static String BLACKLISTED_MERCHANT_KEYWORDS = "blacklisted.merchant.keywords";

    public final static String ATM_ENABLE_UBER = "atm.enabled.uber";

    public final static String LOAN_SERVICE_TAX = "loans.service.tax.rate";

    public final static String LOAN_ELIGIBLE = "loans.enabled.user";

    public final static String LOAN_MULTIPLIER = "loan.multiplier";

    /**
     * Primary key, so the ORM uses name as the identity for id lookups and updates.
     */
    @DatabaseField(id=true)
    private String name;

    @DatabaseField(canBeNull = false)
    private String value;

    /**
     * Both timestamps default to construction time; the Parcel constructor replaces them.
     */
    @DatabaseField(canBeNull = false, columnName = "date_created")
    Date dateCreated = new Date();

    @DatabaseField(canBeNull = false, columnName = "date_modified")
    Date dateModified = new Date();

    @DatabaseField(canBeNull = false, columnName = "user_specific")
    boolean userSpecific;

    public AppProperty() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

    public boolean isUserSpecific() {
        return userSpecific;
    }

    public void setUserSpecific(boolean userSpecific) {
        this.userSpecific = userSpecific;
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
        // A null date is written as 0. On reading, any value not above 0 becomes null, so a date
        // at or before the epoch also comes back null.
        dest.writeLong(this.dateCreated != null ? this.dateCreated.getTime() : 0L);
        dest.writeLong(this.dateModified != null ? this.dateModified.getTime() : 0L);
        // The flag travels as the text "true" or "false" and is parsed back with
        // Boolean.parseBoolean.
        dest.writeString(String.valueOf(userSpecific));
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing only one side misaligns every
     * later field.
     */
    AppProperty(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        long tmpDateCreated = in.readLong();
        this.dateCreated = tmpDateCreated > 0 ? new Date(tmpDateCreated) : null;
        long tmpDateModified = in.readLong();
        this.dateModified = tmpDateModified > 0 ? new Date(tmpDateModified) : null;
        this.userSpecific = Boolean.parseBoolean(in.readString());
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray returns an array of nulls of
     * the requested size.
     */
    public static final Creator<AppProperty> CREATOR = new Creator<AppProperty>() {
        @Override
        public AppProperty createFromParcel(Parcel source) {
            return new AppProperty(source);
        }

        @Override
        public AppProperty[] newArray(int size) {
            return new AppProperty[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppProperty)) {
            return false;
        }

        AppProperty that = (AppProperty) o;

        // Only name is compared, so two properties with the same name but different values are
        // equal, and two null names are equal too.
        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only name, consistent with equals; a null name hashes to 0.
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AppProperty{");
        sb.append("name='").append(name).append('\'');
        sb.append(", value='").append(value).append('\'');
        sb.append(", dateCreated=").append(dateCreated);
        sb.append(", dateModified=").append(dateModified);
        sb.append(", userSpecific=").append(userSpecific);
        sb.append('}');
        return sb.toString();
    }
}

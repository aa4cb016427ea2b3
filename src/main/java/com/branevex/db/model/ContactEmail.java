package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * E-mail address of a phone contact.
 */
@DatabaseTable(tableName = "contact_email")
public class ContactEmail extends BaseObject implements Parcelable {

    public static final Creator<ContactEmail> CREATOR = new ContactEmailCreator();

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private int id;

    @DatabaseField(columnName = "contact_id")
    private int contactId;

    @DatabaseField(columnName = "email")
    private String email;

    public ContactEmail() {
    }

    ContactEmail(Parcel in) {
        this.id = in.readInt();
        this.contactId = in.readInt();
        this.email = in.readString();
    }

    public String getEmail() {
        return email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.contactId);
        dest.writeString(this.email);
    }
}

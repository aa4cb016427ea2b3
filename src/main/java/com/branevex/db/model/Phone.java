package com.branevex.db.model;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branevex.utils.ContactUtils;

/**
 * Phone number read from the phone contacts, keyed by the normalized number.
 */
@DatabaseTable(tableName = "phone")
public class Phone extends BaseObject {

    @DatabaseField(columnName = "phone_number", id = true)
    private String phoneNumber;

    @DatabaseField(columnName = "phone_contact_id")
    private long phoneContactId;

    @DatabaseField(columnName = "mobile")
    private boolean mobile;

    @DatabaseField(columnName = "is_me")
    private boolean isMe;

    public Phone() {
    }

    /**
     * Reads the current row of a ContactsContract.CommonDataKinds.Phone cursor. The number is null
     * when it cannot be normalized.
     */
    public Phone(Cursor cursor) {
        this.phoneNumber = ContactUtils.normalizePhoneNumber(
                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
        this.phoneContactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
        this.mobile = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
                == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getPhoneContactId() {
        return phoneContactId;
    }

    public boolean isMobile() {
        return mobile;
    }
}

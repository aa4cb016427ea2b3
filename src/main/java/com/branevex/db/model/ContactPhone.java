package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Phone number of a phone contact.
 */
@DatabaseTable(tableName = "contact_phone")
public class ContactPhone extends BaseObject {

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private int id;

    @DatabaseField(columnName = "contact_id")
    private int contactId;

    @DatabaseField(columnName = "phone_number")
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }
}

package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * E-mail address read from the phone contacts; the address is the key.
 */
@DatabaseTable(tableName = "email")
public class Email extends BaseObject {

    @DatabaseField(id = true)
    private String id;
}

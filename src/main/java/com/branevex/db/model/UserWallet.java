package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Wallet of the user.
 */
@DatabaseTable(tableName = "user_wallet")
public class UserWallet extends BaseObject {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField(columnName = "date_modified")
    private Date dateModified;
}

package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Reference data: a kind of wallet.
 */
@DatabaseTable(tableName = "wallet_type")
public class WalletType extends BaseObject {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField(columnName = "date_modified")
    private Date dateModified;
}

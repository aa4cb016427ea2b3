package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Links a bank account of the user to a mutual fund folio.
 */
@DatabaseTable(tableName = "user_account_folio")
@BackedUp
public class UserAccountFolio extends BaseObject {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField(columnName = "user_account_id")
    private String userAccountId;

    @DatabaseField(columnName = "user_account_type")
    private String userAccountType;

    @DatabaseField(columnName = "user_folio_id_ref")
    private String userFolioId;

    @DatabaseField(columnName = "amc_id_ref")
    private String amcId;

    @DatabaseField(columnName = "date_modified")
    private Date dateModified;

    public String getId() {
        return id;
    }

    public String getUserAccountId() {
        return userAccountId;
    }
}

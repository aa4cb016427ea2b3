package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Referral of a user: who referred whom in which campaign, and whether it was rewarded.
 */
@DatabaseTable(tableName = "user_referrer")
public class UserReferrer extends BaseObject {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField(columnName = "referred_user_id")
    private String referredUserId;

    @DatabaseField(columnName = "referred_by_user_id")
    private String referredByUserId;

    @DatabaseField(columnName = "campaign_identifier", columnDefinition = "varchar(32)")
    private String campaignIdentifier;

    @DatabaseField(columnName = "status")
    private boolean status;

    @DatabaseField(columnName = "date_modified")
    private Date dateModified;
}

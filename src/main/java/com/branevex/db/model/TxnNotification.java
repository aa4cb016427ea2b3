package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Transactions shown in one notification, kept as JSON so its actions can find them.
 */
@DatabaseTable(tableName = "txn_notification")
public class TxnNotification extends BaseObject {

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private int id;

    @DatabaseField(columnName = "notification_id")
    private int notificationId;

    @DatabaseField(columnName = "txn_data")
    private String txnData;

    @DatabaseField(columnName = "date_created")
    private Date dateCreated;

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getTxnData() {
        return txnData;
    }

    public void setTxnData(String txnData) {
        this.txnData = txnData;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }
}

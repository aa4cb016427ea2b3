package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * User report on cash at an ATM, sent to the server by CashWdlLocationFeedbackSyncTask.
 */
@DatabaseTable(tableName = "cwdll_feedback")
public class CashWdlLocationFeedback extends BaseObject {

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private int id;

    @DatabaseField(columnName = "place_id")
    private String placeId;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "latitude")
    private double latitude;

    @DatabaseField(columnName = "longitude")
    private double longitude;

    @DatabaseField(columnName = "amount")
    private int amount;

    @DatabaseField(columnDefinition = "varchar(32)")
    private String denominations;

    @DatabaseField(columnName = "queue_length")
    private int queueLength;

    @DatabaseField(columnName = "date_queue_length")
    private Date dateQueueLength;

    @DatabaseField(columnName = "date_status_change")
    private Date dateStatusChange;

    @DatabaseField(columnName = "txn_date")
    private Date txnDate;

    @DatabaseField(columnName = "txn_msg_id")
    private String txnMsgId;

    @DatabaseField
    private boolean synced;

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDenominations(String denominations) {
        this.denominations = denominations;
    }

    public void setQueueLength(int queueLength) {
        this.queueLength = queueLength;
    }

    public void setDateQueueLength(Date dateQueueLength) {
        this.dateQueueLength = dateQueueLength;
    }

    public void setDateStatusChange(Date dateStatusChange) {
        this.dateStatusChange = dateStatusChange;
    }

    public void setTxnDate(Date txnDate) {
        this.txnDate = txnDate;
    }

    public void setTxnMsgId(String txnMsgId) {
        this.txnMsgId = txnMsgId;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }
}

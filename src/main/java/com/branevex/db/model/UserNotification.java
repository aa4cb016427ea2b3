package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Card of the notification list about a transaction: a new bill, a missing account, a merged
 * duplicate, ... txnId2 is -1 when only one transaction is concerned. linkedTxn, linkedTxn2,
 * linkedBank and linkedBank2 are loaded for display and not stored.
 */
@DatabaseTable(tableName = "user_notification")
@BackedUp
public class UserNotification extends BaseObject {

    /**
     * Values of type. Types above NEW_BILL record a change the app made to the data and can be
     * undone.
     */
    public static final int ACCOUNT_MISSING = 1;
    public static final int BILL_PAY = 2;
    public static final int NEW_BILL = 3;
    public static final int DE_DUPE_DEBIT = 4;
    public static final int DE_DUPE_CREDIT = 5;
    public static final int SELF_TRANSACTIONS = 6;
    public static final int REFUND_TRANSACTIONS = 7;

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private int id;

    @DatabaseField(columnName = "user_id")
    private String userId;

    @DatabaseField(columnName = "type")
    private int type;

    @DatabaseField(columnName = "txn_id")
    private int txnId;

    @DatabaseField(columnName = "txn_id_2", columnDefinition = "int not null default -1")
    private int txnId2 = -1;

    @DatabaseField(columnName = "txn_date")
    private Date txnDate;

    @DatabaseField(columnName = "user_acted")
    private boolean userActed;

    @DatabaseField(columnName = "user_dismissed")
    private boolean userDismissed;

    @DatabaseField(columnName = "date_created")
    private Date dateCreated;

    @DatabaseField(columnName = "date_modified")
    private Date dateModified;

    private UserTransaction linkedTxn;

    private UserTransaction linkedTxn2;

    private Bank linkedBank;

    private Bank linkedBank2;

    public int getId() {
        return id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTxnId() {
        return txnId;
    }

    public void setTxnId(int txnId) {
        this.txnId = txnId;
    }

    public int getTxnId2() {
        return txnId2;
    }

    public void setTxnId2(int txnId2) {
        this.txnId2 = txnId2;
    }

    public void setTxnDate(Date txnDate) {
        this.txnDate = txnDate;
    }

    public void setUserActed(boolean userActed) {
        this.userActed = userActed;
    }

    public void setUserDismissed(boolean userDismissed) {
        this.userDismissed = userDismissed;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    public UserTransaction getLinkedTxn() {
        return linkedTxn;
    }

    public void setLinkedTxn(UserTransaction linkedTxn) {
        this.linkedTxn = linkedTxn;
    }

    public UserTransaction getLinkedTxn2() {
        return linkedTxn2;
    }

    public void setLinkedTxn2(UserTransaction linkedTxn2) {
        this.linkedTxn2 = linkedTxn2;
    }

    public Bank getLinkedBank() {
        return linkedBank;
    }

    public void setLinkedBank(Bank linkedBank) {
        this.linkedBank = linkedBank;
    }

    public Bank getLinkedBank2() {
        return linkedBank2;
    }

    public void setLinkedBank2(Bank linkedBank2) {
        this.linkedBank2 = linkedBank2;
    }
}

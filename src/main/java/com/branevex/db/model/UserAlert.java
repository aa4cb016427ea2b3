package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Bill reminder of the old bill engine (type "bills"), keyed by biller. status 0 is open and 1 or 5
 * mark a paid or closed alert. onTransaction is loaded for display and not stored.
 */
@DatabaseTable(tableName = "user_alert")
@BackedUp
public class UserAlert extends BaseObject {

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private int id;

    @DatabaseField(columnName = "user_id")
    private String userId;

    @DatabaseField(columnName = "key")
    private String key;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "status")
    private int status;

    @DatabaseField(columnName = "action_by_date")
    private Date actionByDate;

    @DatabaseField(columnName = "beg_date")
    private Date begDate;

    @DatabaseField(columnName = "amount")
    private double amount;

    @DatabaseField(columnName = "total_amount")
    private double totalAmount;

    @DatabaseField(columnName = "min_amount")
    private double minAmount;

    @DatabaseField(columnName = "biller_id")
    private String billerId;

    @DatabaseField(columnName = "merchant_name")
    private String merchantName;

    @DatabaseField(columnName = "merchant_account_id")
    private String merchantAccountId;

    @DatabaseField(columnName = "on_transaction_id")
    private int onTransactionId;

    @DatabaseField(columnName = "off_transaction_id")
    private int offTransactionId;

    @DatabaseField(columnName = "debit_txn_list", columnDefinition = "varchar(64)")
    private String debitTxnList;

    @DatabaseField(columnName = "date_created")
    private Date dateCreated;

    private UserTransaction onTransaction;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getActionByDate() {
        return actionByDate;
    }

    public void setActionByDate(Date actionByDate) {
        this.actionByDate = actionByDate;
    }

    public Date getBegDate() {
        return begDate;
    }

    public void setBegDate(Date begDate) {
        this.begDate = begDate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    public String getBillerId() {
        return billerId;
    }

    public void setBillerId(String billerId) {
        this.billerId = billerId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantAccountId() {
        return merchantAccountId;
    }

    public void setMerchantAccountId(String merchantAccountId) {
        this.merchantAccountId = merchantAccountId;
    }

    public int getOnTransactionId() {
        return onTransactionId;
    }

    public void setOnTransactionId(int onTransactionId) {
        this.onTransactionId = onTransactionId;
    }

    public int getOffTransactionId() {
        return offTransactionId;
    }

    public void setOffTransactionId(int offTransactionId) {
        this.offTransactionId = offTransactionId;
    }

    public String getDebitTxnList() {
        return debitTxnList;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public UserTransaction getOnTransaction() {
        return onTransaction;
    }

    public void setOnTransaction(UserTransaction onTransaction) {
        this.onTransaction = onTransaction;
    }
}

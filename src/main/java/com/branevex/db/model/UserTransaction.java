package com.branevex.db.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branevex.AppUtils;
import com.branevex.db.interfaces.ViewType;
import com.branevex.utils.StringUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * A money movement read from an SMS or entered by the user: the ledger row of the app. msgType and
 * msgSubType sort it (debit-transaction/expense, credit-transaction/income, ...); linkedTxnId and
 * billPaymentId are -1 when nothing is linked. Column names are used as they are in raw SQL of
 * UserTransactionDao, including msgId and sander_name.
 */
@DatabaseTable(tableName = "user_transaction")
@BackedUp
public class UserTransaction extends BaseObject implements Parcelable, ViewType, Serializable {

    public static final int VIEW_TYPE = 242;

    public static final Creator<UserTransaction> CREATOR = new UserTransactionCreator();

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private int id;

    @DatabaseField(columnName = "msgId")
    private String msgId;

    @DatabaseField(columnName = "user_id")
    private String userId;

    @DatabaseField(columnName = "msg_type")
    private String msgType;

    @DatabaseField(columnName = "msg_subtype")
    private String msgSubType;

    @DatabaseField(columnName = "txn_type")
    private String txnType;

    @DatabaseField(columnName = "date")
    private Date date;

    @DatabaseField(columnName = "txn_date")
    private Date txnDate;

    @DatabaseField(columnName = "date_created")
    private Date dateCreated;

    /** Stamped when the transaction is made, so each path that stores one gives the bills rule engine its date. */
    @DatabaseField(columnName = "date_modified")
    private Date dateModified = new Date();

    @DatabaseField(columnName = "amount")
    private double amount;

    @DatabaseField(columnName = "balance")
    private double balance;

    @DatabaseField(columnName = "account_id")
    private String accountId;

    @DatabaseField(columnName = "account_name")
    private String accountName;

    @DatabaseField(columnName = "account_type")
    private String accountType;

    @DatabaseField(columnName = "bank_name")
    private String bankName;

    @DatabaseField(columnName = "address")
    private String address;

    @DatabaseField(columnName = "original_address", columnDefinition = "varchar(16)")
    private String originalAddress;

    @DatabaseField(columnName = "msg")
    private String msg;

    @DatabaseField(columnName = "msg_template_id")
    private String msgTemplateId;

    @DatabaseField(columnName = "sander_name")
    private String senderName;

    @DatabaseField(columnName = "receiver_name")
    private String receiverName;

    @DatabaseField(columnName = "merchant_name")
    private String merchantName;

    @DatabaseField(columnName = "merchant_id")
    private String merchantId;

    @DatabaseField(columnName = "vendor")
    private String vendor;

    @DatabaseField(columnName = "category_id")
    private String categoryId;

    @DatabaseField(columnName = "sub_category_id")
    private String subCategoryId;

    @DatabaseField(columnName = "payment_type")
    private String paymentType;

    @DatabaseField(columnName = "linked_txn_id", columnDefinition = "int not null default -1")
    private int linkedTxnId = -1;

    @DatabaseField(columnName = "bill_payment_id", columnDefinition = "int not null default -1")
    private int billPaymentId = -1;

    @DatabaseField(columnName = "split_transaction_data_id")
    private String splitTransactionDataId;

    @DatabaseField(columnName = "marked_as_delete", columnDefinition = "boolean not null default 0")
    private boolean markedAsDelete;

    @DatabaseField(columnName = "realtime", columnDefinition = "boolean not null default 0")
    private boolean realtime;

    @DatabaseField(columnName = "reimbursable", columnDefinition = "boolean not null default 0")
    private boolean reimbursable;

    @DatabaseField(columnName = "reimbursed", columnDefinition = "boolean not null default 0")
    private boolean reimbursed;

    @DatabaseField(columnName = "user_created", columnDefinition = "boolean not null default 0")
    private boolean userCreated;

    @DatabaseField(columnName = "auto_linked_user_account", columnDefinition = "boolean not null default 0")
    private boolean autoLinkedUserAccount;

    @DatabaseField(columnName = "payable", columnDefinition = "boolean not null default 0")
    private boolean payable;

    @DatabaseField(columnName = "system_label", columnDefinition = "varchar(32) not null default 'personal'")
    private String systemLabel = UserAccount.SYSTEM_LABEL_PERSONAL;

    @DatabaseField(columnName = "attach_bill_path", columnDefinition = "varchar(256)")
    private String attachedBillPath;

    @DatabaseField(columnName = "amount_paid")
    private double amountPaid;

    @DatabaseField(columnName = "available_limit")
    private double availableLimit;

    @DatabaseField(columnName = "credit_limit")
    private double creditLimit;

    @DatabaseField(columnName = "outstanding")
    private double outstanding;

    @DatabaseField(columnName = "min_amount_due")
    private double minAmountDue;

    @DatabaseField(columnName = "tot_amount_due")
    private double totAmountDue;

    @DatabaseField(columnName = "bill_date")
    private Date billDate;

    @DatabaseField(columnName = "due_date")
    private Date dueDate;

    @DatabaseField(columnName = "location")
    private String location;

    @DatabaseField(columnName = "merchant_account_id")
    private String merchantAccountId;

    @DatabaseField(columnName = "sender_account_id")
    private String senderAccountId;

    @DatabaseField(columnName = "receiver_account_id")
    private String receiverAccountId;

    @DatabaseField(columnName = "txn_note")
    private String txnNote;

    @DatabaseField(columnName = "refundable_amount")
    private double refundableAmount;

    @DatabaseField
    private boolean synced;

    private boolean ignoreMsg;

    private boolean markedForDelete;

    private boolean refundTxn;

    private String billId;

    private String billPeriod;

    private String city;

    private Date deliveryDate;

    private Date expiryDate;

    private Date shipDate;

    private float latitude;

    private float longitude;

    private String merchantIdentifierId;

    private double minPurchaseAmount;

    private String notificationType;

    private double offerAmount;

    private String offerType;

    private String orderId;

    private String otherOfferConstraints;

    private String processedAt;

    private String receiverAccountType;

    private String receiverBankName;

    private String senderAccountType;

    private String senderBankName;

    public UserTransaction() {
    }

    UserTransaction(Parcel in) {
        this.id = in.readInt();
        this.msgId = in.readString();
        this.userId = in.readString();
        this.msgType = in.readString();
        this.msgSubType = in.readString();
        this.txnType = in.readString();
        long dateTime = in.readLong();
        this.date = dateTime > 0 ? new Date(dateTime) : null;
        long txnDateTime = in.readLong();
        this.txnDate = txnDateTime > 0 ? new Date(txnDateTime) : null;
        long dateCreatedTime = in.readLong();
        this.dateCreated = dateCreatedTime > 0 ? new Date(dateCreatedTime) : null;
        long dateModifiedTime = in.readLong();
        this.dateModified = dateModifiedTime > 0 ? new Date(dateModifiedTime) : null;
        this.amount = in.readDouble();
        this.balance = in.readDouble();
        this.accountId = in.readString();
        this.accountName = in.readString();
        this.accountType = in.readString();
        this.bankName = in.readString();
        this.address = in.readString();
        this.originalAddress = in.readString();
        this.msg = in.readString();
        this.msgTemplateId = in.readString();
        this.senderName = in.readString();
        this.receiverName = in.readString();
        this.merchantName = in.readString();
        this.merchantId = in.readString();
        this.vendor = in.readString();
        this.categoryId = in.readString();
        this.subCategoryId = in.readString();
        this.paymentType = in.readString();
        this.linkedTxnId = in.readInt();
        this.billPaymentId = in.readInt();
        this.splitTransactionDataId = in.readString();
        this.markedAsDelete = in.readByte() != 0;
        this.realtime = in.readByte() != 0;
        this.reimbursable = in.readByte() != 0;
        this.reimbursed = in.readByte() != 0;
        this.userCreated = in.readByte() != 0;
        this.autoLinkedUserAccount = in.readByte() != 0;
        this.payable = in.readByte() != 0;
        this.systemLabel = in.readString();
        this.attachedBillPath = in.readString();
        this.amountPaid = in.readDouble();
        this.availableLimit = in.readDouble();
        this.creditLimit = in.readDouble();
        this.outstanding = in.readDouble();
        this.minAmountDue = in.readDouble();
        this.totAmountDue = in.readDouble();
        long billDateTime = in.readLong();
        this.billDate = billDateTime > 0 ? new Date(billDateTime) : null;
        long dueDateTime = in.readLong();
        this.dueDate = dueDateTime > 0 ? new Date(dueDateTime) : null;
        this.location = in.readString();
        this.merchantAccountId = in.readString();
        this.senderAccountId = in.readString();
        this.receiverAccountId = in.readString();
        this.txnNote = in.readString();
        this.refundableAmount = in.readDouble();
        this.synced = in.readByte() != 0;
        this.ignoreMsg = in.readByte() != 0;
        this.markedForDelete = in.readByte() != 0;
        this.refundTxn = in.readByte() != 0;
        this.billId = in.readString();
        this.billPeriod = in.readString();
        this.city = in.readString();
        long deliveryDateTime = in.readLong();
        this.deliveryDate = deliveryDateTime > 0 ? new Date(deliveryDateTime) : null;
        long expiryDateTime = in.readLong();
        this.expiryDate = expiryDateTime > 0 ? new Date(expiryDateTime) : null;
        long shipDateTime = in.readLong();
        this.shipDate = shipDateTime > 0 ? new Date(shipDateTime) : null;
        this.latitude = in.readFloat();
        this.longitude = in.readFloat();
        this.merchantIdentifierId = in.readString();
        this.minPurchaseAmount = in.readDouble();
        this.notificationType = in.readString();
        this.offerAmount = in.readDouble();
        this.offerType = in.readString();
        this.orderId = in.readString();
        this.otherOfferConstraints = in.readString();
        this.processedAt = in.readString();
        this.receiverAccountType = in.readString();
        this.receiverBankName = in.readString();
        this.senderAccountType = in.readString();
        this.senderBankName = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgSubType() {
        return msgSubType;
    }

    public void setMsgSubType(String msgSubType) {
        this.msgSubType = msgSubType;
    }

    public String getTxnType() {
        return txnType;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getTxnDate() {
        return txnDate;
    }

    public void setTxnDate(Date txnDate) {
        this.txnDate = txnDate;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateModified() {
        return dateModified;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOriginalAddress() {
        return originalAddress;
    }

    public void setOriginalAddress(String originalAddress) {
        this.originalAddress = originalAddress;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgTemplateId() {
        return msgTemplateId;
    }

    public void setMsgTemplateId(String msgTemplateId) {
        this.msgTemplateId = msgTemplateId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public int getLinkedTxnId() {
        return linkedTxnId;
    }

    public void setLinkedTxnId(int linkedTxnId) {
        this.linkedTxnId = linkedTxnId;
    }

    public int getBillPaymentId() {
        return billPaymentId;
    }

    public void setBillPaymentId(int billPaymentId) {
        this.billPaymentId = billPaymentId;
    }

    public String getSplitTransactionDataId() {
        return splitTransactionDataId;
    }

    public void setSplitTransactionDataId(String splitTransactionDataId) {
        this.splitTransactionDataId = splitTransactionDataId;
    }

    public boolean isMarkedAsDelete() {
        return markedAsDelete;
    }

    public void setMarkedAsDelete(boolean markedAsDelete) {
        this.markedAsDelete = markedAsDelete;
    }

    public boolean isRealtime() {
        return realtime;
    }

    public void setRealtime(boolean realtime) {
        this.realtime = realtime;
    }

    public boolean isReimbursable() {
        return reimbursable;
    }

    public void setReimbursable(boolean reimbursable) {
        this.reimbursable = reimbursable;
    }

    public boolean isReimbursed() {
        return reimbursed;
    }

    public void setReimbursed(boolean reimbursed) {
        this.reimbursed = reimbursed;
    }

    public boolean isUserCreated() {
        return userCreated;
    }

    public void setUserCreated(boolean userCreated) {
        this.userCreated = userCreated;
    }

    public void setAutoLinkedUserAccount(boolean autoLinkedUserAccount) {
        this.autoLinkedUserAccount = autoLinkedUserAccount;
    }

    public String getSystemLabel() {
        return systemLabel;
    }

    public void setSystemLabel(String systemLabel) {
        this.systemLabel = systemLabel;
    }

    public String getAttachedBillPath() {
        return attachedBillPath;
    }

    public void setAttachedBillPath(String attachedBillPath) {
        this.attachedBillPath = attachedBillPath;
    }

    public double getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(double amountPaid) {
        this.amountPaid = amountPaid;
    }

    public double getAvailableLimit() {
        return availableLimit;
    }

    public void setAvailableLimit(double availableLimit) {
        this.availableLimit = availableLimit;
    }

    public double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(double creditLimit) {
        this.creditLimit = creditLimit;
    }

    public double getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(double outstanding) {
        this.outstanding = outstanding;
    }

    public double getMinAmountDue() {
        return minAmountDue;
    }

    public void setMinAmountDue(double minAmountDue) {
        this.minAmountDue = minAmountDue;
    }

    public double getTotAmountDue() {
        return totAmountDue;
    }

    public void setTotAmountDue(double totAmountDue) {
        this.totAmountDue = totAmountDue;
    }

    public Date getBillDate() {
        return billDate;
    }

    public void setBillDate(Date billDate) {
        this.billDate = billDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMerchantAccountId() {
        return merchantAccountId;
    }

    public void setMerchantAccountId(String merchantAccountId) {
        this.merchantAccountId = merchantAccountId;
    }

    public String getSenderAccountId() {
        return senderAccountId;
    }

    public void setSenderAccountId(String senderAccountId) {
        this.senderAccountId = senderAccountId;
    }

    public String getReceiverAccountId() {
        return receiverAccountId;
    }

    public void setReceiverAccountId(String receiverAccountId) {
        this.receiverAccountId = receiverAccountId;
    }

    public String getTxnNote() {
        return txnNote;
    }

    public void setTxnNote(String txnNote) {
        this.txnNote = txnNote;
    }

    public double getRefundableAmount() {
        return refundableAmount;
    }

    public void setRefundableAmount(double refundableAmount) {
        this.refundableAmount = refundableAmount;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public boolean isIgnoreMsg() {
        return ignoreMsg;
    }

    public void setIgnoreMsg(boolean ignoreMsg) {
        this.ignoreMsg = ignoreMsg;
    }

    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }

    public void setRefundTxn(boolean refundTxn) {
        this.refundTxn = refundTxn;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBillPeriod(String billPeriod) {
        this.billPeriod = billPeriod;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setShipDate(Date shipDate) {
        this.shipDate = shipDate;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setMerchantIdentifierId(String merchantIdentifierId) {
        this.merchantIdentifierId = merchantIdentifierId;
    }

    public void setMinPurchaseAmount(double minPurchaseAmount) {
        this.minPurchaseAmount = minPurchaseAmount;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setOfferAmount(double offerAmount) {
        this.offerAmount = offerAmount;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOtherOfferConstraints(String otherOfferConstraints) {
        this.otherOfferConstraints = otherOfferConstraints;
    }

    public void setProcessedAt(String processedAt) {
        this.processedAt = processedAt;
    }

    public void setReceiverAccountType(String receiverAccountType) {
        this.receiverAccountType = receiverAccountType;
    }

    public void setReceiverBankName(String receiverBankName) {
        this.receiverBankName = receiverBankName;
    }

    public void setSenderAccountType(String senderAccountType) {
        this.senderAccountType = senderAccountType;
    }

    public void setSenderBankName(String senderBankName) {
        this.senderBankName = senderBankName;
    }

    /**
     * Debit and credit messages move money; balance and other notices do not.
     */
    public boolean isDebitOrCredit() {
        return "debit-transaction".equalsIgnoreCase(msgType) || "credit-transaction".equalsIgnoreCase(msgType);
    }

    /**
     * The last five characters of the account id, as UserAccount shows it; user and
     * mv-investment accounts show the whole id.
     */
    public String getDisplayAccountId() {
        if (accountId == null || UserAccount.TYPE_USER_ACCOUNT.equals(accountType)
                || UserAccount.TYPE_MV_INVESTMENT.equalsIgnoreCase(accountType)) {
            return accountId;
        }
        return accountId.length() > 5 ? accountId.substring(accountId.length() - 5) : accountId;
    }

    /**
     * The display name of the account in accounts, else the stored account name, else the bank
     * name and the account type.
     */
    public String getAccountName(Context context, Map<String, UserAccount> accounts) {
        UserAccount account = (accounts != null && accountId != null) ? accounts.get(accountId) : null;
        if (account != null) {
            return account.getDisplayName(null);
        }
        if (StringUtils.isNotEmpty(accountName)) {
            return accountName;
        }
        String name = StringUtils.isNotEmpty(bankName) ? bankName : "";
        return (name + " " + AppUtils.capitalizeWords(accountType, "")).trim();
    }

    /**
     * Copies every field but the id, so the copy is stored as a new row.
     */
    public void copy(UserTransaction other) {
        this.msgId = other.msgId;
        this.userId = other.userId;
        this.msgType = other.msgType;
        this.msgSubType = other.msgSubType;
        this.txnType = other.txnType;
        this.date = other.date;
        this.txnDate = other.txnDate;
        this.dateCreated = other.dateCreated;
        this.dateModified = other.dateModified;
        this.amount = other.amount;
        this.balance = other.balance;
        this.accountId = other.accountId;
        this.accountName = other.accountName;
        this.accountType = other.accountType;
        this.bankName = other.bankName;
        this.address = other.address;
        this.originalAddress = other.originalAddress;
        this.msg = other.msg;
        this.msgTemplateId = other.msgTemplateId;
        this.senderName = other.senderName;
        this.receiverName = other.receiverName;
        this.merchantName = other.merchantName;
        this.merchantId = other.merchantId;
        this.vendor = other.vendor;
        this.categoryId = other.categoryId;
        this.subCategoryId = other.subCategoryId;
        this.paymentType = other.paymentType;
        this.linkedTxnId = other.linkedTxnId;
        this.billPaymentId = other.billPaymentId;
        this.splitTransactionDataId = other.splitTransactionDataId;
        this.markedAsDelete = other.markedAsDelete;
        this.realtime = other.realtime;
        this.reimbursable = other.reimbursable;
        this.reimbursed = other.reimbursed;
        this.userCreated = other.userCreated;
        this.autoLinkedUserAccount = other.autoLinkedUserAccount;
        this.payable = other.payable;
        this.systemLabel = other.systemLabel;
        this.attachedBillPath = other.attachedBillPath;
        this.amountPaid = other.amountPaid;
        this.availableLimit = other.availableLimit;
        this.creditLimit = other.creditLimit;
        this.outstanding = other.outstanding;
        this.minAmountDue = other.minAmountDue;
        this.totAmountDue = other.totAmountDue;
        this.billDate = other.billDate;
        this.dueDate = other.dueDate;
        this.location = other.location;
        this.merchantAccountId = other.merchantAccountId;
        this.senderAccountId = other.senderAccountId;
        this.receiverAccountId = other.receiverAccountId;
        this.txnNote = other.txnNote;
        this.refundableAmount = other.refundableAmount;
        this.synced = other.synced;
        this.ignoreMsg = other.ignoreMsg;
        this.markedForDelete = other.markedForDelete;
        this.refundTxn = other.refundTxn;
        this.billId = other.billId;
        this.billPeriod = other.billPeriod;
        this.city = other.city;
        this.deliveryDate = other.deliveryDate;
        this.expiryDate = other.expiryDate;
        this.shipDate = other.shipDate;
        this.latitude = other.latitude;
        this.longitude = other.longitude;
        this.merchantIdentifierId = other.merchantIdentifierId;
        this.minPurchaseAmount = other.minPurchaseAmount;
        this.notificationType = other.notificationType;
        this.offerAmount = other.offerAmount;
        this.offerType = other.offerType;
        this.orderId = other.orderId;
        this.otherOfferConstraints = other.otherOfferConstraints;
        this.processedAt = other.processedAt;
        this.receiverAccountType = other.receiverAccountType;
        this.receiverBankName = other.receiverBankName;
        this.senderAccountType = other.senderAccountType;
        this.senderBankName = other.senderBankName;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.msgId);
        dest.writeString(this.userId);
        dest.writeString(this.msgType);
        dest.writeString(this.msgSubType);
        dest.writeString(this.txnType);
        dest.writeLong(this.date != null ? this.date.getTime() : 0);
        dest.writeLong(this.txnDate != null ? this.txnDate.getTime() : 0);
        dest.writeLong(this.dateCreated != null ? this.dateCreated.getTime() : 0);
        dest.writeLong(this.dateModified != null ? this.dateModified.getTime() : 0);
        dest.writeDouble(this.amount);
        dest.writeDouble(this.balance);
        dest.writeString(this.accountId);
        dest.writeString(this.accountName);
        dest.writeString(this.accountType);
        dest.writeString(this.bankName);
        dest.writeString(this.address);
        dest.writeString(this.originalAddress);
        dest.writeString(this.msg);
        dest.writeString(this.msgTemplateId);
        dest.writeString(this.senderName);
        dest.writeString(this.receiverName);
        dest.writeString(this.merchantName);
        dest.writeString(this.merchantId);
        dest.writeString(this.vendor);
        dest.writeString(this.categoryId);
        dest.writeString(this.subCategoryId);
        dest.writeString(this.paymentType);
        dest.writeInt(this.linkedTxnId);
        dest.writeInt(this.billPaymentId);
        dest.writeString(this.splitTransactionDataId);
        dest.writeByte((byte) (this.markedAsDelete ? 1 : 0));
        dest.writeByte((byte) (this.realtime ? 1 : 0));
        dest.writeByte((byte) (this.reimbursable ? 1 : 0));
        dest.writeByte((byte) (this.reimbursed ? 1 : 0));
        dest.writeByte((byte) (this.userCreated ? 1 : 0));
        dest.writeByte((byte) (this.autoLinkedUserAccount ? 1 : 0));
        dest.writeByte((byte) (this.payable ? 1 : 0));
        dest.writeString(this.systemLabel);
        dest.writeString(this.attachedBillPath);
        dest.writeDouble(this.amountPaid);
        dest.writeDouble(this.availableLimit);
        dest.writeDouble(this.creditLimit);
        dest.writeDouble(this.outstanding);
        dest.writeDouble(this.minAmountDue);
        dest.writeDouble(this.totAmountDue);
        dest.writeLong(this.billDate != null ? this.billDate.getTime() : 0);
        dest.writeLong(this.dueDate != null ? this.dueDate.getTime() : 0);
        dest.writeString(this.location);
        dest.writeString(this.merchantAccountId);
        dest.writeString(this.senderAccountId);
        dest.writeString(this.receiverAccountId);
        dest.writeString(this.txnNote);
        dest.writeDouble(this.refundableAmount);
        dest.writeByte((byte) (this.synced ? 1 : 0));
        dest.writeByte((byte) (this.ignoreMsg ? 1 : 0));
        dest.writeByte((byte) (this.markedForDelete ? 1 : 0));
        dest.writeByte((byte) (this.refundTxn ? 1 : 0));
        dest.writeString(this.billId);
        dest.writeString(this.billPeriod);
        dest.writeString(this.city);
        dest.writeLong(this.deliveryDate != null ? this.deliveryDate.getTime() : 0);
        dest.writeLong(this.expiryDate != null ? this.expiryDate.getTime() : 0);
        dest.writeLong(this.shipDate != null ? this.shipDate.getTime() : 0);
        dest.writeFloat(this.latitude);
        dest.writeFloat(this.longitude);
        dest.writeString(this.merchantIdentifierId);
        dest.writeDouble(this.minPurchaseAmount);
        dest.writeString(this.notificationType);
        dest.writeDouble(this.offerAmount);
        dest.writeString(this.offerType);
        dest.writeString(this.orderId);
        dest.writeString(this.otherOfferConstraints);
        dest.writeString(this.processedAt);
        dest.writeString(this.receiverAccountType);
        dest.writeString(this.receiverBankName);
        dest.writeString(this.senderAccountType);
        dest.writeString(this.senderBankName);
    }
}

/*
 * Defines an ORMLite-mapped row of the msg_template table that can also be passed between Android
 * components as a Parcelable. Each instance holds some string attributes, a text pattern with an
 * optional split pattern, boolean flags, weights and a usage counter, four timestamps, and a long
 * run of int fields whose names start with pos. Nearly all of those int fields default to -1, both
 * in Java and in their column definitions. The Parcel constructor and writeToParcel must handle
 * the same fields in the same order, because a Parcel carries no field names; booleans travel as
 * strings and dates as epoch milliseconds. Equality and hashing use only address, bankName,
 * pattern, txnType, msgType and msgSubType, so the id plays no part in them.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "msg_template")
@BackedUp
public class MsgTemplate extends BaseObject implements Parcelable, Serializable {

    /**
     * Primary key supplied by the caller rather than generated, since id = true without
     * generatedId; it is a string, not a number. It is written to the parcel but ignored by equals
     * and hashCode.
     */
    @DatabaseField(id = true)
    String id;

    /**
     * Required column and the first of three fields sharing the index name
     * mt_address_usage_weight_idx. ORMLite builds a single composite index from fields with the
     * same indexName, here address, processing_weight and usage_count. Address is also one of the
     * six fields that decide equality.
     */
    @DatabaseField(canBeNull = false, columnName = "address", indexName = "mt_address_usage_weight_idx")
    String address;

    @DatabaseField(columnName = "bank_name")
    String bankName;

    @DatabaseField(columnName = "msg_type")
    String msgType;

    @DatabaseField(columnName = "msg_subtype")
    String msgSubType;

    @DatabaseField(columnName = "txn_type")
    String txnType;

    @DatabaseField(columnName = "merchant_name")
    String merchantName;

    @DatabaseField(columnName = "payment_type")
    String paymentType;

    @DatabaseField(columnName = "account_type")
    String accountType;

    /**
     * Stored and compared as plain text with no checks in this class. It takes part in equals and
     * hashCode, so changing it changes a template's identity in hashed collections.
     */
    @DatabaseField(columnName = "pattern")
    String pattern;

    /**
     * The Java initialiser and the column default are both false, so an object built in code and a
     * row inserted without this column agree. Like every boolean here, it passes through the
     * parcel as the string true or false.
     */
    @DatabaseField(canBeNull = false, columnName = "splittable", columnDefinition = "boolean not null default false")
    boolean splittable = false;

    /**
     * Nullable, with no default. writeString and readString both accept null, so a null split
     * pattern survives a parcel round trip unchanged.
     */
    @DatabaseField(columnName = "split_pattern")
    String splitPattern;

    @DatabaseField(canBeNull = false, columnName = "deprecated", columnDefinition = "boolean not null default false")
    boolean deprecated = false;

    /**
     * Second member of the composite index shared with address and usage_count; it starts at 0 in
     * Java and in the column.
     */
    @DatabaseField(canBeNull = false, columnName = "processing_weight", columnDefinition = "int default 0", indexName = "mt_address_usage_weight_idx")
    int processingWeight = 0;

    @DatabaseField(canBeNull = false, columnName = "popularity_weight", columnDefinition = "int not null default 0")
    int popularityWeight = 0;

    /**
     * First of many int fields named pos...; each starts at -1 in Java and through its column
     * definition, so a value that was never set reads back as -1 rather than 0. Each is parcelled
     * as a plain int in declaration order, except the group declared after usageCount, which is
     * written at the very end.
     */
    @DatabaseField(canBeNull = false, columnName = "pos_amount", columnDefinition = "int default -1")
    int posAmount = -1;

    /**
     * Written to the parcel as a string right after the int posAmount and before posBankName; the
     * reader must switch to readString at that same point.
     */
    @DatabaseField(canBeNull = false, columnName = "amount_negative", columnDefinition = "boolean not null default false")
    boolean amountNegative = false;

    @DatabaseField(canBeNull = false, columnName = "pos_bank_name", columnDefinition = "int default -1")
    int posBankName = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_account_type", columnDefinition = "int default -1")
    int posAccountType = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_account_id", columnDefinition = "int default -1")
    int posAccountId = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_split_account_id", columnDefinition = "int not null default -1")
    int posSplitAccountId = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_sender_name", columnDefinition = "int default -1")
    int posSenderName = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_sender_bank_name", columnDefinition = "int default -1")
    int posSenderBankName = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_sender_account_type", columnDefinition = "int default -1")
    int posSenderAccountType = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_sender_account_id", columnDefinition = "int default -1")
    int posSenderAccountId = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_receiver_name", columnDefinition = "int default -1")
    int posReceiverName = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_receiver_bank_name", columnDefinition = "int default -1")
    int posReceiverBankName = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_receiver_account_type", columnDefinition = "int default -1")
    int posReceiverAccountType = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_receiver_account_id", columnDefinition = "int default -1")
    int posReceiverAccountId = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_merchant", columnDefinition = "int default -1")
    int posMerchant = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_merchant_account_id", columnDefinition = "int default -1")
    int posMerchantAccountId = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_type", columnDefinition = "int default -1")
    int posType = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_txn_type", columnDefinition = "int default -1")
    int posTxnType = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_date", columnDefinition = "int default -1")
    int posDate = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_balance", columnDefinition = "int default -1")
    int posBalance = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_split_balance", columnDefinition = "int not null default -1")
    int posSplitBalance = -1;

    /**
     * Declared among the pos ints; in the parcel it is the only string between posSplitBalance and
     * posOutstanding, so the read order must keep it there.
     */
    @DatabaseField(canBeNull = false, columnName = "balance_negative", columnDefinition = "boolean not null default false")
    boolean balanceNegative = false;

    @DatabaseField(canBeNull = false, columnName = "pos_outstanding", columnDefinition = "int default -1")
    int posOutstanding = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_available_limit", columnDefinition = "int default -1")
    int posAvailableLimit = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_credit_limit", columnDefinition = "int default -1")
    int posCreditLimit = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_city", columnDefinition = "int default -1")
    int posCity = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_location", columnDefinition = "int default -1")
    int posLocation = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_bill_id", columnDefinition = "int default -1")
    int posBillId = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_bill_date", columnDefinition = "int default -1")
    int posBillDate = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_bill_period", columnDefinition = "int default -1")
    int posBillPeriod = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_due_date", columnDefinition = "int default -1")
    int posDueDate = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_min_amount_due", columnDefinition = "int default -1")
    int posMinAmountDue = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_tot_amount_due", columnDefinition = "int default -1")
    int posTotAmountDue = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_amount_paid", columnDefinition = "int default -1")
    int posAmountPaid = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_payment_type", columnDefinition = "int default -1")
    int posPaymentType = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_order_id", columnDefinition = "int default -1")
    int posOrderId = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_ship_date", columnDefinition = "int default -1")
    int posShipDate = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_delivery_date", columnDefinition = "int default -1")
    int posDeliveryDate = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_offer_type", columnDefinition = "int default -1")
    int posOfferType = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_offer_amount", columnDefinition = "int default -1")
    int posOfferAmount = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_min_purchase_amount", columnDefinition = "int default -1")
    int posMinPurchaseAmount = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_other_offer_constraints", columnDefinition = "int default -1")
    int posOtherOfferConstraints = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_expiry_date", columnDefinition = "int default -1")
    int posExpiryDate = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_notification_type", columnDefinition = "int default -1")
    int posNotificationType = -1;

    @DatabaseField(canBeNull = false, columnName = "pos_txn_note", columnDefinition = "int default -1")
    int posTxnNote = -1;

    /**
     * Starts as an empty string rather than null, but the column is nullable, so a loaded row or a
     * setter call can leave it null; writeString and readString pass null through.
     */
    @DatabaseField(columnName = "date_format")
    String dateFormat = "";

    @DatabaseField(columnName = "alt_date_format")
    String alternateDateFormat = "";

    /**
     * Stamped with the construction time. ORMLite builds rows through the no-arg constructor and
     * then assigns the stored value, so the construction time only remains for objects created in
     * code and not yet loaded.
     */
    @DatabaseField(columnName = "date_created")
    Date dateCreated = new Date();

    @DatabaseField(columnName = "date_modified")
    Date dateModified = new Date();

    /**
     * Another boolean that the parcel carries as a string, written between the two modification
     * dates and minAppVersion.
     */
    @DatabaseField(canBeNull = false, columnName = "ignore_msg", columnDefinition = "boolean not null default false")
    boolean ignoreMsg = false;

    /**
     * Plain int defaulting to 0 in Java and in the column; it is parcelled with writeInt right
     * after ignoreMsg.
     */
    @DatabaseField(canBeNull = false, columnName = "min_app_version",columnDefinition = "int not null default 0")
    int minAppVersion = 0;

    /**
     * Null until set. In the parcel, null and any time at or before the epoch both come back as
     * null, because the writer sends 0 for null and the reader keeps only positive millisecond
     * values.
     */
    @DatabaseField(columnName = "date_reprocess_set")
    Date dateReprocessSet = null;

    @DatabaseField(columnName = "date_last_reprocessed")
    Date dateLastReprocessed = null;

    /**
     * Third member of the composite index. Unlike most int fields it has no canBeNull setting or
     * column default, so the Java initialiser 0 is what a new object inserts. toString does not
     * print it.
     */
    @DatabaseField(columnName = "usage_count", indexName = "mt_address_usage_weight_idx")
    int usageCount = 0;
    
    /**
     * Exists in memory only: it has no column and is not parcelled, so a template rebuilt from a
     * Parcel or created by ORMLite starts with false. In this class only setDirtied changes it.
     */
    boolean dirtied = false;

    /**
     * This field and the ones after it are written after usageCount, at the end of the parcel.
     * Adding a field means appending it at the same position in writeToParcel and in the Parcel
     * constructor.
     */
    @DatabaseField(canBeNull = false, columnName = "pos_split_principal_amount", columnDefinition = "int not null default -1")
    int posSplitPrincipalAmount = -1;

    @DatabaseField(canBeNull = false,columnName = "pos_mf_nav", columnDefinition = "int not null default -1")
    int posMfNav = -1;

    /**
     * Its column is named pos_spit_mf_nav, not pos_split_mf_nav, so any raw query or migration
     * that names the column has to use that exact spelling.
     */
    @DatabaseField(canBeNull = false,columnName = "pos_spit_mf_nav", columnDefinition = "int not null default -1")
    int posSplitMfNav = -1;

    @DatabaseField(canBeNull = false,columnName = "pos_mf_units", columnDefinition = "int not null default -1")
    int posMfUnits = -1;

    @DatabaseField(canBeNull = false,columnName = "pos_mf_arn", columnDefinition = "int not null default -1")
    int posMfArn = -1;

    @DatabaseField(canBeNull = false,columnName = "pos_mf_scheme_balance", columnDefinition = "int not null default -1")
    int posMfSchemeBalance = -1;

    @DatabaseField(canBeNull = false,columnName = "pos_frequency", columnDefinition = "int not null default -1")
    int posFrequency = -1;

    @DatabaseField(canBeNull = false,columnName = "pos_mf_balance_units", columnDefinition = "int not null default -1")
    int posMfBalanceUnits = -1;

    @DatabaseField(canBeNull = false,columnName = "pos_split_mf_balance_units", columnDefinition = "int not null default -1")
    int posSplitMfBalanceUnits = -1;

    /**
     * ORMLite creates objects for query results through this no-argument constructor and then
     * fills the annotated fields, so every field holds its initialiser until it is overwritten.
     */
    public MsgTemplate() {
    }

    /**
     * Android finds this static field by name when it unparcels the class. createFromParcel
     * delegates to the package-private constructor; newArray only allocates an array of the
     * requested length, filled with null.
     */
    public static final Creator<MsgTemplate> CREATOR = new Creator<MsgTemplate>() {
        @Override
        public MsgTemplate createFromParcel(Parcel in) {
            return new MsgTemplate(in);
        }

        @Override
        public MsgTemplate[] newArray(int size) {
            return new MsgTemplate[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel is a flat stream, so
     * one missing or reordered read shifts every later value into the wrong field. Fields that are
     * not read here, such as dirtied, keep their initialisers.
     */
    MsgTemplate(Parcel in) {
        id = in.readString();
        address = in.readString();
        bankName = in.readString();
        msgType = in.readString();
        msgSubType = in.readString();
        txnType = in.readString();
        merchantName = in.readString();
        paymentType = in.readString();
        accountType = in.readString();
        pattern = in.readString();
        // parseBoolean returns true only for the string true, ignoring case; null or any other
        // text gives false. writeToParcel always writes true or false at this position.
        splittable = Boolean.parseBoolean(in.readString());
        splitPattern = in.readString();
        deprecated = Boolean.parseBoolean(in.readString());
        processingWeight = in.readInt();
        popularityWeight = in.readInt();
        posAmount = in.readInt();
        amountNegative = Boolean.parseBoolean(in.readString());
        posBankName = in.readInt();
        posAccountType = in.readInt();
        posAccountId = in.readInt();
        posSplitAccountId = in.readInt();
        posSenderName = in.readInt();
        posSenderBankName = in.readInt();
        posSenderAccountType = in.readInt();
        posSenderAccountId = in.readInt();
        posReceiverName = in.readInt();
        posReceiverBankName = in.readInt();
        posReceiverAccountType = in.readInt();
        posReceiverAccountId = in.readInt();
        posMerchant = in.readInt();
        posMerchantAccountId = in.readInt();
        posType = in.readInt();
        posTxnType = in.readInt();
        posDate = in.readInt();
        posBalance = in.readInt();
        posSplitBalance = in.readInt();
        // The one readString in this run of ints, matching the Boolean.toString write of
        // balanceNegative.
        balanceNegative = Boolean.parseBoolean(in.readString());
        posOutstanding = in.readInt();
        posAvailableLimit = in.readInt();
        posCreditLimit = in.readInt();
        posCity = in.readInt();
        posLocation = in.readInt();
        posBillId = in.readInt();
        posBillDate = in.readInt();
        posBillPeriod = in.readInt();
        posDueDate = in.readInt();
        posMinAmountDue = in.readInt();
        posTotAmountDue = in.readInt();
        posAmountPaid = in.readInt();
        posPaymentType = in.readInt();
        posOrderId = in.readInt();
        posShipDate = in.readInt();
        posDeliveryDate = in.readInt();
        posOfferType = in.readInt();
        posOfferAmount = in.readInt();
        posMinPurchaseAmount = in.readInt();
        posOtherOfferConstraints = in.readInt();
        posExpiryDate = in.readInt();
        posNotificationType = in.readInt();
        posTxnNote = in.readInt();
        dateFormat = in.readString();
        alternateDateFormat = in.readString();
        // The writer sends 0 for a null date, and only a positive count becomes a Date again, so a
        // null date does not turn into the epoch. Example: dateModified null is written as 0L,
        // fails the > 0 test and is restored as null.
        long dateCreatedMillis = in.readLong();
        dateCreated = dateCreatedMillis > 0 ? new Date(dateCreatedMillis) : null;
        long dateModifiedMillis = in.readLong();
        dateModified = dateModifiedMillis > 0 ? new Date(dateModifiedMillis) : null;
        ignoreMsg = Boolean.parseBoolean(in.readString());
        minAppVersion = in.readInt();
        long dateReprocessSetMillis = in.readLong();
        dateReprocessSet = dateReprocessSetMillis > 0 ? new Date(dateReprocessSetMillis) : null;
        long dateLastReprocessedMillis = in.readLong();
        dateLastReprocessed = dateLastReprocessedMillis > 0 ? new Date(dateLastReprocessedMillis) : null;
        // Read before the later pos fields because writeToParcel writes usageCount before them.
        usageCount = in.readInt();
        posSplitPrincipalAmount = in.readInt();
        posMfNav = in.readInt();
        posSplitMfNav = in.readInt();
        posMfUnits = in.readInt();
        posMfArn = in.readInt();
        posMfSchemeBalance = in.readInt();
        posFrequency=in.readInt();
        posMfBalanceUnits=in.readInt();
        posSplitMfBalanceUnits=in.readInt();
    }

    public String getId() {
        return id;
    }

    /**
     * Changing the id has no effect on equals or hashCode, which ignore it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Address takes part in equals and hashCode, so changing it while the object is a HashSet
     * element or a HashMap key leaves it in the wrong bucket.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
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

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getPattern() {
        return pattern;
    }

    /**
     * Pattern is one of the six fields behind equals and hashCode; the same bucket rule as for
     * address applies when it changes.
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Returns -1 when no value was ever set, matching the field initialiser and the column
     * default.
     */
    public int getPosAmount() {
        return posAmount;
    }

    public void setPosAmount(int posAmount) {
        this.posAmount = posAmount;
    }

    public int getPosBankName() {
        return posBankName;
    }

    public void setPosBankName(int posBankName) {
        this.posBankName = posBankName;
    }

    public int getPosAccountType() {
        return posAccountType;
    }

    public void setPosAccountType(int posAccountType) {
        this.posAccountType = posAccountType;
    }

    public int getPosAccountId() {
        return posAccountId;
    }

    public void setPosAccountId(int posAccountId) {
        this.posAccountId = posAccountId;
    }

    public int getPosSplitAccountId() {
        return posSplitAccountId;
    }

    public void setPosSplitAccountId(int posSplitAccountId) {
        this.posSplitAccountId = posSplitAccountId;
    }

    public int getPosMerchant() {
        return posMerchant;
    }

    public void setPosMerchant(int posMerchant) {
        this.posMerchant = posMerchant;
    }

    public int getPosTxnType() {
        return posTxnType;
    }

    public void setPosTxnType(int posTxnType) {
        this.posTxnType = posTxnType;
    }

    public int getPosDate() {
        return posDate;
    }

    public void setPosDate(int posDate) {
        this.posDate = posDate;
    }

    public int getPosBalance() {
        return posBalance;
    }

    public void setPosBalance(int posBalance) {
        this.posBalance = posBalance;
    }

    public int getPosSplitBalance() {
        return posSplitBalance;
    }

    public void setPosSplitBalance(int posSplitBalance) {
        this.posSplitBalance = posSplitBalance;
    }

    public int getPosOutstanding() {
        return posOutstanding;
    }

    public void setPosOutstanding(int posOutstanding) {
        this.posOutstanding = posOutstanding;
    }

    public int getPosCity() {
        return posCity;
    }

    public void setPosCity(int posCity) {
        this.posCity = posCity;
    }

    public int getPosLocation() {
        return posLocation;
    }

    public void setPosLocation(int posLocation) {
        this.posLocation = posLocation;
    }

    public int getPosBillId() {
        return posBillId;
    }

    public void setPosBillId(int posBillId) {
        this.posBillId = posBillId;
    }

    public int getPosBillDate() {
        return posBillDate;
    }

    public void setPosBillDate(int posBillDate) {
        this.posBillDate = posBillDate;
    }

    public int getPosDueDate() {
        return posDueDate;
    }

    public void setPosDueDate(int posDueDate) {
        this.posDueDate = posDueDate;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getAlternateDateFormat() {
        return alternateDateFormat;
    }

    public void setAlternateDateFormat(String alternateDateFormat) {
        this.alternateDateFormat = alternateDateFormat;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    /**
     * Accepts null; writeToParcel then writes 0 and the Parcel constructor restores null.
     */
    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateModified() {
        return dateModified;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public int getProcessingWeight() {
        return processingWeight;
    }

    public void setProcessingWeight(int processingWeight) {
        this.processingWeight = processingWeight;
    }

    public int getPosSenderName() {
        return posSenderName;
    }

    public void setPosSenderName(int posSenderName) {
        this.posSenderName = posSenderName;
    }

    public int getPosSenderBankName() {
        return posSenderBankName;
    }

    public void setPosSenderBankName(int posSenderBankName) {
        this.posSenderBankName = posSenderBankName;
    }

    public int getPosSenderAccountType() {
        return posSenderAccountType;
    }

    public void setPosSenderAccountType(int posSenderAccountType) {
        this.posSenderAccountType = posSenderAccountType;
    }

    public int getPosSenderAccountId() {
        return posSenderAccountId;
    }

    public void setPosSenderAccountId(int posSenderAccountId) {
        this.posSenderAccountId = posSenderAccountId;
    }

    public int getPosReceiverName() {
        return posReceiverName;
    }

    public void setPosReceiverName(int posReceiverName) {
        this.posReceiverName = posReceiverName;
    }

    public int getPosReceiverBankName() {
        return posReceiverBankName;
    }

    public void setPosReceiverBankName(int posReceiverBankName) {
        this.posReceiverBankName = posReceiverBankName;
    }

    public int getPosReceiverAccountType() {
        return posReceiverAccountType;
    }

    public void setPosReceiverAccountType(int posReceiverAccountType) {
        this.posReceiverAccountType = posReceiverAccountType;
    }

    public int getPosReceiverAccountId() {
        return posReceiverAccountId;
    }

    public void setPosReceiverAccountId(int posReceiverAccountId) {
        this.posReceiverAccountId = posReceiverAccountId;
    }

    public int getPosMerchantAccountId() {
        return posMerchantAccountId;
    }

    public void setPosMerchantAccountId(int posMerchantAccountId) {
        this.posMerchantAccountId = posMerchantAccountId;
    }

    public int getPosType() {
        return posType;
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public int getPosAvailableLimit() {
        return posAvailableLimit;
    }

    public void setPosAvailableLimit(int posAvailableLimit) {
        this.posAvailableLimit = posAvailableLimit;
    }

    public int getPosCreditLimit() {
        return posCreditLimit;
    }

    public void setPosCreditLimit(int posCreditLimit) {
        this.posCreditLimit = posCreditLimit;
    }

    public int getPosBillPeriod() {
        return posBillPeriod;
    }

    public void setPosBillPeriod(int posBillPeriod) {
        this.posBillPeriod = posBillPeriod;
    }

    public int getPosMinAmountDue() {
        return posMinAmountDue;
    }

    public void setPosMinAmountDue(int posMinAmountDue) {
        this.posMinAmountDue = posMinAmountDue;
    }

    public int getPosTotAmountDue() {
        return posTotAmountDue;
    }

    public void setPosTotAmountDue(int posTotAmountDue) {
        this.posTotAmountDue = posTotAmountDue;
    }

    public int getPosAmountPaid() {
        return posAmountPaid;
    }

    public void setPosAmountPaid(int posAmountPaid) {
        this.posAmountPaid = posAmountPaid;
    }

    public int getPosPaymentType() {
        return posPaymentType;
    }

    public void setPosPaymentType(int posPaymentType) {
        this.posPaymentType = posPaymentType;
    }

    public int getPosOrderId() {
        return posOrderId;
    }

    public void setPosOrderId(int posOrderId) {
        this.posOrderId = posOrderId;
    }

    public int getPosShipDate() {
        return posShipDate;
    }

    public void setPosShipDate(int posShipDate) {
        this.posShipDate = posShipDate;
    }

    public int getPosDeliveryDate() {
        return posDeliveryDate;
    }

    public void setPosDeliveryDate(int posDeliveryDate) {
        this.posDeliveryDate = posDeliveryDate;
    }

    public int getPosOfferType() {
        return posOfferType;
    }

    public void setPosOfferType(int posOfferType) {
        this.posOfferType = posOfferType;
    }

    public int getPosOfferAmount() {
        return posOfferAmount;
    }

    public void setPosOfferAmount(int posOfferAmount) {
        this.posOfferAmount = posOfferAmount;
    }

    public int getPosMinPurchaseAmount() {
        return posMinPurchaseAmount;
    }

    public void setPosMinPurchaseAmount(int posMinPurchaseAmount) {
        this.posMinPurchaseAmount = posMinPurchaseAmount;
    }

    public int getPosOtherOfferConstraints() {
        return posOtherOfferConstraints;
    }

    public void setPosOtherOfferConstraints(int posOtherOfferConstraints) {
        this.posOtherOfferConstraints = posOtherOfferConstraints;
    }

    public int getPosExpiryDate() {
        return posExpiryDate;
    }

    public void setPosExpiryDate(int posExpiryDate) {
        this.posExpiryDate = posExpiryDate;
    }

    public int getPosNotificationType() {
        return posNotificationType;
    }

    public void setPosNotificationType(int posNotificationType) {
        this.posNotificationType = posNotificationType;
    }

    public int getPosTxnNote() {
        return posTxnNote;
    }

    public void setPosTxnNote(int posTxnNote) {
        this.posTxnNote = posTxnNote;
    }

    public boolean isIgnoreMsg() {
        return ignoreMsg;
    }

    public void setIgnoreMsg(boolean ignoreMsg) {
        this.ignoreMsg = ignoreMsg;
    }

    public boolean isSplittable() {
        return splittable;
    }

    public void setSplittable(boolean splittable) {
        this.splittable = splittable;
    }

    public String getSplitPattern() {
        return splitPattern;
    }

    public void setSplitPattern(String splitPattern) {
        this.splitPattern = splitPattern;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }

    public int getPopularityWeight() {
        return popularityWeight;
    }

    public void setPopularityWeight(int popularityWeight) {
        this.popularityWeight = popularityWeight;
    }

    public boolean isAmountNegative() {
        return amountNegative;
    }

    public void setAmountNegative(boolean amountNegative) {
        this.amountNegative = amountNegative;
    }

    public boolean isBalanceNegative() {
        return balanceNegative;
    }

    public void setBalanceNegative(boolean balanceNegative) {
        this.balanceNegative = balanceNegative;
    }

    public int getMinAppVersion() {
        return minAppVersion;
    }

    public void setMinAppVersion(int minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    public Date getDateReprocessSet() {
        return dateReprocessSet;
    }

    public void setDateReprocessSet(Date dateReprocessSet) {
        this.dateReprocessSet = dateReprocessSet;
    }

    public Date getDateLastReprocessed() {
        return dateLastReprocessed;
    }

    public void setDateLastReprocessed(Date dateLastReprocessed) {
        this.dateLastReprocessed = dateLastReprocessed;
    }

    public int getPosSplitPrincipalAmount() {
        return posSplitPrincipalAmount;
    }

    public void setPosSplitPrincipalAmount(int posSplitPrincipalAmount) {
        this.posSplitPrincipalAmount = posSplitPrincipalAmount;
    }

    public int getPosMfNav() {
        return posMfNav;
    }

    public void setPosMfNav(int posMfNav) {
        this.posMfNav = posMfNav;
    }

    public int getPosSplitMfNav() {
        return posSplitMfNav;
    }

    public void setPosSplitMfNav(int posSplitMfNav) {
        this.posSplitMfNav = posSplitMfNav;
    }

    public int getPosMfUnits() {
        return posMfUnits;
    }

    public void setPosMfUnits(int posMfUnits) {
        this.posMfUnits = posMfUnits;
    }

    public int getPosMfArn() {
        return posMfArn;
    }

    public void setPosMfArn(int posMfArn) {
        this.posMfArn = posMfArn;
    }

    public int getPosMfSchemeBalance() {
        return posMfSchemeBalance;
    }

    public void setPosMfSchemeBalance(int posMfSchemeBalance) {
        this.posMfSchemeBalance = posMfSchemeBalance;
    }

    public int getPosFrequency() {
        return posFrequency;
    }

    public void setPosFrequency(int posFrequency) {
        this.posFrequency = posFrequency;
    }

    public int getPosMfBalanceUnits() {
        return posMfBalanceUnits;
    }

    public void setPosMfBalanceUnits(int posMfBalanceUnits) {
        this.posMfBalanceUnits = posMfBalanceUnits;
    }

    public int getPosSplitMfBalanceUnits() {
        return posSplitMfBalanceUnits;
    }

    public void setPosSplitMfBalanceUnits(int posSplitMfBalanceUnits) {
        this.posSplitMfBalanceUnits = posSplitMfBalanceUnits;
    }

    /**
     * Returning 0 declares no file descriptors among the parcelled values; writeToParcel writes
     * only strings, ints and longs.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The value held in the usage_count column, which is the last column of the composite index.
     */
    public int getUsageCount() {
        return usageCount;
    }

    public void setUsageCount(int usageCount) {
        this.usageCount = usageCount;
    }

    public boolean isDirtied() {
        return dirtied;
    }

    /**
     * Only changes the in-memory flag; the value is neither stored nor parcelled, so it is lost on
     * reload or unparcelling.
     */
    public void setDirtied(boolean dirtid) {
        this.dirtied = dirtid;
    }

    /**
     * Writes every field except dirtied, in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(address);
        dest.writeString(bankName);
        dest.writeString(msgType);
        dest.writeString(msgSubType);
        dest.writeString(txnType);
        dest.writeString(merchantName);
        dest.writeString(paymentType);
        dest.writeString(accountType);
        dest.writeString(pattern);
        // Booleans go out as strings, so the reading side must use readString with parseBoolean,
        // not readInt or readByte.
        dest.writeString(Boolean.toString(splittable));
        dest.writeString(splitPattern);
        dest.writeString(Boolean.toString(deprecated));
        dest.writeInt(processingWeight);
        dest.writeInt(popularityWeight);
        dest.writeInt(posAmount);
        dest.writeString(Boolean.toString(amountNegative));
        dest.writeInt(posBankName);
        dest.writeInt(posAccountType);
        dest.writeInt(posAccountId);
        dest.writeInt(posSplitAccountId);
        dest.writeInt(posSenderName);
        dest.writeInt(posSenderBankName);
        dest.writeInt(posSenderAccountType);
        dest.writeInt(posSenderAccountId);
        dest.writeInt(posReceiverName);
        dest.writeInt(posReceiverBankName);
        dest.writeInt(posReceiverAccountType);
        dest.writeInt(posReceiverAccountId);
        dest.writeInt(posMerchant);
        dest.writeInt(posMerchantAccountId);
        dest.writeInt(posType);
        dest.writeInt(posTxnType);
        dest.writeInt(posDate);
        dest.writeInt(posBalance);
        dest.writeInt(posSplitBalance);
        dest.writeString(Boolean.toString(balanceNegative));
        dest.writeInt(posOutstanding);
        dest.writeInt(posAvailableLimit);
        dest.writeInt(posCreditLimit);
        dest.writeInt(posCity);
        dest.writeInt(posLocation);
        dest.writeInt(posBillId);
        dest.writeInt(posBillDate);
        dest.writeInt(posBillPeriod);
        dest.writeInt(posDueDate);
        dest.writeInt(posMinAmountDue);
        dest.writeInt(posTotAmountDue);
        dest.writeInt(posAmountPaid);
        dest.writeInt(posPaymentType);
        dest.writeInt(posOrderId);
        dest.writeInt(posShipDate);
        dest.writeInt(posDeliveryDate);
        dest.writeInt(posOfferType);
        dest.writeInt(posOfferAmount);
        dest.writeInt(posMinPurchaseAmount);
        dest.writeInt(posOtherOfferConstraints);
        dest.writeInt(posExpiryDate);
        dest.writeInt(posNotificationType);
        dest.writeInt(posTxnNote);
        dest.writeString(dateFormat);
        dest.writeString(alternateDateFormat);
        // A null date becomes 0L. The reader turns any value that is not positive back into null.
        dest.writeLong(dateCreated != null ? dateCreated.getTime() : 0L);
        dest.writeLong(dateModified != null ? dateModified.getTime() : 0L);
        dest.writeString(Boolean.toString(ignoreMsg));
        dest.writeInt(minAppVersion);
        dest.writeLong(dateReprocessSet != null ? dateReprocessSet.getTime() : 0L);
        dest.writeLong(dateLastReprocessed != null ? dateLastReprocessed.getTime() : 0L);
        // Written before the later pos fields, which are written at the end of the parcel.
        dest.writeInt(usageCount);
        dest.writeInt(posSplitPrincipalAmount);
        dest.writeInt(posMfNav);
        dest.writeInt(posSplitMfNav);
        dest.writeInt(posMfUnits);
        dest.writeInt(posMfArn);
        dest.writeInt(posMfSchemeBalance);
        dest.writeInt(posFrequency);
        dest.writeInt(posMfBalanceUnits);
        // Last value in the parcel. A field written after this must be read after
        // posSplitMfBalanceUnits in the constructor.
        dest.writeInt(posSplitMfBalanceUnits);
    }

    /**
     * Compares only address, bankName, pattern, txnType, msgType and msgSubType, with null-safe
     * checks, so two nulls count as equal. The id, merchantName, flags, weights, dates and every
     * pos field are ignored, so two rows with different ids but matching values in these six
     * fields are equal. The instanceof check also accepts subclass instances.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof MsgTemplate)) return false;

        MsgTemplate that = (MsgTemplate) o;

        // Each line returns false on the first mismatch: a non-null field on this side is compared
        // with String.equals; a null field on this side matches only a null field on the other.
        if (address != null ? !address.equals(that.address) : that.address != null) return false;
        if (bankName != null ? !bankName.equals(that.bankName) : that.bankName != null)
            return false;
        if (pattern != null ? !pattern.equals(that.pattern) : that.pattern != null) return false;
        if (txnType != null ? !txnType.equals(that.txnType) : that.txnType != null) return false;
        if (msgType != null ? !msgType.equals(that.msgType) : that.msgType != null) return false;
        // The ternary gives true on a mismatch, so negating it makes the method return true only
        // when msgSubType matches as well.
        return !(msgSubType != null ? !msgSubType.equals(that.msgSubType) : that.msgSubType != null);

    }

    /**
     * Hashes the same six fields that equals compares, so equal templates always get equal hashes;
     * the order differs from equals, which does not matter. A null field contributes 0. Example:
     * if only pattern is non-null, the result is pattern.hashCode() because pattern is added last;
     * if only txnType is set, the result is 31 times txnType.hashCode(). Arithmetic wraps on int
     * overflow.
     */
    @Override
    public int hashCode() {
        int result = address != null ? address.hashCode() : 0;
        result = 31 * result + (bankName != null ? bankName.hashCode() : 0);
        result = 31 * result + (msgType != null ? msgType.hashCode() : 0);
        result = 31 * result + (msgSubType != null ? msgSubType.hashCode() : 0);
        result = 31 * result + (txnType != null ? txnType.hashCode() : 0);
        result = 31 * result + (pattern != null ? pattern.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field except usageCount and dirtied. Null strings appear as 'null' inside
        // the quotes, and dates are printed with Date.toString.
        return "MsgTemplate{" +
                "id='" + id + '\'' +
                ", address='" + address + '\'' +
                ", bankName='" + bankName + '\'' +
                ", msgType='" + msgType + '\'' +
                ", msgSubType='" + msgSubType + '\'' +
                ", txnType='" + txnType + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", accountType='" + accountType + '\'' +
                ", pattern='" + pattern + '\'' +
                ", splittable=" + splittable +
                ", splitPattern='" + splitPattern + '\'' +
                ", deprecated=" + deprecated +
                ", processingWeight=" + processingWeight +
                ", popularityWeight=" + popularityWeight +
                ", posAmount=" + posAmount +
                ", amountNegative=" + amountNegative +
                ", posBankName=" + posBankName +
                ", posAccountType=" + posAccountType +
                ", posAccountId=" + posAccountId +
                ", posSplitAccountId=" + posSplitAccountId +
                ", posSenderName=" + posSenderName +
                ", posSenderBankName=" + posSenderBankName +
                ", posSenderAccountType=" + posSenderAccountType +
                ", posSenderAccountId=" + posSenderAccountId +
                ", posReceiverName=" + posReceiverName +
                ", posReceiverBankName=" + posReceiverBankName +
                ", posReceiverAccountType=" + posReceiverAccountType +
                ", posReceiverAccountId=" + posReceiverAccountId +
                ", posMerchant=" + posMerchant +
                ", posMerchantAccountId=" + posMerchantAccountId +
                ", posType=" + posType +
                ", posTxnType=" + posTxnType +
                ", posDate=" + posDate +
                ", posBalance=" + posBalance +
                ", posSplitBalance=" + posSplitBalance +
                ", balanceNegative=" + balanceNegative +
                ", posOutstanding=" + posOutstanding +
                ", posAvailableLimit=" + posAvailableLimit +
                ", posCreditLimit=" + posCreditLimit +
                ", posCity=" + posCity +
                ", posLocation=" + posLocation +
                ", posBillId=" + posBillId +
                ", posBillDate=" + posBillDate +
                ", posBillPeriod=" + posBillPeriod +
                ", posDueDate=" + posDueDate +
                ", posMinAmountDue=" + posMinAmountDue +
                ", posTotAmountDue=" + posTotAmountDue +
                ", posAmountPaid=" + posAmountPaid +
                ", posPaymentType=" + posPaymentType +
                ", posOrderId=" + posOrderId +
                ", posShipDate=" + posShipDate +
                ", posDeliveryDate=" + posDeliveryDate +
                ", posOfferType=" + posOfferType +
                ", posOfferAmount=" + posOfferAmount +
                ", posMinPurchaseAmount=" + posMinPurchaseAmount +
                ", posOtherOfferConstraints=" + posOtherOfferConstraints +
                ", posExpiryDate=" + posExpiryDate +
                ", posNotificationType=" + posNotificationType +
                ", posTxnNote=" + posTxnNote +
                ", dateFormat='" + dateFormat + '\'' +
                ", alternateDateFormat='" + alternateDateFormat + '\'' +
                ", dateCreated=" + dateCreated +
                ", dateModified=" + dateModified +
                ", ignoreMsg=" + ignoreMsg +
                ", minAppVersion=" + minAppVersion +
                ", dateReprocessSet=" + dateReprocessSet +
                ", dateLastReprocessed=" + dateLastReprocessed +
                ", posSplitPrincipalAmount=" + posSplitPrincipalAmount +
                ", posMfNav=" + posMfNav +
                ", posSplitMfNav=" + posSplitMfNav +
                ", posMfUnits=" + posMfUnits +
                ", posMfArn=" + posMfArn +
                ", posMfSchemeBalance=" + posMfSchemeBalance +
                ", posFrequency=" + posFrequency +
                ", posMfBalanceUnits=" + posMfBalanceUnits +
                ", posSplitMfBalanceUnits=" + posSplitMfBalanceUnits +
                '}';
    }
}

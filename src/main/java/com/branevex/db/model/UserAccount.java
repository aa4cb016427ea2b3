/*
 * Models one account of a user, such as a card, bank account, cash, loan, investment or the user's
 * own profile, as an object that ORMLite stores in the user_account table, Gson fills from JSON,
 * Android parcels and Java can serialize. Columns hold identity, bank and product details,
 * reported, calculated and adjusted balances, balance-check counters and flags, and derived
 * balances are computed on read. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order. Transient fields, tags and the linked-account lists are not columns,
 * and of these only tags is parceled. Equality, hashing and list removal key on id plus userId.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branevex.AppUtils;
import com.branevex.db.interfaces.ViewType;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "user_account")
@BackedUp
public class UserAccount extends BaseObject implements Parcelable, ViewType, Serializable {
    /**
     * System labels for systemLabel; new objects and the SQL column default both use personal.
     */
    public static final String SYSTEM_LABEL_PERSONAL = "personal";
    public static final String SYSTEM_LABEL_BUSINESS = "business";
    /**
     * Values of type. getShortType, getDisplayAccountId and getDisplayName compare against some of
     * these, each with its own case rule: user is matched case-sensitively in getDisplayAccountId
     * and getDisplayName, and the other comparisons ignore case.
     */
    public static final String TYPE_UNKNOWN = "unknown";
    public static final String TYPE_CREDIT_CARD = "credit-card";
    public static final String TYPE_DEBIT_CARD = "debit-card";
    public static final String TYPE_BANK_ACCOUNT = "bank";
    public static final String TYPE_CASH = "cash";
    public static final String TYPE_LOAN = "loan";
    public static final String TYPE_INVESTMENT = "investment";

    public static final String TYPE_FIXED_DEPOSIT = "fixed-deposit";

    public static final String TYPE_MUTUAL_FUND = "mutual-fund";
    public static final String TYPE_INSURANCE = "insurance";
    public static final String TYPE_USER_ACCOUNT = "user";
    public static final String TYPE_MV_INVESTMENT = "mv-investment";
    /**
     * Values of status; the no-argument constructor starts every account as UNBLOCKED.
     */
    public static final String ACCOUNT_STATUS_BLOCKED = "BLOCKED";
    public static final String ACCOUNT_STATUS_UNBLOCKED = "UNBLOCKED";
    public static final String BANK_NAME_MONEY_VIEW = "Example Wallet";
    public static final String TYPE_PREPAID_CARD = "prepaid-card";

    /**
     * Abbreviations returned by getShortType; A/C is also its fallback for any other type and for
     * null.
     */
    public static final String TYPE_SHORT_BANK_ACCOUNT = "A/C";
    public static final String TYPE_SHORT_CASH = "Cash";
    public static final String TYPE_SHORT_DEBIT_CARD = "DC";
    public static final String TYPE_SHORT_CREDIT_CARD = "CC";

    public static final String ACCOUNT_STATUS_INVEST_BLOCKED = "INVEST_BLOCKED";
    public static final String ACCOUNT_STATUS_WITHDRAW_BLOCKED = "WITHDRAW_BLOCKED";

    /**
     * Values of operationalStatus; the no-argument constructor starts at NONE.
     */
    public static final String OPERATIONAL_STATUS_INVEST_ALL = "INVEST_ALL";
    public static final String OPERATIONAL_STATUS_INVEST_RETRY = "INVEST_RETRY";
    public static final String OPERATIONAL_STATUS_NONE = "NONE";

    public static final String OPERATIONAL_STATUS_UPDATE_MISSING_ACCOUNT = "UPDATE_MISSING_ACCOUNT";
    public static final String BANK_ACCOUNT_TYPE_SAVINGS = "SAVINGS";

    public static final String BANK_ACCOUNT_TYPE_CURRENT = "CURRENT";

    /**
     * Android looks up this public static CREATOR to rebuild parcels; it delegates to
     * UserAccountCreator, which calls the package-private Parcel constructor.
     */
    public static final Creator<UserAccount> CREATOR = new UserAccountCreator();
    /**
     * Primary key of the table; Gson reads and writes it under the JSON key accountId rather than
     * id.
     */
    @SerializedName(value = "accountId")
    @DatabaseField(id = true)
    private String id;
    /**
     * Owner of the account; together with id it forms the identity used by equals and hashCode,
     * and the column rejects null.
     */
    @DatabaseField(columnName = "user_id", canBeNull = false)
    private String userId;
    @DatabaseField(columnName = "parent_account_id")
    private String parentAccountId;
    @DatabaseField(columnName = "full_account_id")
    private String fullAccountId;
    @DatabaseField
    private String type;
    @DatabaseField(columnName = "nickname")
    private String nickname;
    @DatabaseField
    private String name;
    @DatabaseField(columnName = "bank_id")
    private String bankId;
    @DatabaseField(columnName = "bank_name")
    private String bankName;
    @DatabaseField(columnName = "product_name")
    private String productName;
    /**
     * Balances as reported for the account; currentBalance is the base that getBankBalanceAsOfNow
     * and getAvailableInvestmentBalance adjust.
     */
    @DatabaseField(columnName = "starting_balance")
    private double startingBalance = 0;
    @DatabaseField(columnName = "current_balance")
    private double currentBalance = 0;
    @DatabaseField(columnName = "current_outstanding")
    private double currentOutstanding = 0;

    /**
     * Where columnDefinition is given, ORMLite uses that text as the SQL definition of the column
     * when creating the table, so the not null and default clauses written there shape the schema.
     */
    @DatabaseField(columnName = "current_available", columnDefinition = "double default 0", canBeNull = false)
    private double currentAvailable = 0;

    @DatabaseField(columnName = "current_total_limit", columnDefinition = "double default 0", canBeNull = false)
    private double currentTotalLimit = 0;

    @DatabaseField(columnName = "total_credit")
    private double totalCredit = 0;
    @DatabaseField(columnName = "total_debit")
    private double totalDebit = 0;

    /**
     * Adjustments applied on top of a reported balance: the AsOfNow getters add adjustedCredit and
     * subtract adjustedDebit, and isBankBalanceAdjusted is true when either is non-zero.
     */
    @DatabaseField(columnName = "adjusted_credit")
    private double adjustedCredit = 0;
    @DatabaseField(columnName = "adjusted_debit")
    private double adjustedDebit = 0;

    /**
     * Time the current balance was reported; null means never, which makes canAdjustBalance false,
     * and a parcel carries null as 0.
     */
    @DatabaseField(columnName = "date_current_updated")
    private Date dateCurrentUpdated = null;


    @DatabaseField(columnName = "date_starting_updated")
    private Date dateStartingUpdated = null;
    /**
     * These flags are package-private, so other classes in this package can read and write them
     * directly without the setters.
     */
    @DatabaseField
    boolean synced = false;
    @DatabaseField(columnName = "dependent", canBeNull = false, columnDefinition = "boolean default false")
    boolean dependent = false;
    @DatabaseField(columnName = "hide", canBeNull = false, columnDefinition = "boolean not null default false")
    boolean hide = false;
    /**
     * Balance-check bookkeeping: when a check was last sent, how many were sent and how many
     * failed in a row; the counters default to 0 both in Java and in SQL.
     */
    @DatabaseField(columnName = "date_balance_check_sent")
    private Date dateBalanceCheckSent = null;
    @DatabaseField(columnName = "balance_check_count", canBeNull = false, columnDefinition = "int not null default 0")
    private int balanceCheckCount = 0;
    @DatabaseField(columnName = "consecutive_bcf_count", canBeNull = false, columnDefinition = "int not null default 0")
    private int consecutiveBalanceCheckFailedCount = 0;
    @DatabaseField(columnName = "last_reported_balance", canBeNull = false, columnDefinition = "double not null default 0")
    private double lastReportedBalance = 0;
    @DatabaseField(columnName = "date_last_reported")
    private Date dateLastReported = null;

    @DatabaseField(columnName = "user_created", canBeNull = false, columnDefinition = "boolean not null default false")
    boolean userCreated = false;

    @DatabaseField(columnName = "hide_account_txns", canBeNull = false, columnDefinition = "boolean not null default false")
    boolean hideAccountTxns = false;

    /**
     * Starts as personal, but the Parcel constructor overwrites it with whatever was written, null
     * included.
     */
    @DatabaseField(columnName = "system_label", canBeNull = false, columnDefinition = "varchar(32) not null default personal")
    String systemLabel = SYSTEM_LABEL_PERSONAL;

    @DatabaseField(columnName = "account_inactive", canBeNull = false, columnDefinition = "boolean not null default false")
    boolean accountInactive = false;

    @DatabaseField(columnName = "user_delinked_dc", canBeNull = false, columnDefinition = "boolean not null default false")
    boolean userDelinkedDC = false;

    /**
     * Transient and not a column, so it is never loaded from the table and is dropped by
     * parceling, Java serialization and Gson; callers attach it with setBank. getDisplayName takes
     * its Bank as a parameter instead of reading this field.
     */
    private transient Bank bank;

    @DatabaseField(columnName = "mobile_verified", canBeNull = false, columnDefinition = "boolean not null default false")
    boolean mobileVerified = false;

    @DatabaseField(columnName = "deleted", canBeNull = false, columnDefinition = "boolean not null default false")
    boolean deleted = false;

    /**
     * In-memory link lists created lazily by addLinkedAccount and removeLinkedAccount; they are
     * neither columns nor parceled, but as non-transient fields they are Java-serialized and
     * appear in toString.
     */
    private List<UserAccount> linkedAccounts;
    private List<UserAccount> unlinkedAccounts;

    /**
     * Second balance figure with its own update time; getCalculatedBalanceAsOfNow applies the same
     * adjustments to it that getBankBalanceAsOfNow applies to currentBalance.
     */
    @DatabaseField(columnName = "calculated_balance")
    private double calculatedBalance = 0;

    @DatabaseField(columnName = "date_calculated_updated")
    private Date dateCalculatedUpdated = null;

    @DatabaseField(columnName = "broker_name")
    String brokerName;

    @DatabaseField(columnName = "broker_id")
    String brokerId;

    @DatabaseField(columnName = "bank_ifsc_code")
    String bankIfscCode;

    @DatabaseField(columnName = "bank_account_type")
    String bankAccountType;

    @DatabaseField(columnName = "product_id")
    String productId;

    /**
     * status and operationalStatus hold the string constants above, but as plain strings nothing
     * here limits them to those values.
     */
    @DatabaseField(columnName = "status")
    String status;

    @DatabaseField(columnName = "operational_status")
    String operationalStatus;

    @DatabaseField(columnName = "group_bank_account")
    boolean groupBankAccount;

    @DatabaseField(columnName = "affiliate_bank_id")
    String affiliateBankdId;

    /**
     * Not a column, so tags is not stored in the table, but it is parceled and appears in
     * toString.
     */
    String tags;

    @DatabaseField(columnName = "annualised_returns")
    double annualisedReturns;

    /**
     * View type reported through the ViewType interface; transient and not parceled, so any object
     * rebuilt from a parcel returns to 1.
     */
    private transient int viewType = 1;

    /**
     * Transient extras filled by callers; none are columns, parceled or Java-serialized, so they
     * must be set again after any such round trip.
     */
    transient String bankAccountId;
    transient String folioNumber;
    transient InvestmentProduct investmentProduct;
    transient RmfDebitCardRequest rmfDebitCardRequest;
    transient RmfDebitCardAddressChangeRequest rmfDebitCardAddressChangeRequest;

    /**
     * Used for new objects and by ORMLite, which needs a no-argument constructor to build an
     * object before filling in the columns it reads. It repeats the field initializers and also
     * starts status at UNBLOCKED and operationalStatus at NONE, which would otherwise be null.
     */
    public UserAccount() {

        this.startingBalance = 0;
        this.currentBalance = 0;
        this.currentOutstanding = 0;
        this.currentAvailable = 0;
        this.currentTotalLimit = 0;

        this.totalCredit = 0;
        this.totalDebit = 0;

        this.adjustedCredit = 0;
        this.adjustedDebit = 0;

        this.dateCurrentUpdated = null;
        this.dateStartingUpdated = null;
        this.synced = false;
        this.dependent = false;
        this.hide = false;
        this.dateBalanceCheckSent = null;
        this.balanceCheckCount = 0;
        this.consecutiveBalanceCheckFailedCount = 0;
        this.lastReportedBalance = 0;
        this.dateLastReported = null;
        this.userCreated = false;
        this.hideAccountTxns = false;
        this.systemLabel = SYSTEM_LABEL_PERSONAL;
        this.accountInactive = false;
        this.userDelinkedDC = false;
        this.mobileVerified = false;
        this.deleted = false;
        this.dateCalculatedUpdated = null;
        this.status = ACCOUNT_STATUS_UNBLOCKED;
        this.operationalStatus = OPERATIONAL_STATUS_NONE;
    }

    /**
     * Rebuilds an account from a parcel produced by writeToParcel; each read must match the write
     * order and type exactly, because a parcel carries no field names and one mismatch shifts
     * every later value. Fields that are not parceled keep their initializer values, so viewType
     * is 1, and status and operationalStatus come from the parcel rather than from the no-argument
     * constructor's defaults.
     */
    UserAccount(Parcel parcel) {

        this.id = parcel.readString();
        this.userId = parcel.readString();
        this.parentAccountId = parcel.readString();
        this.fullAccountId = parcel.readString();
        this.type = parcel.readString();
        this.nickname = parcel.readString();
        this.name = parcel.readString();
        this.bankId = parcel.readString();
        this.bankName = parcel.readString();
        this.productName = parcel.readString();
        this.startingBalance = parcel.readDouble();
        this.currentBalance = parcel.readDouble();
        this.currentOutstanding = parcel.readDouble();

        this.currentAvailable = parcel.readDouble();
        this.currentTotalLimit = parcel.readDouble();


        this.totalCredit = parcel.readDouble();
        this.totalDebit = parcel.readDouble();

        this.adjustedCredit = parcel.readDouble();
        this.adjustedDebit = parcel.readDouble();

        // Dates travel as epoch milliseconds with 0 for null, and any value at or below 0 reads
        // back as null, so a date at or before the epoch is lost; for example 0 gives null and
        // 1500 gives a Date 1.5 seconds after the epoch.
        long currentDate = parcel.readLong();
        this.dateCurrentUpdated = currentDate > 0 ? new Date(currentDate) : null;
        long startingDate = parcel.readLong();
        this.dateStartingUpdated = startingDate > 0 ? new Date(startingDate) : null;
        // Booleans travel as the strings true or false; Boolean.parseBoolean yields true only for
        // true in any letter case, so null or any other text becomes false.
        this.synced = Boolean.parseBoolean(parcel.readString());
        this.dependent = Boolean.parseBoolean(parcel.readString());
        this.hide = Boolean.parseBoolean(parcel.readString());
        long dateBalanceCheckSent = parcel.readLong();
        this.dateBalanceCheckSent = dateBalanceCheckSent > 0 ? new Date(dateBalanceCheckSent) : null;
        this.balanceCheckCount = parcel.readInt();
        this.consecutiveBalanceCheckFailedCount = parcel.readInt();
        this.lastReportedBalance = parcel.readDouble();
        long lastReportedDate = parcel.readLong();
        this.dateLastReported = lastReportedDate > 0 ? new Date(lastReportedDate) : null;
        this.userCreated = Boolean.parseBoolean(parcel.readString());
        this.hideAccountTxns = Boolean.parseBoolean(parcel.readString());
        this.systemLabel = parcel.readString();
        this.accountInactive = Boolean.parseBoolean(parcel.readString());
        this.userDelinkedDC = Boolean.parseBoolean(parcel.readString());
        this.mobileVerified = Boolean.parseBoolean(parcel.readString());
        this.deleted = Boolean.parseBoolean(parcel.readString());

        this.calculatedBalance = parcel.readDouble();
        long calculatedDate = parcel.readLong();
        this.dateCalculatedUpdated = calculatedDate > 0 ? new Date(calculatedDate) : null;

        this.brokerName = parcel.readString();
        this.brokerId = parcel.readString();
        this.bankIfscCode = parcel.readString();
        this.bankAccountType = parcel.readString();
        this.productId = parcel.readString();

        this.status = parcel.readString();
        this.operationalStatus = parcel.readString();

        this.tags = parcel.readString();

        this.annualisedReturns = parcel.readDouble();

        this.affiliateBankdId = parcel.readString();
        // Read last because writeToParcel writes it last.
        this.groupBankAccount = Boolean.parseBoolean(parcel.readString());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getParentAccountId() {
        return parentAccountId;
    }

    public void setParentAccountId(String parentAccountId) {
        this.parentAccountId = parentAccountId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFullAccountId() {
        return fullAccountId;
    }

    public void setFullAccountId(String fullAccountId) {
        this.fullAccountId = fullAccountId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the text before the first space, e.g. Savings Wallet gives Savings; a name with no
     * space is returned whole and null stays null. A leading space yields an empty string because
     * the name is not trimmed first.
     */
    public String getFirstName() {
        if (name != null) {
            int i = name.indexOf(" ");
            if (i != -1) {
                return name.substring(0, i);
            }
            return name;
        }
        return name;

    }


    public void setName(String name) {
        this.name = name;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        this.bank = bank;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getStartingBalance() {
        return startingBalance;
    }

    public void setStartingBalance(double startingBalance) {
        this.startingBalance = startingBalance;
    }

    public double getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public double getCurrentOutstanding() {
        return currentOutstanding;
    }

    public void setCurrentOutstanding(double currentOutstanding) {
        this.currentOutstanding = currentOutstanding;
    }

    public double getCurrentAvailable() {
        return currentAvailable;
    }

    public void setCurrentAvailable(double currentAvailable) {
        this.currentAvailable = currentAvailable;
    }

    public double getCurrentTotalLimit() {
        return currentTotalLimit;
    }

    public void setCurrentTotalLimit(double currentTotalLimit) {
        this.currentTotalLimit = currentTotalLimit;
    }

    public double getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(double totalCredit) {
        this.totalCredit = totalCredit;
    }

    public double getTotalDebit() {
        return totalDebit;
    }

    public void setTotalDebit(double totalDebit) {
        this.totalDebit = totalDebit;
    }

    public double getAdjustedCredit() {
        return adjustedCredit;
    }

    public void setAdjustedCredit(double adjustedCredit) {
        this.adjustedCredit = adjustedCredit;
    }

    public double getAdjustedDebit() {
        return adjustedDebit;
    }

    public void setAdjustedDebit(double adjustedDebit) {
        this.adjustedDebit = adjustedDebit;
    }

    public Date getDateCurrentUpdated() {
        return dateCurrentUpdated;
    }

    public void setDateCurrentUpdated(Date dateCurrentUpdated) {
        this.dateCurrentUpdated = dateCurrentUpdated;
    }

    public Date getDateStartingUpdated() {
        return dateStartingUpdated;
    }

    public void setDateStartingUpdated(Date dateStartingUpdated) {
        this.dateStartingUpdated = dateStartingUpdated;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public boolean isDependent() {
        return dependent;
    }

    public void setDependent(boolean dependent) {
        this.dependent = dependent;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public Date getDateBalanceCheckSent() {
        return dateBalanceCheckSent;
    }

    public void setDateBalanceCheckSent(Date dateBalanceCheckSent) {
        this.dateBalanceCheckSent = dateBalanceCheckSent;
    }

    public int getBalanceCheckCount() {
        return balanceCheckCount;
    }

    public void setBalanceCheckCount(int balanceCheckCount) {
        this.balanceCheckCount = balanceCheckCount;
    }

    public int getConsecutiveBalanceCheckFailedCount() {
        return consecutiveBalanceCheckFailedCount;
    }

    public void setConsecutiveBalanceCheckFailedCount(int consecutiveBalanceCheckFailedCount) {
        this.consecutiveBalanceCheckFailedCount = consecutiveBalanceCheckFailedCount;
    }

    public double getLastReportedBalance() {
        return lastReportedBalance;
    }

    public void setLastReportedBalance(double lastReportedBalance) {
        this.lastReportedBalance = lastReportedBalance;
    }

    public Date getDateLastReported() {
        return dateLastReported;
    }

    public void setDateLastReported(Date dateLastReported) {
        this.dateLastReported = dateLastReported;
    }


    public boolean isUserCreated() {
        return userCreated;
    }

    public void setUserCreated(boolean userCreated) {
        this.userCreated = userCreated;
    }

    public boolean isHideAccountTxns() {
        return hideAccountTxns;
    }

    public void setHideAccountTxns(boolean hideAccountTxns) {
        this.hideAccountTxns = hideAccountTxns;
    }

    public String getSystemLabel() {
        return systemLabel;
    }

    public void setSystemLabel(String systemLabel) {
        this.systemLabel = systemLabel;
    }

    public boolean isAccountInactive() {
        return accountInactive;
    }

    public void setAccountInactive(boolean accountInactive) {
        this.accountInactive = accountInactive;
    }


    public boolean isUserDelinkedDC() {
        return userDelinkedDC;
    }

    public void setUserDelinkedDC(boolean userDelinkedDC) {
        this.userDelinkedDC = userDelinkedDC;
    }

    /**
     * Shortens the id to its last five characters for every type except user (exact match) and
     * mv-investment (any case), e.g. ACC123456789 gives 56789; a null type also takes the
     * shortened path. Null ids, ids of five or fewer characters and ids of the two excluded types
     * are returned unchanged.
     */
    public String getDisplayAccountId() {
        if (getType() == null || (!getType().equals(TYPE_USER_ACCOUNT) && !TYPE_MV_INVESTMENT.equalsIgnoreCase(getType()))) {
            return id == null ? null : id.length() > 5 ? id.substring(id.length() - 5) : id;
        }
        return id;
    }

    /**
     * 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isMobileVerified() {
        return mobileVerified;
    }

    public void setMobileVerified(boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public double getCalculatedBalance() {
        return calculatedBalance;
    }

    public void setCalculatedBalance(double calculatedBalance) {
        this.calculatedBalance = calculatedBalance;
    }

    public Date getDateCalculatedUpdated() {
        return dateCalculatedUpdated;
    }

    public void setDateCalculatedUpdated(Date dateCalculatedUpdated) {
        this.dateCalculatedUpdated = dateCalculatedUpdated;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getBankIfscCode() {
        return bankIfscCode;
    }

    public void setBankIfscCode(String bankIfscCode) {
        this.bankIfscCode = bankIfscCode;
    }

    public String getBankAccountType() {
        return bankAccountType;
    }

    public void setBankAccountType(String bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOperationalStatus() {
        return operationalStatus;
    }

    public void setOperationalStatus(String operationalStatus) {
        this.operationalStatus = operationalStatus;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public double getAnnualisedReturns() {
        return annualisedReturns;
    }

    public void setAnnualisedReturns(double annualisedReturns) {
        this.annualisedReturns = annualisedReturns;
    }

    public boolean isGroupBankAccount() {
        return groupBankAccount;
    }

    public void setGroupBankAccount(boolean groupBankAccount) {
        this.groupBankAccount = groupBankAccount;
    }

    public String getAffiliateBankdId() {
        return affiliateBankdId;
    }

    public void setAffiliateBankdId(String affiliateBankdId) {
        this.affiliateBankdId = affiliateBankdId;
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them, so a new field must go
     * at the same position in both. bank, the link lists, viewType and the other transient fields
     * are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.parentAccountId);
        dest.writeString(this.fullAccountId);
        dest.writeString(this.type);
        dest.writeString(this.nickname);
        dest.writeString(this.name);
        dest.writeString(this.bankId);
        dest.writeString(this.bankName);
        dest.writeString(this.productName);
        dest.writeDouble(this.startingBalance);
        dest.writeDouble(this.currentBalance);
        dest.writeDouble(this.currentOutstanding);

        dest.writeDouble(this.currentAvailable);
        dest.writeDouble(this.currentTotalLimit);

        dest.writeDouble(this.totalCredit);
        dest.writeDouble(this.totalDebit);
        dest.writeDouble(this.adjustedCredit);
        dest.writeDouble(this.adjustedDebit);

        // Null dates become 0, which the reader turns back into null.
        dest.writeLong(dateCurrentUpdated != null ? dateCurrentUpdated.getTime() : 0);
        dest.writeLong(dateStartingUpdated != null ? dateStartingUpdated.getTime() : 0);
        // Booleans are written as text, and the reader parses them back with Boolean.parseBoolean.
        dest.writeString(Boolean.toString(synced));
        dest.writeString(Boolean.toString(dependent));
        dest.writeString(Boolean.toString(hide));
        dest.writeLong(dateBalanceCheckSent != null ? dateBalanceCheckSent.getTime() : 0);
        dest.writeInt(balanceCheckCount);
        dest.writeInt(consecutiveBalanceCheckFailedCount);
        dest.writeDouble(lastReportedBalance);
        dest.writeLong(dateLastReported != null ? dateLastReported.getTime() : 0);

        dest.writeString(Boolean.toString(userCreated));
        dest.writeString(Boolean.toString(hideAccountTxns));
        dest.writeString(systemLabel);
        dest.writeString(Boolean.toString(accountInactive));
        dest.writeString(Boolean.toString(userDelinkedDC));
        dest.writeString(Boolean.toString(mobileVerified));
        dest.writeString(Boolean.toString(deleted));
        dest.writeDouble(calculatedBalance);
        dest.writeLong(dateCalculatedUpdated != null ? dateCalculatedUpdated.getTime() : 0);
        dest.writeString(brokerName);
        dest.writeString(brokerId);
        dest.writeString(bankIfscCode);
        dest.writeString(bankAccountType);
        dest.writeString(productId);

        dest.writeString(status);
        dest.writeString(operationalStatus);

        dest.writeString(tags);

        dest.writeDouble(annualisedReturns);

        dest.writeString(affiliateBankdId);
        dest.writeString(Boolean.toString(groupBankAccount));


    }

    /**
     * Two accounts are equal when both id and userId match, with null equal only to null; balances
     * and all other fields are ignored, so two copies of one account with different balances
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserAccount)) return false;

        UserAccount that = (UserAccount) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (userId != null ? !userId.equals(that.userId) : that.userId != null) return false;

        return true;
    }

    /**
     * Hashes exactly the two fields that equals compares, so equal accounts share a hash; when
     * both are null the result is 0.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        return result;
    }

    /**
     * Prints the stored and parceled fields plus the linked and unlinked lists, each element
     * through its own toString, but leaves out bank, viewType and the other transient fields.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UserAccount{");
        sb.append("id='").append(id).append('\'');
        sb.append(", userId='").append(userId).append('\'');
        sb.append(", parentAccountId='").append(parentAccountId).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", fullAccountId='").append(fullAccountId).append('\'');
        sb.append(", nickname='").append(nickname).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", bankId='").append(bankId).append('\'');
        sb.append(", bankName='").append(bankName).append('\'');
        sb.append(", productName='").append(productName).append('\'');
        sb.append(", startingBalance=").append(startingBalance);
        sb.append(", currentBalance=").append(currentBalance);
        sb.append(", currentOutstanding=").append(currentOutstanding);

        sb.append(", currentAvailable=").append(currentAvailable);
        sb.append(", currentTotalLimit=").append(currentTotalLimit);

        sb.append(", totalCredit=").append(totalCredit);
        sb.append(", totalDebit=").append(totalDebit);
        sb.append(", adjustedCredit=").append(adjustedCredit);
        sb.append(", adjustedDebit=").append(adjustedDebit);
        sb.append(", dateCurrentUpdated=").append(dateCurrentUpdated);
        sb.append(", dateStartingUpdated=").append(dateStartingUpdated);
        sb.append(", synced=").append(synced);
        sb.append(", dependent=").append(dependent);
        sb.append(", hide=").append(hide);
        sb.append(", dateBalanceCheckSent=").append(dateBalanceCheckSent);
        sb.append(", balanceCheckCount=").append(balanceCheckCount);
        sb.append(", consecutiveBalanceCheckFailedCount=").append(consecutiveBalanceCheckFailedCount);
        sb.append(", lastReportedBalance=").append(lastReportedBalance);
        sb.append(", dateLastReported=").append(dateLastReported);
        sb.append(", userCreated=").append(userCreated);
        sb.append(", hideAccountTxns=").append(hideAccountTxns);
        sb.append(", systemLabel='").append(systemLabel).append('\'');
        sb.append(", accountInactive=").append(accountInactive);
        sb.append(", userDelinkedDC=").append(userDelinkedDC);
        sb.append(", mobileVerified=").append(mobileVerified);
        sb.append(", deleted=").append(deleted);
        sb.append(", linkedAccounts=").append(linkedAccounts);
        sb.append(", unlinkedAccounts=").append(unlinkedAccounts);
        sb.append(", calculatedBalance=").append(calculatedBalance);
        sb.append(", dateCalculatedUpdated=").append(dateCalculatedUpdated);
        sb.append(", brokerName='").append(brokerName).append('\'');
        sb.append(", brokerId='").append(brokerId).append('\'');
        sb.append(", bankIfscCode='").append(bankIfscCode).append('\'');
        sb.append(", bankAccountType='").append(bankAccountType).append('\'');
        sb.append(", productId='").append(productId).append('\'');
        sb.append(", status='").append(status).append('\'');
        sb.append(", operationalStatus='").append(operationalStatus).append('\'');
        sb.append(", affiliateBankdId=").append(affiliateBankdId);
        sb.append(", groupBankAccount=").append(groupBankAccount);
        sb.append(", annualisedReturns=").append(annualisedReturns);
        sb.append(", tags='").append(tags).append('\'');
        sb.append('}');
        return sb.toString();
    }


    /**
     * Maps type to a short label, ignoring case: credit-card gives CC, debit-card DC, cash Cash,
     * and anything else, including null, bank and loan, gives A/C.
     */
    public String getShortType() {
        if (TYPE_CREDIT_CARD.equalsIgnoreCase(type)) {
            return TYPE_SHORT_CREDIT_CARD;
        } else if (TYPE_DEBIT_CARD.equalsIgnoreCase(type)) {
            return TYPE_SHORT_DEBIT_CARD;
        } else if (TYPE_CASH.equalsIgnoreCase(type)) {
            return TYPE_SHORT_CASH;
        }
        return TYPE_SHORT_BANK_ACCOUNT;
    }

    /**
     * Creates the list on first use and appends without a duplicate check, so adding the same
     * account twice lists it twice. It then removes the first equal entry, by id and userId, from
     * the unlinked list if that list exists.
     */
    public void addLinkedAccount(UserAccount ca) {
        if (linkedAccounts == null) {
            linkedAccounts = new ArrayList<UserAccount>();
        }
        linkedAccounts.add(ca);
        if (unlinkedAccounts != null) {
            unlinkedAccounts.remove(ca);
        }

    }

    /**
     * Returns the live list when it exists, so callers share it and changes show up here;
     * otherwise Collections.EMPTY_LIST, which is immutable and throws on add.
     */
    public List<UserAccount> getLinkedAccounts() {
        return linkedAccounts != null ? linkedAccounts : Collections.EMPTY_LIST;
    }

    /**
     * False when the current balance has never been set. Otherwise a transaction qualifies only if
     * its date falls after dateCurrentUpdated (the transaction that reported the balance is already
     * in it) and at most 30 days after it. A null txn throws once that date exists.
     */
    public boolean canAdjustBalance(UserTransaction txn) {
        // With dateCurrentUpdated at day 0, a transaction at day 30 still qualifies and one at day
        // 31 does not; DateUtils2.addDays supplies that upper bound.
        return getDateCurrentUpdated() != null && DateUtils2.isAfter(txn.getTxnDate(), getDateCurrentUpdated()) && DateUtils2.isOnOrBefore(txn.getTxnDate(), DateUtils2.addDays(getDateCurrentUpdated(), 30));
    }

    /**
     * Does nothing until addLinkedAccount has created the linked list. Once it exists, removes the
     * first equal entry and records the account as unlinked whether or not an entry was found, so
     * repeated calls add repeated unlinked entries.
     */
    public void removeLinkedAccount(UserAccount ca) {
        if (linkedAccounts != null) {
            linkedAccounts.remove(ca);
            if (unlinkedAccounts == null) {
                unlinkedAccounts = new ArrayList<UserAccount>();
            }
            unlinkedAccounts.add(ca);
        }
    }

    /**
     * Same contract as getLinkedAccounts: the live list, or the immutable empty list when none was
     * created.
     */
    public List<UserAccount> getUnlinkedAccounts() {
        return unlinkedAccounts != null ? unlinkedAccounts : Collections.EMPTY_LIST;
    }

    /**
     * For a user-type account with a non-empty name, shows the name, or only its first word when
     * the trimmed name ends in last. Otherwise the label starts from the given bank's name, else
     * bankName, else name, else Unknown, moving to the next choice whenever StringUtils.isEmpty
     * reports the current one empty.
     */
    public String getDisplayName(Bank bank) {
        String displayName;
        if (TYPE_USER_ACCOUNT.equals(getType()) && StringUtils.isNotEmpty(name)) {

            displayName = name.trim().endsWith("last") ? getFirstName() : getName();
        } else {
            displayName = bank != null ? bank.getName() : getBankName();
            if (StringUtils.isEmpty(displayName)) {
                displayName = getName();
            }
            if (StringUtils.isEmpty(displayName)) {
                displayName = "Unknown";
            }
            // The type suffix is skipped only when the label contains bank in any case and type is
            // bank, so a bank account whose bank name ends in Bank stays as it is, while a credit
            // card from the same bank gets a space and the type passed through
            // AppUtils.capitalizeWords appended.
            if (!(displayName.toLowerCase().contains("bank"))
                    || !"bank".equalsIgnoreCase(type)) {
                displayName += (" " + AppUtils.capitalizeWords(type, ""));
            }

        }
        return displayName;
    }

    /**
     * Builds two ids from the current time in milliseconds: a short form of MVIN-x plus its last
     * five digits and a full form of MVIN plus all digits, e.g. 123456789 gives MVIN-x56789 and
     * MVIN123456789. Calls within the same millisecond return identical ids, and the short form
     * repeats every 100000 ms.
     */
    public static String[] generateInvestmentAccountId() {
        String[] result = new String[2];
        String millis = String.valueOf(System.currentTimeMillis());
        result[0] = "MVIN-x" + millis.substring(millis.length() - 5, millis.length());
        result[1] = "MVIN" + millis;
        return result;
    }

    /**
     * Same scheme as generateInvestmentAccountId with the prefix MVLN.
     */
    public static String[] generateLoanAccountId() {
        String[] result = new String[2];
        String millis = String.valueOf(System.currentTimeMillis());
        result[0] = "MVLN-x" + millis.substring(millis.length() - 5, millis.length());
        result[1] = "MVLN" + millis;
        return result;
    }

    /**
     * Reported balance plus adjustments; e.g. current 1000, adjusted credit 200 and adjusted debit
     * 50 give 1150.
     */
    public double getBankBalanceAsOfNow() {

        return this.getCurrentBalance() + this.getAdjustedCredit() - this.getAdjustedDebit();
    }

    /**
     * Subtracts adjusted debits but ignores adjusted credits, so the same figures give 950 rather
     * than 1150.
     */
    public double getAvailableInvestmentBalance() {
        return this.getCurrentBalance() - this.getAdjustedDebit();
    }

    /**
     * Same formula as getBankBalanceAsOfNow, applied to calculatedBalance instead of
     * currentBalance.
     */
    public double getCalculatedBalanceAsOfNow() {

        return this.getCalculatedBalance() + this.getAdjustedCredit() - this.getAdjustedDebit();
    }

    /**
     * Compares exactly with 0, so any tiny non-zero residue from double arithmetic counts as
     * adjusted, while -0.0 counts as zero.
     */
    public boolean isBankBalanceAdjusted() {
        return this.getAdjustedCredit() != 0 || this.getAdjustedDebit() != 0;
    }

    public InvestmentProduct getInvestmentProduct() {
        return investmentProduct;
    }

    public void setInvestmentProduct(InvestmentProduct investmentProduct) {
        this.investmentProduct = investmentProduct;
    }

    /**
     * Returns this so the call can be chained while building list items.
     */
    public UserAccount setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    /**
     * bankAccountId, folioNumber and the two request objects below are transient holders that
     * parceling and Java serialization drop.
     */
    public String getBankAccountId() {
        return bankAccountId;
    }

    public void setBankAccountId(String bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public void setFolioNumber(String folioNumber) {
        this.folioNumber = folioNumber;
    }

    public RmfDebitCardRequest getRmfDebitCardRequest() {
        return rmfDebitCardRequest;
    }

    public void setRmfDebitCardRequest(RmfDebitCardRequest rmfDebitCardRequest) {
        this.rmfDebitCardRequest = rmfDebitCardRequest;
    }

    public RmfDebitCardAddressChangeRequest getRmfDebitCardAddressChangeRequest() {
        return rmfDebitCardAddressChangeRequest;
    }

    public void setRmfDebitCardAddressChangeRequest(RmfDebitCardAddressChangeRequest rmfDebitCardAddressChangeRequest) {
        this.rmfDebitCardAddressChangeRequest = rmfDebitCardAddressChangeRequest;
    }
}

/*
 * Maps one bill row of the user_bill table through ORMLite, carries it between Android components
 * as a Parcel, and builds system-generated bills from a biller. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. Both encode each Date as epoch millis
 * with 0 for null, and each boolean as its string form. The linked biller, transactions and lists
 * are held only in memory and are neither persisted nor parceled. Debit transaction ids build up
 * in one comma-separated string through the two add methods.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@BackedUp
@DatabaseTable(tableName = "user_bill")
public class UserBill extends BaseObject implements Parcelable, Serializable {
	
	/**
	 * Status codes stored in the int status column. STATUS_ACTIVE (1) matches that column's SQL
	 * default and the field's initial value.
	 */
	public static final int STATUS_INACTIVE = 0;
	public static final int STATUS_ACTIVE = 1;
	public static final int STATUS_REMIND_LATER = 2;
	public static final int STATUS_EXPIRED = 3;
	public static final int STATUS_IGNORED = 4;
	public static final int STATUS_OVERDUE = 5;
	public static final int STATUS_IN_PROGRESS = 6;
	
	public static final String SYSTEM_LABEL_BUSINESS = "business";
	public static final String SYSTEM_LABEL_PERSONAL = "personal";

	
	
	/**
	 * Gson reads and writes this as userBillId. With allowGeneratedIdInsert, ORMLite keeps a
	 * non-zero id that was set before insert instead of generating one.
	 */
	@SerializedName("userBillId")
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
	int id;
	
	/**
	 * Non-null column, so a bill must have a user id before it is created in the table.
	 */
	@DatabaseField(columnName = "user_id", canBeNull = false)
	String userId;
	
	@DatabaseField(columnName = "bill_name")
	String billName;	
	
	@DatabaseField(columnName = "bill_account_id")
	String billAccountId;
	
	@DatabaseField(columnName = "user_biller_id")
	int userBillerId;
	
	/**
	 * Declared non-null with a 0 default, like offTransactionId. The linked UserTransaction
	 * objects are kept separately in onTransaction and offTransaction and are not loaded from
	 * these ids here.
	 */
	@DatabaseField(columnName = "on_txn_id", columnDefinition = "int default 0", canBeNull = false)
	int onTransactionId = 0;
	
	@DatabaseField(columnName = "total_amount", columnDefinition = "int default 0", canBeNull = false)
	double totalAmount = 0d;
	
	@DatabaseField(columnName = "min_amount", columnDefinition = "int default 0", canBeNull = false)
	double minAmount = 0d;
	
	
	@DatabaseField(columnName = "bill_date")
	Date billDate;
	
	@DatabaseField(columnName = "due_date")
	Date dueDate;
	
	@DatabaseField(columnName = "off_txn_id", columnDefinition = "int default 0", canBeNull = false)
	int offTransactionId = 0;
	
	/**
	 * Comma-separated ids, for example "7,9", appended by addDebitTxnId and addMFSTAmcTxnId.
	 * Neither method checks for duplicates.
	 */
	@DatabaseField(columnName = "debit_txn_list")
	String debitTxnList;
	
	@DatabaseField(columnName = "payment_date")
	Date paymentDate;
	
	@DatabaseField(columnName = "status", columnDefinition = "int default 1", canBeNull = false)
	int status = STATUS_ACTIVE;

	@DatabaseField(columnName = "system_generated")
	boolean systemGenerated = false;
	
	@DatabaseField
	boolean synced = false;
	
	/**
	 * Set when the object is built. create overwrites it with the bill date rather than the
	 * current time.
	 */
	@DatabaseField(columnName = "date_created")
	Date dateCreated = new Date();
	
	@DatabaseField(columnName = "date_modified")
	Date dateModified = new Date();
	
	@DatabaseField(columnName = "hide_notification", canBeNull = false, columnDefinition="boolean not null default false")
	boolean hideNotification = false;
	
	@DatabaseField(columnName = "snapshot_path")
	String snapShotPath;
	
	@DatabaseField(columnName = "paid_amount")
	double paidAmount;
	

	public UserBill() {}	
	
	/**
	 * Used only by CREATOR. Each read must match writeToParcel in position and type, so any new
	 * field has to be added at the same place in both methods.
	 */
	UserBill(Parcel in) {
		id = in.readInt();
		userId = in.readString();
		billName = in.readString();
		billAccountId = in.readString();
		userBillerId = in.readInt();
		onTransactionId = in.readInt();
		totalAmount = in.readDouble();
		minAmount = in.readDouble();
		{ // Bill Date
			// A value of 0 or less becomes null. A Date at the epoch, or before 1970, therefore
			// comes back as null rather than its original value.
			long date = in.readLong();	
			billDate = date > 0 ? new Date(date) : null;
		}
		{ // Due Date
			long date = in.readLong();	
			dueDate = date > 0 ? new Date(date) : null;
		}
		offTransactionId = in.readInt();
		debitTxnList = in.readString();
		{ // Payment Date
			long date = in.readLong();	
			paymentDate = date > 0 ? new Date(date) : null;
		}
		status = in.readInt();
		// Booleans travel as "true"/"false" strings. Boolean.parseBoolean turns null or any other
		// text into false.
		synced = Boolean.parseBoolean(in.readString());
		systemGenerated = Boolean.parseBoolean(in.readString());
		{ // Date Created
			long date = in.readLong();	
			dateCreated = date > 0 ? new Date(date) : null;
		}
		{ // Date Modified
			long date = in.readLong();	
			dateModified = date > 0 ? new Date(date) : null;
		}
		
		hideNotification = Boolean.parseBoolean(in.readString());
		snapShotPath = in.readString();
		paidAmount =  in.readDouble();
	}

	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
	public String getBillName() {
		return billName;
	}

	public void setBillName(String billName) {
		this.billName = billName;
	}



	public String getBillAccountId() {
		return billAccountId;
	}



	public void setBillAccountId(String billAccountId) {
		this.billAccountId = billAccountId;
	}



	public int getUserBillerId() {
		return userBillerId;
	}



	public void setUserBillerId(int userBillerId) {
		this.userBillerId = userBillerId;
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


	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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


	public boolean isSynced() {
		return synced;
	}


	public void setSynced(boolean synced) {
		this.synced = synced;
	}
	
	
	public boolean isSystemGenerated() {
		return systemGenerated;
	}

	public void setSystemGenerated(boolean systemGenerated) {
		this.systemGenerated = systemGenerated;
	}
	

	public String getDebitTxnList() {
		return debitTxnList;
	}

	public List<UserTransaction> getDebitTransactionList() {
		return debitTransactionList;
	}

	public void setDebitTransactionList(List<UserTransaction> debitTransactionList) {
		this.debitTransactionList = debitTransactionList;
	}
	
	
	public List<MutualFundSchemeTransaction> getOffMFTxnList() {
		return offMFTxnList;
	}


	public void setOffMFTxnList(List<MutualFundSchemeTransaction> offMFTxnList) {
		this.offMFTxnList = offMFTxnList;
	}


	public void setDebitTxnList(String debitTxnList) {
		this.debitTxnList = debitTxnList;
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

	
	

	public Date getPaymentDate() {
		return paymentDate;
	}


	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}


	

	/**
	 * The biller and the transaction links below are not stored as columns and are not written to
	 * the Parcel. After unparceling or loading they stay null until a caller sets them.
	 */
	public UserBiller getUserBiller() {
		return userBiller;
	}


	public void setUserBiller(UserBiller userBiller) {
		this.userBiller = userBiller;
	}


	
	
	public UserTransaction getOnTransaction() {
		return onTransaction;
	}


	public void setOnTransaction(UserTransaction onTransaction) {
		this.onTransaction = onTransaction;
	}


	public UserTransaction getOffTransaction() {
		return offTransaction;
	}


	public void setOffTransaction(UserTransaction offTransaction) {
		this.offTransaction = offTransaction;
	}


	public boolean isHideNotification() {
		return hideNotification;
	}

	
	public void setHideNotification(boolean hideNotification) {
		this.hideNotification = hideNotification;
	}


	public String getSnapShotPath() {
		return snapShotPath;
	}


	public void setSnapShotPath(String snapShotPath) {
		this.snapShotPath = snapShotPath;
	}


	public double getPaidAmount() {
		return paidAmount;
	}


	public void setPaidAmount(double paidAmount) {
		this.paidAmount = paidAmount;
	}


	// XXX : NON PERSISTED FIELD
	UserBiller userBiller = null;
	
	// XXX : NON PERSISTED FIELD
	UserTransaction onTransaction = null;
	
	// XXX : NON PERSISTED FIELD
	UserTransaction offTransaction = null;
	
	// XXX : NON PERSISTED FIELD
	List<UserTransaction> debitTransactionList = null;
	
	// XXX : NON PERSISTED FIELD
	List<MutualFundSchemeTransaction> offMFTxnList = null;

	/**
	 * 0 means the Parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes only the persisted columns, in the order the Parcel constructor reads them. The
		// in-memory links and lists are left out.
		dest.writeInt(id);
		dest.writeString(userId);
		dest.writeString(billName);
		dest.writeString(billAccountId);
		dest.writeInt(userBillerId);
		dest.writeInt(onTransactionId);
		dest.writeDouble(totalAmount);
		dest.writeDouble(minAmount);
		// Null dates are written as 0, which the reader maps back to null.
		dest.writeLong(billDate != null ? billDate.getTime() : 0);
		dest.writeLong(dueDate != null ? dueDate.getTime() : 0);
		dest.writeInt(offTransactionId);
		dest.writeString(debitTxnList);
		dest.writeLong(paymentDate != null ? paymentDate.getTime() : 0);
		dest.writeInt(status);
		dest.writeString(Boolean.toString(synced));
		dest.writeString(Boolean.toString(systemGenerated));
		dest.writeLong(dateCreated != null ? dateCreated.getTime() : 0);
		dest.writeLong(dateModified != null ? dateModified.getTime() : 0);
		dest.writeString(Boolean.toString(hideNotification));
		dest.writeString(snapShotPath);
		dest.writeDouble(paidAmount);
	}
	
	
	/**
	 * Required by Parcelable. createFromParcel hands the Parcel to the package-private
	 * constructor.
	 */
	public static final Creator<UserBill> CREATOR = new Creator<UserBill>() {
        public UserBill createFromParcel(Parcel in) {
            return new UserBill(in);
        }

        public UserBill[] newArray(int size) {
            return new UserBill[size];
        }
    };


	 @Override
	public boolean equals(Object o) {
		// Two bills are equal when biller id, status, bill date, due date and user id match. The
		// id, amounts and transaction links are ignored, so two rows with different ids can
		// compare equal.
		if (this == o) return true;
		if (!(o instanceof UserBill)) return false;

		UserBill userBill = (UserBill) o;

		if (userBillerId != userBill.userBillerId) return false;
		if (status != userBill.status) return false;
		if (billDate != null ? !billDate.equals(userBill.billDate) : userBill.billDate != null) return false;
		if (dueDate != null ? !dueDate.equals(userBill.dueDate) : userBill.dueDate != null) return false;
		if (userId != null ? !userId.equals(userBill.userId) : userBill.userId != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Built from the same five fields as equals, so equal bills hash alike. Changing status or
		// a date while the bill sits in a hash-based collection means lookups will miss it.
		int result = userId != null ? userId.hashCode() : 0;
		result = 31 * result + (billDate != null ? billDate.hashCode() : 0);
		result = 31 * result + (dueDate != null ? dueDate.hashCode() : 0);
		result = 31 * result + status;
		result = 31 * result + userBillerId;
		return result;
	}


	@Override
	public String toString() {
		// Also prints the in-memory biller, transactions and lists through their own toString
		// calls.
		final StringBuilder sb = new StringBuilder("UserBill{");
		sb.append("id=").append(id);
		sb.append(", userId='").append(userId).append('\'');
		sb.append(", billName='").append(billName).append('\'');
		sb.append(", billAccountId='").append(billAccountId).append('\'');
		sb.append(", userBillerId=").append(userBillerId);
		sb.append(", onTransactionId=").append(onTransactionId);
		sb.append(", totalAmount=").append(totalAmount);
		sb.append(", minAmount=").append(minAmount);
		sb.append(", billDate=").append(billDate);
		sb.append(", dueDate=").append(dueDate);
		sb.append(", offTransactionId=").append(offTransactionId);
		sb.append(", debitTxnList='").append(debitTxnList).append('\'');
		sb.append(", paymentDate=").append(paymentDate);
		sb.append(", status=").append(status);
		sb.append(", systemGenerated=").append(systemGenerated);
		sb.append(", synced=").append(synced);
		sb.append(", hideNotification=").append(hideNotification);
		sb.append(", dateCreated=").append(dateCreated);
		sb.append(", dateModified=").append(dateModified);
		sb.append(", snapShotPath='").append(snapShotPath).append('\'');
		sb.append(", paidAmount=").append(paidAmount);
		sb.append(", userBiller=").append(userBiller);
		sb.append(", onTransaction=").append(onTransaction);
		sb.append(", offTransaction=").append(offTransaction);
		sb.append(", debitTransactionList=").append(debitTransactionList);
		sb.append(", offMFTxnList=").append(offMFTxnList);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Appends one id to debitTxnList. Starting empty, adding 7 gives "7", and adding 9 then gives
	 * "7,9".
	 */
	public void addDebitTxnId(int debitTxnId) {
		 if( StringUtils.isEmpty(debitTxnList) ) {
			 debitTxnList = debitTxnId + "";
		 }
		 else {
			 debitTxnList = debitTxnList + "," + debitTxnId;
		 }
	 }

	
	/**
	 * Shares debitTxnList with addDebitTxnId. Blank ids are skipped and others are trimmed, so
	 * adding " A1 " to "7" gives "7,A1".
	 */
	public void addMFSTAmcTxnId(String mfstAmcId) {
		if (StringUtils.isNotBlank(mfstAmcId)){
			if(StringUtils.isEmpty(debitTxnList)){
				debitTxnList=mfstAmcId.trim();
			}else{
				debitTxnList=debitTxnList + "," + mfstAmcId.trim();
			}
		}
	}


	/**
	 * Returns null when userBiller is null. Otherwise it builds an unsaved, active,
	 * system-generated bill with nothing paid.
	 */
	public static UserBill create(UserBiller userBiller, Date dueDate, User user) {
		UserBill userBill = null;

		if( userBiller != null ) {
			Date now = new Date();
			userBill = new UserBill();
			userBill.setUserBillerId(userBiller.getId());
			userBill.setStatus(UserBill.STATUS_ACTIVE);
			// user must not be null here, because its id is read directly.
			userBill.setUserId(user.getId());
			userBill.setBillName(userBiller.getBillerName());
			userBill.setBillAccountId(userBiller.getBillerAccountId());
			// setting time to initial day
			userBill.setDueDate(DateUtils2.startOfDay(dueDate));
			// The bill date is the normalised due date moved 21 days back by DateUtils2.addDays. A
			// due date of the 25th gives a bill date of the 4th of the same month.
			userBill.setBillDate(DateUtils2.addDays(userBill.getDueDate(), -21));
			// Total and minimum amounts both take the biller's amount due.
			userBill.setTotalAmount(userBiller.getAmountDue());
			userBill.setMinAmount(userBiller.getAmountDue());
			// Uses the bill date as the creation time, while dateModified takes the current time.
			userBill.setDateCreated(userBill.getBillDate());
			userBill.setDateModified(now);
			userBill.setSystemGenerated(true);
			userBill.setHideNotification(false);
			userBill.setPaidAmount(0);
		}
		return userBill;
	}
}

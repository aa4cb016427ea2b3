/*
 * Holds the shared record of a split payment: the id, paidBy, original amount, group, category,
 * location, description, dates and sync flags. It is stored as an ORMLite row in
 * split_transaction_data, with Gson names for JSON and Android Parcelable support. Twenty fields
 * map to columns and pass through a Parcel, while splitTransaction and userTransactionId live only
 * in memory. writeToParcel and the Parcel constructor must keep the same field order and types.
 * equals and hashCode rest on the id, paidBy, originalPaymentAmount and splitGroupId.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "split_transaction_data")
@BackedUp
public class SplitTransactionData extends BaseObject implements Parcelable,Serializable {
	
	
	
	/**
	 * The JSON key is "id" while the column is split_transaction_data_id; id = true makes the
	 * value the caller sets the primary key, with nothing generated by ORMLite.
	 */
	@SerializedName(value = "id")
	@DatabaseField(id = true, columnName = "split_transaction_data_id")
	private String splitTransactionDataId;
	@DatabaseField(columnName = "paid_by")
	private String paidBy;
	@DatabaseField(columnName = "original_payment_amount")
	private double originalPaymentAmount;
	@DatabaseField(columnName = "split_group_id")
	private String splitGroupId;
	@DatabaseField(columnName = "location")
	private String location;
	/**
	 * Both of these are stored as plain ints; the class passes whatever value a caller sets
	 * through the database, the parcel and toString unchanged.
	 */
	@DatabaseField(columnName = "isDividedEqually")
	private int isdividedequally; 
	@DatabaseField(columnName = "divideUnequallyMethod")
	private int divideunequallymethod;
	/**
	 * Unlike the in-memory transactionDate on SplitTransaction, this one is a stored column and is
	 * carried through the Parcel.
	 */
	@DatabaseField(columnName = "transaction_date")
	private long transactionDate;
	@DatabaseField(columnName = "category_id")
	private String categoryId;
	@DatabaseField(columnName = "subcategory_id")
	private String subCategoryId;
	/**
	 * shortDescription and notes have package access, so other classes in this package can read
	 * and write them directly without the getters.
	 */
	@DatabaseField(columnName = "shortDescription")
	String shortDescription;
	@DatabaseField(columnName = "notes")
	String notes;
	@DatabaseField
	private boolean deleted;
	/**
	 * When ORMLite creates the table, it places columnDefinition verbatim into the CREATE TABLE
	 * statement in place of the type it would derive from the boolean field.
	 */
	@DatabaseField( columnName = "cash_txn" ,columnDefinition = "bollean not null default false")
    private boolean cashTxn;
	@DatabaseField
	private boolean synced;
	@SerializedName(value = "clientDateCreated")
	@DatabaseField(columnName = "date_created")
	private long dateCreated;
	@SerializedName(value = "clientDateModified")
	@DatabaseField(columnName = "date_modified")
	private long dateModified;
	@DatabaseField(columnName = "deleted_by")
	private String deletedBy;
	@DatabaseField(columnName = "dont_sync")
	private boolean dontSync;
	@DatabaseField(columnName = "attach_bill_path")
	private String attachBillPath;

	/**
	 * Neither field is a column or parcelled, so both return null and 0 after a database load or
	 * unparcel until set again.
	 */
	SplitTransaction splitTransaction;
    int userTransactionId;

	public SplitTransactionData() {}

	public String getSplitTransactionDataId() {
		return splitTransactionDataId;
	}


	public void setSplitTransactionDataId(String splitTransactionDataId) {
		this.splitTransactionDataId = splitTransactionDataId;
	}

	

	public String getPaidBy() {
		return paidBy;
	}


	public void setPaidBy(String paidBy) {
		this.paidBy = paidBy;
	}

	public double getOriginalPaymentAmount() {
		return originalPaymentAmount;
	}


	public void setOriginalPaymentAmount(double originalPaymentAmount) {
		this.originalPaymentAmount = originalPaymentAmount;
	}

	public String getSplitGroupId() {
		return splitGroupId;
	}


	public void setSplitGroupId(String splitGroupId) {
		this.splitGroupId = splitGroupId;
	}

	public String getLocation() {
		return location;
	}


	public void setLocation(String location) {
		this.location = location;
	}

	public int getIsdividedequally() {
		return isdividedequally;
	}


	public void setIsdividedequally(int isdividedequally) {
		this.isdividedequally = isdividedequally;
	}


	public int getDivideunequallymethod() {
		return divideunequallymethod;
	}


	public void setDivideunequallymethod(int divideunequallymethod) {
		this.divideunequallymethod = divideunequallymethod;
	}

	public boolean isSynced() {
		return synced;
	}


	public void setSynced(boolean synced) {
		this.synced = synced;
	}


	public long getDateCreated() {
		return dateCreated;
	}


	public void setDateCreated(long dateCreated) {
		this.dateCreated = dateCreated;
	}


	public long getDateModified() {
		return dateModified;
	}


	public void setDateModified(long dateModified) {
		this.dateModified = dateModified;
	}
	public long getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(long transactionDate) {
		this.transactionDate = transactionDate;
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


	public String getShortDescription() {
		return shortDescription;
	}


	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}


	public String getNotes() {
		return notes;
	}


	public void setNotes(String notes) {
		this.notes = notes;
	}


	public boolean isDeleted() {
		return deleted;
	}


	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	
	

	public SplitTransaction getSplitTransaction() {
		return splitTransaction;
	}


	public void setSplitTransaction(SplitTransaction splitTransaction) {
		this.splitTransaction = splitTransaction;
	}


    public int getUserTransactionId() {
        return userTransactionId;
    }

    public void setUserTransactionId(int userTransactionId) {
        this.userTransactionId = userTransactionId;
    }

    public boolean isCashTxn() {
        return cashTxn;
    }

    public void setCashTxn(boolean cashTxn) {
        this.cashTxn = cashTxn;
    }

	public String getDeletedBy() {
		return deletedBy;
	}

	public void setDeletedBy(String deletedBy) {
		this.deletedBy = deletedBy;
	}

	public boolean isDontSync() {
		return dontSync;
	}

	public void setDontSync(boolean dontSync) {
		this.dontSync = dontSync;
	}

	public String getAttachBillPath() {
		return attachBillPath;
	}

	public void setAttachBillPath(String attachBillPath) {
		this.attachBillPath = attachBillPath;
	}

	/**
	 * Prints the linked splitTransaction in full through its own toString, or "null" when unset.
	 */
	@Override
	public String toString() {
		return "SplitTransactionData{splitTransactionDataId='"
				+ splitTransactionDataId + "', paidBy='" + paidBy
				+ "', originalPaymentAmount=" + originalPaymentAmount
				+ ", splitGroupId='" + splitGroupId
				+ "', location='" + location + "', isdividedequally="
				+ isdividedequally + ", divideunequallymethod="
				+ divideunequallymethod + ", transactionDate="
				+ transactionDate + ", categoryId='" + categoryId
				+ "', subCategoryId='" + subCategoryId + "', shortDescription='"
				+ shortDescription + "', notes='" + notes + "', deleted="
				+ deleted + ", cashTxn=" + cashTxn + ", synced=" + synced + ", dateCreated="
				+ dateCreated + ", dateModified=" + dateModified
				+ ", deletedBy='" + deletedBy + "', dontSync=" + dontSync + ", attachBillPath='" + attachBillPath
				+ "', splitTransaction=" + splitTransaction
				+ ", userTransactionId=" + userTransactionId + "}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Booleans are written as the ints 1 or 0. The order of these twenty writes is the format the
	 * Parcel constructor expects, so the two methods must change together.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(splitTransactionDataId);
		parcel.writeString(paidBy);
		parcel.writeDouble(originalPaymentAmount);
		parcel.writeString(splitGroupId);
		parcel.writeString(location);
		parcel.writeInt(isdividedequally);
		parcel.writeInt(divideunequallymethod);
		parcel.writeLong(transactionDate);
		parcel.writeString(categoryId);
		parcel.writeString(subCategoryId);
		parcel.writeString(shortDescription);
		parcel.writeString(notes);
		parcel.writeInt(deleted? 1:0);
		parcel.writeInt(cashTxn? 1:0);
		parcel.writeInt(synced? 1:0 );
		parcel.writeLong(dateCreated);
		parcel.writeLong(dateModified);
		parcel.writeString(deletedBy);
		parcel.writeInt(dontSync ? 1 : 0);
		parcel.writeString(attachBillPath);
	}
	
	/**
	 * Android looks up this static CREATOR field by name when unparcelling; createFromParcel hands
	 * the Parcel to the package-private constructor.
	 */
	public static final Parcelable.Creator<SplitTransactionData> CREATOR
	    = new Parcelable.Creator<SplitTransactionData>() {
	public SplitTransactionData createFromParcel(Parcel in) {
	    return new SplitTransactionData(in);
	}
	
	public SplitTransactionData[] newArray(int size) {
	    return new SplitTransactionData[size];
	}
    };
    
    /**
     * Reads in the same order writeToParcel writes. Any nonzero int restores a flag as true.
     */
    SplitTransactionData(Parcel in) {
		splitTransactionDataId = in.readString();
		paidBy = in.readString();
		originalPaymentAmount = in.readDouble();
		splitGroupId = in.readString();
		location = in.readString();
		isdividedequally = in.readInt();
		divideunequallymethod = in.readInt();
		transactionDate = in.readLong();
		categoryId = in.readString();
		subCategoryId = in.readString();
		shortDescription = in.readString();
		notes = in.readString();
		deleted = (in.readInt() == 0 ? false: true);
		cashTxn = (in.readInt() == 0 ? false: true);
		synced = (in.readInt() == 0 ? false: true);
		dateCreated = in.readLong();
		dateModified = in.readLong();
		deletedBy = in.readString();
		dontSync = (in.readInt() == 0 ? false: true);
		attachBillPath = in.readString();
	}
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SplitTransactionData)) return false;

        SplitTransactionData that = (SplitTransactionData) obj;
        
        // Each string field is compared only when this object's value is non-null, so a null here
        // accepts any value on the other side. For example, if this paidBy is null and the other's
        // is "x", with the other three fields matching, the result is true. originalPaymentAmount
        // is compared exactly with !=.
        if(splitTransactionDataId != null && !splitTransactionDataId.equals(that.getSplitTransactionDataId())) {
        	return  false;
        } else if(paidBy != null && !paidBy.equals(that.getPaidBy())) { 
        	return  false;
        } else if(originalPaymentAmount != that.getOriginalPaymentAmount()) {
        	return  false;
        }else if(splitGroupId != null && !splitGroupId.equals(that.getSplitGroupId())) {
        	return  false;
        }
        
        return true;
    }
    
    @Override
    public int hashCode() {
        // The amount enters only as its int part, truncated toward zero, so 12.25 and 12.75 add
        // the same 12. With id "a", paidBy null, amount 12.75 and splitGroupId null, the result is
        // 31 * 97 + 12 = 3019. A null string is skipped without a factor of 31.
        int result = 0;
        if(splitTransactionDataId != null )
        	result += splitTransactionDataId.hashCode();
        if(paidBy != null )
        	result = 31 * result + paidBy.hashCode();
        result = 31 * result + Double.valueOf(originalPaymentAmount).intValue();
        if(splitGroupId != null )
        	result = 31 * result + splitGroupId.hashCode();
        return result;
    }
}

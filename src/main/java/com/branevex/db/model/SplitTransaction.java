/*
 * Holds a split amount tied to one group member, one group and one SplitTransactionData id, stored
 * as an ORMLite row in split_transaction. Gson annotations name some fields for JSON, and Android
 * Parcelable support lets the object be passed between components. Fifteen fields map to columns
 * and are carried through a Parcel. The fields transactionDate, userAccount, splitTransactionData,
 * userTransaction and meContact live only in memory and are filled by callers through their
 * setters. writeToParcel and the Parcel constructor must list the stored fields in the same order
 * and types, while equals and hashCode both rest on the three id fields.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "split_transaction")
@BackedUp
public class SplitTransaction  extends BaseObject implements Parcelable,Serializable{

    /**
     * Gson reads and writes this field under the JSON key "id", while the column is
     * split_transaction_id. Because id = true is set rather than generatedId, ORMLite uses the
     * string the caller set as the primary key.
     */
    @SerializedName(value = "id")
    @DatabaseField(id = true, columnName = "split_transaction_id")
    private String splitTransactionId;
    /**
     * Used by equals and hashCode, so changing it on an object already held in a HashSet or used
     * as a HashMap key leaves that object in the wrong bucket; the same holds for
     * splitTransactionId and splitGroupMemberId.
     */
    @DatabaseField(columnName = "split_transaction_data_id")
    private String splitTransactionDataId;
    @DatabaseField(columnName = "split_group_member_id")
    private String splitGroupMemberId;
    @DatabaseField(columnName = "split_group_member_phone_number")
    private String splitGroupMemberPhoneNumber;
    @DatabaseField(columnName = "split_group_id")
    private String splitGroupId;
    @DatabaseField(columnName = "split_amount")
    private double splitAmount;
    @DatabaseField(columnName = "paid_on")
    private long paidOn;
    @DatabaseField(columnName = "paid_by_group_member_id")
    private String paidByGroupMemberId;
    @DatabaseField(columnName = "paid_by_group_member_phone_number")
    private String paidByGroupMemberPhoneNumber;
    /**
     * With no columnName given, ORMLite names the column after the field, so this column is
     * "deleted" and the next one is "synced".
     */
    @DatabaseField
    private boolean deleted;
    @DatabaseField
    private boolean synced;
    /**
     * The JSON keys clientDateCreated and clientDateModified differ from the column names
     * date_created and date_modified, so renaming one changes the wire format or the schema but
     * not both.
     */
    @SerializedName(value = "clientDateCreated")
    @DatabaseField(columnName = "date_created")
    private long dateCreated;
    @SerializedName(value = "clientDateModified")
    @DatabaseField(columnName = "date_modified")
    private long dateModified;
    @DatabaseField(columnName = "dont_sync")
    private boolean dontSync;
    @DatabaseField(columnName = "settled")
    private boolean settled;


    
    private  long transactionDate;
    private  UserAccount userAccount;
    private SplitTransactionData splitTransactionData;
    private UserTransaction userTransaction;

	private Contact meContact;

	public SplitTransaction() {}

	public String getSplitTransactionId() {
        return splitTransactionId;
    }
    
    public void setSplitTransactionId(String splitTransactionId) {
        this.splitTransactionId = splitTransactionId;
    }
    
    public String getSplitTransactionDataId() {
        return splitTransactionDataId;
    }
    
    public void setSplitTransactionDataId(String splitTransactionDataId) {
        this.splitTransactionDataId = splitTransactionDataId;
    }
    
    public String getSplitGroupMemberId() {
        return splitGroupMemberId;
    }
    
    public void setSplitGroupMemberId(String splitGroupMemberId) {
        this.splitGroupMemberId = splitGroupMemberId;
    }
    
    public double getSplitAmount() {
        return splitAmount;
    }
    
    public void setSplitAmount(double splitAmount) {
        this.splitAmount = splitAmount;
    }
    
    public long getPaidOn() {
        return paidOn;
    }
    
    public void setPaidOn(long paidOn) {
        this.paidOn = paidOn;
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
    
    

    public String getSplitGroupId() {
        return splitGroupId;
    }

    public void setSplitGroupId(String splitGroupId) {
        this.splitGroupId = splitGroupId;
    }

    public String getSplitGroupMemberPhoneNumber() {
        return splitGroupMemberPhoneNumber;
    }

    public void setSplitGroupMemberPhoneNumber(String splitGroupMemberPhoneNumber) {
        this.splitGroupMemberPhoneNumber = splitGroupMemberPhoneNumber;
    }

    public String getPaidByGroupMemberId() {
        return paidByGroupMemberId;
    }

    public void setPaidByGroupMemberId(String paidByGroupMemberId) {
        this.paidByGroupMemberId = paidByGroupMemberId;
    }

    public String getPaidByGroupMemberPhoneNumber() {
        return paidByGroupMemberPhoneNumber;
    }

    public void setPaidByGroupMemberPhoneNumber(String paidByGroupMemberPhoneNumber) {
        this.paidByGroupMemberPhoneNumber = paidByGroupMemberPhoneNumber;
    }
    
    public long getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(long transactionDate) {
        this.transactionDate = transactionDate;
    }

   
    public UserAccount getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccount userAccount) {
        this.userAccount = userAccount;
    }

    

    public SplitTransactionData getSplitTransactionData() {
        return splitTransactionData;
    }

    public void setSplitTransactionData(SplitTransactionData splitTransactionData) {
        this.splitTransactionData = splitTransactionData;
    }

    

    public Contact getMeContact() {
		return meContact;
	}

	public void setMeContact(Contact meContact) {
		this.meContact = meContact;
	}

	public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

	public boolean isDontSync() {
		return dontSync;
	}

	public void setDontSync(boolean dontSync) {
		this.dontSync = dontSync;
	}

	public boolean isSettled() {
		return settled;
	}

	public void setSettled(boolean settled) {
		this.settled = settled;
	}

	/**
	 * Prints the in-memory links too, calling toString on userAccount, splitTransactionData,
	 * meContact and userTransaction; a null link prints as "null".
	 */
	@Override
	public String toString() {
		return "SplitTransaction{splitTransactionId='" + splitTransactionId
				+ "', splitTransactionDataId='" + splitTransactionDataId
				+ "', splitGroupMemberPhoneNumber='"
				+ splitGroupMemberPhoneNumber + "', splitGroupMemberId='"
				+ splitGroupMemberId + "', splitGroupId='" + splitGroupId
				+ "', splitAmount=" + splitAmount + ", paidOn=" + paidOn
				+ ", paidByGroupMemberId='" + paidByGroupMemberId
				+ "', paidByGroupMemberPhoneNumber='"
				+ paidByGroupMemberPhoneNumber + "', deleted=" + deleted
				+ ", synced=" + synced + ", dateCreated=" + dateCreated
				+ ", dateModified=" + dateModified + ", dontSync=" + dontSync
				+ ", settled=" + settled + ", transactionDate="
				+ transactionDate + ", userAccount=" + userAccount
				+ ", splitTransactionData=" + splitTransactionData
				+ ", meContact=" + meContact + ", userTransaction="
				+ userTransaction + "}";
	}

	/**
	 * Returning 0 declares that the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Each boolean is written as the int 1 or 0. This sequence is the wire format that the Parcel
	 * constructor reads back, so inserting, removing or reordering a line here needs the same
	 * change there.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(splitTransactionId);
		parcel.writeString(splitTransactionDataId);
		parcel.writeString(splitGroupMemberId);
		parcel.writeString(splitGroupMemberPhoneNumber);
		parcel.writeString(splitGroupId);
		parcel.writeDouble(splitAmount);
		parcel.writeLong(paidOn);
		parcel.writeString(paidByGroupMemberId);
		parcel.writeString(paidByGroupMemberPhoneNumber);
		parcel.writeInt(deleted ? 1:0);
		parcel.writeInt(synced? 1:0 );
		parcel.writeLong(dateCreated);
		parcel.writeLong(dateModified);
		parcel.writeInt(dontSync ? 1 : 0);
		parcel.writeInt(settled ? 1 : 0);
	}
	
	/**
	 * Android finds this public static field by the name CREATOR to rebuild objects from a Parcel;
	 * createFromParcel passes the Parcel to the package-private constructor below.
	 */
	public static final Parcelable.Creator<SplitTransaction> CREATOR
	    = new Parcelable.Creator<SplitTransaction>() {
	public SplitTransaction createFromParcel(Parcel in) {
	    return new SplitTransaction(in);
	}
	
	public SplitTransaction[] newArray(int size) {
	    return new SplitTransaction[size];
	}
    };
    
    /**
     * Reads the values in the exact order writeToParcel wrote them. A flag becomes true for any
     * nonzero int, so 1 gives true and 0 gives false.
     */
    SplitTransaction(Parcel in) {
		splitTransactionId = in.readString();
		splitTransactionDataId = in.readString();
		splitGroupMemberId = in.readString();
		splitGroupMemberPhoneNumber = in.readString();
		splitGroupId = in.readString();
		splitAmount = in.readDouble();
		paidOn = in.readLong();
		paidByGroupMemberId = in.readString();
		paidByGroupMemberPhoneNumber = in.readString();
		deleted = (in.readInt() == 0 ? false: true);
		synced = (in.readInt() == 0 ? false: true);
		dateCreated = in.readLong();
		dateModified = in.readLong();
		dontSync = (in.readInt() == 0 ? false: true);
		settled = (in.readInt() == 0 ? false: true);
	}
    
    /**
     * Identity rests only on the three id fields; amounts, dates and flags are ignored. A field
     * that is null on this object matches only a null field on the other object. For
     * example, an object with all three ids null equals only another with all three ids null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof is false for null, so equals(null) returns false; an instance of a subclass
        // passes this check as well.
        if (!(obj instanceof SplitTransaction)) return false;

        SplitTransaction that = (SplitTransaction) obj;
        
        if(splitTransactionId != null ? !splitTransactionId.equals(that.getSplitTransactionId()) : that.getSplitTransactionId() != null) {
        	return  false;
        } else if(splitTransactionDataId != null ? !splitTransactionDataId.equals(that.getSplitTransactionDataId()) : that.getSplitTransactionDataId() != null) {
        	return  false;
        } else if(splitGroupMemberId != null ? !splitGroupMemberId.equals(that.getSplitGroupMemberId()) : that.getSplitGroupMemberId() != null) {
        	return  false;
        }
        
        return true;
    }
    
    @Override
    public int hashCode() {
        // A null field is skipped rather than counted as 0, so it adds no factor of 31. With
        // splitTransactionId "a" and the other two null the result is 97. With only
        // splitTransactionDataId "a" it is 31 * 0 + 97 = 97 as well. Both stay consistent with
        // equals, which requires the nulls to match.
        int result = 0;
        if(splitTransactionId != null )
        	result += splitTransactionId.hashCode();
        if(splitTransactionDataId != null )
        	result = 31 * result + splitTransactionDataId.hashCode();
        if(splitGroupMemberId != null )
        	result = 31 * result + splitGroupMemberId.hashCode();
        return result;
    }

	/**
	 * This value is held only in memory and appears only in toString.
	 */
	public void setUserTransaction(UserTransaction userTransaction) {
		this.userTransaction = userTransaction;
	}

	public UserTransaction getUserTransaction() {
		return userTransaction;
	}
}

/*
 * Holds one bank's debit-card payment option, stored by ORMLite in
 * investor_payment_mode_debit_card and passed between Android components as a Parcelable through
 * the creator in CREATOR. The Parcel constructor must read six strings and then two longs, in the
 * same order that writeToParcel emits them. The enabled flag crosses the parcel as the text "true"
 * or "false", and dates cross as epoch milliseconds, with 0 meaning null. equals and hashCode both
 * cover all eight declared fields.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "investor_payment_mode_debit_card")
@BackedUp
public class InvestorPaymentModeDebitCard extends BaseObject implements Parcelable,Serializable{

	/**
	 * @return	the id
	 */
	public String getId() {
		return id;
	}



	public void setId(final String id) {
		this.id = id;
	}



	/**
	 * @return	the bankCode
	 */
	public String getBankCode() {
		return bankCode;
	}



	/**
	 * There is no validation here, but bankCode must be non-null and unused by any other row by
	 * the time this row is saved.
	 */
	public void setBankCode(final String bankCode) {
		this.bankCode = bankCode;
	}



	/**
	 * @return	the bankName
	 */
	public String getBankName() {
		return bankName;
	}



	public void setBankName(final String bankName) {
		this.bankName = bankName;
	}



	/**
	 * @return	the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}



	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}



	/**
	 * @return	the amcId
	 */
	public String getAmcId() {
		return amcId;
	}



	public void setAmcId(final String amcId) {
		this.amcId = amcId;
	}



	/**
	 * @return	the dateCreated
	 */
	public Date getDateCreated() {
		return dateCreated;
	}



	public void setDateCreated(final Date dateCreated) {
		this.dateCreated = dateCreated;
	}



	/**
	 * @return	the dateModified
	 */
	public Date getDateModified() {
		return dateModified;
	}



	public void setDateModified(final Date dateModified) {
		this.dateModified = dateModified;
	}



	/**
	 * @return	the bankId
	 */
	public String getBankId() {
		return bankId;
	}



	public void setBankId(final String bankId) {
		this.bankId = bankId;
	}



	/**
	 * The no-arg constructor serves ORMLite and ordinary callers, and both dates start at the
	 * current time.
	 */
	public InvestorPaymentModeDebitCard(){

	}

	/**
	 * Reads in writeToParcel order; a mismatch on either side would shift every value after it.
	 */
	InvestorPaymentModeDebitCard(final Parcel in){
		this.id = in.readString();
		this.bankCode = in.readString();
		this.bankName = in.readString();
		// parseBoolean returns true only for "true", in any case, and false for anything else,
		// including null; writeToParcel writes String.valueOf(enabled), so the flag round-trips
		// exactly.
		this.enabled = Boolean.parseBoolean(in.readString());
		this.amcId = in.readString();
		this.bankId = in.readString();
		long tempMillis = in.readLong();
		// Only exactly 0 maps to null, so negative (pre-1970) times survive the round trip, while
		// a date lying exactly on the epoch comes back as null.
		this.dateCreated = (tempMillis == 0)? null : new Date(tempMillis);
		tempMillis = in.readLong();
		this.dateModified = (tempMillis == 0)? null : new Date(tempMillis);
	}

	/**
	 * This is the primary key, and it is supplied by the caller rather than generated.
	 */
	@DatabaseField(id = true, columnName = "id")
	String id;

	/**
	 * The database rejects a row with a null bank code or with a code already held by another row,
	 * so the insert fails.
	 */
	@DatabaseField(columnName = "bank_code", canBeNull = false, unique = true)
	String bankCode;

	@DatabaseField(columnName = "bank_name")
	String bankName;

	@DatabaseField
	boolean enabled;

	@DatabaseField(columnName = "amc_id_ref")
	String amcId;

	/**
	 * Both date columns are declared non-null; the initialisers give new objects a value before
	 * saving.
	 */
	@DatabaseField(columnName = "date_created", canBeNull = false)
	Date dateCreated = new Date();

	@DatabaseField(columnName = "date_modified", canBeNull = false)
	Date dateModified = new Date();

	@DatabaseField(columnName = "bank_id_ref")
	String bankId;

	/** (non-Javadoc)
	 * @see	java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		// instanceof also rejects null, and it lets an instance of a subclass equal this class
		// when all fields match.
		if (!(o instanceof InvestorPaymentModeDebitCard)) return false;

		final InvestorPaymentModeDebitCard that = (InvestorPaymentModeDebitCard) o;

		// The primitive flag is compared first, before the null-safe checks on the reference
		// fields.
		if (this.isEnabled() != that.isEnabled()) return false;
		if (this.getId() != null ? !this.getId().equals(that.getId()) : that.getId() != null) {
			return false;
		}
		if (this.getBankCode() != null ? !this.getBankCode().equals(that.getBankCode()) : that.getBankCode() != null) {
			return false;
		}
		if (this.getBankName() != null ? !this.getBankName().equals(that.getBankName()) : that.getBankName() != null) {
			return false;
		}
		if (this.getAmcId() != null ? !this.getAmcId().equals(that.getAmcId()) : that.getAmcId() != null) {
			return false;
		}
		if (this.getDateCreated() != null ? !this.getDateCreated().equals(that.getDateCreated()) : that.getDateCreated() != null) {
			return false;
		}
		if (this.getDateModified() != null ? !this.getDateModified().equals(that.getDateModified()) : that.getDateModified() != null) {
			return false;
		}
		return this.getBankId() != null ? this.getBankId().equals(that.getBankId()) : that.getBankId() == null;
	}

	/** (non-Javadoc)
	 * @see	java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The same eight fields as in equals are folded in order with 31, and nulls contribute 0.
		// For a card whose fields are all null and which is enabled, the enabled step gives 1, and
		// the four later steps give 31^4 = 923521.
		int result = this.getId() != null ? this.getId().hashCode() : 0;
		result = 31 * result + (this.getBankCode() != null ? this.getBankCode().hashCode() : 0);
		result = 31 * result + (this.getBankName() != null ? this.getBankName().hashCode() : 0);
		result = 31 * result + (this.isEnabled() ? 1 : 0);
		result = 31 * result + (this.getAmcId() != null ? this.getAmcId().hashCode() : 0);
		result = 31 * result + (this.getDateCreated() != null ? this.getDateCreated().hashCode() : 0);
		result = 31 * result + (this.getDateModified() != null ? this.getDateModified().hashCode() : 0);
		result = 31 * result + (this.getBankId() != null ? this.getBankId().hashCode() : 0);
		return result;
	}

	/** (non-Javadoc)
	 * @see	java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "InvestorPaymentModeDebitCard{"
				+ "id="
				+ id
				+ ", bankCode='"
				+ bankCode + '\''
				+ ", bankName='"
				+ bankName + '\''
				+ ", enabled="
				+ enabled
				+ ", amcId='"
				+ amcId + '\''
				+ ", dateCreated="
				+ dateCreated
				+ ", dateModified="
				+ dateModified
				+ ", bankId='"
				+ bankId + '\''
				+ '}';
	}

	/** (non-Javadoc)
	 * @see	android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		// The parcel holds no file descriptors.
		return 0;
	}

	/** (non-Javadoc)
	 * @see	android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(this.id);
		dest.writeString(this.bankCode);
		dest.writeString(this.bankName);
		// Written as text so that the constructor's parseBoolean can restore it.
		dest.writeString(String.valueOf(this.enabled));
		dest.writeString(this.amcId);
		dest.writeString(this.bankId);
		// A null date is written as 0, which the constructor reads back as null.
		dest.writeLong(dateCreated == null ? 0 : dateCreated.getTime());
		dest.writeLong(dateModified == null ? 0 : dateModified.getTime());
	}

	/**
	 * Android looks up this static field by name to rebuild instances from a parcel.
	 */
	public static final Parcelable.Creator<InvestorPaymentModeDebitCard> CREATOR= new InvestorPaymentModeDebitCardCreator();
}

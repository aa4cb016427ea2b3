/*
 * Persists and transports one weighted link between an investment product id and a scheme id.
 * ORMLite maps the annotated fields to the investment_product_scheme table, while writeToParcel
 * and the Parcel constructor, reached through the creator held in CREATOR, carry the same six
 * values between Android components. Dates cross the parcel as epoch milliseconds, with 0 standing
 * for null. equals and hashCode both cover all six declared fields, so copies built from the same
 * values compare equal and hash alike.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "investment_product_scheme")
@BackedUp
public class InvestmentProductScheme extends BaseObject implements Parcelable, Serializable{

	/**
	 * @return	the dateCreated
	 */
	public Date getDateCreated() {
		return dateCreated;
	}

	/**
	 * @param	dateCreated	the dateCreated to set
	 */
	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	/**
	 * @return	the dateModified
	 */
	public Date getDateModified() {
		return dateModified;
	}

	/**
	 * @param	dateModified	the dateModified to set
	 */
	public void setDateModified(Date dateModified) {
		this.dateModified = dateModified;
	}

	/**
	 * @return	the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param	id	the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return	the investmentProductId
	 */
	public String getInvestmentProductId() {
		return investmentProductId;
	}

	/**
	 * @param	investmentProductId	the investmentProductId to set
	 */
	public void setInvestmentProductId(String investmentProductId) {
		this.investmentProductId = investmentProductId;
	}

	/**
	 * @return	the schemeId
	 */
	public String getSchemeId() {
		return schemeId;
	}

	/**
	 * @param	schemeId	the schemeId to set
	 */
	public void setSchemeId(String schemeId) {
		this.schemeId = schemeId;
	}

	/**
	 * @return	the weight
	 */
	public double getWeight() {
		return weight;
	}

	/**
	 * @param	weight	the weight to set
	 */
	public void setWeight(double weight) {
		this.weight = weight;
	}

	/** (non-Javadoc)
	 * @see	java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		// Comparing getClass rather than using instanceof means an instance of a subclass never
		// equals an InvestmentProductScheme, even when every field matches.
		if (o == null || getClass() != o.getClass()) return false;

		final InvestmentProductScheme that = (InvestmentProductScheme) o;

		// Double.compare treats two NaN weights as equal and 0.0 and -0.0 as different, which
		// agrees with the bit-based hashing in hashCode, so equal objects always get equal hashes.
		if (Double.compare(that.weight, weight) != 0) return false;
		// Null-safe check used for each reference field: two nulls count as equal, and a null
		// against a non-null does not.
		if (id != null ? !id.equals(that.id) : that.id != null) {
			return false;
		}
		if (investmentProductId != null ? !investmentProductId.equals(that.investmentProductId) : that.investmentProductId != null) {
			return false;
		}
		if (schemeId != null ? !schemeId.equals(that.schemeId) : that.schemeId != null) {
			return false;
		}
		if (dateCreated != null ? !dateCreated.equals(that.dateCreated) : that.dateCreated != null) {
			return false;
		}
		return dateModified != null ? dateModified.equals(that.dateModified) : that.dateModified == null;
	}


	/** (non-Javadoc)
	 * @see	java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		int result;
		long temp;
		// Fields are folded in a fixed order with the multiplier 31, and a null field contributes
		// 0; int overflow wraps silently, which does no harm to a hash.
		result = id != null ? id.hashCode() : 0;
		result = 31 * result + (investmentProductId != null ? investmentProductId.hashCode() : 0);
		result = 31 * result + (schemeId != null ? schemeId.hashCode() : 0);
		// A double is hashed by XOR-ing the high and low halves of its bits; for a weight of 1.0
		// the bits are 0x3FF0000000000000, so the step adds 1072693248 (0x3FF00000).
		temp = Double.doubleToLongBits(weight);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + (dateCreated != null ? dateCreated.hashCode() : 0);
		result = 31 * result + (dateModified != null ? dateModified.hashCode() : 0);
		return result;
	}


	/** (non-Javadoc)
	 * @see	java.lang.Object#toString()
	 */
	 @Override
	 public String toString() {
		 return "InvestmentProductScheme{"
				 + "dateCreated=" + dateCreated
				 + ", id='" + id + '\''
				 + ", investmentProductId='" + investmentProductId + '\''
				 + ", schemeId='" + schemeId + '\''
				 + ", weight=" + weight
				 + ", dateModified=" + dateModified + "}";
	 }

	 /**
	  * ORMLite builds rows through a no-arg constructor; the field initialisers stamp both dates
	  * with the current time until loaded column values replace them.
	  */
	 public InvestmentProductScheme(){

	 }

	 /**
	  * Reads in exactly the order writeToParcel writes: three strings, one double, then two longs.
	  * Changing one side alone shifts every later value.
	  */
	 InvestmentProductScheme(final Parcel in) {
		 this.id = in.readString();
		 this.investmentProductId = in.readString();
		 this.schemeId = in.readString();
		 this.weight = in.readDouble();
		 long tmpD = in.readLong();
		 // Only a positive timestamp becomes a Date, so the 0 written for a null date, or any
		 // non-positive value, comes back as null.
		 this.dateCreated = tmpD > 0 ? new Date(tmpD) : null;
		 tmpD = in.readLong();
		 this.dateModified = tmpD > 0 ? new Date(tmpD) : null;
	 }

	 /** (non-Javadoc)
	  * @see	android.os.Parcelable#describeContents()
	  */
	 @Override
	 public int describeContents() {
		 // The parcel holds no file descriptors, so no content flags are reported.
		 return 0;
	 }

	 /** (non-Javadoc)
	  * @see	android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	  */
	 @Override
	 public void writeToParcel(final Parcel dest, final int flags) {
		 dest.writeString(this.id);
		 dest.writeString(this.investmentProductId);
		 dest.writeString(this.schemeId);
		 dest.writeDouble(this.weight);
		 // A null date is sent as 0 so that the reading constructor can restore it as null.
		 dest.writeLong(dateCreated != null ? dateCreated.getTime() : 0);
		 dest.writeLong(dateModified != null ? dateModified.getTime() : 0);
	 }

	 /**
	  * Android finds this static field by name when unparcelling, and the creator forwards to the
	  * Parcel constructor above.
	  */
	 public static final Parcelable.Creator<InvestmentProductScheme> CREATOR = new InvestmentProductSchemeCreator();

	 @DatabaseField(columnName = "date_created")
	 Date dateCreated = new Date();

	 @DatabaseField(columnName = "date_modified")
	 Date dateModified = new Date();
	 /**
	  * id = true makes this String the primary key; it is not generated, so it must be set before
	  * the row is created.
	  */
	 @DatabaseField(id = true)
	 String id;

	 /**
	  * Raw queries must use this column name exactly as written here.
	  */
	 @DatabaseField(columnName = "invetment_product_id_ref")
	 String investmentProductId;

	 @DatabaseField(columnName = "scheme_id_ref")
	 String schemeId;

	 /**
	  * With no columnName, ORMLite names the column after the field, "weight".
	  */
	 @DatabaseField
	 double weight;
 }

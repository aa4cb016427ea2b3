/*
 * Maps one row of the user_budget table through ORMLite, holding a user's monthly budget figures
 * and a sync flag. Gson names the id budgetId. The no-argument constructor fixes the starting
 * values, and equals and hashCode compare the same six fields.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "user_budget")
public class UserBudget extends BaseObject  implements Parcelable, Serializable {
	
	/**
	 * With allowGeneratedIdInsert, ORMLite keeps a non-zero id that was set before insert instead
	 * of generating one.
	 */
	@SerializedName("budgetId")
	@DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
	int id;
	
	@DatabaseField(columnName = "user_id")
	String userId;
	
	@DatabaseField(columnName = "monthly_amount", columnDefinition = "double default 0", canBeNull = false)
	double monthlyAmount;
	
	@DatabaseField(columnName = "current_monthly_amount", columnDefinition = "double default 0", canBeNull = false)
	double currentMonthAmount;	
	
	@DatabaseField(columnName = "monthly_padding", columnDefinition = "double default 0", canBeNull = false)
	double monthlyPadding;
	
	@DatabaseField(columnName = "adjust_for_annual", columnDefinition = "double default 0", canBeNull = false)
	boolean adjustForAnnual;
	
	/**
	 * Not part of equals or hashCode, so marking a budget as synced does not change its equality
	 * or hash.
	 */
	@DatabaseField()
	boolean synced = false;
	
	/**
	 * Zeroes the three amounts and leaves synced false. It sets adjustForAnnual to true,
	 * overriding the Java default of false that an uninitialised boolean would otherwise have.
	 */
	public UserBudget() {
		monthlyAmount = 0.0;
		currentMonthAmount  = 0.0;
		monthlyPadding = 0.0;
		adjustForAnnual = true;
		synced = false;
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
	public double getMonthlyAmount() {
		return monthlyAmount;
	}
	public void setMonthlyAmount(double monthlyAmount) {
		this.monthlyAmount = monthlyAmount;
	}
	public double getCurrentMonthAmount() {
		return currentMonthAmount;
	}
	public void setCurrentMonthAmount(double currentMonthAmount) {
		this.currentMonthAmount = currentMonthAmount;
	}
	public double getMonthlyPadding() {
		return monthlyPadding;
	}
	public void setMonthlyPadding(double monthlyPadding) {
		this.monthlyPadding = monthlyPadding;
	}
	public boolean isAdjustForAnnual() {
		return adjustForAnnual;
	}
	public void setAdjustForAnnual(boolean adjustForAnnual) {
		this.adjustForAnnual = adjustForAnnual;
	}

	public boolean isSynced() {
		return synced;
	}

	public void setSynced(boolean synced) {
		this.synced = synced;
	}

	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) { }

	/**
	 * Compares id, user id, all three amounts and adjustForAnnual.
	 */
	@Override
	public boolean equals(Object o) {
		if( this == o ) return true;
		if( !(o instanceof UserBudget) ) return false;

		UserBudget that = (UserBudget) o;

		if( adjustForAnnual != that.adjustForAnnual ) return false;
		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
		// This matches the bit-based hashing below.
		if( Double.compare(that.currentMonthAmount, currentMonthAmount) != 0 ) return false;
		if( id != that.id ) return false;
		if( Double.compare(that.monthlyAmount, monthlyAmount) != 0 ) return false;
		if( Double.compare(that.monthlyPadding, monthlyPadding) != 0 ) return false;
		if( userId != null ? !userId.equals(that.userId) : that.userId != null ) return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result;
		long temp;
		// Each double is folded to an int by XOR-ing the high and low halves of its bit pattern.
		// Equal values under Double.compare therefore hash the same.
		result = id;
		result = 31 * result + (userId != null ? userId.hashCode() : 0);
		temp = Double.doubleToLongBits(monthlyAmount);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(currentMonthAmount);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(monthlyPadding);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + (adjustForAnnual ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("UserBudget{");
		sb.append("id=").append(id);
		sb.append(", userId='").append(userId).append('\'');
		sb.append(", monthlyAmount=").append(monthlyAmount);
		sb.append(", currentMonthAmount=").append(currentMonthAmount);
		sb.append(", monthlyPadding=").append(monthlyPadding);
		sb.append(", adjustForAnnual=").append(adjustForAnnual);
		sb.append('}');
		return sb.toString();
	}
	
}

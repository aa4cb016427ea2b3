/*
 * Maps one row of loan_product_segment to an ORMLite entity that ties a loan product, by
 * loanProductId, to a pentile, amount and tenure. Each row also carries optional interest-rate,
 * fee, profit and EMI figures and timestamps. ORMLite reads and writes the package-private fields
 * declared below the accessors, and the accessors only pass values through. copy overwrites all
 * twelve persisted fields from another instance, and equals and hashCode cover those same twelve.
 * After a copy the two objects therefore compare equal, as long as the fields equals dereferences
 * are non-null.
 */
package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "loan_product_segment")
@BackedUp
public class LoanProductSegment extends BaseObject
{

    /**
     * Primary key assigned by the caller, not generated. equals and hashCode dereference it
     * directly, so it must be non-null.
     */
    @DatabaseField(id = true)
    String id;

    @DatabaseField(columnName = "loan_product_id")
    String loanProductId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoanProductId() {
        return loanProductId;
    }

    public void setLoanProductId(String loanProductId) {
        this.loanProductId = loanProductId;
    }

    public int getPentile() {
        return pentile;
    }

    public void setPentile(int pentile) {
        this.pentile = pentile;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public int getTenure() {
        return tenure;
    }

    public void setTenure(int tenure) {
        this.tenure = tenure;
    }

    /**
     * Boxed getters like this one may return null. equals and hashCode null-check only the two
     * processing-fee fields and the dates. They dereference interestRate, profit and emi directly.
     */
    public Double getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(Double interestRate) {
        this.interestRate = interestRate;
    }

    public Double getProcessingFeeRate() {
        return processingFeeRate;
    }

    public void setProcessingFeeRate(Double processingFeeRate) {
        this.processingFeeRate = processingFeeRate;
    }

    public Double getProcessingFeeAmount() {
        return processingFeeAmount;
    }

    public void setProcessingFeeAmount(Double processingFeeAmount) {
        this.processingFeeAmount = processingFeeAmount;
    }

    public Double getProfit() {
        return profit;
    }

    public void setProfit(Double profit) {
        this.profit = profit;
    }

    public Double getEmi() {
        return emi;
    }

    public void setEmi(Double emi) {
        this.emi = emi;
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

    @DatabaseField(columnName = "pentile")
    int pentile;
    @DatabaseField(columnName = "loan_amount")
    double loanAmount;
    @DatabaseField(columnName = "tenure")
    int tenure;

    /**
     * Boxed Double fields from here down can hold null, unlike the primitive pentile, loanAmount
     * and tenure, which default to 0.
     */
    @DatabaseField(columnName = "interest_rate")
    Double interestRate;
    @DatabaseField(columnName = "processing_fee_rate")
    Double processingFeeRate;
    @DatabaseField(columnName = "processing_fee_amount")
    Double processingFeeAmount;
    @DatabaseField(columnName = "profit")
    Double profit;
    @DatabaseField(columnName = "emi")
    Double emi;
    @DatabaseField(columnName = "date_created")
    Date dateCreated;
    @DatabaseField(columnName = "date_modified")
    Date dateModified;

    /**
     * Copies by plain assignment, including the id, so this object takes on the source's primary
     * key. The two Date objects end up shared with the source, so calling a mutator such as
     * setTime on one changes both segments.
     */
    public void copy(LoanProductSegment from) {
        id = from.id;
        loanProductId = from.loanProductId;
        pentile = from.pentile;
        loanAmount = from.loanAmount;
        tenure = from.tenure;
        interestRate = from.interestRate;
        processingFeeRate = from.processingFeeRate;
        processingFeeAmount = from.processingFeeAmount;
        profit= from.profit;
        emi = from.emi;
        dateCreated = from.dateCreated;
        dateModified = from.dateModified;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A getClass check, so subclass instances never compare equal to a plain segment.
        if (o == null || getClass() != o.getClass()) return false;

        LoanProductSegment that = (LoanProductSegment) o;

        // Primitive fields are checked first. loanAmount goes through Double.compare, so NaN
        // equals NaN and 0.0 differs from -0.0, matching the bit-based hash below.
        if (pentile != that.pentile) return false;
        if (Double.compare(that.loanAmount, loanAmount) != 0) return false;
        if (tenure != that.tenure) return false;
        // id, loanProductId, interestRate, profit and emi are dereferenced without null checks on
        // this object. The fee fields and the dates are compared null-safely.
        if (!id.equals(that.id)) return false;
        if (!loanProductId.equals(that.loanProductId)) return false;
        if (!interestRate.equals(that.interestRate)) return false;
        if (processingFeeRate != null ? !processingFeeRate.equals(that.processingFeeRate) : that.processingFeeRate != null)
            return false;
        if (processingFeeAmount != null ? !processingFeeAmount.equals(that.processingFeeAmount) : that.processingFeeAmount != null)
            return false;
        if (!profit.equals(that.profit)) return false;
        if (!emi.equals(that.emi)) return false;
        if (dateCreated != null ? !dateCreated.equals(that.dateCreated) : that.dateCreated != null) return false;
        return dateModified != null ? dateModified.equals(that.dateModified) : that.dateModified == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = id.hashCode();
        result = 31 * result + loanProductId.hashCode();
        result = 31 * result + pentile;
        // Folds the 64 bits of loanAmount into 32 by XORing the high half into the low half.
        // Example: 1.0 has bits 0x3FF0000000000000, the shift gives 0x3FF00000, and the int cast
        // keeps 0x3FF00000 (1072693248).
        temp = Double.doubleToLongBits(loanAmount);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + tenure;
        result = 31 * result + interestRate.hashCode();
        // A null nullable field contributes 0 at its position in the chain.
        result = 31 * result + (processingFeeRate != null ? processingFeeRate.hashCode() : 0);
        result = 31 * result + (processingFeeAmount != null ? processingFeeAmount.hashCode() : 0);
        result = 31 * result + profit.hashCode();
        result = 31 * result + emi.hashCode();
        result = 31 * result + (dateCreated != null ? dateCreated.hashCode() : 0);
        result = 31 * result + (dateModified != null ? dateModified.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LoanProductSegment{" +
                "id='" + id + '\'' +
                ", loanProductId='" + loanProductId + '\'' +
                ", pentile=" + pentile +
                ", loanAmount=" + loanAmount +
                ", tenure=" + tenure +
                ", interestRate=" + interestRate +
                ", processingFeeRate=" + processingFeeRate +
                ", processingFeeAmount=" + processingFeeAmount +
                ", profit=" + profit +
                ", emi=" + emi +
                ", dateCreated=" + dateCreated +
                ", dateModified=" + dateModified +
                '}';
    }
}

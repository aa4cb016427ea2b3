/*
 * Maps one row of the loan_product table to an ORMLite entity that holds a product's terms:
 * amount, interest-rate and period ranges, fee and charge figures, NACH codes, EMI day settings
 * and timestamps. ORMLite reads and fills the package-private fields directly through their
 * @DatabaseField annotations. Application code uses the getters and setters, which only pass
 * values through, with no checks and no derived values. equals rests on id, name and dateModified,
 * and hashCode uses only id and name, so equal products still hash alike. Nothing here sets the
 * timestamps, so callers must set them.
 */
package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "loan_product")
@BackedUp
public class LoanProduct extends BaseObject {

    /**
     * Primary key supplied by the caller, not generated (id = true without generatedId), so it
     * must be set before the row is created. equals and hashCode also dereference it directly.
     */
    @DatabaseField(id = true)
    String id;

    @DatabaseField(columnName = "name")
    String name;
    /**
     * Boxed, unlike the other numeric fields, so it can hold null when no foreclosure rate is
     * stored. Unboxing a null value into a double throws NullPointerException.
     */
    @DatabaseField(columnName = "foreclosure_rate")
    Double foreclosureRate;
    @DatabaseField(columnName = "description")
    String description;
    @DatabaseField(columnName = "nbfc_partner")
    String nbfcPartner;
    /**
     * The primitive numeric fields start at 0 on a new object, so an unset limit reads as 0 rather
     * than as absent.
     */
    @DatabaseField(columnName = "max_amount")
    double maxAmount;
    @DatabaseField(columnName = "processing_fee_rate")
    double processingFeeRate;
    @DatabaseField(columnName = "processing_fee_amount")
    double processingFeeAmount;
    @DatabaseField(columnName = "min_amount")
    double minAmount;
    @DatabaseField(columnName = "min_rate_of_interest")
    double minRateOfInterest;
    @DatabaseField(columnName = "max_rate_of_interest")
    double maxRateOfInterest;
    @DatabaseField(columnName = "min_period")
    int minPeriod;
    @DatabaseField(columnName = "max_period")
    int maxPeriod;
    @DatabaseField(columnName = "min_period_for_foreclosure")
    int minForeclosurePeriod;
    @DatabaseField(columnName = "late_payment_fee")
    double latePaymentFee;
    @DatabaseField(columnName = "emi_type")
    String emiType;
    /**
     * Takes part in equals but not in hashCode. Two products with the same id and name but
     * different modification times are unequal yet share a hash, which the equals/hashCode
     * contract allows.
     */
    @DatabaseField(columnName = "date_modified")
    Date dateModified;
    @DatabaseField(columnName = "email_list")
    String emailList;
    @DatabaseField(columnName = "grace_period")
    int gracePeriod;
    @DatabaseField(columnName = "bounce_charge")
    double bounceCharge;
    @DatabaseField(columnName = "nach_rejection_charge")
    double nachRejectionCharge;
    @DatabaseField(columnName = "nach_utility_code")
    String nachUtilityCode;
    @DatabaseField(columnName = "nach_sponsor_bank_code")
    String nachSponsorBankCode;
    /**
     * Held as plain ints, not Dates, unlike the timestamp fields.
     */
    @DatabaseField(columnName = "first_emi_cutoff_date")
    int firstEmiCutoffDate;
    @DatabaseField(columnName = "emi_date")
    int emiDate;
    @DatabaseField(columnName = "date_created")
    Date dateCreated;

    public Date getDateModified() {
        return dateModified;
    }

    /**
     * Plain assignment with no automatic timestamping. Because dateModified takes part in equals,
     * changing it can make two products that compared equal compare unequal.
     */
    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }
    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * May return null; see the field.
     */
    public Double getForeclosureRate() {
        return foreclosureRate;
    }

    public void setForeclosureRate(Double foreclosureRate) {
        this.foreclosureRate = foreclosureRate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNbfcPartner() {
        return nbfcPartner;
    }

    public void setNbfcPartner(String nbfcPartner) {
        this.nbfcPartner = nbfcPartner;
    }

    public double getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public double getProcessingFeeRate() {
        return processingFeeRate;
    }

    public void setProcessingFeeRate(double processingFeeRate) {
        this.processingFeeRate = processingFeeRate;
    }

    public double getProcessingFeeAmount() {
        return processingFeeAmount;
    }

    public void setProcessingFeeAmount(double processingFeeAmount) {
        this.processingFeeAmount = processingFeeAmount;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    public double getMinRateOfInterest() {
        return minRateOfInterest;
    }

    public void setMinRateOfInterest(double minRateOfInterest) {
        this.minRateOfInterest = minRateOfInterest;
    }

    public double getMaxRateOfInterest() {
        return maxRateOfInterest;
    }

    public void setMaxRateOfInterest(double maxRateOfInterest) {
        this.maxRateOfInterest = maxRateOfInterest;
    }

    public int getMinPeriod() {
        return minPeriod;
    }

    public void setMinPeriod(int minPeriod) {
        this.minPeriod = minPeriod;
    }

    public int getMaxPeriod() {
        return maxPeriod;
    }

    public void setMaxPeriod(int maxPeriod) {
        this.maxPeriod = maxPeriod;
    }

    public int getMinForeclosurePeriod() {
        return minForeclosurePeriod;
    }

    public void setMinForeclosurePeriod(int minForeclosurePeriod) {
        this.minForeclosurePeriod = minForeclosurePeriod;
    }

    public double getLatePaymentFee() {
        return latePaymentFee;
    }

    public void setLatePaymentFee(double latePaymentFee) {
        this.latePaymentFee = latePaymentFee;
    }

    public String getEmiType() {
        return emiType;
    }

    public void setEmiType(String emiType) {
        this.emiType = emiType;
    }

    public String getEmailList() {
        return emailList;
    }

    public void setEmailList(String emailList) {
        this.emailList = emailList;
    }

    public int getGracePeriod() {
        return gracePeriod;
    }

    public void setGracePeriod(int gracePeriod) {
        this.gracePeriod = gracePeriod;
    }

    public double getBounceCharge() {
        return bounceCharge;
    }

    public void setBounceCharge(double bounceCharge) {
        this.bounceCharge = bounceCharge;
    }

    public double getNachRejectionCharge() {
        return nachRejectionCharge;
    }

    public void setNachRejectionCharge(double nachRejectionCharge) {
        this.nachRejectionCharge = nachRejectionCharge;
    }

    public String getNachUtilityCode() {
        return nachUtilityCode;
    }

    public void setNachUtilityCode(String nachUtilityCode) {
        this.nachUtilityCode = nachUtilityCode;
    }

    public String getNachSponsorBankCode() {
        return nachSponsorBankCode;
    }

    public void setNachSponsorBankCode(String nachSponsorBankCode) {
        this.nachSponsorBankCode = nachSponsorBankCode;
    }

    public int getFirstEmiCutoffDate() {
        return firstEmiCutoffDate;
    }

    public void setFirstEmiCutoffDate(int firstEmiCutoffDate) {
        this.firstEmiCutoffDate = firstEmiCutoffDate;
    }

    public int getEmiDate() {
        return emiDate;
    }

    public void setEmiDate(int emiDate) {
        this.emiDate = emiDate;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal without any field checks.
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so a subclass instance never equals a
        // plain LoanProduct.
        if (o == null || getClass() != o.getClass()) return false;

        LoanProduct that = (LoanProduct) o;

        // id and name are dereferenced without null checks, so both must be non-null on this
        // object. A null on the other object just makes the result false.
        if (!id.equals(that.id)) return false;
        if (!name.equals(that.name)) return false;
        // Null-safe: two null modification dates count as equal.
        return dateModified != null ? dateModified.equals(that.dateModified) : that.dateModified == null;

    }

    @Override
    public int hashCode() {
        // Uses only id and name, a subset of the fields equals compares, so equal products always
        // hash alike. Example: id "a" (hash 97) with a null name gives 31 * 97 + 0 = 3007.
        int result = id.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every persisted field for logging. firstEmiCutoffDate and emiDate are wrapped in
        // quotes here even though they are ints.
        return "LoanProduct{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", foreclosureRate=" + foreclosureRate +
                ", description='" + description + '\'' +
                ", nbfcPartner='" + nbfcPartner + '\'' +
                ", maxAmount=" + maxAmount +
                ", processingFeeRate=" + processingFeeRate +
                ", processingFeeAmount=" + processingFeeAmount +
                ", minAmount=" + minAmount +
                ", minRateOfInterest=" + minRateOfInterest +
                ", maxRateOfInterest=" + maxRateOfInterest +
                ", minPeriod=" + minPeriod +
                ", maxPeriod=" + maxPeriod +
                ", minForeclosurePeriod=" + minForeclosurePeriod +
                ", latePaymentFee=" + latePaymentFee +
                ", emiType='" + emiType + '\'' +
                ", dateModified=" + dateModified +
                ", emailList='" + emailList + '\'' +
                ", gracePeriod=" + gracePeriod +
                ", bounceCharge=" + bounceCharge +
                ", nachRejectionCharge=" + nachRejectionCharge +
                ", nachUtilityCode='" + nachUtilityCode + '\'' +
                ", nachSponsorBankCode='" + nachSponsorBankCode + '\'' +
                ", firstEmiCutoffDate='" + firstEmiCutoffDate + '\'' +
                ", emiDate='" + emiDate + '\'' +
                ", dateCreated=" + dateCreated +
                '}';
    }

}

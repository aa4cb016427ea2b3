/*
 * Stores one investor's record for a folio as a row of the ORMLite table folio_investor_details:
 * identity, KYC, contact, address and tax data plus creation and modification timestamps. Gson
 * fills the id from the JSON key clientId. The same object can be sent between Android components
 * as a Parcelable, where writeToParcel and the Parcel constructor must keep one shared field
 * order. It is also Serializable. copyOtherDetails merges non-empty values from another record
 * into this one. equals and hashCode cover every persisted field, including the timestamps.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@BackedUp
@DatabaseTable(tableName = "folio_investor_details")
public class FolioInvestorDetails extends BaseObject implements Parcelable,Serializable {

    /**
     * The database generates this key, but allowGeneratedIdInsert makes ORMLite keep a non-zero id
     * that is already set, such as one read from JSON "clientId". An id of 0 lets the database
     * assign one.
     */
    @SerializedName(value = "clientId")
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    int id;
    @DatabaseField(columnName = "amc_id_ref")
    String amcId;
    @DatabaseField(columnName = "folio_no")
    String folioNo;
    @DatabaseField(columnName = "pan_no")
    String panNo;
    @DatabaseField(columnName = "name")
    String name;
    @DatabaseField
    String occupation;
    @DatabaseField(columnName = "gross_annual_income")
    String grossAnnualIncome;
    @DatabaseField(columnName = "individual_info")
    String individualInfo;
    @DatabaseField(columnName = "birth_place")
    String birthPlace;
    @DatabaseField(columnName = "source_wealth")
    String sourceOfWealth;
    @DatabaseField(columnName = "kyc_address_type")
    String kycAddressType;
    @DatabaseField(columnName = "other_info")
    String otherInfo;
    /**
     * Nullable; in a Parcel a null date is carried as 0 milliseconds.
     */
    @DatabaseField(columnName = "date_of_birth")
    Date dateOfBirth;
    @DatabaseField(columnName = "email_id")
    String emailId;
    @DatabaseField(columnName = "contact_mobile")
    String contactMobile;
    @DatabaseField(columnName = "contact_res_landline")
    String contactResLandline;
    @DatabaseField(columnName = "contact_office_landline")
    String contactOfficeLandline;
    @DatabaseField(columnName = "street_address")
    String streetAddress;
    @DatabaseField(columnName = "city")
    String city;
    @DatabaseField(columnName = "state")
    String state;
    @DatabaseField(columnName = "country")
    String country;
    /**
     * Declared NOT NULL, so an insert needs a value here; both constructors start it at the
     * current time.
     */
    @DatabaseField(columnName = "date_created",canBeNull = false)
    Date dateCreated;
    @DatabaseField(columnName = "date_modified",canBeNull = false)
    Date dateModified;
    @DatabaseField(columnName = "tax_status")
    String taxStatus;

    /**
     * No-arg constructor, which ORMLite needs to build rows it reads. Both timestamps start as
     * "now", so a new object can be inserted without setting them first.
     */
    public FolioInvestorDetails() {
        dateCreated = new Date();
        dateModified = new Date();
    }

    /**
     * The static CREATOR that Android's Parcelable contract requires. createFromParcel hands off
     * to the Parcel constructor; newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<FolioInvestorDetails> CREATOR = new Creator<FolioInvestorDetails>() {
        @Override
        public FolioInvestorDetails createFromParcel(Parcel source) {
            return new FolioInvestorDetails(source);
        }

        @Override
        public FolioInvestorDetails[] newArray(int size) {
            return new FolioInvestorDetails[size];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel writes them: id, eleven strings, the three
     * dates as longs, then nine strings. Moving or adding a read on one side without the other
     * shifts every later value into the wrong field.
     */
    FolioInvestorDetails(Parcel source) {
        // These two values are only placeholders; the reads below always overwrite both
        // timestamps.
        dateCreated = new Date();
        dateModified = new Date();
        this.id = source.readInt();
        this.amcId = source.readString();
        this.folioNo = source.readString();
        this.panNo = source.readString();
        this.name = source.readString();
        this.occupation = source.readString();
        this.grossAnnualIncome = source.readString();
        this.individualInfo = source.readString();
        this.birthPlace = source.readString();
        this.sourceOfWealth = source.readString();
        this.kycAddressType = source.readString();
        this.otherInfo = source.readString();
        // 0 stands for a null date, so any date written as 0 ms comes back as null. For example,
        // 1500 reads back as new Date(1500), while 0 yields null. The three dates come in the
        // order created, modified, then birth.
        long tmpDateCreated = source.readLong();
        this.dateCreated = tmpDateCreated == 0 ? null : new Date(tmpDateCreated);
        long tmpDateModified = source.readLong();
        this.dateModified = tmpDateModified == 0 ? null : new Date(tmpDateModified);
        long tmpDateOfBirth = source.readLong();
        this.dateOfBirth = tmpDateOfBirth == 0 ? null : new Date(tmpDateOfBirth);
        // From here the order is email, mobile, residence landline, office landline, street, city,
        // state, country, tax status. The two landline numbers are in a different order from their
        // declarations, and the reads must still match the writes.
        this.emailId = source.readString();
        this.contactMobile = source.readString();
        this.contactResLandline = source.readString();
        this.contactOfficeLandline = source.readString();
        this.streetAddress = source.readString();
        this.city = source.readString();
        this.state = source.readString();
        this.country = source.readString();
        this.taxStatus = source.readString();
    }

    public String getAmcId() {
        return amcId;
    }

    public void setAmcId(String amcId) {
        this.amcId = amcId;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getContactOfficeLandline() {
        return contactOfficeLandline;
    }

    public void setContactOfficeLandline(String contactOfficeLandline) {
        this.contactOfficeLandline = contactOfficeLandline;
    }

    public String getContactResLandline() {
        return contactResLandline;
    }

    public void setContactResLandline(String contactResLandline) {
        this.contactResLandline = contactResLandline;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getFolioNo() {
        return folioNo;
    }

    public void setFolioNo(String folioNo) {
        this.folioNo = folioNo;
    }

    public String getGrossAnnualIncome() {
        return grossAnnualIncome;
    }

    public void setGrossAnnualIncome(String grossAnnualIncome) {
        this.grossAnnualIncome = grossAnnualIncome;
    }

    public int getId() {
        return id;
    }

    /**
     * Setting a non-zero id before an insert makes ORMLite store that id instead of generating
     * one, because allowGeneratedIdInsert is enabled.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getIndividualInfo() {
        return individualInfo;
    }

    public void setIndividualInfo(String individualInfo) {
        this.individualInfo = individualInfo;
    }

    public String getKycAddressType() {
        return kycAddressType;
    }

    public void setKycAddressType(String kycAddressType) {
        this.kycAddressType = kycAddressType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public String getPanNo() {
        return panNo;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public String getSourceOfWealth() {
        return sourceOfWealth;
    }

    public void setSourceOfWealth(String sourceOfWealth) {
        this.sourceOfWealth = sourceOfWealth;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getTaxStatus() {
        return taxStatus;
    }

    public void setTaxStatus(String taxStatus) {
        this.taxStatus = taxStatus;
    }

    /**
     * Two records are equal only when the class matches exactly and id and all other fields match,
     * with null equal only to null. The timestamps count too, so two records with the same
     * investor data but different dateCreated values are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FolioInvestorDetails that = (FolioInvestorDetails) o;

        if (id != that.id) return false;
        if (amcId != null ? !amcId.equals(that.amcId) : that.amcId != null) return false;
        if (folioNo != null ? !folioNo.equals(that.folioNo) : that.folioNo != null) return false;
        if (panNo != null ? !panNo.equals(that.panNo) : that.panNo != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (occupation != null ? !occupation.equals(that.occupation) : that.occupation != null)
            return false;
        if (grossAnnualIncome != null ? !grossAnnualIncome.equals(that.grossAnnualIncome) : that.grossAnnualIncome != null)
            return false;
        if (individualInfo != null ? !individualInfo.equals(that.individualInfo) : that.individualInfo != null)
            return false;
        if (birthPlace != null ? !birthPlace.equals(that.birthPlace) : that.birthPlace != null)
            return false;
        if (sourceOfWealth != null ? !sourceOfWealth.equals(that.sourceOfWealth) : that.sourceOfWealth != null)
            return false;
        if (kycAddressType != null ? !kycAddressType.equals(that.kycAddressType) : that.kycAddressType != null)
            return false;
        if (otherInfo != null ? !otherInfo.equals(that.otherInfo) : that.otherInfo != null)
            return false;
        if (dateOfBirth != null ? !dateOfBirth.equals(that.dateOfBirth) : that.dateOfBirth != null)
            return false;
        if (emailId != null ? !emailId.equals(that.emailId) : that.emailId != null) return false;
        if (contactMobile != null ? !contactMobile.equals(that.contactMobile) : that.contactMobile != null)
            return false;
        if (contactOfficeLandline != null ? !contactOfficeLandline.equals(that.contactOfficeLandline) : that.contactOfficeLandline != null)
            return false;
        if (contactResLandline != null ? !contactResLandline.equals(that.contactResLandline) : that.contactResLandline != null)
            return false;
        if (streetAddress != null ? !streetAddress.equals(that.streetAddress) : that.streetAddress != null)
            return false;
        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (state != null ? !state.equals(that.state) : that.state != null) return false;
        if (country != null ? !country.equals(that.country) : that.country != null) return false;
        if (dateCreated != null ? !dateCreated.equals(that.dateCreated) : that.dateCreated != null)
            return false;
        if (dateModified != null ? !dateModified.equals(that.dateModified) : that.dateModified != null)
            return false;
        // The last field's check is folded into the return: equal tax status, or both null, gives
        // true.
        return !(taxStatus != null ? !taxStatus.equals(that.taxStatus) : that.taxStatus != null);

    }

    /**
     * Combines the same fields that equals compares, so equal objects give equal hashes. Each step
     * is result = 31 * result + fieldHash, and a null field adds 0. For example, id 5 with a null
     * amcId gives 5*31 + 0 = 155 after the second line. Int overflow simply wraps. Because the
     * timestamps are included, changing them changes the hash, so a record changed while it is a
     * HashMap key or HashSet element can no longer be found.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (amcId != null ? amcId.hashCode() : 0);
        result = 31 * result + (folioNo != null ? folioNo.hashCode() : 0);
        result = 31 * result + (panNo != null ? panNo.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (occupation != null ? occupation.hashCode() : 0);
        result = 31 * result + (grossAnnualIncome != null ? grossAnnualIncome.hashCode() : 0);
        result = 31 * result + (individualInfo != null ? individualInfo.hashCode() : 0);
        result = 31 * result + (birthPlace != null ? birthPlace.hashCode() : 0);
        result = 31 * result + (sourceOfWealth != null ? sourceOfWealth.hashCode() : 0);
        result = 31 * result + (kycAddressType != null ? kycAddressType.hashCode() : 0);
        result = 31 * result + (otherInfo != null ? otherInfo.hashCode() : 0);
        result = 31 * result + (dateOfBirth != null ? dateOfBirth.hashCode() : 0);
        result = 31 * result + (emailId != null ? emailId.hashCode() : 0);
        result = 31 * result + (contactMobile != null ? contactMobile.hashCode() : 0);
        result = 31 * result + (contactOfficeLandline != null ? contactOfficeLandline.hashCode() : 0);
        result = 31 * result + (contactResLandline != null ? contactResLandline.hashCode() : 0);
        result = 31 * result + (streetAddress != null ? streetAddress.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (dateCreated != null ? dateCreated.hashCode() : 0);
        result = 31 * result + (dateModified != null ? dateModified.hashCode() : 0);
        result = 31 * result + (taxStatus != null ? taxStatus.hashCode() : 0);
        return result;
    }

    /**
     * Lists every field, including PAN, email and phone numbers. String fields are wrapped in
     * single quotes, while id and the dates are printed bare; null prints as null.
     */
    @Override
    public String toString() {
        return "FolioInvestorDetails{" +
                "id=" + id +
                ", amcId='" + amcId + '\'' +
                ", folioNo='" + folioNo + '\'' +
                ", panNo='" + panNo + '\'' +
                ", name='" + name + '\'' +
                ", occupation='" + occupation + '\'' +
                ", grossAnnualIncome='" + grossAnnualIncome + '\'' +
                ", individualInfo='" + individualInfo + '\'' +
                ", birthPlace='" + birthPlace + '\'' +
                ", sourceOfWealth='" + sourceOfWealth + '\'' +
                ", kycAddressType='" + kycAddressType + '\'' +
                ", otherInfo='" + otherInfo + '\'' +
                ", dateOfBirth=" + dateOfBirth +
                ", emailId='" + emailId + '\'' +
                ", contactMobile='" + contactMobile + '\'' +
                ", contactOfficeLandline='" + contactOfficeLandline + '\'' +
                ", contactResLandline='" + contactResLandline + '\'' +
                ", streetAddress='" + streetAddress + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", country='" + country + '\'' +
                ", dateCreated=" + dateCreated +
                ", dateModified=" + dateModified +
                ", taxStatus='" + taxStatus + '\'' +
                '}';
    }

    /**
     * Merges the other record into this one field by field. A field is overwritten only when the
     * other record's value is non-empty: TextUtils.isEmpty treats both null and "" as empty. For
     * example, if this city is "Pune" and the other's is "", city stays "Pune"; if the other's is
     * "Mumbai", it becomes "Mumbai". id, amcId, folioNo, panNo, name, dateCreated and dateModified
     * are never touched. A null argument throws NullPointerException at the first getter.
     */
    public void copyOtherDetails(FolioInvestorDetails folioInvestorDetails){
        this.birthPlace = !TextUtils.isEmpty(folioInvestorDetails.getBirthPlace()) ? folioInvestorDetails.getBirthPlace() : this.birthPlace;
        this.city = !TextUtils.isEmpty(folioInvestorDetails.getCity()) ? folioInvestorDetails.getCity() : this.city;
        this.contactMobile = !TextUtils.isEmpty(folioInvestorDetails.getContactMobile()) ? folioInvestorDetails.getContactMobile() : this.contactMobile;
        this.contactOfficeLandline = !TextUtils.isEmpty(folioInvestorDetails.getContactOfficeLandline()) ? folioInvestorDetails.getContactOfficeLandline() : this.contactOfficeLandline;
        this.contactResLandline = !TextUtils.isEmpty(folioInvestorDetails.getContactResLandline()) ? folioInvestorDetails.getContactResLandline() : this.contactResLandline;
        this.country = !TextUtils.isEmpty(folioInvestorDetails.getCountry()) ? folioInvestorDetails.getCountry() : this.country;
        // Date has no empty form, so only a null check decides here; the Date object is shared,
        // not copied.
        this.dateOfBirth = folioInvestorDetails.getDateOfBirth() != null ? folioInvestorDetails.getDateOfBirth() : this.dateOfBirth;
        this.emailId = !TextUtils.isEmpty(folioInvestorDetails.getEmailId()) ? folioInvestorDetails.getEmailId() : this.emailId;
        this.grossAnnualIncome = !TextUtils.isEmpty(folioInvestorDetails.getGrossAnnualIncome()) ? folioInvestorDetails.getGrossAnnualIncome() : this.grossAnnualIncome;
        this.individualInfo = !TextUtils.isEmpty(folioInvestorDetails.getIndividualInfo()) ? folioInvestorDetails.getIndividualInfo() : this.individualInfo;
        this.kycAddressType = !TextUtils.isEmpty(folioInvestorDetails.getKycAddressType()) ? folioInvestorDetails.getKycAddressType() : this.kycAddressType;
        this.occupation = !TextUtils.isEmpty(folioInvestorDetails.getOccupation()) ? folioInvestorDetails.getOccupation() : this.occupation;
        this.otherInfo = !TextUtils.isEmpty(folioInvestorDetails.getOtherInfo()) ? folioInvestorDetails.getOtherInfo() : this.otherInfo;
        this.sourceOfWealth = !TextUtils.isEmpty(folioInvestorDetails.getSourceOfWealth()) ? folioInvestorDetails.getSourceOfWealth() : this.sourceOfWealth;
        this.state = !TextUtils.isEmpty(folioInvestorDetails.getState()) ? folioInvestorDetails.getState() : this.state;
        this.streetAddress = !TextUtils.isEmpty(folioInvestorDetails.getStreetAddress()) ? folioInvestorDetails.getStreetAddress() : this.streetAddress;
        this.taxStatus = !TextUtils.isEmpty(folioInvestorDetails.getTaxStatus()) ? folioInvestorDetails.getTaxStatus() : this.taxStatus;
    }

    /**
     * 0 tells Android that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract the Parcel constructor reads back, so the two must change
     * together. Parcel.writeString accepts null, and readString returns it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.amcId);
        dest.writeString(this.folioNo);
        dest.writeString(this.panNo);
        dest.writeString(this.name);
        dest.writeString(this.occupation);
        dest.writeString(this.grossAnnualIncome);
        dest.writeString(this.individualInfo);
        dest.writeString(this.birthPlace);
        dest.writeString(this.sourceOfWealth);
        dest.writeString(this.kycAddressType);
        dest.writeString(this.otherInfo);
        // Each date is written as epoch milliseconds, with null written as 0; the reader turns 0
        // back into null.
        dest.writeLong(dateCreated == null ? 0 : dateCreated.getTime());
        dest.writeLong(dateModified == null ? 0 : dateModified.getTime());
        dest.writeLong(dateOfBirth == null ? 0 : dateOfBirth.getTime());
        dest.writeString(this.emailId);
        dest.writeString(this.contactMobile);
        dest.writeString(this.contactResLandline);
        dest.writeString(this.contactOfficeLandline);
        dest.writeString(this.streetAddress);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.country);
        dest.writeString(this.taxStatus);
    }
}

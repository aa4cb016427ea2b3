/*
 * Describes a bank record that is stored as a row of the ORMLite table "bank", passed between
 * Android components as a Parcelable, and mapped to JSON by Gson. Every constructor fills the
 * non-null date columns with the current time and sets deprecated and minVersionNumber to the same
 * defaults the column definitions declare. writeToParcel and the private Parcel constructor must
 * write and read the same fields in exactly the same order, because a Parcel carries no field
 * names. Equality and hashing depend only on name, type and category, and a separate in-memory map
 * holds SMS templates keyed by their type.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branevex.db.interfaces.ViewType;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@DatabaseTable(tableName = "bank")
@BackedUp
public class Bank extends BaseObject implements Parcelable, ViewType, Serializable {

    public static final String TYPE_BANK = "bank";
    public static final String TYPE_MUTUAL_FUNDS = "mutual-funds";
    public static final String TYPE_CREDIT_CARDS = "credit-cards";

    /**
     * Primary key of the table; no public constructor assigns it, so it stays null until setId is
     * called.
     */
    @DatabaseField(id = true)
    String id;

    /**
     * Declared not null, so the column is created NOT NULL; only the one-argument constructor
     * fills it, and the no-argument constructor leaves it null.
     */
    @DatabaseField(canBeNull = false, columnName = "name")
    String name;

    @DatabaseField(columnName = "description")
    String description;

    @DatabaseField(columnName = "type")
    String type;

    @DatabaseField(columnName = "category")
    String category;

    @DatabaseField(columnName = "aliases")
    String aliases;

    @DatabaseField(columnName = "normalized_name")
    String normalizedName;

    @DatabaseField(columnName = "address1")
    String address1;

    @DatabaseField(columnName = "city")
    String city;

    @DatabaseField(columnName = "province")
    String province;

    @DatabaseField(columnName = "country")
    String country;

    @DatabaseField(columnName = "postal_code")
    String postalCode;

    @DatabaseField(columnName = "website")
    String website;

    @DatabaseField(columnName = "primary_contact_number")
    String primaryContactNumber;

    @DatabaseField(columnName = "alt_contact_number")
    String altContactNumber;

    @DatabaseField(columnName = "logo")
    String logo;

    @DatabaseField(columnName = "payment_portal")
    String paymentPortal;

    /**
     * Both date columns are NOT NULL; the constructors set them to the creation time, but the
     * setters and the Parcel path can still leave them null.
     */
    @DatabaseField(canBeNull = false, columnName = "date_created")
    Date dateCreated;

    @DatabaseField(canBeNull = false, columnName = "date_modified")
    Date dateModified;

    @DatabaseField(columnName = "primary_sms_contact")
    String primarySmsContact;

    @DatabaseField(columnName = "secondary_sms_contact")
    String secondarySmsContact;

    @DatabaseField(columnName = "primary_sms_contact_short")
    String primarySmsContactShort;

    @DatabaseField(columnName = "secondary_sms_contact_short")
    String secondarySmsContactShort;

    @DatabaseField(columnName = "bank_code")
    String bankCode;

    @DatabaseField(columnName = "balance_enquiry_number")
    String balanceEnquiryNumber;

    /**
     * The database default false is repeated by every constructor, so rows inserted by plain SQL
     * and objects built in Java start with the same value.
     */
    @DatabaseField(canBeNull = false, columnName = "deprecated", columnDefinition = "boolean not null default false")
    boolean deprecated;

    /**
     * The column default 40 is the same value each constructor assigns, keeping database-created
     * rows and Java-created objects consistent.
     */
    @DatabaseField(canBeNull = false, columnName = "min_version_number", columnDefinition = "int not null default 40")
    int minVersionNumber;

    /**
     * Gson reads and writes this field under the JSON key crMissCallContactNumber, while the table
     * column is cc_bal_enquiry_number.
     */
    @SerializedName("crMissCallContactNumber")
    @DatabaseField(columnName="cc_bal_enquiry_number")
    String ccBalEnquiryNumber;

    @DatabaseField(columnName = "cc_primary_sms_contact")
    String ccPrimarySmsContact;

    @DatabaseField(columnName = "cc_primary_sms_contact_short")
    String ccPrimarySmsContactShort;

    @DatabaseField(columnName = "parent_bank_id")
    String parentBankId;

    /**
     * groupBank and impsReady have no columnDefinition, so their column default is left to
     * ORMLite; in Java they start false.
     */
    @DatabaseField(columnName = "group_bank")
    boolean groupBank;

    @DatabaseField(columnName = "imps_ready")
    boolean impsReady;

    boolean isHeader = false;
    boolean isPopular = false;

    /**
     * Created empty for every instance, including Parcel-built ones; it is neither stored nor
     * parceled, and nothing here fills it from address1, city, province, country or postalCode.
     */
    Address address = new Address();

    /**
     * Stays null until the first addSmsTemplate call, which is why getSmsTemplate checks for a
     * null map before looking up a key.
     */
    Map<String, BankSmsTemplate> smsTemplateMap = null;

    /**
     * Gives the two NOT NULL date columns the current time and sets the same defaults as the
     * column definitions; id and name stay null.
     */
    public Bank() {
        this.dateCreated = new Date();
        this.dateModified = new Date();
        this.deprecated = false;
        this.minVersionNumber = 40;
    }

    /**
     * Same defaults as the no-argument constructor, plus the given name; id still stays null.
     */
    public Bank(String name) {
        this.dateCreated = new Date();
        this.dateModified = new Date();
        this.deprecated = false;
        this.minVersionNumber = 40;

        this.name = name;
    }

    public String getBalanceEnquiryNumber() {
        return balanceEnquiryNumber;
    }

    public void setBalanceEnquiryNumber(String balanceEnquiryNumber) {
        this.balanceEnquiryNumber = balanceEnquiryNumber;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAliases() {
        return aliases;
    }

    public void setAliases(String aliases) {
        this.aliases = aliases;
    }

    public String getNormalizedName() {
        return normalizedName;
    }

    public void setNormalizedName(String normalizedName) {
        this.normalizedName = normalizedName;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPrimaryContactNumber() {
        return primaryContactNumber;
    }

    public void setPrimaryContactNumber(String primaryContactNumber) {
        this.primaryContactNumber = primaryContactNumber;
    }

    public String getAltContactNumber() {
        return altContactNumber;
    }

    public void setAltContactNumber(String altContactNumber) {
        this.altContactNumber = altContactNumber;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPaymentPortal() {
        return paymentPortal;
    }

    public void setPaymentPortal(String paymentPortal) {
        this.paymentPortal = paymentPortal;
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

    public String getPrimarySmsContact() {
        return primarySmsContact;
    }

    public void setPrimarySmsContact(String primarySmsContact) {
        this.primarySmsContact = primarySmsContact;
    }

    public String getSecondarySmsContact() {
        return secondarySmsContact;
    }

    public void setSecondarySmsContact(String secondarySmsContact) {
        this.secondarySmsContact = secondarySmsContact;
    }

    public String getPrimarySmsContactShort() {
        return primarySmsContactShort;
    }

    public void setPrimarySmsContactShort(String primarySmsContactShort) {
        this.primarySmsContactShort = primarySmsContactShort;
    }

    public String getSecondarySmsContactShort() {
        return secondarySmsContactShort;
    }

    public void setSecondarySmsContactShort(String secondarySmsContactShort) {
        this.secondarySmsContactShort = secondarySmsContactShort;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }

    public int getMinVersionNumber() {
        return minVersionNumber;
    }

    public void setMinVersionNumber(int minVersionNumber) {
        this.minVersionNumber = minVersionNumber;
    }

    public String getCcBalEnquiryNumber() {
        return ccBalEnquiryNumber;
    }

    public void setCcBalEnquiryNumber(String ccBalEnquiryNumber) {
        this.ccBalEnquiryNumber = ccBalEnquiryNumber;
    }

    public String getCcPrimarySmsContact() {
        return ccPrimarySmsContact;
    }

    public void setCcPrimarySmsContact(String ccPrimarySmsContact) {
        this.ccPrimarySmsContact = ccPrimarySmsContact;
    }

    public String getCcPrimarySmsContactShort() {
        return ccPrimarySmsContactShort;
    }

    public void setCcPrimarySmsContactShort(String ccPrimarySmsContactShort) {
        this.ccPrimarySmsContactShort = ccPrimarySmsContactShort;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public boolean isPopular() {
        return isPopular;
    }

    public void setIsPopular(boolean isPopular) {
        this.isPopular = isPopular;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getParentBankId() {
        return parentBankId;
    }

    public void setParentBankId(String parentBankId) {
        this.parentBankId = parentBankId;
    }

    public boolean isGroupBank() {
        return groupBank;
    }

    public void setGroupBank(boolean groupBank) {
        this.groupBank = groupBank;
    }

    public boolean isImpsReady() {
        return impsReady;
    }

    public void setImpsReady(boolean impsReady) {
        this.impsReady = impsReady;
    }

    /**
     * Field order here is the wire format: the private Parcel constructor reads the values back
     * positionally, so adding, removing or reordering a line means changing that constructor the
     * same way. normalizedName, isHeader, isPopular, address and smsTemplateMap are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.type);
        dest.writeString(this.category);
        dest.writeString(this.aliases);
        dest.writeString(this.address1);
        dest.writeString(this.city);
        dest.writeString(this.province);
        dest.writeString(this.country);
        dest.writeString(this.postalCode);
        dest.writeString(this.website);
        dest.writeString(this.primaryContactNumber);
        dest.writeString(this.altContactNumber);
        dest.writeString(this.logo);
        dest.writeString(this.paymentPortal);
        // A null date is written as 0; on read any value not above 0 becomes null, so null
        // survives the trip, but a date at or before the epoch also comes back as null.
        dest.writeLong(dateCreated != null ? dateCreated.getTime() : 0);
        dest.writeLong(dateModified != null ? dateModified.getTime() : 0);
        dest.writeString(this.primarySmsContact);
        dest.writeString(this.secondarySmsContact);
        dest.writeString(this.primarySmsContactShort);
        dest.writeString(this.secondarySmsContactShort);
        dest.writeString(this.bankCode);
        dest.writeString(this.balanceEnquiryNumber);
        // Booleans are written as the strings "true" or "false" and parsed back with
        // Boolean.parseBoolean.
        dest.writeString(Boolean.toString(this.deprecated));
        dest.writeInt(this.minVersionNumber);
        dest.writeString(this.ccBalEnquiryNumber);
        dest.writeString(this.ccPrimarySmsContact);
        dest.writeString(this.ccPrimarySmsContactShort);
        dest.writeString(this.parentBankId);
        dest.writeString(Boolean.toString(this.groupBank));
        dest.writeString(Boolean.toString(this.impsReady));
    }

    /**
     * Used by Android to rebuild Bank objects from a Parcel and to allocate typed arrays.
     */
    public static final Creator<Bank> CREATOR = new Creator<Bank>() {
        @Override
        public Bank createFromParcel(Parcel source) {
            return new Bank(source);
        }

        @Override
        public Bank[] newArray(int size) {
            return new Bank[size];
        }
    };

    /**
     * The defaults set first are all overwritten by the reads below; only fields that are not
     * parceled keep their initializer values, so normalizedName is null, address is a fresh
     * Address and smsTemplateMap is null.
     */
    private Bank(Parcel in) {
        this.dateCreated = new Date();
        this.dateModified = new Date();
        this.deprecated = false;
        this.minVersionNumber = 40;

        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.type = in.readString();
        this.category = in.readString();
        this.aliases = in.readString();
        this.address1 = in.readString();
        this.city = in.readString();
        this.province = in.readString();
        this.country = in.readString();
        this.postalCode = in.readString();
        this.website = in.readString();
        this.primaryContactNumber = in.readString();
        this.altContactNumber = in.readString();
        this.logo = in.readString();
        this.paymentPortal = in.readString();
        // The first long read is the creation time, even though the local variable name says
        // modified; the variable is then reused for the modified time.
        long dateModifiedMs = in.readLong();
        this.dateCreated = (dateModifiedMs > 0) ? new Date(dateModifiedMs) : null;
        dateModifiedMs = in.readLong();
        this.dateModified = (dateModifiedMs > 0) ? new Date(dateModifiedMs) : null;
        this.primarySmsContact = in.readString();
        this.secondarySmsContact = in.readString();
        this.primarySmsContactShort = in.readString();
        this.secondarySmsContactShort = in.readString();
        this.bankCode = in.readString();
        this.balanceEnquiryNumber = in.readString();
        // parseBoolean returns true only for "true", ignoring case, so a null or any other string
        // gives false.
        this.deprecated = Boolean.parseBoolean(in.readString());
        this.minVersionNumber = in.readInt();
        this.ccBalEnquiryNumber = in.readString();
        this.ccPrimarySmsContact = in.readString();
        this.ccPrimarySmsContactShort = in.readString();
        this.parentBankId = in.readString();
        this.groupBank = Boolean.parseBoolean(in.readString());
        this.impsReady = Boolean.parseBoolean(in.readString());
  }

    /**
     * Two banks are equal when name, type and category all match, with null equal only to null; id
     * and every other field are ignored, so two rows with different ids can compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Bank)) return false;

        Bank bank = (Bank) o;

        if (category != null ? !category.equals(bank.category) : bank.category != null) return false;
        if (name != null ? !name.equals(bank.name) : bank.name != null) return false;
        if (type != null ? !type.equals(bank.type) : bank.type != null) return false;

        return true;
    }

    /**
     * Combines the same three fields as equals so that equal banks hash alike. Example: with name
     * "A" (hash 65) and null type and category, the result is (65 * 31 + 0) * 31 + 0 = 62465.
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Bank{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", type='" + type + '\'' +
                ", category='" + category + '\'' +
                ", aliases='" + aliases + '\'' +
                ", normalizedName='" + normalizedName + '\'' +
                ", address1='" + address1 + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", country='" + country + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", website='" + website + '\'' +
                ", primaryContactNumber='" + primaryContactNumber + '\'' +
                ", altContactNumber='" + altContactNumber + '\'' +
                ", logo='" + logo + '\'' +
                ", paymentPortal='" + paymentPortal + '\'' +
                ", dateCreated=" + dateCreated +
                ", dateModified=" + dateModified +
                ", primarySmsContact='" + primarySmsContact + '\'' +
                ", secondarySmsContact='" + secondarySmsContact + '\'' +
                ", primarySmsContactShort='" + primarySmsContactShort + '\'' +
                ", secondarySmsContactShort='" + secondarySmsContactShort + '\'' +
                ", balanceEnquiryNumber='" + balanceEnquiryNumber + '\'' +
                ", bankCode='" + bankCode + '\'' +
                ", deprecated=" + deprecated +
                ", minVersionNumber=" + minVersionNumber +
                ", ccBalEnquiryNumber='" + ccBalEnquiryNumber + '\'' +
                ", ccPrimarySmsContact='" + ccPrimarySmsContact + '\'' +
                ", ccPrimarySmsContactShort='" + ccPrimarySmsContactShort + '\'' +
                ", parentBankId='" + parentBankId + '\'' +
                ", groupBank=" + groupBank +
                ", impsReady=" + impsReady +
                ", isHeader=" + isHeader +
                ", isPopular=" + isPopular +
                ", address=" + address +
                ", smsTemplateMap=" + smsTemplateMap +
                '}';
    }

    /**
     * Creates the map on first use and keys each template by its getType(); adding a second
     * template with the same type replaces the first, and a null argument throws
     * NullPointerException at getType().
     */
    public void addSmsTemplate(BankSmsTemplate smsTemplate) {
        if (smsTemplateMap == null)
            smsTemplateMap = new HashMap<String, BankSmsTemplate>();

        smsTemplateMap.put(smsTemplate.getType(), smsTemplate);
    }

    /**
     * Returns null both when no template has been added yet and when none matches the given type.
     */
    public BankSmsTemplate getSmsTemplate(String type) {
        BankSmsTemplate smsTemplate = null;
        if (smsTemplateMap != null) {
            smsTemplate = smsTemplateMap.get(type);
        }
        return smsTemplate;
    }

    /**
     * Builds a new Bank and copies only a subset of fields. description, category, aliases,
     * address fields, bank code, dates, deprecated, minVersionNumber, address and the template map
     * are not copied, so dates become the clone time. Because category is not copied, the clone
     * equals the original only when the original's category is null.
     */
    @Override
    public Bank clone() {
        Bank bank = new Bank();
        bank.setId(this.getId());
        bank.setName(this.getName());
        bank.setIsHeader(this.isHeader());
        bank.setIsPopular(this.isPopular());
        bank.setBalanceEnquiryNumber(this.getBalanceEnquiryNumber());
        bank.setType(this.getType());
        bank.setPrimaryContactNumber(this.getPrimaryContactNumber());
        bank.setPrimarySmsContact(this.getPrimarySmsContact());
        bank.setPrimarySmsContactShort(this.getPrimarySmsContactShort());
        bank.setSecondarySmsContact(this.getSecondarySmsContact());
        bank.setSecondarySmsContactShort(this.getSecondarySmsContactShort());
        bank.setCcBalEnquiryNumber(this.getCcBalEnquiryNumber());
        bank.setParentBankId(this.getParentBankId());
        bank.setGroupBank(this.isGroupBank());
        bank.setImpsReady(this.isImpsReady());
        return bank;
    }

    /**
     * Returns the same constant for every Bank, independent of any field.
     */
    @Override
    public int getViewType() {
        return 24;
    }
}

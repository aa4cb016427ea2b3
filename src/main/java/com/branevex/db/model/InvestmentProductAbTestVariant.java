/*
 * Holds one A/B test variant row for an investment product, mapped by ORMLite to the
 * investment_product_ab_test_variant table and linked to a product through productId. Besides its
 * event name and weight, it carries its own education screens, a markup description, and a
 * criteria with a numeric minimum and maximum. Instances cross component boundaries through a
 * Parcel: writeToParcel and the Parcel constructor handle fields in one shared order, and
 * InvestmentProductAbTestVariantCreator calls that constructor. Description and education screens
 * have plain getters for stored text and Lang getters that translate through DataCache2.
 */
package com.branevex.db.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branevex.cache.DataCache2;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "investment_product_ab_test_variant")
@BackedUp
public class InvestmentProductAbTestVariant extends BaseObject implements Parcelable, Serializable {

    /**
     * Primary key for ORMLite, and also the first field used in equals, hashCode and the parcel.
     */
    @DatabaseField(id = true) String id;
    /**
     * The unique constraint makes the database reject two variants with the same code.
     */
    @DatabaseField(unique = true) String code;
    @DatabaseField(columnName = "event_name") String eventName;
    @DatabaseField String segment;
    @DatabaseField String description;
    /**
     * Both timestamps default to construction time, so a new variant has non-null dates before it
     * is stored.
     */
    @DatabaseField(columnName = "date_created") Date dateCreated = new Date();
    @DatabaseField(columnName = "date_modified") Date dateModified = new Date();
    @DatabaseField boolean enabled;
    /**
     * Holds the id of the product this variant belongs to; it is a plain string column with no
     * foreign-key annotation.
     */
    @DatabaseField(columnName = "product_id") String productId;
    @DatabaseField(columnName = "weight") int weight;
    @DatabaseField(columnName = "edu_screen_1") String eduScreen1;
    @DatabaseField(columnName = "edu_screen_2") String eduScreen2;
    @DatabaseField(columnName = "edu_screen_3") String eduScreen3;
    @DatabaseField(columnName = "edu_screen_4") String eduScreen4;
    @DatabaseField(columnName = "edu_screen_5") String eduScreen5;
    @DatabaseField(columnName = "markedup_description") String markedupDescription;
    /**
     * criteria is stored as free text next to two double bounds; the class itself never reads or
     * checks them, so their meaning comes from callers.
     */
    @DatabaseField String criteria;
    @DatabaseField(columnName = "min_criteria_value") double minCriteriaValue;
    @DatabaseField(columnName = "max_criteria_value") double maxCriteriaValue;

    public InvestmentProductAbTestVariant() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change must be mirrored
     * there. A date written as 0L, or any value at or below 0, comes back as null.
     */
    InvestmentProductAbTestVariant(Parcel in) {
        id = in.readString();
        code = in.readString();
        eventName = in.readString();
        description = in.readString();
        long dateCreated = in.readLong();
        this.dateCreated = dateCreated > 0 ? new Date(dateCreated) : null;
        long dateModified = in.readLong();
        this.dateModified = dateModified > 0 ? new Date(dateModified) : null;
        // The flag travels as a string, so parseBoolean turns null or any text other than "true"
        // into false.
        enabled = Boolean.parseBoolean(in.readString());
        productId = in.readString();
        weight = in.readInt();
        eduScreen1 = in.readString();
        eduScreen2 = in.readString();
        eduScreen3 = in.readString();
        eduScreen4 = in.readString();
        eduScreen5 = in.readString();
        markedupDescription = in.readString();
        criteria = in.readString();
        // The doubles were written with writeDouble, so they come back bit for bit, including NaN
        // or infinity.
        minCriteriaValue = in.readDouble();
        maxCriteriaValue = in.readDouble();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Plain getters return the stored untranslated text; the Lang variants further down translate
     * it.
     */
    public String getEduScreen1() {
        return eduScreen1;
    }

    public String getEduScreen2() {
        return eduScreen2;
    }

    public String getEduScreen3() {
        return eduScreen3;
    }

    public String getEduScreen4() {
        return eduScreen4;
    }

    public String getEduScreen5() {
        return eduScreen5;
    }

    /**
     * Fetches the DataCache2 instance for the context and returns its translation of the
     * description; the field itself is not changed.
     */
    public String getLangDescription(Context context) {
        return DataCache2.getInstance(context).translate(description) ;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Each Lang education-screen getter translates its own field through DataCache2 and leaves the
     * stored value unchanged.
     */
    public String getLangEduScreen1(Context context) {
        return DataCache2.getInstance(context).translate(eduScreen1) ;
    }

    public void setEduScreen1(String eduScreen1) {
        this.eduScreen1 = eduScreen1;
    }

    public String getLangEduScreen2(Context context) {
        return DataCache2.getInstance(context).translate(eduScreen2) ;
    }

    public void setEduScreen2(String eduScreen2) {
        this.eduScreen2 = eduScreen2;
    }

    public String getLangEduScreen3(Context context) {
        return DataCache2.getInstance(context).translate(eduScreen3) ;
    }

    public void setEduScreen3(String eduScreen3) {
        this.eduScreen3 = eduScreen3;
    }

    public String getLangEduScreen4(Context context) {
        return DataCache2.getInstance(context).translate(eduScreen4) ;
    }

    public void setEduScreen4(String eduScreen4) {
        this.eduScreen4 = eduScreen4;
    }

    public String getLangEduScreen5(Context context) {
        return DataCache2.getInstance(context).translate(eduScreen5) ;
    }

    public void setEduScreen5(String eduScreen5) {
        this.eduScreen5 = eduScreen5;
    }

    public String getMarkedupDescription() {
        return markedupDescription;
    }

    public void setMarkedupDescription(String markedupDescription) {
        this.markedupDescription = markedupDescription;
    }

    public String getCriteria() {
        return criteria;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public double getMinCriteriaValue() {
        return minCriteriaValue;
    }

    public void setMinCriteriaValue(double minCriteriaValue) {
        this.minCriteriaValue = minCriteriaValue;
    }

    public double getMaxCriteriaValue() {
        return maxCriteriaValue;
    }

    public void setMaxCriteriaValue(double maxCriteriaValue) {
        this.maxCriteriaValue = maxCriteriaValue;
    }

    /**
     * Equality uses only id, code and dateCreated, so variants that differ in weight, criteria or
     * screens are still equal. Two freshly built variants with the same id usually differ, because
     * dateCreated defaults to construction time.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InvestmentProductAbTestVariant that = (InvestmentProductAbTestVariant) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        return !(dateCreated != null ? !dateCreated.equals(that.dateCreated) : that.dateCreated != null);
    }

    /**
     * Combines the same three fields as equals with the multiply-by-31 chain, so equal variants
     * hash alike; keep both methods in step.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (dateCreated != null ? dateCreated.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "InvestmentProductAbTestVariant{" +
                "id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", eventName='" + eventName + '\'' +
                ", segment='" + segment + '\'' +
                ", description='" + description + '\'' +
                ", dateCreated=" + dateCreated +
                ", dateModified=" + dateModified +
                ", enabled=" + enabled +
                ", productId='" + productId + '\'' +
                ", weight=" + weight +
                ", criteria='" + criteria + '\'' +
                ", minCriteriaValue=" + minCriteriaValue +
                ", maxCriteriaValue=" + maxCriteriaValue +
                ", eduScreen1='" + eduScreen1 + '\'' +
                ", eduScreen2='" + eduScreen2 + '\'' +
                ", eduScreen3='" + eduScreen3 + '\'' +
                ", eduScreen4='" + eduScreen4 + '\'' +
                ", eduScreen5='" + eduScreen5 + '\'' +
                ", markedupDescription='" + markedupDescription + '\'' +
                '}';
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This layout defines the wire order the Parcel constructor reads; both methods must list the
     * same fields in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(eventName);
        dest.writeString(description);
        // A null date is written as 0L, which the reader turns back into null.
        dest.writeLong(dateCreated != null ? dateCreated.getTime() : 0L);
        dest.writeLong(dateModified != null ? dateModified.getTime() : 0L);
        dest.writeString(Boolean.toString(enabled));
        dest.writeString(productId);
        dest.writeInt(weight);
        dest.writeString(eduScreen1);
        dest.writeString(eduScreen2);
        dest.writeString(eduScreen3);
        dest.writeString(eduScreen4);
        dest.writeString(eduScreen5);
        dest.writeString(markedupDescription);
        dest.writeString(criteria);
        dest.writeDouble(minCriteriaValue);
        dest.writeDouble(maxCriteriaValue);
    }

    /**
     * Android locates the rebuild logic by this field name; it hands off to
     * InvestmentProductAbTestVariantCreator.
     */
    public static final Parcelable.Creator<InvestmentProductAbTestVariant> CREATOR = new InvestmentProductAbTestVariantCreator();
}

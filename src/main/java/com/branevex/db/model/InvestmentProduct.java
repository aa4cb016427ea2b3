/*
 * Holds one investment product row that ORMLite maps to the investment_product table, and carries
 * the same data between Android components through a Parcel or Java serialization. Most
 * user-facing text fields have two getters: a plain one that returns the stored value, and a Lang
 * variant that passes the value through DataCache2's translate for a given Context. writeToParcel
 * and the Parcel constructor must handle fields in exactly the same order and with the same types,
 * because a Parcel stores no field names. InvestmentProductCreator calls that constructor when
 * Android rebuilds an object. getEduPages collects the translated education screens into an
 * ordered list.
 */
package com.branevex.db.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branevex.cache.DataCache2;
import com.branevex.db.interfaces.ViewType;
import com.branevex.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "investment_product")
@BackedUp
public class InvestmentProduct extends BaseObject implements Parcelable, ViewType, Serializable {

    /**
     * Primary key for ORMLite, and also the first field compared in equals, hashed in hashCode and
     * written to the parcel.
     */
    @DatabaseField(id = true) String id;
    /**
     * The unique constraint makes the database reject a second row with the same code.
     */
    @DatabaseField(unique = true) String code;
    @DatabaseField String name;
    @DatabaseField String description;
    @DatabaseField(columnName = "image_url") String imageUrl;
    @DatabaseField(columnName = "start_date") Date startDate;
    @DatabaseField(columnName = "end_date") Date endDate;
    /**
     * Both timestamps start at construction time, so a freshly built product has non-null dates
     * before it is stored.
     */
    @DatabaseField(columnName = "date_created") Date dateCreated = new Date();
    @DatabaseField(columnName = "date_modified") Date dateModified = new Date();
    @DatabaseField boolean enabled;
    @DatabaseField(columnName = "group_id") String groupId;
    @DatabaseField(columnName = "weight") int weight;
    @DatabaseField boolean activated;
    @DatabaseField(columnName = "icon_url") String iconUrl;
    @DatabaseField(columnName = "edu_screen_1") String eduScreen1;
    @DatabaseField(columnName = "edu_screen_2") String eduScreen2;
    @DatabaseField(columnName = "edu_screen_3") String eduScreen3;
    @DatabaseField(columnName = "edu_screen_4") String eduScreen4;
    @DatabaseField(columnName = "edu_screen_5") String eduScreen5;
    @DatabaseField(columnName = "display_title") String displayTitle;
    @DatabaseField(columnName = "display_subtitle") String displaySubtitle;
    @DatabaseField(columnName = "show_xirr") boolean showXirr;
    @DatabaseField(columnName = "show_gain") boolean showGain;
    @DatabaseField(columnName = "show_tax_savings") boolean showTaxSavings;
    @DatabaseField(columnName = "seq_no") int seqNo;
    @DatabaseField(columnName = "markedup_description") String markedupDescription;
    String abTestVariantEventName = "DEFAULT";

    /**
     * Each Lang getter fetches the DataCache2 instance for the context and returns the translated
     * text; the stored field stays unchanged.
     */
    public String getLangDisplayTitle(Context context) {
        return DataCache2.getInstance(context).translate(displayTitle) ;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public String getLangDisplaySubtitle(Context context) {
        return DataCache2.getInstance(context).translate(displaySubtitle);
    }

    public void setDisplaySubtitle(String displaySubtitle) {
        this.displaySubtitle = displaySubtitle;
    }

    public InvestmentProduct() {
    }

    /**
     * Reads fields back in the exact order writeToParcel wrote them, so a swap or omission shifts
     * every later value. A null date was written as 0L and comes back as null; for example, a null
     * startDate becomes 0L and then null again. Any stored value at or below 0, including a real
     * date at the epoch or earlier, also becomes null.
     */
    InvestmentProduct(Parcel in) {
        id = in.readString();
        code = in.readString();
        name = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        long startDate = in.readLong();
        this.startDate = startDate > 0 ? new Date(startDate) : null;
        long endDate = in.readLong();
        this.endDate = endDate > 0 ? new Date(endDate) : null;
        long dateCreated = in.readLong();
        this.dateCreated = dateCreated > 0 ? new Date(dateCreated) : null;
        long dateModified = in.readLong();
        this.dateModified = dateModified > 0 ? new Date(dateModified) : null;
        // Booleans travel as the strings "true" or "false"; parseBoolean returns false for null or
        // any other text.
        enabled = Boolean.parseBoolean(in.readString());
        groupId = in.readString();
        weight = in.readInt();
        activated = Boolean.parseBoolean(in.readString());
        iconUrl = in.readString();
        eduScreen1 = in.readString();
        eduScreen2 = in.readString();
        eduScreen3 = in.readString();
        eduScreen4 = in.readString();
        eduScreen5 = in.readString();
        displayTitle = in.readString();
        displaySubtitle = in.readString();
        showXirr = Boolean.parseBoolean(in.readString());
        showGain = Boolean.parseBoolean(in.readString());
        showTaxSavings = Boolean.parseBoolean(in.readString());
        seqNo = in.readInt();
        markedupDescription = in.readString();
        // This is the last value read, matching the last write, so a new field must go in the same
        // position in both methods.
        abTestVariantEventName = in.readString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getLangDescription(Context context) {
        return DataCache2.getInstance(context).translate(description) ;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getLangName(Context context) {
        return DataCache2.getInstance(context).translate(name);
    }

    /**
     * Unlike getLangName, this uses translateDefault, so the result does not depend on the
     * translation that translate would pick.
     */
    public String getEnglishName(Context context) {
        return DataCache2.getInstance(context).translateDefault(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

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

    public boolean isShowXirr() {
        return showXirr;
    }

    public void setShowXirr(boolean showXirr) {
        this.showXirr = showXirr;
    }

    public boolean isShowGain() {
        return showGain;
    }

    public void setShowGain(boolean showGain) {
        this.showGain = showGain;
    }

    public boolean isShowTaxSavings() {
        return showTaxSavings;
    }

    public void setShowTaxSavings(boolean showTaxSavings) {
        this.showTaxSavings = showTaxSavings;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public String getLangMarkedupDescription(Context context) {
        return DataCache2.getInstance(context).translate(markedupDescription) ;
    }

    public void setMarkedupDescription(String markedupDescription) {
        this.markedupDescription = markedupDescription;
    }

    public String getAbTestVariantEventName() {
        return abTestVariantEventName;
    }

    public void setAbTestVariantEventName(String abTestVariantEventName) {
        this.abTestVariantEventName = abTestVariantEventName;
    }

    /**
     * Despite its name, this overload returns the raw stored name with no translation, unlike the
     * Context overload above.
     */
    public String getLangName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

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

    public String getDisplayTitle() {
        return displayTitle;
    }

    public String getDisplaySubtitle() {
        return displaySubtitle;
    }

    public String getMarkedupDescription() {
        return markedupDescription;
    }

    /**
     * Equality uses only id, code, name, imageUrl and dateCreated, so products that differ only in
     * fields such as weight or enabled are equal. Because dateCreated defaults to construction
     * time, two new instances with the same id are usually unequal unless dateCreated is set to
     * match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InvestmentProduct that = (InvestmentProduct) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) return false;
        return !(dateCreated != null ? !dateCreated.equals(that.dateCreated) : that.dateCreated != null);
    }

    /**
     * Hashes the same five fields as equals using the usual multiply-by-31 chain, so equal
     * products hash alike; a change to the fields in equals must be made here too.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (dateCreated != null ? dateCreated.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "InvestmentProduct{" +
                "id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", dateCreated=" + dateCreated +
                ", dateModified=" + dateModified +
                ", enabled=" + enabled +
                ", groupId='" + groupId + '\'' +
                ", weight=" + weight +
                ", activated=" + activated +
                ", iconUrl='" + iconUrl + '\'' +
                ", eduScreen1='" + eduScreen1 + '\'' +
                ", eduScreen2='" + eduScreen2 + '\'' +
                ", eduScreen3='" + eduScreen3 + '\'' +
                ", eduScreen4='" + eduScreen4 + '\'' +
                ", eduScreen5='" + eduScreen5 + '\'' +
                ", displayTitle='" + displayTitle + '\'' +
                ", displaySubtitle='" + displaySubtitle + '\'' +
                ", showXirr=" + showXirr +
                ", showGain=" + showGain +
                ", showTaxSavings=" + showTaxSavings +
                ", seqNo=" + seqNo +
                ", markedupDescription='" + markedupDescription + '\'' +
                ", abTestVariantEventName='" + abTestVariantEventName + '\'' +
                '}';
    }

    /**
     * 0 tells Android that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. Nullable strings go through
     * writeString, which preserves null; the other types are encoded as shown below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(imageUrl);
        // A null date is written as 0L; the reader maps anything at or below 0 back to null.
        dest.writeLong(startDate != null ? startDate.getTime() : 0L);
        dest.writeLong(endDate != null ? endDate.getTime() : 0L);
        dest.writeLong(dateCreated != null ? dateCreated.getTime() : 0L);
        dest.writeLong(dateModified != null ? dateModified.getTime() : 0L);
        // Booleans are written as text rather than as an int so that the constructor can read them
        // back with readString and parseBoolean.
        dest.writeString(Boolean.toString(enabled));
        dest.writeString(groupId);
        dest.writeInt(weight);
        dest.writeString(Boolean.toString(activated));
        dest.writeString(iconUrl);
        dest.writeString(eduScreen1);
        dest.writeString(eduScreen2);
        dest.writeString(eduScreen3);
        dest.writeString(eduScreen4);
        dest.writeString(eduScreen5);
        dest.writeString(displayTitle);
        dest.writeString(displaySubtitle);
        dest.writeString(Boolean.toString(showXirr));
        dest.writeString(Boolean.toString(showGain));
        dest.writeString(Boolean.toString(showTaxSavings));
        dest.writeInt(seqNo);
        dest.writeString(markedupDescription);
        dest.writeString(abTestVariantEventName);
    }

    /**
     * Android finds this field by the name CREATOR; it hands off to InvestmentProductCreator,
     * which calls the package-private Parcel constructor.
     */
    public static final Parcelable.Creator<InvestmentProduct> CREATOR = new InvestmentProductCreator();

    /**
     * Copies only the activated flag from the other product; every other field of this instance
     * keeps its current value.
     */
    public void copy(InvestmentProduct from) {
        this.activated = from.activated;
    }

    /**
     * Walks screens 1 to 5 in order and adds each translated text that StringUtils.isNotEmpty
     * accepts. For example, if only screens 1 and 3 have text, the result has two entries in that
     * order; if none have text, the list is empty.
     */
    public List<String> getEduPages(Context ctx) {
        List<String> eduPages = new ArrayList<>();
        // Each screen is translated twice, once for the check and once for the add.
        if(StringUtils.isNotEmpty(getLangEduScreen1(ctx))) {
            eduPages.add(getLangEduScreen1(ctx));
        }

        if(StringUtils.isNotEmpty(getLangEduScreen2(ctx))) {
            eduPages.add(getLangEduScreen2(ctx));
        }

        if(StringUtils.isNotEmpty(getLangEduScreen3(ctx))) {
            eduPages.add(getLangEduScreen3(ctx));
        }

        if(StringUtils.isNotEmpty(getLangEduScreen4(ctx))) {
            eduPages.add(getLangEduScreen4(ctx));
        }

        if(StringUtils.isNotEmpty(getLangEduScreen5(ctx))) {
            eduPages.add(getLangEduScreen5(ctx));
        }
        return eduPages;
    }

    /**
     * Returns the same constant for every product, whatever its field values.
     */
    @Override
    public int getViewType() {
        return 3;
    }
}

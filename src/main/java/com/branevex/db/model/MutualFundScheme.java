/*
 * Holds one mutual fund scheme record, stored by ORMLite as a row of mutual_fund_scheme, with its
 * identifying codes, purchase, STP and redemption limits, permission flags, dates and latest NAV.
 * Instances can also be passed between Android components as a Parcel: writeToParcel writes every
 * field in a fixed order, the package-private Parcel constructor reads them back in that same
 * order, and CREATOR connects the two for the framework. On the parcel, booleans go as the strings
 * "true" or "false", and dates go as epoch milliseconds with 0 standing for null. Equality and
 * hashing use only a subset of fields: id, type, the three codes, amcId and dateCreated. The
 * localized display name is looked up through the DataCache2 singleton.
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

/**
 * Persisted through the ORMLite annotations on each field. The Parcelable contract is written out
 * by hand below, while Serializable relies on Java's default field serialization.
 */
@BackedUp
@DatabaseTable(tableName = "mutual_fund_scheme")
public class MutualFundScheme extends BaseObject implements Parcelable, Serializable {

  /**
   * Primary key supplied by the caller rather than generated. equals and hashCode dereference it
   * without a null check, so it must be set before either is used.
   */
  @DatabaseField(id = true)
  String id;
  @DatabaseField(columnName = "name")
  String name;
  @DatabaseField(columnName = "display_name")
  String displayName;
  @DatabaseField(columnName = "type")
  String type;
  @DatabaseField(columnName = "code")
  String code;
  @DatabaseField(columnName = "amfi_code")
  String amfiCode;
  @DatabaseField(columnName = "cams_code")
  String camsCode;
  @DatabaseField(columnName = "allow_dividend_payout")
  boolean allowDividendPayout;
  @DatabaseField(columnName = "allow_dividend_reinvestment")
  boolean allowDividendReinvestment;
  @DatabaseField(columnName = "allow_cumulative")
  boolean allowCumulative;
  @DatabaseField(columnName = "liquid_scheme")
  boolean liquidScheme;
  /**
   * Amount limits are primitive doubles, so an unset limit reads as 0.0 and can't be told apart
   * from an explicit zero.
   */
  @DatabaseField(columnName = "min_fresh_purchase_amount")
  double minFreshPurchaseAmount;
  @DatabaseField(columnName = "max_fresh_purchase_amount")
  double maxFreshPurchaseAmount;
  @DatabaseField(columnName = "min_additional_purchase_amount")
  double minAdditionalPurchaseAmount;
  @DatabaseField(columnName = "max_additional_purchase_amount")
  double maxAdditionalPurchaseAmount;
  /**
   * Kept as raw text; nothing in this class parses or checks its format.
   */
  @DatabaseField(columnName = "daily_cut_off_time")
  String dailyCutOffTime;
  @DatabaseField(columnName = "allow_additional_purchase")
  boolean allowAdditionalPurchase;
  @DatabaseField(columnName = "allow_fresh_purchase")
  boolean allowFreshPurchase;
  @DatabaseField(columnName = "allow_purchase_amc")
  boolean purchaseAllowedByAmc;
  @DatabaseField(columnName = "allow_purchase_branevex")
  boolean purchaseAllowedByBranevex;
  /**
   * Purchase window bounds are nullable Dates. On the parcel a null bound is written as 0 and read
   * back as null.
   */
  @DatabaseField(columnName = "start_purchase_time")
  Date startPurchaseTime;
  @DatabaseField(columnName = "stop_purchase_time")
  Date stopPurchaseTime;
  @DatabaseField(columnName = "allow_stp")
  boolean allowStp;
  @DatabaseField(columnName = "allow_dailyStp")
  boolean allowDailyStp;
  @DatabaseField(columnName = "min_stp_amount")
  double minStpAmount;
  @DatabaseField(columnName = "min_daily_stp_amount")
  double minDailyStpAmount;
  @DatabaseField(columnName = "ipo")
  boolean ipo;
  @DatabaseField(columnName = "micr_date")
  Date micrDate;
  @DatabaseField(columnName = "min_redemption_amount")
  double minRedemptionAmount;
  @DatabaseField(columnName = "max_redemption_amount")
  double maxRedemptionAmount;
  @DatabaseField(columnName = "min_redemption_unit")
  double minRedemptionUnits;
  @DatabaseField(columnName = "max_redemption_unit")
  double maxRedemptionUnits;
  @DatabaseField(columnName = "amc_id_ref")
  String amcId;
  /**
   * Both timestamps are set to the current time by the constructors. Columns loaded from the
   * database or values read from a parcel replace them.
   */
  @DatabaseField(columnName = "date_created")
  Date dateCreated;
  @DatabaseField(columnName = "date_modified")
  Date dateModified;
  /**
   * Boxed Double, unlike the other amounts, so "no NAV yet" is null rather than 0.0. The parcel
   * code uses writeValue and readValue to carry that null across.
   */
  @DatabaseField(columnName = "latest_nav")
  Double latestNav;
  @DatabaseField(columnName = "latest_nav_date")
  Date latestNavDate;
  /**
   * Declared non-null in the table. As a primitive int it defaults to 0 when never set.
   */
  @DatabaseField(canBeNull = false, columnName = "locking_period")
  int lockingPeriod;

  //This is not corresponding to any column in the table.
  int stpInstanceCount;

  /**
   * No-argument constructor, which ORMLite uses to build an object before filling it from a row.
   * The two dates stamped here survive only for objects created in code, not for those loaded from
   * the table.
   */
  public MutualFundScheme() {
    this.dateCreated = new Date();
    this.dateModified = new Date();
  }

  /**
   * The read order must mirror writeToParcel exactly, field by field and type by type. Adding or
   * moving a field on one side without the other shifts every later read and fills fields with the
   * wrong data.
   */
  MutualFundScheme(final Parcel in){
    this.dateCreated = new Date();
    // These stamps are always replaced further down; a 0 read for either date yields null, not the
    // current time.
    this.dateModified = new Date();

    this.id = in.readString();
    this.name = in.readString();
    this.displayName = in.readString();
    this.type = in.readString();
    this.code = in.readString();
    this.amfiCode = in.readString();
    this.camsCode = in.readString();
    // Booleans arrive as strings. Boolean.parseBoolean gives true only for "true" (ignoring case),
    // so null or any other text becomes false.
    this.allowDividendPayout = Boolean.parseBoolean(in.readString());
    this.allowDividendReinvestment = Boolean.parseBoolean(in.readString());
    this.allowCumulative = Boolean.parseBoolean(in.readString());
    this.liquidScheme = Boolean.parseBoolean(in.readString());
    this.minFreshPurchaseAmount = in.readDouble();
    this.maxFreshPurchaseAmount = in.readDouble();
    this.minAdditionalPurchaseAmount = in.readDouble();
    this.maxAdditionalPurchaseAmount = in.readDouble();
    this.dailyCutOffTime = in.readString();
    this.allowAdditionalPurchase = Boolean.parseBoolean(in.readString());
    this.allowFreshPurchase = Boolean.parseBoolean(in.readString());
    this.purchaseAllowedByAmc = Boolean.parseBoolean(in.readString());
    this.purchaseAllowedByBranevex = Boolean.parseBoolean(in.readString());
    // 0 is the marker for a null date. A Date set exactly to the epoch is also written as 0, so it
    // comes back as null.
    long startPurchaseTimeUnixTime = in.readLong();
    this.startPurchaseTime = startPurchaseTimeUnixTime == 0 ? null : new Date(startPurchaseTimeUnixTime);
    long stopPurchaseTimeUnixTime = in.readLong();
    this.stopPurchaseTime = stopPurchaseTimeUnixTime == 0 ? null : new Date(stopPurchaseTimeUnixTime);
    this.allowStp = Boolean.parseBoolean(in.readString());
    this.allowDailyStp = Boolean.parseBoolean(in.readString());
    this.minStpAmount = in.readDouble();
    this.minDailyStpAmount = in.readDouble();
    this.ipo = Boolean.parseBoolean(in.readString());
    long micrDateUnixTime = in.readLong();
    this.micrDate = micrDateUnixTime == 0 ? null : new Date(micrDateUnixTime);
    this.minRedemptionAmount = in.readDouble();
    this.maxRedemptionAmount = in.readDouble();
    this.minRedemptionUnits = in.readDouble();
    this.maxRedemptionUnits = in.readDouble();
    this.amcId = in.readString();
    long dateCreatedUnixTime = in.readLong();
    this.dateCreated = dateCreatedUnixTime == 0 ? null : new Date(dateCreatedUnixTime);
    long dateModifiedUnixTime = in.readLong();
    this.dateModified = dateModifiedUnixTime == 0 ? null : new Date(dateModifiedUnixTime);
    this.lockingPeriod = in.readInt();
    // stpInstanceCount has no table column but still travels through the parcel, in this position.
    this.stpInstanceCount = in.readInt();
    long latestNavDateUnixTime = in.readLong();
    this.latestNavDate = latestNavDateUnixTime == 0 ? null : new Date(latestNavDateUnixTime);
    // Read last, matching the final writeValue. readValue uses the type tag written with the
    // value, so a null latestNav is restored as null.
    this.latestNav = (Double) in.readValue(Double.class.getClassLoader());
  }

  public String getId() {
    return id;
  }

  public void setId(final String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  /**
   * Returns the stored text untranslated; getLangDisplayName below gives the text run through the
   * app's translation cache.
   */
  @Deprecated
  public String getDisplayName() {
    return displayName;
  }

  /**
   * Passes the raw display name to the DataCache2 singleton for the given context and returns
   * whatever translate produces for it.
   */
  public String getLangDisplayName(final Context ctx) {
    return DataCache2.getInstance(ctx).translate(this.displayName);
  }

  public void setDisplayName(final String displayName) {
    this.displayName = displayName;
  }

  public String getType() {
    return type;
  }

  public void setType(final String type) {
    this.type = type;
  }

  public String getCode() {
    return code;
  }

  public void setCode(final String code) {
    this.code = code;
  }

  public String getAmfiCode() {
    return amfiCode;
  }

  public void setAmfiCode(final String amfiCode) {
    this.amfiCode = amfiCode;
  }

  public String getCamsCode() {
    return camsCode;
  }

  public void setCamsCode(final String camsCode) {
    this.camsCode = camsCode;
  }

  public boolean isAllowDividendPayout() {
    return allowDividendPayout;
  }

  public void setAllowDividendPayout(final boolean allowDividendPayout) {
    this.allowDividendPayout = allowDividendPayout;
  }

  public boolean isAllowDividendReinvestment() {
    return allowDividendReinvestment;
  }

  public void setAllowDividendReinvestment(final boolean allowDividendReinvestment) {
    this.allowDividendReinvestment = allowDividendReinvestment;
  }

  public boolean isAllowCumulative() {
    return allowCumulative;
  }

  public void setAllowCumulative(final boolean allowCumulative) {
    this.allowCumulative = allowCumulative;
  }

  public boolean isLiquidScheme() {
    return liquidScheme;
  }

  public void setLiquidScheme(final boolean liquidScheme) {
    this.liquidScheme = liquidScheme;
  }

  public double getMinFreshPurchaseAmount() {
    return minFreshPurchaseAmount;
  }

  public void setMinFreshPurchaseAmount(final double minFreshPurchaseAmount) {
    this.minFreshPurchaseAmount = minFreshPurchaseAmount;
  }

  public double getMaxFreshPurchaseAmount() {
    return maxFreshPurchaseAmount;
  }

  public void setMaxFreshPurchaseAmount(final double maxFreshPurchaseAmount) {
    this.maxFreshPurchaseAmount = maxFreshPurchaseAmount;
  }

  public double getMinAdditionalPurchaseAmount() {
    return minAdditionalPurchaseAmount;
  }

  public void setMinAdditionalPurchaseAmount(final double minAdditionalPurchaseAmount) {
    this.minAdditionalPurchaseAmount = minAdditionalPurchaseAmount;
  }

  public double getMaxAdditionalPurchaseAmount() {
    return maxAdditionalPurchaseAmount;
  }

  public void setMaxAdditionalPurchaseAmount(final double maxAdditionalPurchaseAmount) {
    this.maxAdditionalPurchaseAmount = maxAdditionalPurchaseAmount;
  }

  public String getDailyCutOffTime() {
    return dailyCutOffTime;
  }

  public void setDailyCutOffTime(final String dailyCutOffTime) {
    this.dailyCutOffTime = dailyCutOffTime;
  }

  public boolean isAllowAdditionalPurchase() {
    return allowAdditionalPurchase;
  }

  public void setAllowAdditionalPurchase(final boolean allowAdditionalPurchase) {
    this.allowAdditionalPurchase = allowAdditionalPurchase;
  }

  public boolean isAllowFreshPurchase() {
    return allowFreshPurchase;
  }

  public void setAllowFreshPurchase(final boolean allowFreshPurchase) {
    this.allowFreshPurchase = allowFreshPurchase;
  }

  public boolean isPurchaseAllowedByAmc() {
    return purchaseAllowedByAmc;
  }

  public void setPurchaseAllowedByAmc(final boolean purchaseAllowedByAmc) {
    this.purchaseAllowedByAmc = purchaseAllowedByAmc;
  }

  public boolean isPurchaseAllowedByBranevex() {
    return purchaseAllowedByBranevex;
  }

  public void setPurchaseAllowedByBranevex(final boolean purchaseAllowedByBranevex) {
    this.purchaseAllowedByBranevex = purchaseAllowedByBranevex;
  }

  public Date getStartPurchaseTime() {
    return startPurchaseTime;
  }

  public void setStartPurchaseTime(final Date startPurchaseTime) {
    this.startPurchaseTime = startPurchaseTime;
  }

  public Date getStopPurchaseTime() {
    return stopPurchaseTime;
  }

  public void setStopPurchaseTime(final Date stopPurchaseTime) {
    this.stopPurchaseTime = stopPurchaseTime;
  }

  public boolean isAllowStp() {
    return allowStp;
  }

  public void setAllowStp(final boolean allowStp) {
    this.allowStp = allowStp;
  }

  public boolean isAllowDailyStp() {
    return allowDailyStp;
  }

  public void setAllowDailyStp(final boolean allowDailyStp) {
    this.allowDailyStp = allowDailyStp;
  }

  public double getMinStpAmount() {
    return minStpAmount;
  }

  public void setMinStpAmount(final double minStpAmount) {
    this.minStpAmount = minStpAmount;
  }

  public double getMinDailyStpAmount() {
    return minDailyStpAmount;
  }

  public void setMinDailyStpAmount(final double minDailyStpAmount) {
    this.minDailyStpAmount = minDailyStpAmount;
  }

  public boolean isIpo() {
    return ipo;
  }

  public void setIpo(final boolean ipo) {
    this.ipo = ipo;
  }

  public Date getMicrDate() {
    return micrDate;
  }

  public void setMicrDate(final Date micrDate) {
    this.micrDate = micrDate;
  }

  public double getMinRedemptionAmount() {
    return minRedemptionAmount;
  }

  public void setMinRedemptionAmount(final double minRedemptionAmount) {
    this.minRedemptionAmount = minRedemptionAmount;
  }

  public double getMaxRedemptionAmount() {
    return maxRedemptionAmount;
  }

  public void setMaxRedemptionAmount(final double maxRedemptionAmount) {
    this.maxRedemptionAmount = maxRedemptionAmount;
  }

  public double getMinRedemptionUnits() {
    return minRedemptionUnits;
  }

  public void setMinRedemptionUnits(final double minRedemptionUnits) {
    this.minRedemptionUnits = minRedemptionUnits;
  }

  public double getMaxRedemptionUnits() {
    return maxRedemptionUnits;
  }

  public void setMaxRedemptionUnits(final double maxRedemptionUnits) {
    this.maxRedemptionUnits = maxRedemptionUnits;
  }

  public String getAmcId() {
    return amcId;
  }

  public void setAmcId(final String amcId) {
    this.amcId = amcId;
  }

  public Date getDateCreated() {
    return dateCreated;
  }

  public void setDateCreated(final Date dateCreated) {
    this.dateCreated = dateCreated;
  }

  public Date getDateModified() {
    return dateModified;
  }

  public void setDateModified(final Date dateModified) {
    this.dateModified = dateModified;
  }

  public Double getLatestNav() {
    return latestNav;
  }

  public void setLatestNav(final Double latestNav) {
    this.latestNav = latestNav;
  }

  /**
   * Transient count kept only in memory and on the parcel; ORMLite neither loads nor stores it.
   */
  public int getStpInstanceCount() {
    return stpInstanceCount;
  }

  public void setStpInstanceCount(int stpInstanceCount) {
    this.stpInstanceCount = stpInstanceCount;
  }

  public int getLockingPeriod(){
    return lockingPeriod;
  }

  public void setLockingPeriod(final int lockingPeriod){
    this.lockingPeriod = lockingPeriod;
  }

  public Date getLatestNavDate() {
    return latestNavDate;
  }

  public void setLatestNavDate(final Date latestNavDate) {
    this.latestNavDate = latestNavDate;
  }

  /**
   * Two schemes are equal when id, type, code, amfiCode, camsCode, amcId and dateCreated all
   * match. Name, limits, flags, NAV and dateModified are ignored, so two copies that differ only
   * in latestNav compare equal.
   */
  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    // Compares exact runtime classes, so an instance of a subclass is never equal to a plain
    // MutualFundScheme.
    if (o == null || getClass() != o.getClass()) return false;

    final MutualFundScheme that = (MutualFundScheme) o;

    // id is dereferenced directly, so this object's id must be non-null. A null id on the other
    // object just gives false.
    if (!id.equals(that.id)) return false;
    // The nullable fields use the null-safe pattern: two nulls match, and a null against a value
    // does not.
    if (type != null ? !type.equals(that.type) : that.type != null) return false;
    if (code != null ? !code.equals(that.code) : that.code != null) return false;
    if (amfiCode != null ? !amfiCode.equals(that.amfiCode) : that.amfiCode != null) return false;
    if (camsCode != null ? !camsCode.equals(that.camsCode) : that.camsCode != null) return false;
    // Like id, this object's amcId and dateCreated must be non-null here. The two dateCreated
    // values must match to the millisecond, since Date.equals compares getTime.
    if (!amcId.equals(that.amcId)) return false;
    return dateCreated.equals(that.dateCreated);

  }

  /**
   * Hashes exactly the fields equals compares, which keeps equal objects on equal hashes. Each
   * step multiplies the running result by 31 and adds the next field's hash, with 0 for a null
   * type or code. For example, after id, a null type makes the result 31 * hash(id) + 0.
   */
  @Override
  public int hashCode() {
    int result = id.hashCode();
    result = 31 * result + (type != null ? type.hashCode() : 0);
    result = 31 * result + (code != null ? code.hashCode() : 0);
    result = 31 * result + (amfiCode != null ? amfiCode.hashCode() : 0);
    result = 31 * result + (camsCode != null ? camsCode.hashCode() : 0);
    // amcId and dateCreated are hashed without null checks, matching the preconditions of equals.
    result = 31 * result + amcId.hashCode();
    result = 31 * result + dateCreated.hashCode();
    return result;
  }

  /**
   * Prints every field, including the non-column stpInstanceCount, which makes it useful for
   * logging a full parcel round trip.
   */
  @Override
  public String toString() {
    return "MutualFundScheme{" +
        "id='" + id + '\'' +
        ", name='" + name + '\'' +
        ", displayName='" + displayName + '\'' +
        ", type='" + type + '\'' +
        ", code='" + code + '\'' +
        ", amfiCode='" + amfiCode + '\'' +
        ", camsCode='" + camsCode + '\'' +
        ", allowDividendPayout=" + allowDividendPayout +
        ", allowDividendReinvestment=" + allowDividendReinvestment +
        ", allowCumulative=" + allowCumulative +
        ", liquidScheme=" + liquidScheme +
        ", minFreshPurchaseAmount=" + minFreshPurchaseAmount +
        ", maxFreshPurchaseAmount=" + maxFreshPurchaseAmount +
        ", minAdditionalPurchaseAmount=" + minAdditionalPurchaseAmount +
        ", maxAdditionalPurchaseAmount=" + maxAdditionalPurchaseAmount +
        ", dailyCutOffTime='" + dailyCutOffTime + '\'' +
        ", allowAdditionalPurchase=" + allowAdditionalPurchase +
        ", allowFreshPurchase=" + allowFreshPurchase +
        ", purchaseAllowedByAmc=" + purchaseAllowedByAmc +
        ", purchaseAllowedByBranevex=" + purchaseAllowedByBranevex +
        ", startPurchaseTime=" + startPurchaseTime +
        ", stopPurchaseTime=" + stopPurchaseTime +
        ", allowStp=" + allowStp +
        ", allowDailyStp=" + allowDailyStp +
        ", minStpAmount=" + minStpAmount +
        ", minDailyStpAmount=" + minDailyStpAmount +
        ", ipo=" + ipo +
        ", micrDate=" + micrDate +
        ", minRedemptionAmount=" + minRedemptionAmount +
        ", maxRedemptionAmount=" + maxRedemptionAmount +
        ", minRedemptionUnits=" + minRedemptionUnits +
        ", maxRedemptionUnits=" + maxRedemptionUnits +
        ", amcId='" + amcId + '\'' +
        ", dateCreated=" + dateCreated +
        ", dateModified=" + dateModified +
        ", latestNav=" + latestNav +
        ", latestNavDate=" + latestNavDate +
        ", lockingPeriod=" + lockingPeriod +
        ", stpInstanceCount=" + stpInstanceCount +
        '}';
  }

  /**
   * 0 tells the framework the parcel holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * flags is unused. Each write below has a matching read at the same position in the Parcel
   * constructor, so keep the two lists in step when adding fields.
   */
  @Override
  public void writeToParcel(final Parcel out, final int flags) {
    out.writeString(this.id);
    out.writeString(this.name);
    out.writeString(this.displayName);
    out.writeString(this.type);
    out.writeString(this.code);
    out.writeString(this.amfiCode);
    out.writeString(this.camsCode);
    // Writes "true" or "false" as text, which Boolean.parseBoolean on the reading side turns back
    // into the same value.
    out.writeString(String.valueOf(this.allowDividendPayout));
    out.writeString(String.valueOf(this.allowDividendReinvestment));
    out.writeString(String.valueOf(this.allowCumulative));
    out.writeString(String.valueOf(this.liquidScheme));
    out.writeDouble(this.minFreshPurchaseAmount);
    out.writeDouble(this.maxFreshPurchaseAmount);
    out.writeDouble(this.minAdditionalPurchaseAmount);
    out.writeDouble(this.maxAdditionalPurchaseAmount);
    out.writeString(this.dailyCutOffTime);
    out.writeString(String.valueOf(this.allowAdditionalPurchase));
    out.writeString(String.valueOf(this.allowFreshPurchase));
    out.writeString(String.valueOf(this.purchaseAllowedByAmc));
    out.writeString(String.valueOf(this.purchaseAllowedByBranevex));
    // Null dates are written as 0. The reader turns 0 back into null, so any Date at epoch 0 is
    // also lost.
    out.writeLong(this.startPurchaseTime == null ? 0 : this.startPurchaseTime.getTime());
    out.writeLong(this.stopPurchaseTime == null ? 0 : this.stopPurchaseTime.getTime());
    out.writeString(String.valueOf(this.allowStp));
    out.writeString(String.valueOf(this.allowDailyStp));
    out.writeDouble(this.minStpAmount);
    out.writeDouble(this.minDailyStpAmount);
    out.writeString(String.valueOf(this.ipo));
    out.writeLong(this.micrDate == null ? 0 : this.micrDate.getTime());
    out.writeDouble(this.minRedemptionAmount);
    out.writeDouble(this.maxRedemptionAmount);
    out.writeDouble(this.minRedemptionUnits);
    out.writeDouble(this.maxRedemptionUnits);
    out.writeString(this.amcId);
    // dateCreated and dateModified are written with the same 0-for-null rule, so a null set
    // through the setters stays null after the round trip.
    out.writeLong(this.dateCreated == null ? 0 : this.dateCreated.getTime());
    out.writeLong(this.dateModified == null ? 0 : this.dateModified.getTime());
    out.writeInt(this.lockingPeriod);
    // The in-memory STP count is carried along, so the receiving side sees the same value even
    // though it is never stored in the table.
    out.writeInt(this.stpInstanceCount);
    out.writeLong(this.latestNavDate == null ? 0 : this.latestNavDate.getTime());
    // writeValue records a type tag with the boxed Double, letting the reader tell null apart from
    // a real number.
    out.writeValue(this.latestNav);
  }

  /**
   * The Parcelable contract requires a public static field named CREATOR; the framework finds it
   * by that name when rebuilding objects.
   */
  public static final Creator<MutualFundScheme> CREATOR =
      new Creator<MutualFundScheme>(){
        @Override
        public MutualFundScheme createFromParcel(final Parcel source) {
          // Delegates to the package-private constructor, which reads the fields in
          // writeToParcel's order.
          return new MutualFundScheme(source);
        }

        @Override
        public MutualFundScheme[] newArray(final int size) {
          // Returns an array of the requested length with every slot null, which the framework
          // fills in when reading typed arrays.
          return new MutualFundScheme[size];
        }
      };
}

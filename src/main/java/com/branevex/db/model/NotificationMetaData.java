/*
 * Defines one persisted notification definition: its content, display and trigger settings, a
 * scheduling window, repetition counters and product/type tags. ORMLite maps it to the
 * notification_meta_data table. The same fields travel between Android components as a Parcelable
 * through the writeToParcel/Parcel-constructor pair, which must keep identical field order. A few
 * getters pass stored text through DataCache2 translation, and getLaunchActivityArgs adds this
 * row's id for one notification type. Equality and hashing depend only on id, and
 * shouldRetainImagesForFuture combines the enabled flag, repetition limit, display count and reset
 * condition into a yes/no answer.
 */
package com.branevex.db.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branevex.cache.DataCache2;
import com.branevex.utils.StringUtils;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "notification_meta_data")
@BackedUp
public class NotificationMetaData extends BaseObject implements Parcelable,Serializable {

    /**
     * Candidate values for the requestType column; the column itself is a free string, so nothing
     * here restricts it to these values.
     */
    public static final String REQUEST_TYPE_REGULAR = "regular";
        public static final String REQUEST_TYPE_ADHOC = "adhoc";

    public static final String TRIGGER_TYPE_MORNING_ALARM = "MorAlarm";
        public static final String TRIGGER_TYPE_EVENING_ALARM = "EveAlarm";
        public static final String TRIGGER_TYPE_INSTANTLY = "Instantly";
        /**
         * Stored and compared as exact text, including the space, so a trigger value written
         * elsewhere must match it character for character.
         */
        public static final String TRIGGER_TYPE_APPLAUNCH = "App Launch";
        public static final String TRIGGER_TYPE_SMS = "SMS";

    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
        public static final String DISPLAY_TYPE_DIALOG = "dialog";
        public static final String DISPLAY_TYPE_FLOATER = "floater";
        public static final String DISPLAY_TYPE_BANNER = "banner";

    /**
     * Candidate values for the frequency column, kept as plain strings rather than durations.
     */
    public static final String DISPLAY_FREQUENCY_DAILY = "daily";
        public static final String DISPLAY_FREQUENCY_WEEKLY = "weekly";
        public static final String DISPLAY_FREQUENCY_HOURLY = "hourly";
    public static final String DISPLAY_FREQUENCY_TWELVE_HOURLY = "twelve_hourly";
        public static final String DISPLAY_FREQUENCY_EVERYTIME = "everytime";

    /**
     * Short product codes for the productType column; comparisons on them are plain string
     * matches.
     */
    public static final String PRODUCT_TYPE_GREEN_ACCOUNT = "GA";

    public static final String PRODUCT_TYPE_BILLS = "Bills";

    public static final String PRODUCT_TYPE_IT_RETURNS = "ITR";

    public static final String PRODUCT_TYPE_PFM = "PFM";

    public static final String PRODUCT_TYPE_BLOG = "Blog";

    /**
     * getLaunchActivityArgs matches this value case-insensitively against notificationType, so
     * "GA_EDU" also qualifies.
     */
    public static final String NOTIFICATION_TYPE_GA_EDU = "ga_edu";

	/**
	 * Key written in front of the id by getLaunchActivityArgs, producing a segment such as
	 * "arg_nmd_id:42;".
	 */
	public static final transient String ARG_NMD_ID = "arg_nmd_id";

    /**
     * ORMLite builds rows through a no-argument constructor; groupPriority is set to 0 explicitly,
     * which equals the int default.
     */
    public NotificationMetaData() {
        this.groupPriority = 0;
    }

    /**
     * Primary key and the only input to equals and hashCode, so it must be non-null before
     * instances are compared, hashed or used in hash-based collections.
     */
    @DatabaseField(id = true)
    private String id;

    @DatabaseField(columnName = "enabled")
	private boolean enabled;

    @DatabaseField(columnName = "header")
    private String header;

	@DatabaseField(columnName = "message")
    private String message;


	@DatabaseField(columnName = "icon")
	private String icon;

	@DatabaseField(columnName = "bg_image")
	private String bgImage;

	@DatabaseField(columnName = "fg_image")
	private String fgImage;

    @DatabaseField(columnName = "bg_color")
    private String bgColor;

	@DatabaseField(columnName = "dest_activity")
	private String destActivity;

	@DatabaseField(columnName = "display_type")
	private String displayType;

	@DatabaseField(columnName = "request_type")
	private String requestType;

	@DatabaseField(columnName = "trigger_type")
	private String triggerType;

	@DatabaseField(columnName = "group_id")
	private String groupId;

	@DatabaseField(columnName = "weight")
	private int weight;

	@DatabaseField(columnName = "condition")
	private String condition;

	/**
	 * Dates are parceled as epoch milliseconds with 0 standing for null, so a value at or before
	 * the epoch instant comes back as null after a parcel round trip.
	 */
	@DatabaseField(columnName = "start_date")
	private Date startDate;

	@DatabaseField(columnName = "end_date")
	private Date endDate;

	/**
	 * Time-of-day kept as text, separate from the Date window above; the code here never parses
	 * it.
	 */
	@DatabaseField(columnName = "start_time")
	private String startTime;

	@DatabaseField(columnName = "end_time")
	private String endTime;

	/**
	 * Zero means no limit in shouldRetainImagesForFuture; a positive value is compared against
	 * displayCount.
	 */
	@DatabaseField(columnName = "max_repetition")
	private int maxRepetition;

	@DatabaseField(columnName = "frequency")
	private String frequency;

	@DatabaseField(columnName = "alarm_id")
	private int alarmId;

	@DatabaseField(columnName = "date_created")
	private Date dateCreated;

	@DatabaseField(columnName = "date_modified")
	private Date dateModified;

	@DatabaseField(columnName = "event_name")
	private String eventName;

	@DatabaseField(columnName = "launch_activity")
	private String launchActivity;

	@DatabaseField(columnName = "launch_activity_args")
	private String launchActivityArgs;

	/**
	 * Parceled the same way as the other dates: null becomes 0 and comes back as null.
	 */
	@DatabaseField(columnName = "next_alarm_time")
	private Date nextAlarmTime;

	/**
	 * Compared with maxRepetition in shouldRetainImagesForFuture; changing either one changes
	 * whether images are kept.
	 */
	@DatabaseField(columnName = "display_count")
	private int displayCount;

	/**
	 * Any non-empty value makes shouldRetainImagesForFuture return true for an enabled row,
	 * whatever the display count.
	 */
	@DatabaseField(columnName = "reset_condition")
	private String resetCondition;

	@DatabaseField(columnName = "event_id")
	private String eventId;

	@DatabaseField(columnName = "button_text")
	private String buttonText;

	@DatabaseField(columnName = "product_type")
	private String productType;

	@DatabaseField(columnName = "display_always")
	private boolean displayAlways;

	@DatabaseField(columnName = "non_cancellable")
	private boolean nonCancellable;

    @DatabaseField(columnName = "notification_type")
    private String notificationType;

    @DatabaseField(columnName = "extra_data")
    private String extraData;

    /**
     * Read and written between eventId and buttonText in the parcel, not in field-declaration
     * order.
     */
    @DatabaseField(columnName = "group_priority")
    private int groupPriority;


    /**
     * Must read the exact sequence and types that writeToParcel writes; a new field added to one
     * method and not the other shifts every later read and corrupts the object.
     */
    NotificationMetaData(Parcel in) {
        this.groupPriority = 0;

        this.id = in.readString();
        // Booleans travel as text; parseBoolean yields true only for "true" ignoring case, and
        // false for anything else, including null.
        this.enabled = Boolean.parseBoolean(in.readString());
        this.header = in.readString();
        this.message = in.readString();
        this.icon = in.readString();
        this.bgImage = in.readString();
        this.fgImage= in.readString();
        this.bgColor= in.readString();
        this.destActivity = in.readString();
        this.displayType = in.readString();
        this.requestType = in.readString();
        this.triggerType = in.readString();
        this.groupId = in.readString();
        this.weight = in.readInt();
        this.condition = in.readString();

        // This local long shadows the startTime field, which is why the String field is assigned
        // through this.startTime further down.
        long startTime = in.readLong();
        // A written 0 (null on the writing side) and any non-positive value both become null here.
        this.startDate = startTime > 0? new Date(startTime):null;

        long endTime = in.readLong();
        this.endDate = endTime > 0? new Date(endTime):null;

        this.startTime = in.readString();
        this.endTime = in.readString();
        this.maxRepetition = in.readInt();
        this.frequency = in.readString();
        this.alarmId = in.readInt();

        long createdTime = in.readLong();
        this.dateCreated = createdTime > 0? new Date(createdTime):null;

        long modifiedTime = in.readLong();
        this.dateModified = modifiedTime > 0? new Date(modifiedTime):null;
        this.eventName = in.readString();
        this.launchActivity = in.readString();
        this.launchActivityArgs = in.readString();

        long alarmTime = in.readLong();
        this.nextAlarmTime=alarmTime > 0?new Date(alarmTime):null;
        this.displayCount=in.readInt();
        this.resetCondition=in.readString();
        this.eventId = in.readString();
        // Position matches writeToParcel, where groupPriority follows eventId; the earlier
        // assignment of 0 in this constructor is overwritten here.
        this.groupPriority = in.readInt();
        this.buttonText= in.readString();
        this.productType= in.readString();
        this.displayAlways = Boolean.parseBoolean(in.readString());
        this.nonCancellable = Boolean.parseBoolean(in.readString());
        this.notificationType= in.readString();
        this.extraData = in.readString();
    }

    /**
     * Android rebuilds parceled instances through this static CREATOR, which forwards to the
     * Parcel constructor.
     */
    public static final Creator<NotificationMetaData> CREATOR = new Creator<NotificationMetaData>() {
        @Override
        public NotificationMetaData createFromParcel(Parcel parcel) {
            return new NotificationMetaData(parcel);
        }

        @Override
        public NotificationMetaData[] newArray(int i) {
            return new NotificationMetaData[i];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the header after DataCache2 translation, while getHeader returns the stored text
     * unchanged.
     */
    public String getLangHeader(Context context) {
        return DataCache2.getInstance(context).translate(header);
    }

    public String getHeader() {
        return header;
    }

    public String getMessage() {
        return this.message;
    }

    public String getFgImage() {
        return this.fgImage;
    }


    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Same translation path as getLangHeader, applied to message.
     */
    public String getLangMessage(Context context) {
        return DataCache2.getInstance(context).translate(this.message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }


    /**
     * The foreground image value also goes through translate, so it can be swapped per language;
     * getFgImage returns the raw value.
     */
    public String getLangFgImage(Context context) {
        return DataCache2.getInstance(context).translate(this.fgImage);
    }

    public void setFgImage(String fgImage) {
        this.fgImage = fgImage;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getDestActivity() {
        return destActivity;
    }

    public void setDestActivity(String destActivity) {
        this.destActivity = destActivity;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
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

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getMaxRepetition() {
        return maxRepetition;
    }

    public void setMaxRepetition(int maxRepetition) {
        this.maxRepetition = maxRepetition;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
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

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getLaunchActivity() {
        return launchActivity;
    }

    public void setLaunchActivity(String launchActivity) {
        this.launchActivity = launchActivity;
    }

    /**
     * The prefix is added on every read and never stored, so passing this result back into
     * setLaunchActivityArgs would make later reads carry the prefix twice.
     */
    public String getLaunchActivityArgs() {
        // GA education notifications get this notification's id prepended to the launch args.
        if(StringUtils.isNotEmpty(this.notificationType)
                && NOTIFICATION_TYPE_GA_EDU.equalsIgnoreCase(this.notificationType)) {
            // For id "42" this gives "arg_nmd_id:42;"; String.concat throws NullPointerException
            // if id is null.
            String id = ARG_NMD_ID.concat(":").concat(this.id).concat(";");
            // With no stored args the result is only the id segment; otherwise, for stored args
            // "tab:2", it is "arg_nmd_id:42;tab:2".
            if (StringUtils.isEmpty(this.launchActivityArgs)) {
                return id;
            }
            return id.concat(this.launchActivityArgs);
        }
        // Any other notification type, including null, gets the stored args unchanged, possibly
        // null.
        return launchActivityArgs;
    }

    public void setLaunchActivityArgs(String launchActivityArgs) {
        this.launchActivityArgs = launchActivityArgs;
    }

    public Date getNextAlarmTime() {
        return nextAlarmTime;
    }

    public void setNextAlarmTime(Date nextAlarmTime) {
        this.nextAlarmTime = nextAlarmTime;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public String getResetCondition() {
        return resetCondition;
    }

    public void setResetCondition(String resetCondition) {
        this.resetCondition = resetCondition;
    }

    public int getGroupPriority() {
        return this.groupPriority;
    }

    public void setGroupPriority(int groupPriority) {
        this.groupPriority = groupPriority;
    }

    public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public boolean isDisplayAlways() {
        return displayAlways;
    }

    public void setDisplayAlways(boolean displayAlways) {
        this.displayAlways = displayAlways;
    }

    public boolean isNonCancellable() {
        return this.nonCancellable;
    }

    public void setNonCancellable(boolean nonCancellable) {
        this.nonCancellable = nonCancellable;
    }

    public String getExtraData() {
        return this.extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(this.id);
        // Written as "true"/"false" text to match the parseBoolean reads in the constructor.
        parcel.writeString(Boolean.toString(this.enabled));
        parcel.writeString(this.header);
        parcel.writeString(this.message);
        parcel.writeString(this.icon);
        parcel.writeString(this.bgImage);
        parcel.writeString(this.fgImage);
        parcel.writeString(this.bgColor);
        parcel.writeString(this.destActivity);
        parcel.writeString(this.displayType);
        parcel.writeString(this.requestType);
        parcel.writeString(this.triggerType);
        parcel.writeString(this.groupId);
        parcel.writeInt(this.weight);
        parcel.writeString(this.condition);
        // A null date is written as 0, which the reader maps back to null.
        parcel.writeLong(this.startDate != null ? this.startDate.getTime() : 0);
        parcel.writeLong(this.endDate != null ? this.endDate.getTime() : 0);
        parcel.writeString(this.startTime);
        parcel.writeString(this.endTime);
        parcel.writeInt(this.maxRepetition);
        parcel.writeString(this.frequency);
        parcel.writeInt(this.alarmId);
        parcel.writeLong(this.dateCreated != null ? this.dateCreated.getTime() : 0);
        parcel.writeLong(this.dateModified != null ? this.dateModified.getTime() : 0);
        parcel.writeString(this.eventName);
        parcel.writeString(this.launchActivity);
        // The raw field is written, not getLaunchActivityArgs, so the id prefix is never stored in
        // the parcel.
        parcel.writeString(this.launchActivityArgs);
        parcel.writeLong(this.nextAlarmTime != null?this.nextAlarmTime.getTime():0);
        parcel.writeInt(this.displayCount);
        parcel.writeString(this.resetCondition);
        parcel.writeString(this.eventId);
        parcel.writeInt(this.groupPriority);
        parcel.writeString(this.buttonText);
        parcel.writeString(this.productType);
        parcel.writeString(Boolean.toString(this.displayAlways));
        parcel.writeString(Boolean.toString(this.nonCancellable));
        parcel.writeString(this.notificationType);
        parcel.writeString(this.extraData);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            // Only ids are compared, so two objects with the same id but different content count
            // as equal; a null id here throws NullPointerException.
            return this.id.equals( ((NotificationMetaData)o).id );
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since both depend only on id; it also throws if id is null.
        return id.hashCode();
    }

    @Override
    public String toString() {
        // Prints raw launchActivityArgs without the id prefix that getLaunchActivityArgs adds, and
        // quotes the two boolean values unlike enabled.
        return "NotificationMetaData{" +
                "id='" + id + '\'' +
                ", enabled=" + enabled +
                ", header='" + header + '\'' +
                ", message='" + message + '\'' +
                ", icon='" + icon + '\'' +
                ", bgImage='" + bgImage + '\'' +
                ", fgImage='" + fgImage + '\'' +
                ", bgColor='" + bgColor + '\'' +
                ", destActivity='" + destActivity + '\'' +
                ", displayType='" + displayType + '\'' +
                ", requestType='" + requestType + '\'' +
                ", triggerType='" + triggerType + '\'' +
                ", groupId='" + groupId + '\'' +
                ", weight=" + weight +
                ", condition='" + condition + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", maxRepetition=" + maxRepetition +
                ", frequency='" + frequency + '\'' +
                ", alarmId=" + alarmId +
                ", dateCreated=" + dateCreated +
                ", dateModified=" + dateModified +
                ", eventName='" + eventName + '\'' +
                ", eventId='" + eventId + '\'' +
                ", launchActivity='" + launchActivity + '\'' +
                ", launchActivityArgs='" + launchActivityArgs + '\'' +
                ", nextAlarmTime=" + nextAlarmTime +
                ", displayCount=" + displayCount +
                ", resetCondition='" + resetCondition + '\'' +
                ", groupPriority=" + groupPriority +
                ", buttonText='" + buttonText + '\'' +
                ", productType='" + productType + '\'' +
                ", displayAlways='" + displayAlways + '\'' +
                ", nonCancellable='" + nonCancellable + '\'' +
                ", notificationType='" + notificationType + '\'' +
                ", extraData='" + extraData + '\'' +
                '}';
    }

    /**
     * Returns true if the display images should be retained.
     */
    public boolean shouldRetainImagesForFuture() {

        // Worked cases: disabled gives false; enabled with maxRepetition 0 gives true;
        // maxRepetition 3 and displayCount 2 gives true; maxRepetition 3 and displayCount 3 with
        // an empty reset condition gives false.
        boolean retainImages = false;

        // The rules for image retention is
        // 1. Should be enabled.
        // 2. Should be repeatable ALWAYS or
        // 3. Should be repeatable until certain max limit and
        //      3.1 Currently displayed less then the maximum limit. OR
        //      3.2 Has a reset condition
        if(isEnabled()
                && (getMaxRepetition() == 0
                || StringUtils.isNotEmpty(getResetCondition())
                || getMaxRepetition() > getDisplayCount())) {
            // Also reached when displayCount has passed the limit, as long as a non-empty reset
            // condition is set.
            retainImages = true;
        }
        return retainImages;
    }

}

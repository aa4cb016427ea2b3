/*
 * Holds one piece of user feedback as a row of the user_feedback table through ORMLite
 * annotations. Gson reads its id from a feedbackId key. The object also moves between Android
 * components as a Parcelable: writeToParcel writes the fields in a fixed order, and the
 * package-private Parcel constructor, reached through UserFeedbackCreator, reads them back in that
 * same order. equals and hashCode rest on five content fields, not on the database id, the sync
 * flag or the app and device fields.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "user_feedback")
@BackedUp
public class UserFeedback extends BaseObject implements Parcelable, Serializable {

    /**
     * These are the values meant for feedbackType, but setFeedbackType accepts any string, so
     * nothing here limits the column to them.
     */
    public static final String FEEDBACK_TYPE_LEND_PAGE_ABORTED = "lend_aborted";
    public static final String FEEDBACK_TYPE_BUG = "bug";
    public static final String FEEDBACK_TYPE_FEATURE = "feature";
    public static final String FEEDBACK_TYPE_OTHER = "other";

    @Deprecated
    public static final String FEEDBACK_TYPE_PAYMENT_PAGE_ABORTED = "investment_payment_aborted";
    @Deprecated
    public static final String FEEDBACK_TYPE_PAN_ABORTED = "investment_aborted";
    @Deprecated
    public static final String FEEDBACK_TYPE_EKYC_ABORTED = "ekyc_aborted";

    /**
     * With generatedId, the database assigns the key when id is 0 on insert;
     * allowGeneratedIdInsert lets a non-zero id be inserted as given.
     */
    @DatabaseField(allowGeneratedIdInsert = true, generatedId = true)
    @SerializedName(value = "feedbackId")
    int id;

    @DatabaseField(columnName = "user_id")
    String userId;

    @DatabaseField
    Date date;

    @DatabaseField(columnName = "feedback_type")
    String feedbackType;

    @DatabaseField(columnName = "feedback_comments")
    String feedbackComments;

    /**
     * canBeNull=false with a column default of 0 makes a row stored without a rating read back as
     * 0, matching the initializer.
     */
    @DatabaseField(canBeNull = false, columnDefinition = "float default 0")
    float starRating = 0f;

    /**
     * Starts false for new feedback, and equals ignores it, so a synced copy still equals its
     * unsynced original.
     */
    @DatabaseField
    boolean synced = false;

    @DatabaseField(columnName = "app_name")
    String appName;

    /**
     * Non-null with a column default of 1, matching the initializer, so a row stored without this
     * column reads back as version 1.
     */
    @DatabaseField(columnName = "app_version", canBeNull = false, columnDefinition = "int default 1")
    int appVersion = 1;

    @DatabaseField(columnName = "device_model")
    String deviceModel;

    @DatabaseField(columnName = "device_manufacturer")
    String deviceManufacturer;

    @DatabaseField(columnName = "device_sdk")
    String deviceSdk;

    public UserFeedback() {
    }

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(final String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getFeedbackComments() {
        return feedbackComments;
    }

    public void setFeedbackComments(final String feedbackComments) {
        this.feedbackComments = feedbackComments;
    }

    public float getStarRating() {
        return starRating;
    }

    public void setStarRating(final float starRating) {
        this.starRating = starRating;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(final boolean synced) {
        this.synced = synced;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(final String appName) {
        this.appName = appName;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(final int appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(final String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public void setDeviceManufacturer(final String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public String getDeviceSdk() {
        return deviceSdk;
    }

    public void setDeviceSdk(final String deviceSdk) {
        this.deviceSdk = deviceSdk;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order below is a contract: the Parcel constructor reads the same twelve values
        // in the same order, so adding or moving a field means changing both methods together.
        dest.writeInt(id);
        dest.writeString(userId);
        // A null date is sent as 0 millis, and on reading any value of 0 or below becomes null, so
        // a date at or before the epoch also comes back null.
        dest.writeLong(date != null ? date.getTime() : 0);
        dest.writeString(feedbackType);
        dest.writeString(feedbackComments);
        dest.writeFloat(starRating);
        // synced travels as the text "true" or "false" and is turned back by Boolean.parseBoolean,
        // which gives false for anything other than "true" ignoring case.
        dest.writeString(Boolean.toString(synced));
        dest.writeString(appName);
        dest.writeInt(appVersion);
        dest.writeString(deviceModel);
        dest.writeString(deviceManufacturer);
        dest.writeString(deviceSdk);
    }

    /**
     * Package-private so UserFeedbackCreator in this package can rebuild instances from a Parcel;
     * each read must line up with the matching write in writeToParcel.
     */
    UserFeedback(final Parcel in) {
        this.id = in.readInt();
        this.userId = in.readString();
        long millis = in.readLong();
        this.date = (millis > 0) ? new Date(millis) : null;
        this.feedbackType = in.readString();
        this.feedbackComments = in.readString();
        this.starRating = in.readFloat();
        this.synced = Boolean.parseBoolean(in.readString());
        this.appName = in.readString();
        this.appVersion = in.readInt();
        this.deviceModel = in.readString();
        this.deviceManufacturer = in.readString();
        this.deviceSdk = in.readString();
    }

    public static final Creator<UserFeedback> CREATOR = new UserFeedbackCreator();

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // instanceof lets a subclass instance compare equal to a UserFeedback with the same
        // content.
        if (!(o instanceof UserFeedback)) {
            return false;
        }

        final UserFeedback that = (UserFeedback) o;

        // Float.compare treats 0.0 and -0.0 as different and NaN as equal to itself, unlike ==.
        if (Float.compare(that.starRating, starRating) != 0) {
            return false;
        }
        // This and the next three fields are compared null-safely: two nulls match, but a null and
        // a non-null do not.
        if (date != null ? !date.equals(that.date) : that.date != null) {
            return false;
        }
        if (feedbackComments != null ? !feedbackComments.equals(that.feedbackComments) : that.feedbackComments != null) {
            return false;
        }
        if (feedbackType != null ? !feedbackType.equals(that.feedbackType) : that.feedbackType != null) {
            return false;
        }
        if (userId != null ? !userId.equals(that.userId) : that.userId != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals checks, seeded with userId and multiplied by
        // 31 per step, so equal objects hash alike.
        int result = userId != null ? userId.hashCode() : 0;
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (feedbackType != null ? feedbackType.hashCode() : 0);
        result = 31 * result + (feedbackComments != null ? feedbackComments.hashCode() : 0);
        // 0.0 contributes 0, while -0.0 contributes its nonzero bit pattern, which agrees with
        // Float.compare in equals telling the two apart.
        result = 31 * result + (starRating != +0.0f ? Float.floatToIntBits(starRating) : 0);
        return result;
    }

    @Override
    public String toString() {
        // Leaves out the app and device fields.
        return "UserFeedback{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", date=" + date +
                ", feedbackType='" + feedbackType + '\'' +
                ", feedbackComments='" + feedbackComments + '\'' +
                ", starRating=" + starRating +
                ", synced=" + synced +
                '}';
    }
}

/*
 * Keeps one payment-flow log entry as a row of the client_payment_fail_log table through ORMLite
 * annotations, and lets it travel between Android components as a Parcel or through Java
 * serialization. The Parcel constructor and writeToParcel must handle the fields in exactly the
 * same order: id, userId, amcId, panNo, url, module, tranId, synced, date, sequenceNo,
 * keyboardUsed. Adding a field means changing both in step. Equality is decided by id alone.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "client_payment_fail_log")
@BackedUp
public class ClientPaymentFlowLog extends BaseObject implements Parcelable, Serializable {

    /**
     * The database assigns the id on insert, but allowGeneratedIdInsert also lets a row keep an id
     * the caller already set. In JSON handled through Gson the field appears under the name
     * clientId.
     */
    @SerializedName(value = "clientId")
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    int id;

    /**
     * Set to the construction time for new entries; a parcelled entry whose stored time is not
     * positive comes back with null here.
     */
    @DatabaseField(columnName = "date_created")
    Date dateCreated = new Date();

    @DatabaseField(columnName = "amc_id_ref")
    String amcId;

    @DatabaseField(columnName = "pan_no")
    String panNo;

    @DatabaseField(columnName = "user_id_ref")
    String userId;

    @DatabaseField(columnName = "url")
    String url;

    @DatabaseField(columnName = "module")
    String module;

    /**
     * A known value for the module column.
     */
    public static String MODULE_GREEN_ACCOUNT = "GREEN_ACCOUNT";

    @DatabaseField(columnName = "tran_id")
    String tranId;

    /**
     * New entries start out not synced; the flag is stored in its own column.
     */
    @DatabaseField
    boolean synced = false;

    @DatabaseField(columnName = "seq_no")
    int sequenceNo;

    @DatabaseField(columnName = "keyboard_used")
    boolean keyboardUsed;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getAmcId() {
        return amcId;
    }

    public void setAmcId(String amcId) {
        this.amcId = amcId;
    }

    public String getPanNo() {
        return panNo;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getTranId() {
        return tranId;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public boolean isKeyboardUsed() {
        return keyboardUsed;
    }

    public void setKeyboardUsed(boolean keyboardUsed) {
        this.keyboardUsed = keyboardUsed;
    }

    public ClientPaymentFlowLog() {
    }

    /**
     * Reads in the same order writeToParcel writes. Booleans arrive as text, so only the string
     * true gives true; any other text, or null, gives false.
     */
    ClientPaymentFlowLog(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readString();
        this.amcId = in.readString();
        this.panNo = in.readString();
        this.url = in.readString();
        this.module = in.readString();
        this.tranId = in.readString();
        this.synced = Boolean.parseBoolean(in.readString());
        long dateTime = in.readLong();
        this.dateCreated = dateTime > 0 ? new Date(dateTime) : null;
        this.sequenceNo = in.readInt();
        this.keyboardUsed = Boolean.parseBoolean(in.readString());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClientPaymentFlowLog)) return false;
        ClientPaymentFlowLog that = (ClientPaymentFlowLog) o;
        // Only ids are compared, so two entries that have not been saved and both still hold id 0
        // are equal even when every other field differs.
        return this.id == that.id;
    }

    @Override
    public int hashCode() {
        return (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "ClientPaymentFlowLog{" +
                "id=" + id +
                ", dateCreated=" + dateCreated +
                ", amcId='" + amcId + '\'' +
                ", panNo='" + panNo + '\'' +
                ", userId='" + userId + '\'' +
                ", url='" + url + '\'' +
                ", module='" + module + '\'' +
                ", tranId='" + tranId + '\'' +
                ", synced=" + synced +
                ", sequenceNo=" + sequenceNo +
                ", keyboardUsed=" + keyboardUsed +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Android uses this to rebuild an entry through the package-private Parcel constructor and to
     * allocate arrays when a list of entries is unparcelled.
     */
    public static final Parcelable.Creator<ClientPaymentFlowLog> CREATOR = new Parcelable.Creator<ClientPaymentFlowLog>() {
        public ClientPaymentFlowLog createFromParcel(Parcel in) {
            return new ClientPaymentFlowLog(in);
        }

        public ClientPaymentFlowLog[] newArray(int size) {
            return new ClientPaymentFlowLog[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.amcId);
        dest.writeString(this.panNo);
        dest.writeString(this.url);
        dest.writeString(this.module);
        dest.writeString(this.tranId);
        // Written as the text true or false so that Boolean.parseBoolean in the Parcel constructor
        // reads the same value back.
        dest.writeString(Boolean.toString(this.synced));
        // a non-positive value is read back as a null date
        dest.writeLong(this.dateCreated != null ? this.dateCreated.getTime() : -1);
        dest.writeInt(this.sequenceNo);
        dest.writeString(Boolean.toString(this.keyboardUsed));
    }
}

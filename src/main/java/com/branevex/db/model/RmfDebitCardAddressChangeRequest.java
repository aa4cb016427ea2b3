/*
 * Holds one change-request record as an ORMLite row keyed by a string id, with PAN and folio
 * identifiers, a status string and audit timestamps. The same record can be passed between Android
 * components through Parcelable: writeToParcel and the Parcel constructor must keep the same field
 * order. Dates travel as epoch milliseconds, with 0 standing for null. equals and hashCode look
 * only at id, panNo, folioNo, status and dateCreated, and both need id and dateCreated to be
 * non-null.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "rmf_debit_card_address_change_request")
@BackedUp
public class RmfDebitCardAddressChangeRequest extends BaseObject implements Parcelable, Serializable{
  /**
   * Plain string values for the status field; setStatus accepts any string and does not check it
   * against these.
   */
  public final static String STATUS_CREATED = "CREATED";
  public final static String STATUS_CREATED_RETRY = "CREATED_RETRY";
  public final static String STATUS_IN_PROGRESS = "IN_PROGRESS";
  public final static String STATUS_COMPLETED = "COMPLETED";
  public final static String STATUS_SUBMITTED = "SUBMITTED";
  public final static String STATUS_REJECTED = "REJECTED";
  public final static String STATUS_CREATE_FAILED = "CREATE_FAILED";
  /**
   * id = true without generatedId makes this the primary key, so the caller supplies the value
   * before the row is saved.
   */
  @DatabaseField(id = true)
  String id;
  @DatabaseField(columnName = "pan_no")
  String panNo;
  @DatabaseField(columnName = "folio_no")
  String folioNo;
  @DatabaseField(columnName = "status")
  String status;
  @DatabaseField(columnName = "date_created")
  Date dateCreated = new Date();
  @DatabaseField(columnName = "date_modified")
  Date dateModified;
  @DatabaseField(columnName = "modified_by_user")
  String modifiedByUser;
  @DatabaseField(columnName = "modifed_from_ip")
  String modifiedByIp;
  @DatabaseField(columnName = "date_status_modified")
  Date dateStatusModified;
  @DatabaseField(columnName = "comments")
  String comments;

  public RmfDebitCardAddressChangeRequest() {
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them, comments before
   * dateStatusModified; reordering either side would shift every later value into the wrong field.
   */
  protected RmfDebitCardAddressChangeRequest(Parcel in) {
    id = in.readString();
    panNo = in.readString();
    folioNo = in.readString();
    status = in.readString();
    long tmpDateCreated = in.readLong();
    // A stored 0 is read back as null, so a Date of exactly epoch 0 written by writeToParcel also
    // comes back as null.
    dateCreated = tmpDateCreated == 0 ? null : new Date(tmpDateCreated);
    long tmpDateModified = in.readLong();
    dateModified = tmpDateModified == 0 ? null : new Date(tmpDateModified);
    modifiedByUser = in.readString();
    modifiedByIp = in.readString();
    comments = in.readString();
    long tmpDateStatusModified = in.readLong();
    dateStatusModified = tmpDateStatusModified == 0 ? null : new Date(tmpDateStatusModified);
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getPanNo() {
    return panNo;
  }

  public void setPanNo(String panNo) {
    this.panNo = panNo;
  }

  public String getFolioNo() {
    return folioNo;
  }

  public void setFolioNo(String folioNo) {
    this.folioNo = folioNo;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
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

  public String getModifiedByUser() {
    return modifiedByUser;
  }

  public void setModifiedByUser(String modifiedByUser) {
    this.modifiedByUser = modifiedByUser;
  }

  public String getModifiedByIp() {
    return modifiedByIp;
  }

  public void setModifiedByIp(String modifiedByIp) {
    this.modifiedByIp = modifiedByIp;
  }

  public String getComments() {
    return comments;
  }

  public void setComments(String comments) {
    this.comments = comments;
  }

  public Date getDateStatusModified() {
    return dateStatusModified;
  }

  public void setDateStatusModified(Date dateStatusModified) {
    this.dateStatusModified = dateStatusModified;
  }

  /**
   * Returns 0 because the parcel carries no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    // The output starts with a fixed label and then lists all ten fields, including those that
    // equals ignores.
    return "MutualFundScheme{" +
        "id='" + id + '\'' +
        ", panNo='" + panNo + '\'' +
        ", folioNo='" + folioNo + '\'' +
        ", status='" + status + '\'' +
        ", dateCreated=" + dateCreated +
        ", dateModified=" + dateModified +
        ", modifiedByUser='" + modifiedByUser + '\'' +
        ", modifiedByIp='" + modifiedByIp + '\'' +
        ", comments='" + comments + '\'' +
        ", dateStatusModified=" + dateStatusModified +
        '}';
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    RmfDebitCardAddressChangeRequest that = (RmfDebitCardAddressChangeRequest) o;

    // Throws NullPointerException if this object's id is null; the other string fields are
    // compared null-safely.
    if (!id.equals(that.id)) return false;
    if (panNo != null ? !panNo.equals(that.panNo) : that.panNo != null) return false;
    if (folioNo != null ? !folioNo.equals(that.folioNo) : that.folioNo != null) return false;
    if (status != null ? !status.equals(that.status) : that.status != null) return false;
    // Date.equals matches only when both hold the same millisecond value; a null dateCreated here
    // throws.
    return dateCreated.equals(that.dateCreated);

  }

  @Override
  public int hashCode() {
    // Combines the same five fields as equals, so equal objects hash alike. With panNo, folioNo
    // and status all null, the result is id.hashCode() * 31^4 + dateCreated.hashCode(), wrapping
    // on int overflow.
    int result = id.hashCode();
    result = 31 * result + (panNo != null ? panNo.hashCode() : 0);
    result = 31 * result + (folioNo != null ? folioNo.hashCode() : 0);
    result = 31 * result + (status != null ? status.hashCode() : 0);
    result = 31 * result + dateCreated.hashCode();
    return result;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(panNo);
    dest.writeString(folioNo);
    dest.writeString(status);
    // Null dates are written as 0, which the Parcel constructor turns back into null.
    dest.writeLong(dateCreated == null ? 0 : dateCreated.getTime());
    dest.writeLong(dateModified == null ? 0 : dateModified.getTime());
    dest.writeString(modifiedByUser);
    dest.writeString(modifiedByIp);
    dest.writeString(comments);
    dest.writeLong(dateStatusModified != null ? dateStatusModified.getTime() : 0);
  }

  /**
   * Android finds this static CREATOR field by name to rebuild objects from a parcel;
   * createFromParcel hands the parcel to the protected constructor.
   */
  public static final Creator<RmfDebitCardAddressChangeRequest> CREATOR = new Creator<RmfDebitCardAddressChangeRequest>() {
    @Override
    public RmfDebitCardAddressChangeRequest createFromParcel(Parcel in) {
      return new RmfDebitCardAddressChangeRequest(in);
    }

    @Override
    public RmfDebitCardAddressChangeRequest[] newArray(int size) {
      return new RmfDebitCardAddressChangeRequest[size];
    }
  };
}

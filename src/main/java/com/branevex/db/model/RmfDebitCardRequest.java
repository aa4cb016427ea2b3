/*
 * Holds one debit card request as an ORMLite row in rmf_debit_card_request, with the applicant's
 * identity and contact fields, a String status and a set of milestone dates, and lets it move
 * between Android components as a Parcelable or through Java serialization. writeToParcel and the
 * Parcel constructor walk the fields in the same fixed order, turning each Date into its
 * millisecond long with 0 meaning null. RmfDebitCardRequestCreator, held in CREATOR, is what calls
 * that constructor. equals and hashCode share one field set: id, the personal fields and
 * dateCreated, which leaves status, comments and the later dates out.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "rmf_debit_card_request")
@BackedUp
public class RmfDebitCardRequest extends BaseObject implements Parcelable, Serializable
{

    public static final String APP_PROPERTY_CARD_VISIBLE_DAYS_AFTER_DELIVERY = "investment.debit.card.visible.days.after.delivery";
    public static final String APP_PROPERTY_INVESTMENT_PRODUCTS_OFFER_DEBIT_CARD = "investment.products.offer.debit.card";

    /**
     * These are the status values for the status field; setStatus and the Parcel constructor
     * accept any string, so nothing in this class keeps status within this set.
     */
    public static final String STATUS_NONE = "NONE";
    public static final String STATUS_CREATED = "CREATED";
    public static final String STATUS_CREATED_RETRY = "CREATED_RETRY";
    public static final String STATUS_SUBMIT_TO_KARVY = "SUBMIT_TO_KARVY";
    public static final String STATUS_ACCEPTED_KARVY = "ACCEPTED_KARVY";
    public static final String STATUS_REJECTED_KARVY = "REJECTED_KARVY";
    public static final String STATUS_CARD_DISPATCHED = "CARD_DISPATCHED";
    public static final String STATUS_CARD_DELIVERED = "CARD_DELIVERED";
    public static final String STATUS_REJECTED = "REJECTED";

    /**
     * Android finds this public static field by name when unparcelling; its createFromParcel
     * simply calls the Parcel constructor below.
     */
    public static final Creator<RmfDebitCardRequest> CREATOR = new RmfDebitCardRequestCreator();

    /**
     * The primary key is supplied by the caller rather than generated; equals and hashCode
     * dereference it, so it must be set before either is used.
     */
    @DatabaseField(id = true)
    String id;

    @DatabaseField(columnName = "pan_no")
    String panNo;

    @DatabaseField(columnName = "folio_no")
    String folioNo;

    @DatabaseField(columnName = "name_on_card")
    String nameOnCard;

    @DatabaseField(columnName = "email")
    String email;

    @DatabaseField(columnName = "mobile_no")
    String mobileNo;

    @DatabaseField(columnName = "mother_maiden_name")
    String motherMaidenName;

    /**
     * dob and the date columns below are java.util.Date in the database row but cross a Parcel as
     * plain longs.
     */
    @DatabaseField(columnName = "dob")
    Date dob;

    @DatabaseField(columnName = "date_created")
    Date dateCreated;

    @DatabaseField(columnName = "date_modified")
    Date dateModified;

    @DatabaseField(columnName = "date_request_accepted")
    Date dateRequestAccepted;

    @DatabaseField(columnName = "date_card_dispatched")
    Date dateCardDispatched;

    @DatabaseField(columnName = "date_card_delivered")
    Date dateCardDelivered;

    /**
     * Starts as STATUS_NONE with the no-argument constructor; the Parcel constructor replaces it
     * with whatever string was written, including null.
     */
    @DatabaseField(columnName = "status")
    String status = STATUS_NONE;

    /**
     * No columnName is given, so ORMLite names the column after the field.
     */
    @DatabaseField
    String comments;

    /**
     * ORMLite needs a no-argument constructor to build the rows it reads from the table.
     */
    public RmfDebitCardRequest()
    {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: seven strings, six dates as
     * longs, then status and comments; reordering either side shifts every later value.
     */
    public RmfDebitCardRequest(final Parcel in)
    {
        this.id = in.readString();
        this.panNo = in.readString();
        this.folioNo = in.readString();
        this.nameOnCard = in.readString();
        this.email = in.readString();
        this.mobileNo = in.readString();
        this.motherMaidenName = in.readString();
        // A stored time of 0 stands for a null date
        long dobTime = in.readLong();
        // For example, a dob written as 631152000000 comes back as a Date with that time, while a
        // null dob, written as 0, comes back null; a date exactly at 0 ms also returns as null.
        this.dob = (dobTime == 0) ? null : new Date(dobTime);
        long dateCreatedTime = in.readLong();
        this.dateCreated = (dateCreatedTime == 0) ? null : new Date(dateCreatedTime);
        long dateModifiedTime = in.readLong();
        this.dateModified = (dateModifiedTime == 0) ? null : new Date(dateModifiedTime);
        long dateRequestAcceptedTime = in.readLong();
        this.dateRequestAccepted = (dateRequestAcceptedTime == 0) ? null : new Date(dateRequestAcceptedTime);
        long dateCardDispatchedTime = in.readLong();
        this.dateCardDispatched = (dateCardDispatchedTime == 0) ? null : new Date(dateCardDispatchedTime);
        long dateCardDeliveredTime = in.readLong();
        this.dateCardDelivered = (dateCardDeliveredTime == 0) ? null : new Date(dateCardDeliveredTime);
        this.status = in.readString();
        this.comments = in.readString();
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getPanNo()
    {
        return panNo;
    }

    public void setPanNo(String panNo)
    {
        this.panNo = panNo;
    }

    public String getFolioNo()
    {
        return folioNo;
    }

    public void setFolioNo(String folioNo)
    {
        this.folioNo = folioNo;
    }

    public String getNameOnCard()
    {
        return nameOnCard;
    }

    public void setNameOnCard(String nameOnCard)
    {
        this.nameOnCard = nameOnCard;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getMobileNo()
    {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo)
    {
        this.mobileNo = mobileNo;
    }

    public String getMotherMaidenName()
    {
        return motherMaidenName;
    }

    public void setMotherMaidenName(String motherMaidenName)
    {
        this.motherMaidenName = motherMaidenName;
    }

    public Date getDob()
    {
        return dob;
    }

    public void setDob(Date dob)
    {
        this.dob = dob;
    }

    public Date getDateCreated()
    {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated)
    {
        this.dateCreated = dateCreated;
    }

    public Date getDateModified()
    {
        return dateModified;
    }

    public void setDateModified(Date dateModified)
    {
        this.dateModified = dateModified;
    }

    public Date getDateRequestAccepted()
    {
        return dateRequestAccepted;
    }

    public void setDateRequestAccepted(Date dateRequestAccepted)
    {
        this.dateRequestAccepted = dateRequestAccepted;
    }

    public Date getDateCardDispatched()
    {
        return dateCardDispatched;
    }

    public void setDateCardDispatched(Date dateCardDispatched)
    {
        this.dateCardDispatched = dateCardDispatched;
    }

    public Date getDateCardDelivered()
    {
        return dateCardDelivered;
    }

    public void setDateCardDelivered(Date dateCardDelivered)
    {
        this.dateCardDelivered = dateCardDelivered;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * No file descriptors are written to the Parcel, so the contents flag is 0.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String toString()
    {
        return "MutualFundScheme{" +
                "id='" + id + '\'' +
                ", panNo='" + panNo + '\'' +
                ", folioNo='" + folioNo + '\'' +
                ", nameOnCard='" + nameOnCard + '\'' +
                ", email='" + email + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", motherMaidenName='" + motherMaidenName + '\'' +
                ", dob=" + dob +
                ", dateCreated=" + dateCreated +
                ", dateModified=" + dateModified +
                ", dateRequestAccepted=" + dateRequestAccepted +
                ", dateCardDispatched=" + dateCardDispatched +
                ", dateCardDelivered=" + dateCardDelivered +
                ", status='" + status + '\'' +
                '}';
    }

    /**
     * Two requests are equal when id, panNo, folioNo, nameOnCard, email, mobileNo,
     * motherMaidenName, dob and dateCreated all match. dateModified, the accepted, dispatched and
     * delivered dates, status and comments are ignored, so a request whose status has changed
     * still equals its older copy.
     */
    @Override
    public boolean equals(final Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RmfDebitCardRequest mutualFundScheme = (RmfDebitCardRequest) o;

        // The six optional strings and dob may be null on either side and match only another null,
        // but equals is called directly on id and dateCreated, so both must be non-null on this
        // object.
        return id.equals(mutualFundScheme.id)
                && ((this.panNo != null) ? this.panNo.equals(mutualFundScheme.panNo) : (mutualFundScheme.panNo == null))
                && ((this.folioNo != null) ? this.folioNo.equals(mutualFundScheme.folioNo) : (mutualFundScheme.folioNo == null))
                && ((this.nameOnCard != null) ? this.nameOnCard.equals(mutualFundScheme.nameOnCard) : (mutualFundScheme.nameOnCard == null))
                && ((this.email != null) ? this.email.equals(mutualFundScheme.email) : (mutualFundScheme.email == null))
                && ((this.mobileNo != null) ? this.mobileNo.equals(mutualFundScheme.mobileNo) : (mutualFundScheme.mobileNo == null))
                && ((this.motherMaidenName != null) ? this.motherMaidenName.equals(mutualFundScheme.motherMaidenName) : (mutualFundScheme.motherMaidenName == null))
                && ((this.dob != null) ? this.dob.equals(mutualFundScheme.dob) : (mutualFundScheme.dob == null))
                && (this.dateCreated.equals(mutualFundScheme.dateCreated));
    }

    /**
     * Combines exactly the fields equals compares, multiplying by 31 at each step and adding the
     * next hash, so equal requests hash alike; a null optional field adds 0 but still takes its
     * multiply step.
     */
    @Override
    public int hashCode()
    {
        int result = id.hashCode();
        result = 31 * result + ((this.panNo != null) ? this.panNo.hashCode() : 0);
        result = 31 * result + ((this.folioNo != null) ? this.folioNo.hashCode() : 0);
        result = 31 * result + ((this.nameOnCard != null) ? this.nameOnCard.hashCode() : 0);
        result = 31 * result + ((this.email != null) ? this.email.hashCode() : 0);
        result = 31 * result + ((this.mobileNo != null) ? this.mobileNo.hashCode() : 0);
        result = 31 * result + ((this.motherMaidenName != null) ? this.motherMaidenName.hashCode() : 0);
        result = 31 * result + ((this.dob != null) ? this.dob.hashCode() : 0);
        result = 31 * result + dateCreated.hashCode();
        return result;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them back; a field added to the
     * class needs a matching write here and a read there at the same position.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.panNo);
        dest.writeString(this.folioNo);
        dest.writeString(this.nameOnCard);
        dest.writeString(this.email);
        dest.writeString(this.mobileNo);
        dest.writeString(this.motherMaidenName);
        // Each Date is sent as its getTime() milliseconds, with 0 written for null so the reader
        // can restore the null.
        dest.writeLong((this.dob == null) ? 0 : this.dob.getTime());
        dest.writeLong((this.dateCreated == null) ? 0 : this.dateCreated.getTime());
        dest.writeLong((this.dateModified == null) ? 0 : this.dateModified.getTime());
        dest.writeLong((this.dateRequestAccepted == null) ? 0 : this.dateRequestAccepted.getTime());
        dest.writeLong((this.dateCardDispatched == null) ? 0 : this.dateCardDispatched.getTime());
        dest.writeLong((this.dateCardDelivered == null) ? 0 : this.dateCardDelivered.getTime());
        dest.writeString(this.status);
        dest.writeString(this.comments);
    }
}

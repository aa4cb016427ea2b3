package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Row of the investor_details_remarks table. Unlike the other models here, it is neither
 * Parcelable nor Serializable.
 */
@DatabaseTable(tableName = "investor_details_remarks")
public class InvestorDetailsRemarks extends BaseObject {

	/**
	 * @return	the panNo
	 */
	public String getPanNo() {
		return panNo;
	}

	/**
	 * @param	panNo	the panNo to set
	 */
	public void setPanNo(final String panNo) {
		this.panNo = panNo;
	}

	/**
	 * @return	the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param	userId	the userId to set
	 */
	public void setUserId(final String userId) {
		this.userId = userId;
	}

	/**
	 * @return	the dateCreated
	 */
	public Date getDateCreated() {
		return dateCreated;
	}

	/**
	 * @param	dateCreated	the dateCreated to set
	 */
	public void setDateCreated(final Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	/**
	 * @return	the dateModified
	 */
	public Date getDateModified() {
		return dateModified;
	}

	/**
	 * @param	dateModified	the dateModified to set
	 */
	public void setDateModified(final Date dateModified) {
		this.dateModified = dateModified;
	}

	/**
	 * @return	the createdByUserIdRef
	 */
	public String getCreatedByUserIdRef() {
		return createdByUserIdRef;
	}

	/**
	 * @param	createdByUserIdRef	the createdByUserIdRef to set
	 */
	public void setCreatedByUserIdRef(final String createdByUserIdRef) {
		this.createdByUserIdRef = createdByUserIdRef;
	}

	/**
	 * @return	the comments
	 */
	public String getComments() {
		return comments;
	}

	/**
	 * @param	comments	the comments to set
	 */
	public void setComments(final String comments) {
		this.comments = comments;
	}

	/**
	 * @return	the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param	id	the id to set
	 */
	public void setId(final Long id) {
		this.id = id;
	}

	/** (non-Javadoc)
	 * @see	java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "InvestorDetailsRemarks{"
				+ "panNo='"
				+ panNo + '\''
				+ ", userId='"
				+ userId + '\''
				+ ", dateCreated="
				+ dateCreated
				+ ", dateModified="
				+ dateModified
				+ ", createdByUserIdRef='"
				+ createdByUserIdRef + '\''
				+ ", comments='"
				+ comments + '\'' + '}';
	}

	/** (non-Javadoc)
	 * @see	java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		final InvestorDetailsRemarks that = (InvestorDetailsRemarks) o;

		// panNo, userId, dateCreated and createdByUserIdRef must be non-null on this object,
		// because equals is called on them directly. Only dateModified is null-checked. id and
		// comments are not compared.
		if (!panNo.equals(that.panNo)) {
			return false;
		}
		if (!userId.equals(that.userId)) {
			return false;
		}
		if (!dateCreated.equals(that.dateCreated)) {
			return false;
		}
		if (dateModified != null ? !dateModified.equals(that.dateModified) : that.dateModified != null) {
			return false;
		}
		return createdByUserIdRef.equals(that.createdByUserIdRef);
	}

	/** (non-Javadoc)
	 * @see	java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Covers panNo, dateCreated and dateModified, all of which equals compares, so equal
		// objects still hash alike. panNo and dateCreated must be non-null here.
		int result = panNo.hashCode();
		result = 31 * result + dateCreated.hashCode();
		result = 31 * result + (dateModified != null ? dateModified.hashCode() : 0);
		return result;
	}
	/**
	 * A Long key that the caller must set; id = true does not generate one.
	 */
	@DatabaseField(id = true, columnName = "id")
	private Long id;

	@DatabaseField(columnName = "pan_no")
	String panNo;

	@DatabaseField(columnName = "user_id_ref")
	String userId;

	@DatabaseField(columnName = "date_created")
	Date dateCreated = new Date();

	@DatabaseField(columnName = "date_modified")
	Date dateModified = new Date();

	@DatabaseField(columnName = "created_by_user_id_ref")
	String createdByUserIdRef;

	@DatabaseField(columnName = "comments")
	String comments;
}

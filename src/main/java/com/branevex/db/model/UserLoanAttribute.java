/*
 * Keeps per-user loan attributes as a row of the user_loan_attribute table: salary and savings
 * figures, a pentile value, a loan product id, a startDate and endDate, and a showSurvey flag.
 * Unlike the other models here it is not Parcelable and has no field defaults, so every value
 * starts at null, 0 or false until set. equals and hashCode identify a row by id, userSecretId and
 * loanProductId together.
 */
package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "user_loan_attribute")
@BackedUp
public class UserLoanAttribute extends BaseObject {

    /**
     * ORMLite takes this primary key as given and never generates it, so it must be set before the
     * row is created.
     */
    @DatabaseField(id = true)
    String id;

    @DatabaseField(columnName = "user_secret_id")
    String userSecretId;

    @DatabaseField(columnName = "salary")
    double salary;

    /**
     * The field is named saving but maps to the savings column, so queries built from column names
     * must use savings.
     */
    @DatabaseField(columnName = "savings")
    double saving;

    @DatabaseField(columnName = "pentile")
    int pentile;

    @DatabaseField(columnName = "loan_product_id")
    String loanProductId;

    @DatabaseField(columnName = "start_date")
    Date startDate;

    /**
     * Neither date is checked against the other, and nothing here requires endDate to follow
     * startDate.
     */
    @DatabaseField(columnName = "end_date")
    Date endDate;

    @DatabaseField(columnName = "date_created")
    Date dateCreated;

    @DatabaseField(columnName = "date_modified")
    Date dateModified;

    /**
     * Has no column default; a newly built object holds false until setShowSurvey changes it.
     */
    @DatabaseField(columnName = "show_survey")
    boolean showSurvey;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserSecretId() {
        return userSecretId;
    }

    public void setUserSecretId(String userSecretId) {
        this.userSecretId = userSecretId;
    }

    public double getSalary() {
        return salary;
    }

    public void setSalary(double salary) {
        this.salary = salary;
    }

    public double getSaving() {
        return saving;
    }

    public void setSaving(double saving) {
        this.saving = saving;
    }

    public int getPentile() {
        return pentile;
    }

    public void setPentile(int pentile) {
        this.pentile = pentile;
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

    public String getLoanProductId() {
        return loanProductId;
    }

    public void setLoanProductId(String loanProductId) {
        this.loanProductId = loanProductId;
    }

    public boolean isShowSurvey() {
        return showSurvey;
    }

    public void setShowSurvey(final boolean showSurvey) {
        this.showSurvey = showSurvey;
    }

    @Override
    public String toString() {
        // Lists every field, with the strings quoted; null references print as null.
        final StringBuilder sb = new StringBuilder("UserLoanAttribute{");
        sb.append("id='").append(id).append('\'');
        sb.append(", userSecretId='").append(userSecretId).append('\'');
        sb.append(", salary=").append(salary);
        sb.append(", saving=").append(saving);
        sb.append(", pentile=").append(pentile);
        sb.append(", startDate=").append(startDate);
        sb.append(", endDate=").append(endDate);
        sb.append(", dateCreated=").append(dateCreated);
        sb.append(", dateModified=").append(dateModified);
        sb.append(", loanProductId='").append(loanProductId).append('\'');
        sb.append(", showSurvey=").append(showSurvey);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final UserLoanAttribute that = (UserLoanAttribute) o;

        // Calls equals on this object's own fields directly, so id, userSecretId and loanProductId
        // must all be non-null here or a NullPointerException is thrown. Salary, savings, pentile,
        // the dates and showSurvey take no part.
        return (id.equals(that.id) &&
                userSecretId.equals(that.userSecretId) &&
                loanProductId.equals(that.loanProductId));
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, starting from id and multiplying by 31 each
        // step; like equals, it needs all three to be non-null.
        int result = id.hashCode();
        result = 31 * result + userSecretId.hashCode();
        result = 31 * result + loanProductId.hashCode();
        return result;
    }
}

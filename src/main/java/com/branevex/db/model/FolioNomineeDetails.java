package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Nominee registered on a mutual fund folio.
 */
@DatabaseTable(tableName = "folio_nominee_details")
@BackedUp
public class FolioNomineeDetails extends BaseObject {

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;

    @DatabaseField(columnName = "amc_id_ref")
    private String amcId;

    @DatabaseField(columnName = "folio_no")
    private String folioNo;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "relationship")
    private String relationship;

    @DatabaseField(columnName = "date_of_birth")
    private Date dateOfBirth;

    @DatabaseField(columnName = "guardian_name")
    private String guardianName;

    @DatabaseField(columnName = "pan_no")
    private String panNo;

    @DatabaseField(columnName = "street_address")
    private String streetAddress;

    @DatabaseField(columnName = "city")
    private String city;

    @DatabaseField(columnName = "state")
    private String state;

    @DatabaseField(columnName = "country")
    private String country;

    @DatabaseField(columnName = "date_created")
    private Date dateCreated;

    @DatabaseField(columnName = "date_modified")
    private Date dateModified;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setAmcId(String amcId) {
        this.amcId = amcId;
    }

    public String getFolioNo() {
        return folioNo;
    }

    public void setFolioNo(String folioNo) {
        this.folioNo = folioNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }
}

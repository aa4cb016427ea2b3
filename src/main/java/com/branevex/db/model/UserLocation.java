package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Location of the device at a time, sent to the server.
 */
@DatabaseTable(tableName = "user_location")
public class UserLocation extends BaseObject {

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private int id;

    @DatabaseField(columnName = "user_id")
    private String userId;

    @DatabaseField(columnName = "date")
    private Date date;

    @DatabaseField(columnName = "latitude")
    private float latitude;

    @DatabaseField(columnName = "longitude")
    private float longitude;

    @DatabaseField(columnName = "input_type", columnDefinition = "varchar(32)")
    private String type;

    @DatabaseField
    private boolean synced;

    public int getId() {
        return id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }
}

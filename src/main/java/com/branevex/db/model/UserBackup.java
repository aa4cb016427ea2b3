package com.branevex.db.model;

/**
 * Backup of the user stored on the server. version 0 is the old AppData format, 1 is AppDataV2.
 */
public class UserBackup extends BaseObject {

    private int version;

    private long dateCreated;

    private String deviceManufacturer;

    private String deviceModel;

    private String link;

    public int getVersion() {
        return version;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getLink() {
        return link;
    }
}

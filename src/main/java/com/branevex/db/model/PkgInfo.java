package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Installed app package seen on the device.
 */
@DatabaseTable(tableName = "pkg_info")
public class PkgInfo extends BaseObject {

    @DatabaseField(id = true)
    private String id;
}

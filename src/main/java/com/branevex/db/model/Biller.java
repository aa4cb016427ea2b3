package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Reference data: a company bills can be paid to. aliases is a comma separated list of names that
 * identify the biller in messages; billTypeIds the comma separated biller type ids it belongs to.
 */
@DatabaseTable(tableName = "biller")
public class Biller extends BaseObject {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "normalized_name")
    private String normalizedName;

    @DatabaseField(columnName = "alias")
    private String aliases;

    @DatabaseField(columnName = "logo")
    private String logo;

    @DatabaseField(columnName = "billTypeIds", columnDefinition = "varchar(255) default ''")
    private String billTypeIds;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNormalizedName() {
        return normalizedName;
    }

    public String getAliases() {
        return aliases;
    }

    public String getLogo() {
        return logo;
    }

    public String getBillTypeIds() {
        return billTypeIds;
    }
}

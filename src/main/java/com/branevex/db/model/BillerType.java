package com.branevex.db.model;

import android.graphics.Color;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branevex.utils.StringUtils;

/**
 * Reference data: a kind of bill (credit card, electricity, ...). drawable names the icon resource and
 * color its background colour. The type with id 12 is the fallback for unknown ids.
 */
@DatabaseTable(tableName = "biller_type")
public class BillerType extends BaseObject {

    public static final int DEFAULT_BILLER_TYPE_ID = 12;

    @DatabaseField(id = true)
    private int id;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "drawable")
    private String drawable;

    @DatabaseField(columnName = "color")
    private String color;

    @DatabaseField(columnName = "display_order")
    private int order;

    @DatabaseField(columnName = "visible_to_user", columnDefinition = "boolean not null default 1")
    private boolean visibleToUser = true;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDrawable() {
        return drawable;
    }

    public int getOrder() {
        return order;
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    /**
     * The colour as an int, or 0 when it is empty or cannot be parsed.
     */
    public int getColorCode() {
        if (StringUtils.isEmpty(color)) {
            return 0;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Stands in for the biller types when they cannot be read from the database.
     */
    public static BillerType getDefaultBillerType() {
        BillerType billerType = new BillerType();
        billerType.id = DEFAULT_BILLER_TYPE_ID;
        billerType.name = "Others";
        billerType.drawable = "biller_unknown";
        return billerType;
    }
}

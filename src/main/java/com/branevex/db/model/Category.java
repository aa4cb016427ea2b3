package com.branevex.db.model;

import android.graphics.Color;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branevex.utils.StringUtils;

/**
 * Spending or income category. categoryId is the key transactions refer to; bucket_name is
 * "default" for the built-in categories and "custom" for the ones the user made.
 */
@DatabaseTable(tableName = "category")
@BackedUp
public class Category extends BaseObject {

    public static final String DEFAULT_CATEGORY_ID = "2c9f8ce5491ed27301491f9875040879";

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private int id;

    @DatabaseField(columnName = "categoryId")
    private String categoryId;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "bucket_name", columnDefinition = "varchar(255) not null default 'default'")
    private String bucketName = "default";

    @DatabaseField(columnName = "icon_file_name")
    private String iconFileName;

    @DatabaseField(columnName = "color")
    private String color;

    @DatabaseField(columnName = "order_priority_weight")
    private int orderPriorityWeight;

    @DatabaseField(columnName = "user_order_priority_weight", columnDefinition = "int not null default 0")
    private int userOrderPriorityWeight;

    @DatabaseField(columnName = "customized")
    private boolean customized;

    @DatabaseField(columnName = "text_image", columnDefinition = "boolean not null default 0")
    private boolean textImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getOrderPriorityWeight() {
        return orderPriorityWeight;
    }

    public void setOrderPriorityWeight(int orderPriorityWeight) {
        this.orderPriorityWeight = orderPriorityWeight;
    }

    public int getUserOrderPriorityWeight() {
        return userOrderPriorityWeight;
    }

    public void setUserOrderPriorityWeight(int userOrderPriorityWeight) {
        this.userOrderPriorityWeight = userOrderPriorityWeight;
    }

    public boolean isCustomized() {
        return customized;
    }

    public void setCustomized(boolean customized) {
        this.customized = customized;
    }

    public boolean isTextImage() {
        return textImage;
    }

    public void setTextImage(boolean textImage) {
        this.textImage = textImage;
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
     * The "unknown" category, used when the categories cannot be read from the database.
     */
    public static Category getDefaultCategory() {
        Category category = new Category();
        category.categoryId = DEFAULT_CATEGORY_ID;
        category.name = "unknown";
        category.type = "expense";
        category.iconFileName = "unknown";
        return category;
    }
}

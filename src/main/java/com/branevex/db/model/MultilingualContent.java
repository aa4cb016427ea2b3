package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Text of the user interface in one language, found by contentId and languageCode.
 */
@DatabaseTable(tableName = "multilingual_content")
public class MultilingualContent extends BaseObject {

    @DatabaseField(id = true)
    private int id;

    @DatabaseField(columnName = "content_id")
    private String contentId;

    @DatabaseField(columnName = "languageCode")
    private String languageCode;

    @DatabaseField(columnName = "text")
    private String text;

    @DatabaseField(columnName = "date_modified")
    private Date dateModified;

    public String getContentId() {
        return contentId;
    }

    public String getText() {
        return text;
    }
}

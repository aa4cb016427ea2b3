/*
 * Stores one mapping from a fromText in a given language to a toText as an ORMLite row in
 * transliterated_words. The row has a generated int key and a unique index over from_text plus
 * language. equals and hashCode follow that same pair, so two objects that would clash on the
 * unique index compare equal whatever their id or toText.
 */
package com.branevex.db.model;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "transliterated_words")
public class TransliteratedWords extends BaseObject {

    @Expose(serialize = false, deserialize = false)
    @DatabaseField(allowGeneratedIdInsert = true, generatedId = true)
    int id;
    /**
     * from_text and language share uniqueIndexName tw_from_lang_uk, so they form one composite
     * unique index: the same fromText may appear once for each language. Both columns are declared
     * NOT NULL.
     */
    @DatabaseField(columnDefinition = "varchar(255) not null", canBeNull = false, uniqueIndexName="tw_from_lang_uk", columnName = "from_text")
    String fromText;
    @DatabaseField(columnDefinition = "varchar(2) not null", canBeNull = false, uniqueIndexName="tw_from_lang_uk", columnName = "language")
    String language;
    @DatabaseField(columnDefinition = "varchar(255) not null", canBeNull = false, columnName = "to_text")
    String toText;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFromText() {
        return fromText;
    }

    public void setFromText(String fromText) {
        this.fromText = fromText;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getToText() {
        return toText;
    }

    public void setToText(String toText) {
        this.toText = toText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TransliteratedWords)) return false;

        TransliteratedWords that = (TransliteratedWords) o;

        // A null field equals only a null field on the other object; id and toText play no part.
        if (fromText != null ? !fromText.equals(that.fromText) : that.fromText != null) return false;
        if (language != null ? !language.equals(that.language) : that.language != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null field counts as 0. With fromText "a" and language null the result is 31 * 97 + 0
        // = 3007.
        int result = (fromText != null ? fromText.hashCode() : 0);
        result = 31 * result + (language != null ? language.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TransliteratedWords{" +
                "id=" + id +
                ", fromText='" + fromText + '\'' +
                ", language='" + language + '\'' +
                ", toText='" + toText + '\'' +
                '}';
    }
}

/*
 * Maps one row of the cloud_file table through ORMLite, tying a record elsewhere (named by
 * originTable and originId) to a file under serverFileName in serverBucketName and its
 * localFileName, with a download flag. Every column except id and is_local_file_name_a_path is
 * declared not null, so those fields must be set before the row is written. equals and hashCode
 * use the same fields, all but isLocalFileNameAPath, so objects that are equal also share a hash.
 */
package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cloud_file")
public class CloudFile extends BaseObject {

    /**
     * The database generates the id on insert, while allowGeneratedIdInsert still accepts an id
     * the caller set beforehand.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    int id;

    @DatabaseField(canBeNull = false, columnName = "download")
    boolean download;

    /**
     * originTable and originId are plain strings, so the reference to the other record is not a
     * database foreign key.
     */
    @DatabaseField(canBeNull = false, columnName = "origin_table")
    String originTable;

    @DatabaseField(canBeNull = false, columnName = "origin_id")
    String originId;

    @DatabaseField(canBeNull = false, columnName = "server_file_name")
    String serverFileName;

    @DatabaseField(canBeNull = false, columnName = "local_file_name")
    String localFileName;

    /**
     * Starts as false, has no not-null constraint, and is the one field left out of equals and
     * hashCode, so two objects that differ only here compare equal.
     */
    @DatabaseField(columnName = "is_local_file_name_a_path")
    boolean isLocalFileNameAPath = false;

    @DatabaseField(canBeNull = false, columnName = "server_bucket_name")
    String serverBucketName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public String getOriginTable() {
        return originTable;
    }

    public void setOriginTable(String originTable) {
        this.originTable = originTable;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public String getServerFileName() {
        return serverFileName;
    }

    public void setServerFileName(String serverFileName) {
        this.serverFileName = serverFileName;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public boolean isLocalFileNameAPath() {
        return isLocalFileNameAPath;
    }

    public void setLocalFileNameAPath(boolean isLocalFileNameAPath) {
        this.isLocalFileNameAPath = isLocalFileNameAPath;
    }

    public String getServerBucketName() {
        return serverBucketName;
    }

    public void setServerBucketName(String serverBucketName) {
        this.serverBucketName = serverBucketName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means an object of a subclass never equals a plain
        // CloudFile.
        if (o == null || getClass() != o.getClass()) return false;

        CloudFile cloudFile = (CloudFile) o;

        // The primitive fields are compared first; each string is then compared null-safely, so
        // two nulls match and a null never matches a value.
        if (download != cloudFile.download) return false;
        if (id != cloudFile.id) return false;
        if (localFileName != null ? !localFileName.equals(cloudFile.localFileName) : cloudFile.localFileName != null)
            return false;
        if (originId != null ? !originId.equals(cloudFile.originId) : cloudFile.originId != null) return false;
        if (originTable != null ? !originTable.equals(cloudFile.originTable) : cloudFile.originTable != null)
            return false;
        if (serverBucketName != null ? !serverBucketName.equals(cloudFile.serverBucketName) : cloudFile.serverBucketName != null)
            return false;
        if (serverFileName != null ? !serverFileName.equals(cloudFile.serverFileName) : cloudFile.serverFileName != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in one at a time with the multiplier 31, treating a null string as 0.
        // For id 1, download true and all strings null: 1, then 32, 992, 30752, 953312, 29552672
        // and finally 916132832.
        int result = id;
        result = 31 * result + (download ? 1 : 0);
        result = 31 * result + (originTable != null ? originTable.hashCode() : 0);
        result = 31 * result + (originId != null ? originId.hashCode() : 0);
        result = 31 * result + (serverFileName != null ? serverFileName.hashCode() : 0);
        result = 31 * result + (localFileName != null ? localFileName.hashCode() : 0);
        result = 31 * result + (serverBucketName != null ? serverBucketName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Unlike equals, the text also shows isLocalFileNameAPath.
        return "CloudFile{" +
                "id=" + id +
                ", download=" + download +
                ", originTable='" + originTable + '\'' +
                ", originId='" + originId + '\'' +
                ", serverFileName='" + serverFileName + '\'' +
                ", localFileName='" + localFileName + '\'' +
                ", isLocalFileNameAPath='" + isLocalFileNameAPath + '\'' +
                ", serverBucketName='" + serverBucketName + '\'' +
                '}';
    }
}

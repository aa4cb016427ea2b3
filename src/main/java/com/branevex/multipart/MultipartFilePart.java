package com.branevex.multipart;

import java.io.File;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * A file field of a multipart body, sent as application/octet-stream under the file's own name.
 */
public class MultipartFilePart extends MultipartPart {

    private final File file;

    public MultipartFilePart(String name, File file) {
        super(name);
        this.file = file;
    }

    @Override
    void addTo(MultipartEntityBuilder builder) {
        builder.addBinaryBody(name, file, ContentType.APPLICATION_OCTET_STREAM, file.getName());
    }
}

package com.branevex.multipart;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * A text field of a multipart body, sent as text/plain in the given charset (UTF-8 when none is given).
 */
public class MultipartTextPart extends MultipartPart {

    private final String value;
    private final String charset;

    public MultipartTextPart(String name, String value) {
        this(name, value, "UTF-8");
    }

    public MultipartTextPart(String name, String value, String charset) {
        super(name);
        this.value = value;
        this.charset = charset;
    }

    @Override
    void addTo(MultipartEntityBuilder builder) {
        builder.addTextBody(name, value != null ? value : "", ContentType.create("text/plain", charset));
    }
}

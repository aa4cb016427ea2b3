package com.branevex.multipart;

import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * One named part of a multipart/form-data body.
 */
public abstract class MultipartPart {

    protected final String name;

    protected MultipartPart(String name) {
        this.name = name;
    }

    abstract void addTo(MultipartEntityBuilder builder);
}

package com.branevex.multipart;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.params.HttpParams;

/**
 * A multipart/form-data request body made of the given parts, in their order. A ResponseListener, when set, is
 * told the running byte count after each block written.
 */
public class MultipartEntity extends AbstractHttpEntity {

    private final HttpEntity entity;
    private ResponseListener responseListener;

    public MultipartEntity(MultipartPart[] parts) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create().setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        for (MultipartPart part : parts) {
            part.addTo(builder);
        }
        entity = builder.build();
        setContentType(entity.getContentType());
    }

    public MultipartEntity(MultipartPart[] parts, HttpParams params) {
        this(parts);
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public long getContentLength() {
        return entity.getContentLength();
    }

    @Override
    public boolean isRepeatable() {
        return entity.isRepeatable();
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public InputStream getContent() throws IOException {
        return entity.getContent();
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        final ResponseListener listener = responseListener;
        if (listener == null) {
            entity.writeTo(outstream);
            return;
        }
        final long total = getContentLength();
        entity.writeTo(new FilterOutputStream(outstream) {
            long written = 0;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                written += len;
                listener.onProgress(written, total);
            }
        });
    }
}

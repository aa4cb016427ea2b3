package com.branevex.multipart;

/**
 * Told how many bytes of a request body have been written so far, out of the body's total.
 */
public interface ResponseListener {

    void onProgress(long numBytes, long totalBytes);
}

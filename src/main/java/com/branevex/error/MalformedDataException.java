/*
 * Checked exception whose only state is the detail message passed to Exception.
 */
package com.branevex.error;

public class MalformedDataException extends Exception {
    public MalformedDataException(String detailMessage) {
        super(detailMessage);
    }
}

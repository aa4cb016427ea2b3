/*
 * Checked exception whose only state is the detail message given at construction.
 */
package com.branevex.error;

public class RemoteServiceException extends Exception{
    public RemoteServiceException(String detailMessage) {
        super(detailMessage);
    }
}

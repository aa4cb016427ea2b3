/*
 * Checked exception that carries a code string alongside its detail message, read back through
 * getCode.
 */
package com.branevex.error;

public class ErrorCodeException extends Exception {
    private final String code;

    public ErrorCodeException(String code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

package com.branevex.db.model;

/**
 * Bank branch found by its IFSC code.
 */
public class IFSC extends BaseObject {

    private String ifscCode;

    private String address;

    public String getIfscCode() {
        return ifscCode;
    }

    public String getAddress() {
        return address;
    }
}

package com.branevex.db.model;

/**
 * Postal address of a user or bank, posted to the server as it is.
 */
public class Address extends BaseObject {

    private String addressLine;

    private String city;

    private String province;

    private String country;

    private String postalCode;

    public Address() {
    }

    public Address(String addressLine, String city, String province, String country, String postalCode) {
        this.addressLine = addressLine;
        this.city = city;
        this.province = province;
        this.country = country;
        this.postalCode = postalCode;
    }
}

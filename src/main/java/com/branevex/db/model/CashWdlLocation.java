package com.branevex.db.model;

import java.util.Date;

/**
 * ATM with its cash status as the ATM locator server returns it.
 */
public class CashWdlLocation extends BaseObject {

    private String placeId;

    private String name;

    private String type;

    private String vicinity;

    private double latitude;

    private double longitude;

    private String status;

    private int queueLength;

    private Date txnDate;

    private String denominations;

    public String getPlaceId() {
        return placeId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getVicinity() {
        return vicinity;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStatus() {
        return status;
    }

    public int getQueueLength() {
        return queueLength;
    }

    public Date getTxnDate() {
        return txnDate;
    }

    public String getDenominations() {
        return denominations;
    }

    public void setDenominations(String denominations) {
        this.denominations = denominations;
    }
}

package com.branevex.managers;

/**
 * One active SIM of the phone: its subscription id and the name the phone shows for it.
 */
public class SimInfo {

    public final int subscriptionId;
    public final String displayName;

    public SimInfo(int subscriptionId, String displayName) {
        this.subscriptionId = subscriptionId;
        this.displayName = displayName;
    }
}

/*
 * Host callbacks reached through adapter.actionListener for banner clicks and action logging.
 */
package com.branevex.transactions;

public interface InvestmentCardListener {
    void onBannerInfoClicked();
    void logAction(String action, String status);
    String getScreenName();
}

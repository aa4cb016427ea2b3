/*
 * Declares one method that returns an item's integer view type.
 */
package com.branevex.db.model;

public interface InvestItem {
    public int getViewType();
}

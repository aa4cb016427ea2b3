/*
 * Holds the date and amount of a cash-forward row and has no setters. Its view type 244 makes the
 * adapter inflate the cash-forward layout and RowViewHolder attach CashForwardClickListener.
 */
package com.branevex.transactions;

import com.branevex.db.interfaces.ViewType;

import java.util.Date;

public class CashForwardItem implements ViewType {
    private Date date;
    private double amount;

    public CashForwardItem(Date date, double amount) {
        this.date = date;
        this.amount = amount;
    }

    public Date getDate() {
        return date;
    }

    public double getAmount() {
        return amount;
    }

    @Override
    public int getViewType() {
        // cash forward row
        return 244;
    }
}

/*
 * Copies a builder's fields into the data for one transaction row; TransactionViewHolder reads the
 * fields directly. Later changes to the builder do not reach an item that is already built.
 */
package com.branevex.lending.loanstatus;

/**
 * Transaction Row
 */

public class TransactionItem{
    TxnStatus status;
    String amount, title, subtitle;
    TxnLinePosition position;

    public TransactionItem(TransactionItemBuilder builder) {
        this.amount = builder.amount;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.status = builder.status;
        this.position = builder.position;
    }
}

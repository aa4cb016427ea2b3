/*
 * Collects the fields of one TransactionItem through chained setters, and build then copies them
 * into a new item. Fields that are never set stay null. build does not reset anything, so one
 * builder can produce several items that share the values last set.
 */
package com.branevex.lending.loanstatus;

public class TransactionItemBuilder {
    TxnStatus status;
    String amount, title, subtitle;
    TxnLinePosition position;

    public TransactionItemBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public TransactionItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public TransactionItemBuilder setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public TransactionItemBuilder setPosition(TxnLinePosition position) {
        this.position = position;
        return this;
    }

    public TransactionItemBuilder setStatus(TxnStatus status) {
        this.status = status;
        return this;
    }

    public TransactionItem build() {
        return new TransactionItem(this);
    }

}

/*
 * Transaction states; TransactionViewHolder styles MULTIPLE_MONTHS as an issue with its own
 * background.
 */
package com.branevex.lending.loanstatus;

public enum TxnStatus {
    ACCEPTED, ISSUES, PENDING, MULTIPLE_MONTHS
}

/*
 * Where a transaction row sits, which decides the connecting line TransactionViewHolder hides.
 */
package com.branevex.lending.loanstatus;

public enum TxnLinePosition {
    TOP, CENTER, position, BOTTOM
}

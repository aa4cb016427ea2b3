/*
 * Row states that StatusItemView maps to an icon and to line colors.
 */
package com.branevex.lending.loanstatus;

public enum LoanStatus {
    ACCEPTED, ISSUES, PENDING
}

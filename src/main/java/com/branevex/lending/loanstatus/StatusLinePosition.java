/*
 * Where a status row sits in the list, which decides the connecting line it hides.
 */
package com.branevex.lending.loanstatus;

public enum StatusLinePosition {
    TOP, CENTER, position, BOTTOM
}

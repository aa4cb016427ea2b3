// Stands in for the com.finance.xirr library (no artifact to be had): the cash flows an XIRR is computed from.
package com.finance.xirr;

import java.util.Calendar;

public class XirrData {
    final int count;
    final double guess;
    final double[] values;
    final double[] days;

    /**
     * values[i] is paid out (negative) or received (positive) on day days[i]; guess is the first
     * rate tried, 0.3 being 30% a year.
     */
    public XirrData(int count, double guess, double[] values, double[] days) {
        this.count = count;
        this.guess = guess;
        this.values = values;
        this.days = days;
    }

    /** Days since the epoch, with the fraction of the day. */
    public static double toDays(Calendar calendar) {
        return calendar.getTimeInMillis() / 86400000.0;
    }
}

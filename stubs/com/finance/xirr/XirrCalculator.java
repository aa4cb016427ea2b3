// Stands in for the com.finance.xirr library (no artifact to be had): XIRR by Newton-Raphson.
package com.finance.xirr;

public class XirrCalculator {
    private static final int MAX_ITERATIONS = 100;
    private static final double TOLERANCE = 1e-9;

    /**
     * Returns the yearly growth factor x = 1 + rate for which the flows, each discounted by
     * x^(years since the first flow), add up to zero; 1.12 means 12% a year. NaN when there is no
     * such factor (all flows of one sign) or the iteration does not settle.
     */
    public static double calculate(XirrData data) {
        int n = Math.min(data.count, Math.min(data.values.length, data.days.length));
        double start = Double.NaN;
        boolean positive = false, negative = false;
        for (int i = 0; i < n; i++) {
            if (data.values[i] == 0) continue;
            if (Double.isNaN(start) || data.days[i] < start) start = data.days[i];
            if (data.values[i] > 0) positive = true; else negative = true;
        }
        if (!positive || !negative) return Double.NaN;

        double x = 1.0 + data.guess;
        for (int iteration = 0; iteration < MAX_ITERATIONS; iteration++) {
            double f = 0, derivative = 0;
            for (int i = 0; i < n; i++) {
                if (data.values[i] == 0) continue;
                double years = (data.days[i] - start) / 365.0;
                double discounted = data.values[i] * Math.pow(x, -years);
                f += discounted;
                derivative += -years * discounted / x;
            }
            if (derivative == 0 || Double.isNaN(f) || Double.isInfinite(f)) return Double.NaN;
            double next = x - f / derivative;
            // The factor must stay positive; step halfway towards zero instead of across it.
            if (next <= 0) next = x / 2;
            if (Math.abs(next - x) < TOLERANCE) return next;
            x = next;
        }
        return Double.NaN;
    }
}

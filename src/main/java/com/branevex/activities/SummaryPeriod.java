package com.branevex.activities;

/**
 * Periods by which the spend summary can be shown
 */
enum SummaryPeriod {
    /**
     * Order matches positions 0 to 3 used by SummaryPeriodListener.
     */
    Daily, Weekly, Monthly, Yearly
}

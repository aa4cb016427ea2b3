/*
 * Turns dates into display labels and works out start and end dates for a named reporting period
 * ("day", "week", "month" or "year", matched without regard to case). Each label comes from
 * DateUtils2.format and one of the pattern strings held as fields. periodStart and periodEnd work
 * as a pair, and periodEnd's year branch calls periodStart, so a year runs from April through the
 * following March. One instance is shared through getInstance, and the one-argument formatPeriod
 * reads that instance's period field, which starts as "month".
 */
package com.branevex.utils;

import com.branevex.AppUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * @description - utility to format Dates according to required formats in the app  
 */
public class DatePeriodFormatter {
    /**
     * Created eagerly when the class loads, and getInstance returns this same object every time,
     * so its fields are shared by every caller.
     */
    private static DatePeriodFormatter instance = new DatePeriodFormatter();

    SimpleDateFormat dayFormat  =   new SimpleDateFormat("dd MMM", AppUtils2.indiaLocale);
    SimpleDateFormat monthFormat   =   new SimpleDateFormat("MMM yyyy", AppUtils2.indiaLocale);
    SimpleDateFormat yearFormat   =   new SimpleDateFormat("yyyy", AppUtils2.indiaLocale);
    SimpleDateFormat shortMonthFormat    =   new SimpleDateFormat("MMM yy", AppUtils2.indiaLocale);
    
    String dayPattern = "dd MMM";
    String monthPattern = "MMM yyyy";
    /**
     * The doubled single quotes produce a literal apostrophe, so this gives the short month name,
     * a space, an apostrophe and a two-digit year.
     */
    String monthShortYearPattern = "MMM ''yy";
    String yearPattern = "yyyy";
    String shortMonthPattern = "MMM yy";

    /**
     * Read by the one-argument formatPeriod: "quarter" gets the same month-and-year pattern as
     * "month", and an unrecognised value falls back to Date.toString().
     */
    String period  =   "month";
    private DatePeriodFormatter(){
        init();
    }

    private void init() {
    }

    /**
     * Makes the same DateUtils2.startOfMonth(null) call that formatPeriod(Date) uses when it is
     * given no date.
     */
    public Date currentDate(){
        return DateUtils2.startOfMonth(null);
    }


    public String formatPeriod(Date startDate){
        // A null date is replaced before formatting, so this overload never dereferences a null
        // argument.
        if(startDate==null){
            startDate   =   DateUtils2.startOfMonth(null);
        }
        if("month".equalsIgnoreCase(period))
            return DateUtils2.format(startDate,monthPattern);
        else if("quarter".equalsIgnoreCase(period))
            return DateUtils2.format(startDate,monthPattern);
        else if("year".equalsIgnoreCase(period))
            return DateUtils2.format(startDate,yearPattern);
        else
            return startDate.toString();
    }

    public static DatePeriodFormatter getInstance() {
        return instance;
    }

    /**
     * When yearShort is true the pattern has an apostrophe and a two-digit year; otherwise it has
     * the full four-digit year.
     */
    public String formatMonth(Date startDate, boolean yearShort) {
        return yearShort? DateUtils2.format(startDate, monthShortYearPattern) :DateUtils2.format(startDate, monthPattern);
    }

    public String formatMonthYear(Date startDate) {
        return DateUtils2.format(startDate, monthPattern);
    }

    public String formatDay(Date startDate) {
        return DateUtils2.format(startDate, dayPattern);
    }

    /**
     * Uses the same day pattern as formatDay, so the two methods return identical text.
     */
    public String formatDayMonth(Date startDate) {
        return DateUtils2.format(startDate, dayPattern);
    }

    public String formatYear(Date startDate) {
        return DateUtils2.format(startDate, yearPattern);
    }

    public String formatShortMonth(Date startDate) {
        return DateUtils2.format(startDate, shortMonthPattern);
    }

    public String getPeriod() {
        return period;
    }

    public static String getMonthPeriodType() {
        return "month";
    }

    /**
     * For month and day only the start date is shown. Week joins both dates as day labels, and
     * year joins both as short month-and-year labels separated by " - ". An unrecognised period
     * gives an empty string.
     */
    public String formatRange(String period, Date startDate, Date endDate){
        if("month".equalsIgnoreCase(period))
            return formatMonthYear(startDate);
        else if("day".equalsIgnoreCase(period))
            return formatDay(startDate);
        else if("week".equalsIgnoreCase(period))
            return formatDay(startDate) + " - " + formatDay(endDate);
        else if("year".equalsIgnoreCase(period))
            return formatShortMonth(startDate) + " - " + formatShortMonth(endDate);
        else
            return "";
    }

    /**
     * An unrecognised period falls back to the start of the report date's month, the same as
     * "month".
     */
    public Date periodStart(String period, Date reportDate) {
        Date startDate;
        if ("month".equalsIgnoreCase(period)){
            startDate   =   DateUtils2.startOfMonth(reportDate);
        }
        else if ("day".equalsIgnoreCase(period)){
            startDate   =   DateUtils2.startOfDay(reportDate);
        }
        else if ("week".equalsIgnoreCase(period)){
            // Steps back one day, takes the week start, then moves forward one day, so weeks begin
            // one day after DateUtils2's week start. If that start is a Sunday, a Monday report
            // date steps back to Sunday, stays there, and comes back to itself.
            startDate   =   DateUtils2.addDays(DateUtils2.startOfDay(DateUtils2.startOfWeek(DateUtils2.addDays(reportDate, -1))),1);
        }
        else if ("year".equalsIgnoreCase(period)){
            startDate   =   DateUtils2.startOfMonth(reportDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(startDate);
            // Moves the first of the report month to April of the same year. For a July report,
            // Calendar.APRIL (3) minus Calendar.JULY (6) gives -3 months.
            startDate   =   DateUtils2.addMonths(startDate, Calendar.APRIL - cal.get(Calendar.MONTH));
            // For a February report the offset is 3 - 1 = +2, which lands on an April after the
            // report date, so twelve months are taken off to reach the previous April.
            if(DateUtils2.isAfter(startDate,reportDate)){
                startDate   =   DateUtils2.addMonths(startDate, -12);
            }
        }
        else {
            startDate   =   DateUtils2.startOfMonth(reportDate);
        }
        return startDate; 
    }

    /**
     * Delegates with shortYear false, so month labels show the full four-digit year.
     */
    public String formatPeriod(String period, Date startDate){
        return formatPeriod(period, startDate, false);
    }
    
    /**
     * Unlike formatRange, week shows only the start date's day label and year shows only the
     * four-digit year. An unrecognised period returns an empty string.
     */
    public String formatPeriod(String period, Date startDate, boolean shortYear){
        if("month".equalsIgnoreCase(period))
            return formatMonth(startDate, shortYear);
        else if("day".equalsIgnoreCase(period))
            return formatDay(startDate);
        else if("week".equalsIgnoreCase(period))
            return formatDayMonth(startDate);
        else if("year".equalsIgnoreCase(period))
            return formatYear(startDate);
        else
            return "";
    }

    
    public Date periodEnd(String period, Date reportDate) {
        Date endDate;
        if ("month".equalsIgnoreCase(period)){
            endDate   =   DateUtils2.endOfMonth(reportDate);
        }
        else if ("day".equalsIgnoreCase(period)){
            endDate   =   DateUtils2.endOfDay(reportDate);
        }
        else if ("week".equalsIgnoreCase(period)){
            // Uses the same one-day shift as periodStart's week branch: one day after DateUtils2's
            // end of week for the day before the report date.
            endDate   =   DateUtils2.addDays(DateUtils2.endOfWeek(DateUtils2.addDays(reportDate, -1)), 1);
        }
        else if ("year".equalsIgnoreCase(period)){
            // Adds 11 months to the April start from periodStart to reach March, then takes the
            // end of that month.
            endDate   =   DateUtils2.endOfMonth(DateUtils2.addMonths(periodStart(period, reportDate), 11));
            if(DateUtils2.isBefore(endDate,reportDate)){
                endDate   =   DateUtils2.addMonths(endDate, 12);
            }
        }
        else {
            // An unrecognised period falls back to the end of the report date's month, the same as
            // "month".
            endDate   =   DateUtils2.endOfMonth(reportDate);
        }
        return endDate; 
    }

}

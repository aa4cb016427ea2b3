package com.branevex.utils;

import com.branevex.AppUtils;
import com.branevex.AppUtils2;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date arithmetic and formatting. A null date argument means now; the start and end helpers then
 * work on today. format, parseDate and matchesFormat always use the en-IN locale, so SMS dates read
 * the same in every app language; the named display formats follow the app language. Day, week, month and year ends are the last millisecond of that span. Weeks start
 * on Sunday. createDate takes a zero-based month like Calendar; getMonth and getDate(int, int, int)
 * use months 1 to 12.
 */
public class DateUtils2 {

    public static final String DATE_FORMAT = "dd MMM yyyy";
    public static final String SHORT_DATE_FORMAT = "dd MMM";
    public static final String DISPLAY_DATE_FORMAT = "dd MMM";
    public static final String TIME_FORMAT = "hh:mm a";
    /**
     * Hour of the day, for reports.
     */
    public static final String timeFormat = "HH";

    private static final long HOUR = 60L * 60 * 1000;
    private static final long DAY = 24 * HOUR;

    private static Locale locale = AppUtils2.indiaLocale;

    /**
     * Month and day names follow the app language chosen last.
     */
    public static void refreshLocaleStrings() {
        locale = AppUtils.getInstanceLocaleStrings(null).getLocale();
    }

    public static Date dateOrNow(Date date) {
        return date != null ? date : new Date();
    }

    private static Calendar calendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateOrNow(date));
        return cal;
    }

    private static Calendar dayStart(Date date) {
        Calendar cal = calendar(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private static Date add(Date date, int field, int amount) {
        Calendar cal = calendar(date);
        cal.add(field, amount);
        return cal.getTime();
    }

    // ---- adding

    public static Date addDays(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date addMonths(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    public static Date addYears(Date date, int years) {
        return add(date, Calendar.YEAR, years);
    }

    public static Date addHours(Date date, int hours) {
        return add(date, Calendar.HOUR_OF_DAY, hours);
    }

    public static Date addSeconds(Date date, int seconds) {
        return add(date, Calendar.SECOND, seconds);
    }

    public static Date shiftDate(Date date, int days) {
        return addDays(date, days);
    }

    public static Date offsetDate(Date date, int days) {
        return addDays(date, days);
    }

    public static Date addOffset(Date date, int days) {
        return addDays(date, days);
    }

    public static Date addToDate(Date date, int days) {
        return addDays(date, days);
    }

    public static Date previousDay(Date date) {
        return addDays(date, -1);
    }

    public static Date getDateOffset(int days) {
        return addDays(null, days);
    }

    public static Date daysFromNow(int days) {
        return addDays(null, days);
    }

    /**
     * A period is a calendar month.
     */
    public static Date addPeriods(Date date, int periods) {
        return addMonths(date, periods);
    }

    public static Date setDayOfMonth(Date date, int day) {
        Calendar cal = calendar(date);
        cal.set(Calendar.DAY_OF_MONTH, day);
        return cal.getTime();
    }

    // ---- now

    public static Date currentDate(Date date) {
        return dateOrNow(date);
    }

    public static Date getCurrentDate(Date date) {
        return dateOrNow(date);
    }

    public static Date getDate(Date date) {
        return dateOrNow(date);
    }

    public static Date today(Date date) {
        return dateOrNow(date);
    }

    public static Date toDate(Date date) {
        return dateOrNow(date);
    }

    // ---- start and end of a day

    public static Date startOfDay(Date date) {
        return dayStart(date).getTime();
    }

    public static Date getStartOfDay(Date date) {
        return startOfDay(date);
    }

    public static Date getDayStart(Date date) {
        return startOfDay(date);
    }

    public static Date truncateToDay(Date date) {
        return startOfDay(date);
    }

    public static Date stripTime(Date date) {
        return startOfDay(date);
    }

    public static Date clearTime(Date date) {
        return startOfDay(date);
    }

    public static Date normalizeDate(Date date) {
        return startOfDay(date);
    }

    public static Date toDateOnly(Date date) {
        return startOfDay(date);
    }

    public static Date toDbDate(Date date) {
        return startOfDay(date);
    }

    public static Date endOfDay(Date date) {
        return new Date(startOfDay(date).getTime() + DAY - 1);
    }

    public static Date getEndOfDay(Date date) {
        return endOfDay(date);
    }

    public static Date getDayEnd(Date date) {
        return endOfDay(date);
    }

    public static Date toEndOfDay(Date date) {
        return endOfDay(date);
    }

    // ---- week, month, quarter, year

    public static Date startOfWeek(Date date) {
        Calendar cal = dayStart(date);
        cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
        return cal.getTime();
    }

    public static Date getStartOfWeek(Date date) {
        return startOfWeek(date);
    }

    public static Date endOfWeek(Date date) {
        return new Date(addDays(startOfWeek(date), 7).getTime() - 1);
    }

    public static Date getEndOfWeek(Date date) {
        return endOfWeek(date);
    }

    public static Date startOfMonth(Date date) {
        Calendar cal = dayStart(date);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    public static Date getStartOfMonth(Date date) {
        return startOfMonth(date);
    }

    public static Date getMonthStart(Date date) {
        return startOfMonth(date);
    }

    public static Date toMonthStart(Date date) {
        return startOfMonth(date);
    }

    public static Date endOfMonth(Date date) {
        return new Date(addMonths(startOfMonth(date), 1).getTime() - 1);
    }

    public static Date getEndOfMonth(Date date) {
        return endOfMonth(date);
    }

    public static Date getMonthEnd(Date date) {
        return endOfMonth(date);
    }

    /** Start of the calendar year; DatePeriodFormatter builds its April-March year from this and endOfQuarter. */
    public static Date startOfQuarter(Date date) {
        Calendar cal = dayStart(date);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        return cal.getTime();
    }

    public static Date endOfQuarter(Date date) {
        return new Date(addMonths(startOfQuarter(date), 12).getTime() - 1);
    }

    public static Date startOfYear(Date date) {
        Calendar cal = dayStart(date);
        cal.set(Calendar.DAY_OF_YEAR, 1);
        return cal.getTime();
    }

    /**
     * The month start one year before the date.
     */
    public static Date getPreviousYearStart(Date date) {
        return startOfMonth(addYears(date, -1));
    }

    /**
     * A period is a calendar month.
     */
    public static Date getPeriodStart(Date date) {
        return startOfMonth(date);
    }

    public static Date getPeriodEnd(Date date) {
        return endOfMonth(date);
    }

    /**
     * The window of the date's month.
     */
    public static Date getMinDate(Date date) {
        return startOfMonth(date);
    }

    public static Date getMaxDate(Date date) {
        return endOfMonth(date);
    }

    // ---- building

    /**
     * month is zero-based, as in Calendar.
     */
    public static Date createDate(int day, int month, int year) {
        return makeDate(day, month, year, 0, 0);
    }

    /**
     * month runs from 1 to 12, as getMonth returns it.
     */
    public static Date getDate(int day, int month, int year) {
        return createDate(day, month - 1, year);
    }

    public static Date makeDate(int day, int month, int year, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, day, hour, minute, 0);
        return cal.getTime();
    }

    public static Date buildDate(int day, int month, int year, int hour, int minute) {
        return makeDate(day, month, year, hour, minute);
    }

    // ---- comparing

    public static boolean isAfter(Date date, Date other) {
        return date != null && other != null && date.after(other);
    }

    public static boolean isBefore(Date date, Date other) {
        return date != null && other != null && date.before(other);
    }

    public static boolean isOnOrAfter(Date date, Date other) {
        return date != null && other != null && !date.before(other);
    }

    public static boolean isOnOrBefore(Date date, Date other) {
        return date != null && other != null && !date.after(other);
    }

    public static boolean isAfterOrEqual(Date date, Date other) {
        return isOnOrAfter(date, other);
    }

    public static boolean isBeforeOrEqual(Date date, Date other) {
        return isOnOrBefore(date, other);
    }

    public static boolean isBetween(Date date, Date start, Date end) {
        return isOnOrAfter(date, start) && isOnOrBefore(date, end);
    }

    public static boolean isSameDay(Date date, Date other) {
        return date != null && other != null && startOfDay(date).equals(startOfDay(other));
    }

    public static boolean isSameDayOrAfter(Date date, Date other) {
        return date != null && other != null && !startOfDay(date).before(startOfDay(other));
    }

    public static boolean isBeforeDay(Date date, Date other) {
        return date != null && other != null && startOfDay(date).before(startOfDay(other));
    }

    /**
     * Under 18 years old on a date of birth.
     */
    public static boolean isMinor(Date dateOfBirth) {
        return addYears(dateOfBirth, 18).after(new Date());
    }

    /**
     * Whole days between the two dates, whichever comes first.
     */
    public static int daysBetween(Date date, Date other) {
        return (int) (Math.abs(dateOrNow(date).getTime() - dateOrNow(other).getTime()) / DAY);
    }

    public static int getDaysBetween(Date date, Date other) {
        return daysBetween(date, other);
    }

    public static int hoursBetween(Date date, Date other) {
        return (int) (Math.abs(dateOrNow(date).getTime() - dateOrNow(other).getTime()) / HOUR);
    }

    public static int monthsBetween(Date date, Date other) {
        return Math.abs(monthIndex(date) - monthIndex(other));
    }

    // ---- fields

    public static int getYear(Date date) {
        return calendar(date).get(Calendar.YEAR);
    }

    /**
     * 1 to 12.
     */
    public static int getMonth(Date date) {
        return calendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(Date date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfWeek(Date date) {
        return calendar(date).get(Calendar.DAY_OF_WEEK);
    }

    public static int getWeekOfMonth(Date date) {
        return calendar(date).get(Calendar.WEEK_OF_MONTH);
    }

    public static int getHourOfDay(Date date) {
        return calendar(date).get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Months counted from year 0, so two dates share a month when their indexes match.
     */
    public static int monthIndex(Date date) {
        Calendar cal = calendar(date);
        return cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH);
    }

    // ---- formatting and parsing

    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, AppUtils2.indiaLocale).format(date);
    }

    private static String display(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, locale).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDate(Date date) {
        return display(date, DATE_FORMAT);
    }

    public static String formatForDisplay(Date date) {
        return display(date, DATE_FORMAT);
    }

    public static String formatDisplayDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDateWithPatternShort(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String toFormattedDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDateLong(Date date) {
        return display(date, "dd MMMM yyyy");
    }

    public static String formatDateTime(Date date) {
        return display(date, "dd MMM yyyy, hh:mm a");
    }

    public static String formatDay(Date date) {
        return display(date, "dd MMM");
    }

    public static String formatMonth(Date date) {
        return display(date, "MMM yyyy");
    }

    public static String formatMonthYear(Date date) {
        return display(date, "MMM yyyy");
    }

    public static String getPeriodLabel(Date date) {
        return display(date, "MMM yyyy");
    }

    public static String formatPeriodTitle(Date date) {
        return display(date, "MMMM yyyy");
    }

    public static String getMonthName(Date date) {
        return display(date, "MMMM");
    }

    public static Date parseDate(String pattern, String text) throws ParseException {
        return new SimpleDateFormat(pattern, AppUtils2.indiaLocale).parse(text);
    }

    /**
     * Whether the whole text reads as a date in the pattern.
     */
    public static boolean matchesFormat(String pattern, String text) {
        if (text == null) {
            return false;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, AppUtils2.indiaLocale);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            return format.parse(text, position) != null && position.getIndex() == text.length();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

/*
 * Builds an en-IN locale with English date names and four number formats: two-decimal and
 * whole-number plain formats without grouping, and two currency formats that use the rupee sign.
 * Each format starts from a clone of the locale's stock instance and gets its own edited copy of
 * the symbols.
 */
package com.branevex.format;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class IndianFormats extends BaseFormats
{
	public IndianFormats()
	{
		super();

		// setup 'en-IN' locale
		locale = new Locale("en", "IN");
		// Starts from the default-locale symbols, then overwrites the am/pm, era, month and
		// weekday names with fixed English ones.
		dateSymbols = new DateFormatSymbols();
		dateSymbols.setAmPmStrings(new String[] { "AM", "PM" });
		dateSymbols.setEras(new String[] { "BC", "AD" });
		dateSymbols.setMonths(new String[] { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" });
		dateSymbols.setShortMonths(new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" });
		dateSymbols.setShortWeekdays(new String[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" });
		dateSymbols.setWeekdays(new String[] { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" });

		// setup decimal format
		decimalFormat = (DecimalFormat) DecimalFormat.getNumberInstance(locale).clone();
		// Symbols are edited on a separate copy and take effect only once installed with
		// setDecimalFormatSymbols below.
		DecimalFormatSymbols decimalFormatSymbols = (DecimalFormatSymbols) decimalFormat.getDecimalFormatSymbols().clone();
		decimalFormatSymbols.setZeroDigit('0');
		decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
		// Exactly two fraction digits and no grouping, so 1234567.5 formats as 1234567.50.
		decimalFormat.setMinimumFractionDigits(2);
		decimalFormat.setMaximumFractionDigits(2);
		decimalFormat.setGroupingUsed(false);

		// setup whole number format
		wholeNumberFormat = (DecimalFormat) DecimalFormat.getNumberInstance(locale).clone();
		// Takes its symbols from decimalFormat, so both plain number formats end up with the same
		// separators.
		decimalFormatSymbols = (DecimalFormatSymbols) decimalFormat.getDecimalFormatSymbols().clone();
		decimalFormatSymbols.setZeroDigit('0');
		wholeNumberFormat.setDecimalFormatSymbols(decimalFormatSymbols);
		// No fraction digits, so 1234.6 formats as 1235.
		wholeNumberFormat.setMinimumFractionDigits(0);
		wholeNumberFormat.setMaximumFractionDigits(0);
		wholeNumberFormat.setGroupingUsed(false);

		// setup currency format
		currencyFormat = (DecimalFormat) DecimalFormat.getCurrencyInstance(locale).clone();
		decimalFormatSymbols = (DecimalFormatSymbols) currencyFormat.getDecimalFormatSymbols().clone();
		decimalFormatSymbols.setZeroDigit('0');
		decimalFormatSymbols.setCurrencySymbol("\u20B9");
		currencyFormat.setDecimalFormatSymbols(decimalFormatSymbols);
		currencyFormat.setMinimumFractionDigits(2);
		currencyFormat.setMaximumFractionDigits(2);

		// setup currency format without any fraction digits
		wholeCurrencyFormat = (DecimalFormat) DecimalFormat.getCurrencyInstance(locale).clone();
		decimalFormatSymbols = (DecimalFormatSymbols) wholeCurrencyFormat.getDecimalFormatSymbols().clone();
		decimalFormatSymbols.setZeroDigit('0');
		decimalFormatSymbols.setCurrencySymbol("\u20B9");
		wholeCurrencyFormat.setDecimalFormatSymbols(decimalFormatSymbols);
		// Setting the maximum to 0, below the minimum of 2, also lowers the minimum to 0, so
		// amounts print with no fraction digits.
		wholeCurrencyFormat.setMinimumFractionDigits(2);
		wholeCurrencyFormat.setMaximumFractionDigits(0);
	}
}

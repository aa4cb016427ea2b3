/*
 * Holds a locale, date symbols and four DecimalFormat instances that a subclass fills in, and
 * hands them out through plain getters. Every field starts null, so a getter returns null unless
 * the subclass constructor assigned it.
 */
package com.branevex.format;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.util.Locale;

public abstract class BaseFormats
{
	protected Locale locale = null;
	protected DateFormatSymbols dateSymbols = null;
	protected DecimalFormat decimalFormat = null;
	protected DecimalFormat wholeNumberFormat = null;
	protected DecimalFormat currencyFormat = null;
	protected DecimalFormat wholeCurrencyFormat = null;

	public Locale getLocale() { return locale; }

	public DateFormatSymbols getDateSymbols() { return dateSymbols; }

	public DecimalFormat getDecimalFormat() { return decimalFormat; }

	public DecimalFormat getWholeNumberFormat() { return wholeNumberFormat; }

	public DecimalFormat getCurrencyFormat() { return currencyFormat; }

	public DecimalFormat getWholeCurrencyFormat() { return wholeCurrencyFormat;}
}

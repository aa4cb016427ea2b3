package com.branevex.format;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Gujarati ('gu-IN'): month and day names in Gujarati; numbers and amounts keep the Indian English
 * formats, with ASCII digits.
 */
public class GujaratiLocale extends IndianFormats
{
	public GujaratiLocale()
	{
		super();
		locale = new Locale("gu", "IN");
		dateSymbols = new DateFormatSymbols(locale);
	}
}

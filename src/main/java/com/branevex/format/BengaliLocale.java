package com.branevex.format;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Bengali ('bn-IN'): month and day names in Bengali; numbers and amounts keep the Indian English
 * formats, with ASCII digits.
 */
public class BengaliLocale extends IndianFormats
{
	public BengaliLocale()
	{
		super();
		locale = new Locale("bn", "IN");
		dateSymbols = new DateFormatSymbols(locale);
	}
}

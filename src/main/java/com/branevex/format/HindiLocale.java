package com.branevex.format;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Hindi ('hi-IN'): month and day names in Hindi; numbers and amounts keep the Indian English
 * formats, with ASCII digits.
 */
public class HindiLocale extends IndianFormats
{
	public HindiLocale()
	{
		super();
		locale = new Locale("hi", "IN");
		dateSymbols = new DateFormatSymbols(locale);
	}
}

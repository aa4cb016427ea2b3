package com.branevex.format;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Tamil ('ta-IN'): month and day names in Tamil; numbers and amounts keep the Indian English
 * formats, with ASCII digits.
 */
public class TamilLocale extends IndianFormats
{
	public TamilLocale()
	{
		super();
		locale = new Locale("ta", "IN");
		dateSymbols = new DateFormatSymbols(locale);
	}
}

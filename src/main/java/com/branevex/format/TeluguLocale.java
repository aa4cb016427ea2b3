package com.branevex.format;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Telugu ('te-IN'): month and day names in Telugu; numbers and amounts keep the Indian English
 * formats, with ASCII digits.
 */
public class TeluguLocale extends IndianFormats
{
	public TeluguLocale()
	{
		super();
		locale = new Locale("te", "IN");
		dateSymbols = new DateFormatSymbols(locale);
	}
}

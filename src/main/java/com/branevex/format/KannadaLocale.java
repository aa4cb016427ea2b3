package com.branevex.format;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Kannada ('kn-IN'): month and day names in Kannada; numbers and amounts keep the Indian English
 * formats, with ASCII digits.
 */
public class KannadaLocale extends IndianFormats
{
	public KannadaLocale()
	{
		super();
		locale = new Locale("kn", "IN");
		dateSymbols = new DateFormatSymbols(locale);
	}
}

/*
 * Shared constant holding the parsed content URI of the SMS provider.
 */
package com.branevex;

import android.net.Uri;

public class SmsConstants {

	public final static Uri SMS_URI = Uri.parse("content://sms");
	
}

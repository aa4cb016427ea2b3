/*
 * An Apache DefaultHttpClient that also holds the Android Context it was made with, in a
 * package-visible final field.
 */
package com.branevex.client;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;

public class ContextHttpClient extends DefaultHttpClient {

	final Context context;
	
	public ContextHttpClient(Context context) {
		this.context = context;
	}
	
}

package com.branevex;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/** The phone's SMS inbox (content://sms), holding the messages a test puts there. */
public class SmsInbox extends ContentProvider {

	private static Object[][] messages = {};

	/** Puts the messages, each {sender, body, age in milliseconds}, in the phone's inbox. */
	public static void holding(Object[]... received) {
		messages = received;
		Robolectric.setupContentProvider(SmsInbox.class, "sms");
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		long now = System.currentTimeMillis();
		MatrixCursor c = new MatrixCursor(new String[] {"address", "body", "date", "type"});
		for (Object[] m : messages) {
			c.addRow(new Object[] {m[0], m[1], now - ((Number) m[2]).longValue(), 1});
		}
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}

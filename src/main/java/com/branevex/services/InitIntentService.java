/*
 * Reads new messages through TransactionProcessor using the loaded user and a database connection.
 * It broadcasts NEW_SMS when a list came back and INIT_COMPLETE in every case, even when there is
 * no connection or reading failed.
 */
package com.branevex.services;

import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.TransactionProcessor;
import com.branevex.db.model.UserTransaction;

import java.util.ArrayList;

public class InitIntentService extends BaseIntentService {
	public InitIntentService() {
		super(InitIntentService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			ConnectionSource cs = getConnection();
			ArrayList<UserTransaction> list = null;
			if (cs != null) {
				try {
					TransactionProcessor txnProc = new TransactionProcessor(this, loadUser());
					txnProc.initConnection(cs);
					list = txnProc.readNewMessages();
				} catch (Exception e) {
					Log.e(InitIntentService.class.getSimpleName(), "Failed to read new messages", e);
				}
			}

			// Any non-null result, even an empty list, triggers NEW_SMS.
			if (list != null)
				sendBroadcast(new Intent("com.branevex.NEW_SMS"));

			sendBroadcast(new Intent("com.branevex.INIT_COMPLETE"));
		} finally {
			finishWakefulIntent(intent);
		}
	}
}

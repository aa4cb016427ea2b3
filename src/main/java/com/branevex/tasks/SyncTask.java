/*
 * Requests a split sync through SyncUtils from a background thread, using the given activity, and
 * delivers no progress or result back.
 */
package com.branevex.tasks;

import android.os.AsyncTask;

import com.branevex.activities.BaseActivity;
import com.branevex.sync.SyncUtils;

public class SyncTask extends AsyncTask<Void, Void, Void> {

	BaseActivity activity;

	public SyncTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... unused) {
		return runSync(unused);
	}

	protected Void runSync(Void... unused) {
		SyncUtils.requestSplitSync(activity);
		return null;
	}
}

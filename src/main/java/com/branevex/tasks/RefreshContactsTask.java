/*
 * Rebuilds the contact table. It deletes every contact except the rows flagged is_me, then has the
 * rules engine service sync contacts again, while a horizontal, non-cancelable progress dialog
 * shows how far it has got. The task passes itself to the service as its ScrollCallbacks, and each
 * callback publishes a percentage that reaches the dialog on the UI thread.
 */
package com.branevex.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.activities.BaseActivity;
import com.branevex.db.ContactDao;
import com.branevex.resources.StringIds;
import com.branevex.services.rules.UserBillsRuleEngineService;
import com.branevex.summary.ScrollCallbacks;

import java.sql.SQLException;

public class RefreshContactsTask extends AsyncTask<Void, Integer, Void> implements ScrollCallbacks {

	String tag = "RefreshContactsTask";
	
    BaseActivity activity;
    ProgressDialog progressDialog = null;

    public RefreshContactsTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage(activity.getString(StringIds.refreshing_contacts));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected Void deleteAndSyncContacts(Void... unused) {
        if(activity != null) {
            try {
                ContactDao dao = DaoFactory.getContactDao(activity.getConnection());
                // Rows with is_me = 1 survive, so the user's own contact is kept across the
                // refresh.
                dao.executeRaw("delete from contact where is_me <> 1 ");
                UserBillsRuleEngineService.syncContacts(activity, activity.getConnection(), activity.getContentResolver(), this);
            } catch (SQLException e) {
                Log.e(tag, "", e);
            }
        }
        return null;
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        if(values != null && values.length > 0) {
            for (Integer integer : values) {	
            	Log.e(tag, "values "+integer);
            }
        }
        if(progressDialog != null && activity != null && activity.isActivityResumed()) {
        	// Only values[0] sets the bar. Updates that arrive after the activity stops being
        	// resumed are dropped.
        	progressDialog.setProgress(values[0]);
        }
    }

    protected void onTaskFinished(Void unsed) {
        super.onPostExecute(unsed);
        // The dialog is dismissed at completion whenever it is still showing.
        if(progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                Log.e(tag, "", e);
            }
        }
    }

	@Override
	public void onRangeChanged(int numberOfContactsProcessed, int totalContacts) {
		Log.e(tag, "numberOfContactsProcessed:"+numberOfContactsProcessed+", totalContacts:"+totalContacts);
		// Maps the processed count onto 0 to 60 with integer division; for example, 30 of 120
		// contacts gives 30 * 60 / 120 = 15.
		int progress = numberOfContactsProcessed * 60 / totalContacts;
		publishProgress(progress);
	}

	@Override
	public void onStarted() {
		// All callbacks share the dialog's default 0 to 100 scale. Range updates fill up to 60,
		// onStarted reports 60 and onFinished reports 80. The dialog is dismissed at completion
		// without being set to 100.
		int progress = 60;
		publishProgress(progress);	
	}
	
	@Override
	public void onFinished() {
		int progress = 80;
		publishProgress(progress);	
	}

	@Override
	protected Void doInBackground(Void... params) {
		return deleteAndSyncContacts(params);
	}

	@Override
	protected void onPostExecute(Void data) {
		onTaskFinished(data);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

}

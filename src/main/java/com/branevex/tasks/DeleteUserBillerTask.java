/*
 * Deletes a biller in the background: first its bills, then its payment snapshot on external
 * storage, then the biller row, and afterwards rebuilds the UserViewFilter. The outcome is kept in
 * the failed flag, which onPostExecute reads on the UI thread to show a red error or a green
 * success message. On success the activity closes, 500 ms later when a status view is shown and at
 * once otherwise.
 */
package com.branevex.tasks;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.R;
import com.branevex.activities.BaseActivity;
import com.branevex.common.UserViewFilter;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class DeleteUserBillerTask extends AsyncTask<Void, Void, Void> {

	final BaseActivity activity;
	
	private final UserBiller biller;
	private final TextView statusText;
	private final View progressView;
	/**
	 * Set by the background work and read in showResult. It stays false when the activity has no
	 * connection, so that case reports success.
	 */
	private boolean failed = false;
	
	public DeleteUserBillerTask(BaseActivity activity, UserBiller biller, View progressView, TextView statusText) {
		this.activity = activity;
		this.biller = biller;
		this.statusText = statusText;
		this.progressView = progressView;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return deleteBiller(params);
	}
	
	protected Void deleteBiller(Void... params) {
		ConnectionSource connection = activity.getConnection();
		if (connection != null) {
			try {
				UserBillDao userBillDao = DaoFactory.getUserBillDao(connection);
				// Bills are fetched by user_biller_id before anything is removed, and deleted
				// ahead of the biller row they refer to.
				List<UserBill> userBills = userBillDao.queryForEq("user_biller_id", biller.getId());
				//delete snapshot from local storage
				deleteLocalSnapshot(biller.getId());
				userBillDao.delete(userBills);
				UserBillerDao userBillerDao = DaoFactory.getUserBillerDao(connection);
				userBillerDao.delete(biller);
				// Rebuilds the view filter from the database after the deletes.
				UserViewFilter.getInstanceFromDB(activity);
				Bundle eventParams = new Bundle();
				eventParams.putString("Action", "Done");
				activity.logEvent("Delete Biller");
				this.failed = false;
			} catch (Exception e) {
				this.failed = true;
				Log.e("DeleteUserBillerTask", "error deleting the biller", e);
			}
		}
		return null;
	}

	private void deleteLocalSnapshot(int billerId) {
		// Builds the path <external storage>/PaymentSnapshots/Biller_<id>, for example Biller_42
		// for id 42. A plain file is deleted directly; anything else goes to the folder removal.
		StringBuffer pathSnapshot = new StringBuffer();
		pathSnapshot.append("PaymentSnapshots").append(File.separator)
		.append("Biller").append("_").append(Integer.toString(billerId));
		File snapshot = new File(Environment.getExternalStorageDirectory(), pathSnapshot.toString());
		if (snapshot.isFile()) {
			snapshot.delete();		
		}else {
			deleteSnapshotFolder(snapshot.getPath(), billerId);
		}
	}

	/**
	 * Acts only if the path exists. It then runs "rm -r" on Biller_<id> in the PaymentSnapshots
	 * folder found above and waits for it. exec errors are only logged and do not set failed.
	 */
	private void deleteSnapshotFolder(String pathSnapshot, int billerId) {
		File snapshotFolder = new File(pathSnapshot);
		if (snapshotFolder.exists()) {
			String billerFolder = "Biller_" + Integer.toString(billerId);
			Process process = null;
			try {
				// The path is rebuilt from the parent folder and the same Biller_<id> name, so it
				// matches the one checked above.
				process = Runtime.getRuntime().exec(new String[] { "rm", "-r", new File(snapshotFolder.getParentFile(), billerFolder).getPath() });
				// Closing the child's stdin first means rm never waits on input; waitFor then
				// blocks this background thread until rm exits.
				closeQuietly(process.getOutputStream());
				process.waitFor();
			} catch (IOException ioe) {
				Log.e("DeleteUserBillerTask", "Error while deleting biller folder of payment snapshots", ioe);
			} catch (InterruptedException ie) {
				// Restores the interrupt flag so code further up the stack can see it.
				Thread.currentThread().interrupt();
			} finally {
				// Streams are closed and the process destroyed whether or not rm succeeded.
				if (process != null) {
					closeQuietly(process.getInputStream());
					closeQuietly(process.getErrorStream());
					process.destroy();
				}
			}
		}
	}
	
	/**
	 * Swallows IOException from close so the cleanup in finally cannot throw.
	 */
	private static void closeQuietly(Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException ignored) {
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		showResult(result);
	}

	/**
	 * With no statusText, a failure shows nothing and leaves the activity open, while a success
	 * finishes it at once. progressView is hidden only when statusText exists.
	 */
	protected void showResult(Void result) {
		if (this.failed) {
			if (statusText != null) {
				if (progressView != null)
					progressView.setVisibility(View.GONE);
				statusText.setText(R.string.msg_error_delete_biller_failed);
				statusText.setTextColor(activity.getResources().getColor(R.color.red));
			}
		} else {
			if (statusText != null) {
				if (progressView != null)
					progressView.setVisibility(View.GONE);
				statusText.setText(R.string.msg_delete_biller_success);
				statusText.setTextColor(activity.getResources().getColor(R.color.due_green));
				statusText.postDelayed(new DeleteBillerFinisher(this), 500);
			} else {
				activity.finish();
			}
		}
	}

}

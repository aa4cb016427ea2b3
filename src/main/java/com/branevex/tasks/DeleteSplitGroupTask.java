/*
 * Soft-deletes a split group in the background. It sets the deleted flag on the group, its
 * members, its split transaction data, and each data row's split transactions. It also removes the
 * group's name from the contact search table, recalculates balances and requests a split sync.
 * onPreExecute shows the progress view. onDeleteDone then hides it and, on success, shows a
 * message and finishes the activity. doInBackground takes its connection from the activity.
 */
package com.branevex.tasks;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.R;
import com.branevex.activities.BaseActivity;
import com.branevex.db.ContactDao;
import com.branevex.db.SplitGroupDao;
import com.branevex.db.SplitGroupMemberDao;
import com.branevex.db.SplitTransactionDao;
import com.branevex.db.SplitTransactionDataDao;
import com.branevex.db.model.SplitGroup;
import com.branevex.db.model.SplitGroupMember;
import com.branevex.db.model.SplitTransaction;
import com.branevex.db.model.SplitTransactionData;
import com.branevex.sync.SyncUtils;

import java.util.List;

public class DeleteSplitGroupTask extends AsyncTask<Void, Void, Void> {

	private BaseActivity activity;
	private final TextView messageView;
	private final View progressView;
    private ConnectionSource connectionSource;
	private final String groupId;
	/**
	 * Set only in the catch block. A null connection leaves it false, so the activity still
	 * finishes.
	 */
	private boolean failed;

    public DeleteSplitGroupTask(BaseActivity activity,ConnectionSource connectionSource, TextView messageView, View progressView,  String groupId) {
		super();
        this.activity=activity;
        this.messageView = messageView ;
        this.progressView = progressView ;
		this.groupId = groupId;
        this.connectionSource = connectionSource;
	}

	@Override
	protected void onPreExecute() {
		if (progressView != null) {
			progressView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		ConnectionSource connectionSource = activity.getConnection();
		if (connectionSource != null) {
			try {
				ContactDao contactDao = DaoFactory.getContactDao(connectionSource);
                SplitGroupDao splitGroupDao = DaoFactory.getSplitGroupDao(connectionSource );
                SplitGroupMemberDao splitGroupMemberDao = DaoFactory
						.getSplitGroupMemberDao(connectionSource );
                SplitTransactionDataDao splitTransactionDataDao = DaoFactory
						.getSplitTransactionDataDao(connectionSource );
				SplitTransactionDao splitTransactionDao = DaoFactory.getSplitTransactionDao(connectionSource );

                // If no group has this id, the setDeleted call throws and the catch marks the task
                // failed.
                SplitGroup group = splitGroupDao.queryForId(groupId);
				group.setDeleted(true);
                splitGroupDao.update(group);

				List<SplitGroupMember> memberList = splitGroupMemberDao
						.getBySplitGroupId(groupId);
				for (SplitGroupMember splitGroupMember : memberList) {
					splitGroupMember.setDeleted(true);
					splitGroupMemberDao.update(splitGroupMember);
				}

				List<SplitTransactionData> splitTransactionDataList = splitTransactionDataDao
						.getByGroupId(groupId);
				if (splitTransactionDataList != null) {
					for (SplitTransactionData splitTransactionData : splitTransactionDataList) {
						splitTransactionData.setDeleted(true);
						splitTransactionDataDao.update(splitTransactionData);

						// Split transactions are looked up separately for each data row, one query
						// per row.
						List<SplitTransaction> splitTransactionList = splitTransactionDao
								.getBySplitTransactionDataId(splitTransactionData
										.getSplitTransactionDataId());
						if (splitTransactionList != null) {
							for (SplitTransaction splitTransaction : splitTransactionList) {
								splitTransaction.setDeleted(true);
								splitTransactionDao.update(splitTransaction);
							}
						}
					}
				}

				// Remove group from contact search
				contactDao.executeRaw("delete from contact_search where name=?", group.getGroupName());

                // recalculate balances
                UserAccountBalanceTask.recalculateBalances(activity,connectionSource);

                // Requested last, after all local changes are written.
                SyncUtils.requestSplitSync(activity);

			} catch (Exception e) {
				// Failures are logged and the success message and finish are skipped.
				failed = true;
				Log.e("DeleteGroupTask", "", e);
			}
		}
		return null;
	}

	protected void onPostExecute(Void result) {
        onDeleteDone(result);
	}

    /**
     * When messageView is present the success text is shown. The activity is finished straight
     * away unless the delete failed.
     */
    protected void onDeleteDone(Void result) {
        // On failure no message is shown and the activity stays open.
        if (failed) {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            return;
        }

        if (messageView != null) {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }

            messageView.setVisibility(View.VISIBLE);
            messageView.setText(R.string.msg_delete_split_group_success);
        }

        // Runs in the same call that sets the success text, so the message is visible only until
        // the activity closes.
        activity.finish();
    }

}

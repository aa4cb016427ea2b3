/*
 * Recomputes the amount pending between two phone numbers and stores it on their one-to-one loan
 * group, creating the group and its two members when they are missing. The group id is an MD5 of
 * the sorted pair, so either order of payer and payee reaches the same group. The last reminder
 * date is reset to the start of 1970. onSplitTransactionDone requests a split sync and shows a
 * toast with either a reminder-sent or a failure message.
 */
package com.branevex.tasks;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.ContactDao;
import com.branevex.db.SplitGroupDao;
import com.branevex.db.SplitGroupMemberDao;
import com.branevex.db.SplitTransactionDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.SplitGroup;
import com.branevex.db.model.SplitGroupMember;
import com.branevex.db.model.SplitTransaction;
import com.branevex.resources.StringIds;
import com.branevex.sync.SyncUtils;

import java.util.Calendar;
import java.util.List;

public class SplitTransactionTask extends AsyncTask<Void, Void, Void> {

	private final BaseActivity activity;
	String groupId;
	Exception error;
	private String payerPhone;
	private String payeePhone;
	double pendingAmount = 0.0;
	private ProgressBar progressBar;

	public SplitTransactionTask(BaseActivity activity, ProgressBar progress,
			String payerPhone, String payeePhone) {
		this.activity = activity;
		this.progressBar = progress;
		this.payerPhone = payerPhone;
		this.payeePhone = payeePhone;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(Void... unused) {
		return syncSplitTransaction(unused);
	}

	protected Void syncSplitTransaction(Void... unused) {

		try {
			ConnectionSource source = activity.getConnection();
			SplitGroupDao splitGroupDao = DaoFactory.getSplitGroupDao(source);
			SplitGroupMemberDao splitGroupMemberDao = DaoFactory
					.getSplitGroupMemberDao(source);
			SplitTransactionDao splitTransDao = DaoFactory
					.getSplitTransactionDao(source);
			ContactDao contactDao = DaoFactory.getContactDao(source);
			DaoFactory.getUserAccountDao(source);

			groupId = AppUtils.md5OfSortedPair(payerPhone, payeePhone);
			SplitGroup splitGroup = splitGroupDao.queryForId(groupId);
			Contact payerContact = contactDao.queryForId(payerPhone);
			Contact payeeContact = contactDao.queryForId(payeePhone);
			List<SplitTransaction> list = splitTransDao.getByPayerAndPayee(payerPhone, payeePhone, null, null);
			// Transactions paid by the payer add to the balance unless marked dontSync, and those
			// where the payer is the split member subtract from it. Example: the payer paid 50 for
			// the payee and the payee paid 80 owed by the payer, giving 50 - 80 = -30.
			for (SplitTransaction transaction : list) {
				if(transaction.getPaidByGroupMemberPhoneNumber().equals(payerPhone) && !transaction.isDontSync()) {
					pendingAmount += transaction.getSplitAmount(); 
				} else if(transaction.getSplitGroupMemberPhoneNumber().equals(payerPhone)) {
					pendingAmount -= transaction.getSplitAmount();
				}
			}
			// Only the size is kept: -30 is stored as 30, so the group does not record which side
			// owes.
			if(pendingAmount < 0) {
				pendingAmount *= -1;
			}
			
			if (splitGroup == null) {
				splitGroup = SplitTransactionSaveTask.createLoanGroup(activity, splitGroupDao,
						payerContact, payeeContact, groupId, false);
			}
			List<SplitGroupMember> splitGroupMembers = splitGroupMemberDao.getBySplitGroupId(groupId);

			// Members are created only when the group has none at all; a group with one member is
			// left as it is.
			if ((splitGroupMembers == null || splitGroupMembers.size() == 0)) {
				SplitTransactionSaveTask.createGroupMember(splitGroupMemberDao,
						activity.getCurrentUser().getPhoneNumber(), payerContact, groupId, false);
				SplitTransactionSaveTask.createGroupMember(splitGroupMemberDao,
						activity.getCurrentUser().getPhoneNumber(), payeeContact, groupId, false);
			}
			Calendar cal = Calendar.getInstance();
			// Calendar.set keeps the current millisecond field and uses the default time zone, so
			// the value is midnight on 1 January 1970 local time plus up to 999 ms, not
			// necessarily 0.
			cal.set(1970, 0, 1, 0, 0, 0);
			splitGroup.setLastReminderDate(cal.getTimeInMillis());
			splitGroup.setPendingAmount(pendingAmount);
			// createOrUpdate writes the reminder date and the new pending amount whether the group
			// was just created or already existed.
			splitGroupDao.createOrUpdate(splitGroup);

		} catch (Exception e) {
			Log.e("SplitTransactionTask", "", e);
			error = e;
		}
		return null;
	}

	protected void onSplitTransactionDone(Void unused) {
		// A sync is requested even when the background step failed; only the toast text depends on
		// error.
		SyncUtils.requestSplitSync(activity);
		progressBar.setVisibility(View.GONE);
		String message = activity.getString(StringIds.reminder_sent);
		if (error != null) {
			message = activity.getString(StringIds.txn_failed);
		}
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

	}

	@Override
	protected void onPostExecute(Void data) {
		onSplitTransactionDone(data);
	}
}

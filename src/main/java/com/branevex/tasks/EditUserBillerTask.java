/*
 * Saves an edited biller in the background and adjusts its bills. It can relink bills to an
 * account suffix, refresh the latest bill, move that bill or add one for a new due date, or fill
 * in missed past bills. showResult reads the failed flag on the UI thread and shows a success or
 * error message, with SIP wording in sipMode. It then closes the activity, returning a built
 * account id when linkAccount is set.
 */
package com.branevex.tasks;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.branevex.db.model.User;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.Date;

public class EditUserBillerTask extends AsyncTask<Void, Void, Void> {

	final BaseActivity activity;

	final UserBiller biller;
	final String accountSuffix;
	final boolean linkAccount;
	private final boolean generatePastBills;
	private final TextView statusText;
	private final View progressView;
	private boolean failed = false;
	private final boolean sipMode;
	private boolean updateLatestBill;
	private Date newDueDate;
	
	/**
	 * Leaves sipMode and updateLatestBill false and newDueDate null. Only the save, the account
	 * link, the type-13 refresh and the past-bill paths can then act.
	 */
	public EditUserBillerTask(BaseActivity activity, UserBiller biller, 
			String suffix, boolean linkAccount, boolean generatePastBills, 
			View progressView, TextView statusText) {
		this.activity = activity;
		sipMode = false;
		this.biller = biller;
		this.accountSuffix = suffix;
		this.linkAccount = linkAccount;
		this.generatePastBills = generatePastBills;
		this.statusText = statusText;
		this.progressView = progressView;
	}

	public EditUserBillerTask(BaseActivity activity, UserBiller biller,
			String suffix, boolean linkAccount, boolean generatePastBills, boolean sipMode,
			View progressView, TextView statusText, Date newDueDate, boolean updateLatestBill) {
		this.activity = activity;
		this.sipMode = sipMode;
		this.biller = biller;
		this.accountSuffix = suffix;
		this.linkAccount = linkAccount;
		this.generatePastBills = generatePastBills;
		this.statusText = statusText;
		this.progressView = progressView;
		this.updateLatestBill = updateLatestBill;
		this.newDueDate = newDueDate;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return updateBiller(params);
	}
	
	protected Void updateBiller(Void... params) {
		ConnectionSource connection = activity.getConnection();
		try {
			if (connection != null) {
				UserBillDao billDao = DaoFactory.getUserBillDao(connection);
				UserBillerDao userBillerDao = DaoFactory.getUserBillerDao(connection);
				// The biller is saved and the view filter rebuilt before any bill changes, so a
				// later bill failure still leaves the biller saved.
				userBillerDao.update(biller);
				UserViewFilter.getInstanceFromDB(activity);
				if (this.linkAccount) {
					billDao.updateBillerAccountId(biller.getId(), accountSuffix);
				}
				// The latest bill is read once and reused by every branch below; it may be null.
				UserBill latestTopupBill = billDao.getLatestBill(biller.getId());
				// For billers with type id 13, an active latest bill takes the new due date, if
				// given, and the biller's current amount due.
				if (13 == biller.getBillerTypeId()) {
					if (latestTopupBill != null && latestTopupBill.getStatus() == UserBill.STATUS_ACTIVE) {
						if (newDueDate != null) {
							latestTopupBill.setDueDate(newDueDate);
						}
						latestTopupBill.setTotalAmount(biller.getAmountDue());
						billDao.createOrUpdate(latestTopupBill);
					}
				}
				// This branch runs unless past bills are requested for a biller the user did not
				// create.
				if (!generatePastBills || biller.isUserCreated()) {
					//Move the latest bill to the new due date, or
					//create a bill for the new due date once the latest bill is due
					if (newDueDate != null && biller.isAutoGenerateBill() && biller.isUserCreated() && 
					DateUtils2.isSameDayOrAfter(newDueDate, DateUtils2.truncateToDay(null))) {
						// Reached only when newDueDate is today or later and the biller is
						// user-created and auto-generates bills. updateLatestBill moves an active
						// or in-progress latest bill to the new date.
						if (updateLatestBill) {
							if (latestTopupBill != null && (latestTopupBill.getStatus() == UserBill.STATUS_ACTIVE
									|| latestTopupBill.getStatus() == UserBill.STATUS_IN_PROGRESS)) {
								latestTopupBill.setDueDate(newDueDate);
								billDao.createOrUpdate(latestTopupBill);
							}
						} else if (latestTopupBill != null && DateUtils2.isSameDayOrAfter(DateUtils2.truncateToDay(null), 
								latestTopupBill.getDueDate())) {
							// Reached when the latest bill's due date is today or earlier: a new
							// bill is created for newDueDate and the old bill is left unchanged.
							UserBill newBill = UserBill.create(biller, newDueDate, activity.getCurrentUser());
							billDao.create(newBill);
						}
					}
				} else if (latestTopupBill != null) {
					//create all (if any) missed bills from last updated bill till now
					try {
						// Each step asks biller.getNextDueDate for the day after the previous
						// date, and a bill is created for every returned date that falls before
						// today.
						Date today = DateUtils2.truncateToDay(null);
						Date latestBillDueDate = latestTopupBill.getDueDate();
						if (latestBillDueDate != null && latestBillDueDate.before(today)) {
							User user = activity.getCurrentUser();
							Date billDate = biller.getNextDueDate(DateUtils2.addDays(latestBillDueDate, 1));
							while (billDate.before(today)) {
								UserBill newBill = UserBill.create(biller, billDate, user);
								billDao.create(newBill);
								billDate = biller.getNextDueDate(DateUtils2.addDays(billDate, 1));
							}
						}
					} catch (Exception e) {
						// A failure here is only logged; bills already created stay, and the task
						// still reports success.
						Log.w("EditUserBillerTask", "Failed to create bills from existing last bill till actual last bill_date on generateBill modification", e);
					}
				}
				this.failed = false;
			}
		} catch (Exception e) {
			// Any failure, including one in the biller save, marks the task failed. With no
			// connection, failed stays false and success is shown.
			this.failed = true;
			Log.e("EditUserBillerTask", "error updating the biller", e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		showResult(result);
	}
	
	protected void showResult(Void result) {
		if (this.failed) {
			if (statusText != null) {
				if (progressView != null)
					progressView.setVisibility(View.GONE);
				if (sipMode) {
					statusText.setText(R.string.sip_update_failed);
				} else {
					statusText.setText(R.string.msg_error_update_biller_failed);
				}
				statusText.setTextColor(activity.getResources().getColor(R.color.red));
			}
		} else {
			if (statusText != null) {
				if (progressView != null)
					progressView.setVisibility(View.GONE);
				if (sipMode) {
					statusText.setText(R.string.sip_update_success);
				} else {
					statusText.setText(R.string.msg_update_biller_success);
				}
				statusText.setTextColor(activity.getResources().getColor(R.color.due_green));
				statusText.postDelayed(new EditUserBillerFinisher(this), 500);
			} else {
				if (linkAccount) {
					Bundle data = new Bundle();
					data.putString("aId", buildAccountId(biller.getAccountId(), "x"+accountSuffix));
					Intent result_intent = new Intent();
					result_intent.putExtras(data);
					activity.setResult(2, result_intent);
				}
				activity.finish();
			}
		}
	}

	/**
	 * Returns an empty string if either part is empty. Otherwise the last five characters of
	 * originalId become result, so "card-12345" with "x6789" gives "card-x6789".
	 */
	String buildAccountId(String originalId, String result) {
		StringBuilder sb = new StringBuilder();
		if (StringUtils.isNotEmpty(originalId) && StringUtils.isNotEmpty(result)) {
			sb.append(originalId);
			sb.replace(sb.length()-5, sb.length(), result);
		}
		return sb.toString();
	}
}

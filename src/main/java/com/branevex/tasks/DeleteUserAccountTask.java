/*
 * Deletes a user account in the background. Linked child accounts are detached, relabelled
 * "personal" and marked unsynced, and their transactions get the same label. Credit-card billers
 * are delinked, the account's transactions are delinked, and its user-created transactions are
 * deleted. The account row is deleted last, then the view filter is loaded again and an event is
 * logged. onDeleteDone reports the outcome. On success it finishes the activity with
 * RESULT_FIRST_USER, either after 500 ms through FinishAccountRunnable or at once when there is no
 * message view.
 */
package com.branevex.tasks;

import android.app.Activity;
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
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAccount;

import java.util.ArrayList;
import java.util.List;

public class DeleteUserAccountTask extends AsyncTask<Void, Void, Void> {

    private final UserAccount account;
    private final TextView messageView;
    private final View progressView;
    /**
     * A null connection leaves this false, so the success path runs even though nothing was
     * deleted.
     */
    private boolean failed = false;
   final BaseActivity activity;

    public DeleteUserAccountTask(BaseActivity activity, UserAccount account,
                                 View progressView, TextView messageView) {
        super();
        this.activity =activity;
        this.account = account;
        this.messageView = messageView;
        this.progressView = progressView;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ConnectionSource connectionSource = activity.getConnection();
        if (connectionSource != null) {
            try {
                UserBillerDao userBillerDao = DaoFactory.getUserBillerDao(connectionSource);
                UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connectionSource);
                UserTransactionDao userTxnDao = DaoFactory.getUserTransactionDao(connectionSource);

                // unlink any accounts linked to this account
                List<UserAccount> linkedAccounts = userAccountDao.getLinkedAccounts(account.getId());
                if (linkedAccounts.size() > 0) {
                    List<String> accountIds = new ArrayList<String>();
                    for (UserAccount linkedAccount : linkedAccounts) {
                        linkedAccount.setSynced(false);
                        linkedAccount.setParentAccountId(null);
                        linkedAccount.setSystemLabel("personal");
                        accountIds.add(linkedAccount.getId());
                    }
                    // The linked accounts' transactions are relabelled before the account rows
                    // themselves are saved.
                    userTxnDao.markSystemLabelForAccountTransactions(accountIds,"personal");
                    userAccountDao.updateAccounts(linkedAccounts);
                }

                // Biller delinking happens only for credit-card accounts, matched
                // case-insensitively.
                if ("credit-card".equalsIgnoreCase(account.getType())) {
                    userBillerDao.delinkUserBillerForAccountId(account.getId());
                }
                // remove transaction association with this account
                userTxnDao.delinkTransactions(account.getId());

	            /*
	             * Delete any User Created Transactions attached to this Account
	             */
                userTxnDao.deleteUserCreatedTransactions(account.getId());

                // finally delete the account
                userAccountDao.deleteById(account.getId());

                // Called for its effect after the delete. The returned instance is discarded.
                UserViewFilter.getInstanceFromDB(activity);
                failed = false;
                Bundle params1 = new Bundle();
                params1.putString("Action", "Done");
				// The event is logged only after every delete step has succeeded.
				activity.logEvent("Delete User Account",
                        params1);
            } catch (Exception e) {
                failed = true;
                Log.e("DeleteUserAccountTask",
                        "error deleting the account", e);
            }
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        onDeleteDone(result);
    }

    protected void onDeleteDone(Void result) {

        // On failure, red error text is shown and the activity stays open. Without a message view,
        // nothing visible happens and the progress view is left as it was.
        if (failed) {
            if (messageView != null) {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                messageView.setText(R.string.msg_error_delete_account_failed);
                messageView.setTextColor(activity.getResources().getColor(
                        R.color.red));
            }
        } else if (messageView != null) {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            messageView.setText(R.string.msg_delete_account_success);
            messageView.setTextColor(activity.getResources().getColor(
                    R.color.due_green));
            // The green success text stays visible for 500 ms before FinishAccountRunnable closes
            // the activity.
            messageView.postDelayed(new FinishAccountRunnable(this),500);
        } else {
            // With no message view, the activity finishes at once with the same result code the
            // delayed runnable uses.
            activity.setResult(Activity.RESULT_FIRST_USER);
            activity.finish();
        }
    }

}

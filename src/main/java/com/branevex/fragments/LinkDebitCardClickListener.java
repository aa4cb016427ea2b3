/*
 * Handles the confirm tap of a dialog that links a debit card account to a parent account. On
 * click it closes the dialog, shows a non-cancelable progress dialog, points the card at the
 * parent and clears its delinked flag. It copies the card's balances onto the parent when the
 * card's data is newer. An EditAccountTask then runs on the thread pool with a ProgressCallback
 * that holds the progress dialog and the connection.
 */
package com.branevex.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.activities.BaseActivity;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.UserAccount;
import com.branevex.tasks.EditAccountTask;
import com.branevex.utils.DateUtils2;

class LinkDebitCardClickListener implements View.OnClickListener {
    final AccountListFragment owner;
    final AlertDialog dialog;
    /**
     * Account being attached; onClick changes it and saves it.
     */
    final UserAccount debitCardAccount;
    /**
     * Account that receives the link and, when its data is older, the card's balance figures.
     */
    final UserAccount parentAccount;

    LinkDebitCardClickListener(AccountListFragment owner0, AlertDialog dialog0, UserAccount debitCardAccount0, UserAccount parentAccount0) {
        this.owner = owner0;
        this.dialog = dialog0;
        this.debitCardAccount = debitCardAccount0;
        this.parentAccount = parentAccount0;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Without a connection only the dialog is closed, and no link is made.
        ConnectionSource conn = owner.getConnection();
        if (conn != null) {
            ProgressDialog progress = new ProgressDialog(owner.activity);
            progress.setIndeterminate(true);
            // The dialog is not cancelable, so it stays up until the callback that receives it
            // closes it.
            progress.setCancelable(false);
            progress.setMessage(owner.getString(AppResources.StringIds.linking_debit_card));
            progress.show();

            try {
                UserAccountDao dao = DaoFactory.getUserAccountDao(conn);
                debitCardAccount.setParentAccountId(parentAccount.getId());
                debitCardAccount.setUserDelinkedDC(false);

                // The card row is saved before the balance comparison, so the link is already
                // written even if the parent update fails.
                dao.update(debitCardAccount);
                // The parent takes the card's current and last-reported balances and their dates
                // only when the card's current-update date is after the parent's. For example, a
                // card updated one day later than the parent makes the parent show the card's
                // newer balance.
                if (DateUtils2.isAfter(debitCardAccount.getDateCurrentUpdated(), parentAccount.getDateCurrentUpdated())) {
                    parentAccount.setCurrentBalance(debitCardAccount.getCurrentBalance());
                    parentAccount.setLastReportedBalance(debitCardAccount.getLastReportedBalance());
                    parentAccount.setDateCurrentUpdated(debitCardAccount.getDateCurrentUpdated());
                    parentAccount.setDateLastReported(debitCardAccount.getDateLastReported());

                    dao.update(parentAccount);
                }

                EditAccountTask task = new EditAccountTask((BaseActivity) owner.getContext(), debitCardAccount,
                        false, null, false, null, true, null, null, false);
                task.setListener(new ProgressCallback(this, progress, conn));
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } catch (Exception e) {
                // The progress dialog is closed here because no callback was attached on this
                // path. This handler does not undo rows already updated.
                progress.dismiss();
                Log.e("BaseFragment", "error linking accounts: " + debitCardAccount.getId() + " --> " + parentAccount.getId(), e);
            }
        }
    }
}

/*
 * Links one account under a parent account and stores the parent id on it. When the child's data
 * is newer, its balance fields are copied up to the parent. It then disables the checkbox and runs
 * EditAccountTask behind a blocking progress dialog handed to DelayedDismissCallback. The two DAO
 * updates run directly in this click handler, and all of this is skipped when the activity has no
 * connection source.
 */
package com.branevex.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.CheckBox;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.R;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.UserAccount;
import com.branevex.tasks.EditAccountTask;
import com.branevex.utils.DateUtils2;

class LinkAccountsConfirmListener implements DialogInterface.OnClickListener {
   private OldAllAccountDetailsActivity activity;

   private UserAccount account;
   private UserAccount parentAccount;
   private CheckBox checkBox;

   LinkAccountsConfirmListener(OldAllAccountDetailsActivity activity, UserAccount account, UserAccount parentAccount, CheckBox checkBox) {
      this.activity = activity;
      this.account = account;
      this.parentAccount = parentAccount;
      this.checkBox = checkBox;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if (dialog != null) {
         dialog.dismiss();
      }

      ConnectionSource connectionSrc = activity.getConnection();

      if (connectionSrc != null) {
         try {
            UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connectionSrc);
            account.setParentAccountId(parentAccount.getId());
            account.setUserDelinkedDC(false); //reset the userDelinkedDC flag
            userAccountDao.update(account);
            // The parent takes the child's balance, last reported balance and both dates only when
            // DateUtils2.isAfter reports the child's update date as later than the parent's. For
            // example, a child updated today beats a parent updated last week; otherwise the
            // parent is left as is.
            if (DateUtils2.isAfter(account.getDateCurrentUpdated(), parentAccount.getDateCurrentUpdated())) {
               parentAccount.setCurrentBalance(account.getCurrentBalance());
               parentAccount.setLastReportedBalance(account.getLastReportedBalance());
               parentAccount.setDateCurrentUpdated(account.getDateCurrentUpdated());
               parentAccount.setDateLastReported(account.getDateLastReported());
               userAccountDao.update(parentAccount);
            }

            // The checkbox is disabled before the sync starts, so the same pair cannot be
            // confirmed again meanwhile.
            checkBox.setEnabled(false);

            final ProgressDialog progressDialog = new ProgressDialog(activity);

            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setTitle(activity.getString(R.string.syncing_ac_changes));
            progressDialog.show();

            EditAccountTask task = new EditAccountTask(activity, account, false, null, false, null, true, null, null, false);
            task.setListener(new DelayedDismissCallback(this, progressDialog));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
         } catch (Exception exc) {
            // Failures are only logged, together with both account ids.
            Log.e(OldAllAccountDetailsActivity.TAG, "error linking accounts: " + account.getId() + " --> " + parentAccount.getId(), exc);
         }
      }
   }

}

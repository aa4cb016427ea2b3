/*
 * Deletes a biller with its bills and an account with its transactions in the background, then
 * logs two analytics events. Either argument may be null, and only a non-null one is processed. On
 * success the screen shows a green message and closes with RESULT_FIRST_USER, after 500 ms through
 * DeleteUserBillerFinishRunnable or at once without a status view. On failure a red error is shown
 * and the screen stays open.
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
import com.branevex.activities.BaseActivity;
import com.branevex.common.UserViewFilter;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.resources.Colors;
import com.branevex.resources.StringIds;

import java.util.List;

public class DeleteUserBillerTask2 extends AsyncTask<Void, Void, Void>
{
    final BaseActivity activity;
    private final UserBiller biller;
    private final UserAccount account;
    private final View progressView;
    private final TextView statusText;
    /**
     * Set in the background and read by showDeleteBillerResult on the UI thread.
     */
    private boolean deleteFailed = false;

    public DeleteUserBillerTask2(BaseActivity activity, UserBiller biller, UserAccount account, View progressView, TextView statusText)
    {
        this.activity = activity;
        this.biller = biller;
        this.account = account;
        this.statusText = statusText;
        this.progressView = progressView;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return deleteBiller(params);
    }

    protected Void deleteBiller(Void... params)
    {
        ConnectionSource connection = this.activity.getConnection();

        if (connection != null)
        {
            try
            {
                UserBillDao userBillDao = DaoFactory.getUserBillDao(connection);
                UserBillerDao billerDao = DaoFactory.getUserBillerDao(connection);
                UserAccountDao accountDao = DaoFactory.getUserAccountDao(connection);
                UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(connection);

                // Bills are matched on the user_biller_id column and removed before the biller
                // they reference.
                if (this.biller != null)
                {
                    //delete related bill records
                    List<UserBill> bills = userBillDao.queryForEq("user_biller_id", Integer.valueOf(this.biller.getId()));
                    userBillDao.delete(bills);

                    //delete the biller
                    billerDao.delete(this.biller);
                }

                if (this.account != null)
                {
                    // Transactions are delinked and the user-created ones deleted before the
                    // account row is removed, all keyed by the account id.
                    txnDao.delinkTransactions(this.account.getId());
                    txnDao.deleteUserCreatedTransactions(this.account.getId());
                    accountDao.deleteById(this.account.getId());
                }

                UserViewFilter.getInstanceFromDB(this.activity);

                Bundle bundle = new Bundle();
                bundle.putString("Action", "Done");
                // Both events are logged on every successful run, whether a biller, an account or
                // both were deleted.
                this.activity.logEvent("Delete Biller", bundle);
                this.activity.logEvent("Delete User Account", bundle);
                this.deleteFailed = false;
            }
            catch (Exception e)
            {
                this.deleteFailed = true;
                Log.e("DeleteUserBillerTask", "error deleting the credit card account/biller", e);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        showDeleteBillerResult(result);
    }

    protected void showDeleteBillerResult(Void result)
    {
        if (this.deleteFailed)
        {
            // Without a status view a failure shows nothing and the screen stays open.
            if (statusText != null)
            {
                if (progressView != null) progressView.setVisibility(View.GONE);
                statusText.setText(StringIds.msg_error_delete_cc_failed);
                statusText.setTextColor(this.activity.getResources().getColor(Colors.red));
            }
        }
        else
        {
            if (statusText != null)
            {
                if (progressView != null) progressView.setVisibility(View.GONE);
                statusText.setText(StringIds.msg_delete_cc_success);
                statusText.setTextColor(this.activity.getResources().getColor(Colors.due_green));
                // The finish, with RESULT_FIRST_USER, happens 500 ms later so the success text can
                // be seen.
                statusText.postDelayed(new DeleteUserBillerFinishRunnable(this), 500);
            }
            else
            {
                this.activity.setResult(Activity.RESULT_FIRST_USER);
                this.activity.finish();
            }
        }
    }
}

package com.branevex.tasks;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branevex.activities.BaseActivity;
import com.branevex.db.model.UserTransaction;
import com.branevex.resources.StringIds;
import com.branevex.transactions.SplitContactsAdapter;

/**
 * Saves the split of one existing transaction from the split screen's members and group name, then
 * closes the screen with RESULT_OK, or with a failure toast when the save threw. The progress view
 * may be null; the status view is not used.
 */
public class SplitTransactionTask2 extends SplitTransactionSaveTask {

    private final UserTransaction transaction;
    private final View progressView;

    public SplitTransactionTask2(BaseActivity activity, SplitContactsAdapter input, String groupName,
                                 UserTransaction transaction, TextView status, View progressView) {
        super(activity);
        this.input = input;
        this.groupName = groupName;
        this.transaction = transaction;
        this.progressView = progressView;
    }

    @Override
    public UserTransaction getTransaction() {
        return transaction;
    }

    @Override
    protected void onPreExecute() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        saveSplitData();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // A failed save closes the screen with the failure toast and no OK result.
        if (saveFailed) {
            Toast.makeText(activity, StringIds.txn_failed, Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

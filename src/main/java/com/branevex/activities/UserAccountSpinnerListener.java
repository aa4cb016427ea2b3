package com.branevex.activities;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.db.model.UserAccount;

import java.util.List;

class UserAccountSpinnerListener implements AdapterView.OnItemSelectedListener
{
    final EditNeoTransactionActivity activity;
    final List accounts;



    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The first spinner entry is a placeholder, so indices are shifted by one
        final int index = position - 1;
        // Position 0 gives -1, and then any previous override and the name label are left as they
        // were.
        if (index >= 0) {
            Log.i("WhizLib", "Setting item selected at: " + index);
            activity.accountOverride = (UserAccount) accounts.get(index);
            // Picking the transaction's own account clears the override and shows that account's
            // name on the label. Ids are compared ignoring case.
            if (!activity.accountOverride.getId().equalsIgnoreCase(activity.userAccount.getId())) {
                activity.accountNameTv.setText(activity.accountLabel(activity.accountOverride));
                return;
            }
            activity.accountNameTv.setText(activity.accountLabel(activity.userAccount));
            activity.accountOverride = null;
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }

    UserAccountSpinnerListener(final EditNeoTransactionActivity activity, final List accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }
}

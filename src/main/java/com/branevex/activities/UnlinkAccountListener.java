/*
 * Dialog button handler that unlinks an account from its parent. It dismisses the dialog, clears
 * the account's parent id and flags it as delinked by the user. It then saves the account through
 * the user account DAO, clears the check box and rebuilds the accounts view.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.CheckBox;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.UserAccount;

class UnlinkAccountListener implements DialogInterface.OnClickListener {
    final OldAllAccountDetailsActivity activity;
    final UserAccount account;
    final CheckBox checkBox;
    final UserAccount parentAccount;

    UnlinkAccountListener(OldAllAccountDetailsActivity activity, UserAccount account, CheckBox checkBox, UserAccount parentAccount) {
        this.activity = activity;
        this.account = account;
        this.checkBox = checkBox;
        this.parentAccount = parentAccount;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        ConnectionSource connection = this.activity.getConnection();
        // Without a connection, the dialog still closes but nothing changes. The in-memory account
        // is modified before the update, so a failed save leaves it changed while the check box
        // keeps its state.
        if (connection != null) {
            try {
                UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connection);
                this.account.setParentAccountId(null);
                this.account.setUserDelinkedDC(true);
                userAccountDao.update(this.account);
                this.checkBox.setChecked(false);
                activity.initializeView();
            } catch (Exception e) {
                Log.e(OldAllAccountDetailsActivity.TAG, "error unlinking accounts: " + this.account.getId() + " --> " + this.parentAccount.getId(), e);
            }
        }
    }
}

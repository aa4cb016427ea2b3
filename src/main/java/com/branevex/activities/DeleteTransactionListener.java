/*
 * Dialog confirm handler that marks the user account deleted, saves it through the account DAO and
 * closes the screen.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.util.Log;

import java.sql.SQLException;

class DeleteTransactionListener implements DialogInterface.OnClickListener {
    final SplitAccountTransactionsActivity activity;

    DeleteTransactionListener(SplitAccountTransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.userAccount.setDeleted(true);
        try {
            activity.userAccountDao.update(activity.userAccount);
            // Reached only if the update succeeds; on SQLException the error is logged, the screen
            // stays open and the in-memory account keeps its deleted flag.
            activity.finish();
        } catch (SQLException e) {
            Log.e("SATransactionsActivity", "", e);
        }
    }
}

/*
 * Removes the callback owner's debit card account from the owner's filtered account list, redraws
 * the list with setAccounts, closes the callback's dialog and shows a long snackbar with an undo
 * action.
 */
package com.branevex.fragments;

import android.support.design.widget.Snackbar;

class UnlinkSnackbarRunnable  implements Runnable {
        final ProgressCallback callback;
        /**
         * Removes the debit account from list and shows under bottom 'snack bar' which has undo option.
         */
        UnlinkSnackbarRunnable(ProgressCallback callback) {this.callback = callback;}

        @Override
        public void run() {
            callback.owner.owner.filteredAccounts.remove(callback.owner.debitCardAccount);
            callback.owner.owner.setAccounts(callback.owner.owner.filteredAccounts, callback.owner.owner.allAccounts);
            callback.dialog.dismiss();
            final Snackbar snackBar = Snackbar.make(callback.owner.owner.recyclerView, callback.owner.owner.getString
                            (com.branevex.resources.StringIds.unlink_debit_snackbar,
                                    callback.owner.debitCardAccount.getId()),
                    Snackbar.LENGTH_LONG);
            // The undo action receives this runnable and the snackbar, so
            // DelinkAccountClickListener can reach the same owner and account.
            snackBar.setAction(callback.owner.owner.getString(com.branevex.resources.StringIds.undo),
                    new DelinkAccountClickListener(this, snackBar)).show();
        }
    }

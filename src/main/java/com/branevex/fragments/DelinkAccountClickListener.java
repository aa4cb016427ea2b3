/*
 * Snackbar action that delinks the debit card account held by the fragment reached through the
 * runnable's callback. It clears the parent account id, flags the account as delinked by the user,
 * saves it, adds it back to the filtered list and refreshes the displayed accounts.
 */
package com.branevex.fragments;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.UserAccountDao;

import java.sql.SQLException;

class DelinkAccountClickListener implements View.OnClickListener {

  final UnlinkSnackbarRunnable owner;
  final Snackbar               snackbar;

  DelinkAccountClickListener(UnlinkSnackbarRunnable owner,
                             Snackbar snackbar) {
    this.owner = owner;
    this.snackbar = snackbar;
  }

  @Override
  public void onClick(View view) {
    try {
      UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(owner.callback.connectionSource);
      owner.callback.owner.debitCardAccount.setParentAccountId(null);
      owner.callback.owner.debitCardAccount.setUserDelinkedDC(true);
      userAccountDao.update(owner.callback.owner.debitCardAccount);
      owner.callback.owner.owner.filteredAccounts.add(owner.callback.owner.debitCardAccount);
      owner.callback.owner.owner.setAccounts(owner.callback.owner.owner.filteredAccounts, owner.callback.owner.owner.allAccounts);
    } catch (SQLException e) {
      // A database failure is only logged; the account is then not re-added, but the snackbar is
      // still dismissed below.
      e.printStackTrace();
    }

    snackbar.dismiss();
  }
}

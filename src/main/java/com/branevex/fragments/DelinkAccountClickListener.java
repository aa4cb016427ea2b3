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
      UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(owner.holder.connectionSource);
      owner.holder.item.account.setParentAccountId(null);
      owner.holder.item.account.setUserDelinkedDC(true);
      userAccountDao.update(owner.holder.item.account);
      owner.holder.item.fragment.accounts.add(owner.holder.item.account);
      owner.holder.item.fragment.refreshAccounts(owner.holder.item.fragment.accounts, owner.holder.item.fragment.balance);
    } catch (SQLException e) {
      e.printStackTrace();
    }

    snackbar.dismiss();
  }
}

/*
 * Click handler for an account dialog: it dismisses the dialog, then opens CreateAccountActivity
 * through the owning AccountListFragment's activity.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.branevex.activities.CreateAccountActivity;
import com.branevex.db.model.UserAccount;

class EditAccountClickListener implements View.OnClickListener {
    final AccountListFragment fragment;
    final AlertDialog dialog;
    final UserAccount account;

    EditAccountClickListener(AccountListFragment fragment, AlertDialog dialog, UserAccount account) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent(fragment.activity, CreateAccountActivity.class);
        // Only the account id is passed, under the "acc_id" extra; the opened activity receives
        // nothing else about the account.
        intent.putExtra("acc_id", account.getId());
        fragment.activity.startActivity(intent);
    }
}

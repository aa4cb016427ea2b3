/*
 * Routes a tap on an account row to an edit screen. In test mode with a non-empty apiPrefix, an
 * account whose bank id differs from that prefix only shows a toast. Credit-card accounts that
 * have a linked biller open the biller editor, and every other account opens the account editor.
 */
package com.branevex.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.branevex.config.AppConfig;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBiller;
import com.branevex.resources.StringIds;
import com.branevex.utils.StringUtils;

class AccountItemClickListener implements View.OnClickListener {
    final AccountSettingsActivity activity;
    final UserAccount account;

    AccountItemClickListener(AccountSettingsActivity activity, UserAccount account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onClick(View view) {
        if (AppConfig.testMode && StringUtils.isNotEmpty(AppConfig.apiPrefix) && !AppConfig.apiPrefix.equals(account.getBankId())) {
            Toast.makeText(activity, StringIds.download_mv_appstore, Toast.LENGTH_LONG).show();
            return;
        }

        // The biller is looked up by the account's id, and null means there is none, which sends
        // even a credit-card account to the account editor.
        UserBiller userBiller = activity.billers.get(account.getId());

        // The type check ignores case, so "Credit-Card" also matches.
        if ("credit-card".equalsIgnoreCase(account.getType()) && userBiller != null) {
            Intent intent = new Intent(activity, EditUserBillerActivity.class);
            intent.putExtra("biller_id", userBiller.getId());
            intent.putExtra("source", "cc_account");
            activity.startActivity(intent);
        }
        else {
            Intent intent = new Intent(activity, EditAccountActivity.class);
            intent.putExtra("aId", account.getId());
            activity.startActivity(intent);
        }
    }
}

/*
 * Positive-button handler that copies each row's account id and switch state into
 * accountSwitchStates, keyed by the account id text shown in the row, then starts the save through
 * saveChanges.
 */
package com.branevex.fragments;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

class SaveClickListener2 implements android.view.View.OnClickListener {
        final UnlinkBankAccountDialog unlinkDialog;

        SaveClickListener2(UnlinkBankAccountDialog unlinkDialog) {
                this.unlinkDialog = unlinkDialog;
            }
        @Override
        public void onClick(View v) {
            unlinkDialog.loadingBar.setVisibility(View.VISIBLE);
            // Relies on every child of unlinkAccountLayout being a row inflated in onLoadFinished
            // with account_id and switch views.
            for (int i = 0; i < unlinkDialog.unlinkAccountLayout.getChildCount(); i++) {
                View rowView = unlinkDialog.unlinkAccountLayout.getChildAt(i);
                TextView accountId = (TextView) rowView.findViewById(com.branevex.resources.ViewIds.account_id);
                Switch autoLinkAccount = (Switch) rowView.findViewById(com.branevex.resources.ViewIds.switch_unlink_account);
                unlinkDialog.accountSwitchStates.put(accountId.getText().toString(), autoLinkAccount.isChecked());
            }
            unlinkDialog.saveChanges();
        }
    }

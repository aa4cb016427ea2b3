/*
 * Click listener for the SMS radio option. It shows the dialog's SMS mode using the bank, account,
 * template and accounts that setup stored, and shows a short toast instead when the bank or
 * template is missing.
 */
package com.branevex.fragments;

import android.view.View;
import android.widget.Toast;

import com.branevex.resources.StringIds;

class SmsModeClickListener implements View.OnClickListener {
        final SmsBankingDialog dialog;

        SmsModeClickListener(SmsBankingDialog d) {
            dialog = d;
        }

        @Override
        public void onClick(View view) {
            if (dialog.bank == null || dialog.template == null) {
                Toast.makeText(dialog.getActivity(), StringIds.cant_switch_to_sms, Toast.LENGTH_SHORT).show();
            } else {
                dialog.showSmsMode(dialog.bank, dialog.account, dialog.template, dialog.accounts);
            }
        }
    }

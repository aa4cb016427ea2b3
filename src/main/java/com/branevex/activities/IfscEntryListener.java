/*
 * Takes a bank id typed into a dialog and opens the investment IFSC screen for it.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.branevex.investment.InvestKYCIFSCActivity;
import com.branevex.utils.StringUtils;

class IfscEntryListener implements android.content.DialogInterface.OnClickListener {

    final BaseActivity activity;
    final EditText input;

    IfscEntryListener(BaseActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    /**
     * The dialog closes first, whichever button was pressed. Empty input opens nothing. Otherwise
     * the text is passed as arg_bank_id along with the fixed name "BANK".
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String bankId = input.getText().toString();
        if (StringUtils.isNotEmpty(bankId)) {
            activity.startActivity(new Intent(activity.context, InvestKYCIFSCActivity.class)
                    .putExtra("arg_bank_id", bankId)
                    .putExtra("arg_bank_name", "BANK"));
        }
    }
}

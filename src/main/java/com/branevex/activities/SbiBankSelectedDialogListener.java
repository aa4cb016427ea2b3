package com.branevex.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.branevex.db.model.Bank;

class SbiBankSelectedDialogListener implements DialogInterface.OnClickListener {

    final SbiAffiliateBanksActivity activity;

    /**
     * Index into activity.banks, fixed when the dialog was built; the list must still hold that
     * position when the button is clicked.
     */
    final int bankIndex;

    SbiBankSelectedDialogListener(SbiAffiliateBanksActivity activity, int bankIndex) {
        this.activity = activity;
        this.bankIndex = bankIndex;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        Bank bank = activity.banks.get(bankIndex);
        Intent intent = new Intent();
        intent.putExtra("bank_id", bank.getId());
        intent.putExtra("account_id", activity.accountId);
        intent.putExtra("bank_type", activity.bankType);
        activity.setResult(Activity.RESULT_OK, intent);
        Bundle params = new Bundle();
        params.putString("Action", "Clicked");
        ((BaseActivity) activity.context).logEvent("Affiliate Bank Selected", params);
        activity.finish();
    }
}

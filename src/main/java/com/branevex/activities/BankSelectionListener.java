package com.branevex.activities;

import android.os.AsyncTask;

import com.branevex.AppUtils;
import com.branevex.db.model.Bank;
import com.branevex.investment.BankPickListener;
import com.branevex.format2.Transliterator;

class BankSelectionListener implements BankPickListener {

    final AddAccountActivity activity;

    BankSelectionListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBankSelected(Bank bank) {
        activity.selectedBank = bank;
        String _bankName = activity.selectedBank.getName();
        // Appends " Bank" unless the name already contains "bank" in any letter case. For example,
        // "State of X" becomes "State of X Bank", while "XBank" is left unchanged.
        if (!_bankName.toLowerCase().contains("bank"))
            _bankName = _bankName + " Bank";
        activity.bankChooser.dismiss();
        // The display name goes through Transliterator before it is shown.
        activity.banksText.setText(Transliterator.transliterate(activity, _bankName));
        activity.accountIdEdit.requestFocus();
        AppUtils.loadBankLogo(activity.context, activity.bankIcon, activity.selectedBank);
        // group banks need their affiliate banks loaded before an account can be chosen
        if (activity.selectedBank != null && activity.selectedBank.isGroupBank()) {
            AffiliateBankLoadTask _unusedListTask = new AffiliateBankLoadTask(activity);
            _unusedListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.selectedBank.getId());
            _unusedListTask.setResultListener(new BankListCallback(this));
        }
    }
}

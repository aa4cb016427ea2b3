package com.branevex.activities;

import com.branevex.db.model.Bank;
import com.branevex.tasks.TaskResultListener;

import java.util.List;

class BankListCallback implements TaskResultListener {

    final BankSelectionListener parent;

    BankListCallback(BankSelectionListener _parent) {
        this.parent = _parent;
    }

    @Override
    public void onResult(Object o) {
        // Unchecked cast: the task must deliver a List of Bank.
        List<Bank> banks = (List<Bank>) o;
        parent.activity.populateBankSpinner(banks);
    }
}

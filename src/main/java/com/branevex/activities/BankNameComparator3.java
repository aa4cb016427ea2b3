package com.branevex.activities;

import com.branevex.db.model.Bank;

import java.util.Comparator;

class BankNameComparator3 implements Comparator {

    final SbiAffiliateBanksActivity activity;

    BankNameComparator3(SbiAffiliateBanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Throws ClassCastException if either argument is not a Bank.
        return compareBanks((Bank) lhs, (Bank) rhs);
    }

    public int compareBanks(Bank bank1, Bank bank2) {
        return bank1.getName().compareTo(bank2.getName());
    }
}

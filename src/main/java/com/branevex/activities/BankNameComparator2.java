/*
 * Raw Comparator that orders Bank objects by name with String.compareTo. Sorting is therefore
 * case-sensitive, and uppercase names come before lowercase ones.
 */
package com.branevex.activities;

import com.branevex.db.model.Bank;

import java.util.Comparator;

class BankNameComparator2 implements Comparator
{
    final EditAccountActivity activity;



    @Override
    public int compare(final Object o, final Object o2) {
        // Both arguments are cast to Bank, so sorting a list that holds any other type throws
        // ClassCastException.
        return this.compareByName((Bank)o, (Bank)o2);
    }

    public int compareByName(final Bank bank, final Bank otherBank) {
        return bank.getName().compareTo(otherBank.getName());
    }

    BankNameComparator2(final EditAccountActivity activity) {
        this.activity = activity;
    }
}

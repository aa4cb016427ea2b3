/*
 * Orders Bank objects by name for sorting, with compare delegating to compareByName, which uses
 * String.compareTo, so ordering is case-sensitive and character-by-character.
 */
package com.branevex.activities;

import com.branevex.db.model.Bank;

import java.util.Comparator;

class AddAccountBankComparator implements Comparator<Bank> {

    final AddAccountActivity activity;

    AddAccountBankComparator(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Bank lhs, Bank rhs) {
        return compareByName(lhs, rhs);
    }

    public int compareByName(Bank lhs, Bank rhs) {
        return lhs.getName().compareTo(rhs.getName());
    }

}

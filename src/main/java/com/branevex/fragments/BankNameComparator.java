/*
 * Orders Bank objects by name in natural String order, and treats a null bank on either side as
 * equal to anything.
 */
package com.branevex.fragments;

import com.branevex.db.model.Bank;

import java.util.Comparator;

class BankNameComparator implements Comparator {
    final SelectBankFragment fragment;

    BankNameComparator(SelectBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Bank b1 = (Bank) o1;
        Bank b2 = (Bank) o2;

        return compareBanks(b1, b2);
    }

    public int compareBanks(Bank b1, Bank b2) {
        // The comparison is case-sensitive, so "Zeta" sorts before "alpha".
        return (b1 == null || b2 == null) ? 0 : b1.getName().compareTo(b2.getName());
    }
}

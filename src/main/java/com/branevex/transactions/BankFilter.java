/*
 * Filter behind the bank search. It collects the banks whose names start with the typed text,
 * matching case-insensitively. The search runs off the UI thread in performFiltering, and
 * publishResults then replaces the adapter's contents with the result. Banks come from the
 * adapter's bankDataSource. Each match is cloned before it is added, and entries already in the
 * list are skipped. Any exception during matching is logged, and the banks gathered up to that
 * point are returned.
 */
package com.branevex.transactions;

import android.util.Log;
import android.widget.Filter;

import com.branevex.db.model.Bank;

import java.util.ArrayList;
import java.util.List;

class BankFilter extends Filter{
    final BankListAdapter2 adapter;

    BankFilter(final BankListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A null constraint becomes "". Every name starts with the empty string, so clearing the
        // search matches every bank.
        List<Bank> filteredBanks = filterBanks(constraint != null ? constraint.toString() : "");
        FilterResults results = new FilterResults();
        results.values = filteredBanks;
        results.count = filteredBanks != null ? filteredBanks.size() : 0;
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The adapter is emptied first, so the list never mixes old and new matches.
        adapter.clear();

        if (results != null && results.count > 0) {
            adapter.addAll((List<Bank>) results.values);
        }

        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            // With zero matches, the attached list is told the data is invalid rather than merely
            // changed.
            adapter.notifyDataSetInvalidated();
        }
    }

    private List<Bank> filterBanks(String nameFilter) {
        StringBuffer nameBuffer = new StringBuffer();
        List<Bank> filteredBanks = new ArrayList<Bank>();

        try {
            if (adapter.bankDataSource.getBanks() != null) {
                for (Bank bank : adapter.bankDataSource.getBanks()) {
                    if (bank.getName().toLowerCase().startsWith(nameFilter.toLowerCase())) {
                        Bank cloned = bank.clone();
                        // contains uses Bank's equals, so a duplicate is dropped only when that
                        // equals treats the two banks as equal.
                        if (!filteredBanks.contains(cloned)) {
                            filteredBanks.add(cloned);
                        }
                        // Make sure an "Other" entry is present once it matches
                        if (cloned.getName().equals("Other")) {
                            boolean flag = false;
                            for (Bank filteredBank : filteredBanks)
                                if (filteredBank.getName().equals("Other"))
                                    flag = true;
                            if (!flag)
                                filteredBanks.add(bank);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            Log.e("BankListAdapter", "", exception);
        }
        return filteredBanks;
    }
}

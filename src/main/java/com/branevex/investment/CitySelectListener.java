/*
 * Handles a city chosen from a dialog list. It shows the chosen city, clears and enables the IFSC
 * inputs, and starts a background bank lookup on the thread pool, keyed by bank id, the earlier
 * chosen state and this city.
 */
package com.branevex.investment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import com.branevex.investment.netio.BankDataLoader;
import com.branevex.investment.netio.QueryType;

class CitySelectListener implements DialogInterface.OnClickListener {

    final InvestKYCIFSCActivity activity;

    CitySelectListener(InvestKYCIFSCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        this.activity.progressBar20.setVisibility(View.VISIBLE);
        this.activity.cityField.setText(this.activity.cities.get(index));
        this.activity.ifscField.setEnabled(true);
        // Clearing both IFSC views stops a branch picked for an earlier city from staying on
        // screen.
        this.activity.ifscField.setText("");
        this.activity.ifscCodeView.setText("");
        // The state is found through selectedPosition, which StateSelectListener sets, so a state
        // must be chosen first; it is sent untrimmed here, while StateSelectListener trims it.
        new BankDataLoader(QueryType.GET_BANK_IN_CITY, this.activity,
                this.activity.repository)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                        this.activity.bankId, this.activity.states.get(this.activity.selectedPosition), this.activity.cities.get(index)});
    }
}

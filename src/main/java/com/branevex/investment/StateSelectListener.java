/*
 * Handles a state chosen from a dialog list. It shows the state, clears the city and IFSC inputs,
 * enables the city field, and starts a background city lookup on the thread pool for the bank and
 * the trimmed state.
 */
package com.branevex.investment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import com.branevex.investment.netio.BankDataLoader;
import com.branevex.investment.netio.QueryType;

class StateSelectListener implements DialogInterface.OnClickListener {

    final InvestKYCIFSCActivity activity;

    StateSelectListener(InvestKYCIFSCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        this.activity.progressBar20.setVisibility(View.VISIBLE);
        this.activity.stateField.setText(activity.states.get(index));
        this.activity.cityField.setText("");
        this.activity.ifscField.setText("");
        this.activity.ifscCodeView.setText("");
        // Saved so CitySelectListener can read back the same state by this index when a city is
        // chosen.
        this.activity.selectedPosition = index;
        // The IFSC field is enabled later, by the city listener, after a city is chosen.
        this.activity.cityField.setEnabled(true);
        new BankDataLoader(QueryType.GET_CITIES, this.activity,
                this.activity.repository)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                        this.activity.bankId, this.activity.states.get(index).trim()});
    }
}

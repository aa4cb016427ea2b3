/*
 * Keeps the fragment's divide-equally flag and the used-up amount row in step with the split-type
 * spinner. Entry 0 means an equal split and hides the row; any other entry shows it.
 */
package com.branevex.fragments;

import android.view.View;
import android.widget.AdapterView;

class SplitTypeSelectionListener implements AdapterView.OnItemSelectedListener
{
    final SpinnerSetupTask spinnerTask;


    SplitTypeSelectionListener(SpinnerSetupTask spinnerTask)
    {
        this.spinnerTask = spinnerTask;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (pos == 0) {
            spinnerTask.fragment.divideEqually = true;
            spinnerTask.fragment.usedUpAmountLayout.setVisibility(View.GONE);
        } else {
            spinnerTask.fragment.divideEqually = false;
            spinnerTask.fragment.usedUpAmountLayout.setVisibility(View.VISIBLE);
        }
        // Before viewReady only the flag changes; onDataLoaded passes divideEqually to the adapter
        // when it first fills it.
        if (spinnerTask.fragment.viewReady && spinnerTask.fragment.contactAdapter != null) {
            spinnerTask.fragment.contactAdapter.setEqualSplit(spinnerTask.fragment.divideEqually);
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}

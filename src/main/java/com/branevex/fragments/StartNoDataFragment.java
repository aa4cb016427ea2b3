/*
 * Entry screen of the no-data flow. It inflates a fixed layout and wires its one button to
 * StartButtonClickListener. It loads no data, so the PeriodFragment loading hooks are left empty.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;

public class StartNoDataFragment extends PeriodFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(LayoutRes.fragment_no_data_start, container, false);

        Button letsGoBtn = (Button) mainView.findViewById(ViewIds.letsGoBtn);
        // The listener keeps this fragment so it can reach the host activity when clicked.
        letsGoBtn.setOnClickListener(new StartButtonClickListener(this));

        return mainView;
    }


    @Override
    public void onDataLoaded() {
    }

    @Override
    protected void loadDataInBackground() {
    }
}

/*
 * Handles the "Let's Go" button on the no-data start screen: it logs the tap, then calls
 * onLoadFailed on the host. The host must be a NoDataFlowActivity, or the cast throws.
 */
package com.branevex.fragments;

import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.activities.NoDataFlowActivity;

class StartButtonClickListener implements View.OnClickListener {

    final StartNoDataFragment fragment;

    StartButtonClickListener(StartNoDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((BaseActivity)fragment.getActivity()).logEvent("No Data Let's Go");
        ((NoDataFlowActivity) fragment.getActivity()).onLoadFailed();
    }

}

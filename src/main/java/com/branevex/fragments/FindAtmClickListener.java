/*
 * Opens the ATM locator map from the cash summary card, which shows this link only while the
 * wallet holds less than 2000. It first logs a Find ATM With Cash event with Cash Card as its
 * source.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.AtmLocatorMapActivity;

class FindAtmClickListener implements View.OnClickListener {

    final CashSummaryFragment fragment;

    FindAtmClickListener(final CashSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        
        Bundle bundle = new Bundle();
        
        bundle.putString("source", "Cash Card");
        
        AppUtils.logBundleEvent(fragment.activity, "Find ATM With Cash", bundle);
                
        Intent intent = new Intent(fragment.getActivity(), AtmLocatorMapActivity.class);
        fragment.startActivity(intent);
    }
}

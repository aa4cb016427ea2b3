/*
 * Shows the split total passed in the fragment arguments: the amount is displayed without its
 * sign, the sign picks the colour and label, and tapping anywhere on the view opens the accounts
 * screen through SplitSummaryClickListener. Both background hooks are empty, so no data is loaded.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;

public class SplitSummaryFragment extends PeriodFragment {

    TextView totalOwedView;
    private TextView owedToYouView;
    double totalOwed;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = LayoutInflater.from(getActivity()).inflate(R.layout.split_summary_fragment, container, false);
        totalOwedView = (TextView) fragmentView.findViewById(R.id.totalOwed);
        owedToYouView = (TextView) fragmentView.findViewById(R.id.owedToYou);
        // The arguments bundle is required here; a missing key reads as 0.0.
        totalOwed = this.getArguments().getDouble("PROPERTY_SPLIT_TOTAL_OWED");
        // The sign is dropped for display, e.g. -250 shows as 250; the colour and label below
        // carry the direction.
        if(totalOwed <0 ){
            totalOwedView.setText(AppUtils.getSecondaryNumberFormat().format(totalOwed * -1));
        }else{
            totalOwedView.setText(AppUtils.getSecondaryNumberFormat().format(totalOwed));
        }

        // Zero takes the else branch, so a balance of exactly 0 shows in the debit colour with the
        // you-owe label.
        if (totalOwed>0) {
            totalOwedView.setTextColor(getResources().getColor(R.color.credit_color));
        } else {
            totalOwedView.setTextColor(getResources().getColor(R.color.debit_color));
            owedToYouView.setText(R.string.account_you_owe_label);
        }
        fragmentView.setClickable(true);
        fragmentView.setOnClickListener(new SplitSummaryClickListener(this));
        return fragmentView;
    }

    @Override
    protected void loadDataInBackground() {

    }

    @Override
    public void onDataLoaded() {
    }

}

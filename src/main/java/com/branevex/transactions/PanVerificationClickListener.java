/*
 * On click, starts EKycActivity for a result with the investor's PAN number as pan_no, then logs
 * the verification action if a listener is set.
 */
package com.branevex.transactions;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.EKycActivity;

class PanVerificationClickListener implements View.OnClickListener {
    final InvestmentProductsAdapter adapter;

    PanVerificationClickListener(InvestmentProductsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The result arrives in adapter.activity's onActivityResult under request code 32543;
        // investorDetails must be set before any click.
        adapter.activity.startActivityForResult(new Intent(adapter.activity, EKycActivity.class).putExtra("pan_no", adapter.investorDetails.getPanNo()), 32543);
        if (adapter.actionListener != null) {
            adapter.actionListener.logAction("aadhar card verification", "Success");
        }
    }
}

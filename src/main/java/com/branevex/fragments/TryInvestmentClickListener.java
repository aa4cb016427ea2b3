/*
 * Click handler for the empty investments panel: it opens InvestmentProductsActivity from the
 * fragment's activity, then logs an event whose bundle carries Action "try now".
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.InvestmentProductsActivity;

class TryInvestmentClickListener implements View.OnClickListener {
    final InvestmentsFragment fragment;

    TryInvestmentClickListener(InvestmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.startActivity(new Intent(fragment.activity, InvestmentProductsActivity.class));
        Bundle bundle = new Bundle();
        bundle.putString("Action", "try now");
        AppUtils.logBundleEvent(fragment.activity, "Green Account From Accounts", bundle);
    }
}

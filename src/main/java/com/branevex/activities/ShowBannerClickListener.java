/*
 * Click handler that stores 0 in the int preference show_inv_pan_banner, then calls unverifyUser
 * on the investment products activity, in that order.
 */
package com.branevex.activities;

import android.view.View;

import com.branevex.AppUtils;

class ShowBannerClickListener implements View.OnClickListener {
    final OldInvestmentProductsActivity activity;

    ShowBannerClickListener(OldInvestmentProductsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        AppUtils.putIntPref(this.activity.context, "show_inv_pan_banner", 0);
        this.activity.unverifyUser();
    }
}

/*
 * On click, stores 0 under the show_inv_pan_banner int preference, then tells the action listener,
 * if set, that banner info was clicked.
 */
package com.branevex.transactions;

import android.view.View;

import com.branevex.AppUtils;

class PanBannerClickListener implements View.OnClickListener{
    final PanBannerViewHolder holder;
    final InvestmentProductsAdapter adapter;

    PanBannerClickListener(PanBannerViewHolder holder, InvestmentProductsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Written before the callback runs, so the callback already sees the new value.
        AppUtils.putIntPref(holder.productsAdapter.activity, "show_inv_pan_banner", 0);
        if(this.holder.productsAdapter.actionListener!=null) {
            this.holder.productsAdapter.actionListener.onBannerInfoClicked();
        }
    }
}

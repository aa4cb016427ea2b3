/*
 * Holds the PAN banner row's text and icon and wires the icon's click to PanBannerClickListener.
 */
package com.branevex.transactions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.R;

class PanBannerViewHolder extends BaseViewHolder{
    final InvestmentProductsAdapter productsAdapter;
    TextView bannerText;
    ImageView bannerIcon;

    PanBannerViewHolder(InvestmentProductsAdapter adapter, View itemView) {
        super(adapter, itemView);
        productsAdapter = adapter;
        bannerText = (TextView) itemView.findViewById(R.id.txv_ua_pan_banner_info);
        bannerIcon = (ImageView) itemView.findViewById(R.id.imv_ua_pan_banner_info);
        // Attached once in the constructor, not in bind, so a recycled holder never gains a second
        // listener.
        bannerIcon.setOnClickListener(new PanBannerClickListener(this, adapter));
    }

    /**
     * Runs when the row is bound, once its item is known.
     */
    void bind(StatusItem statusItem) {
        // Only status 3 changes the views; any other value leaves icon and text as they were,
        // including state from an earlier bind.
        if (statusItem.status == 3) {
            bannerIcon.setVisibility(View.VISIBLE);
            bannerText.setText(R.string.err_fetching_inv_data);
        }
    }
}

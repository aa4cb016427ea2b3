/*
 * Click handler that calls the products activity's refreshData; the clicked view is not used.
 */
package com.branevex.activities;

import android.view.View;

class ProductsClickListener implements android.view.View.OnClickListener {
    final InvestmentProductsActivity activity;

    ProductsClickListener(InvestmentProductsActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshData();
    }
}

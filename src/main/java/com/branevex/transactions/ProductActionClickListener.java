/*
 * Opens InvestmentActivity for one product, choosing the mode from a per-product preference
 * recording whether its education pages were viewed. If they were, it logs a save-now analytics
 * event and opens transact mode; otherwise it logs two touch-product events and opens the product
 * tour. Both paths add the adapter's extra, start the screen from the adapter's activity, and log
 * a label picked by the tax-saver flag when an action listener is set.
 */
package com.branevex.transactions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.investment.InvestmentActivity;

class ProductActionClickListener implements View.OnClickListener {
    final InvestmentProductsAdapter adapter;
    final InvestmentProduct product;
    final boolean taxSaver;

    ProductActionClickListener(InvestmentProductsAdapter adapter, InvestmentProduct product, boolean taxSaver) {
        this.adapter = adapter;
        this.product = product;
        this.taxSaver = taxSaver;
    }

    @Override
    public void onClick(View view) {

        // Once the product's education pages were seen, go straight to the transaction flow
        if (AppUtils.getBoolPref(adapter.activity, "investments_edu_pages_viewed_" + product.getId(), false)) {
            Bundle bundle = new Bundle();
            bundle.putString("Investment Product", product.getEnglishName(adapter.activity));
            bundle.putString("Investment Product Code", product.getCode());

            // One analytics event on this path, while the tour branch logs two.
            AppUtils.logBundleEvent(adapter.activity, "Green Account Save Now", bundle);


            Intent intent = new Intent(adapter.activity, InvestmentActivity.class);
            intent.putExtra("INVESTMENT_PRODUCT_ID", product.getId());
            intent.putExtra("INVESTMENT_MODE", "INVESTMENT_MODE_TRANSACT");
            // Added before startActivity so the extra reaches the new screen.
            adapter.putNmdIdExtra(intent);
            adapter.activity.startActivity(intent);
            if(adapter.actionListener!=null) {
                // On this transact path taxSaver picks Learn More Tax Saver+, otherwise Learn More
                // Savings+.
                if (taxSaver) {
                    adapter.actionListener.logAction("Learn More Tax Saver+", "Success");
                } else {
                    adapter.actionListener.logAction("Learn More Savings+", "Success");
                }
            }

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("Investment Product", product.getEnglishName(adapter.activity));
            bundle.putString("Investment Product Code", product.getCode());

            AppUtils.logBundleEvent(adapter.activity, "Green Account Touch Product", bundle);
            // new Bundle(bundle) gives the second logger its own copy rather than the instance
            // already handed to logBundleEvent.
            AppUtils.logContextEvent((Context) adapter.activity, "GA Touch Product", new Bundle(bundle));

            Intent intent = new Intent(adapter.activity, InvestmentActivity.class);
            intent.putExtra("INVESTMENT_PRODUCT_ID", product.getId());
            // This listener never writes the preference, so taps keep landing here while it stays
            // false.
            intent.putExtra("INVESTMENT_MODE", "INVESTMENT_MODE_PRODUCT_TOUR");
            adapter.putNmdIdExtra(intent);
            adapter.activity.startActivity(intent);
            if(adapter.actionListener!=null) {
                // On this tour path taxSaver picks Save Tax, otherwise Add Money.
                if (taxSaver) {
                    adapter.actionListener.logAction("Save Tax", "Success");
                } else {
                    adapter.actionListener.logAction("Add Money", "Success");
                }
            }

        }
    }


}

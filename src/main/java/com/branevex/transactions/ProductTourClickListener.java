/*
 * Always opens InvestmentActivity in product-tour mode for one product, with no preference check,
 * logging the same two touch-product analytics events as the tour branch of
 * ProductActionClickListener. The action label then depends on the tax-saver flag, and only when
 * an action listener is set.
 */
package com.branevex.transactions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.investment.InvestmentActivity;

class ProductTourClickListener implements View.OnClickListener {
    final InvestmentProductsAdapter adapter;
    final InvestmentProduct product;
    final boolean taxSaver;

    ProductTourClickListener(InvestmentProductsAdapter adapter, InvestmentProduct product, boolean taxSaver) {
        this.adapter = adapter;
        this.product = product;
        this.taxSaver = taxSaver;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("Investment Product", product.getEnglishName(adapter.activity));
        bundle.putString("Investment Product Code", product.getCode());

        AppUtils.logBundleEvent(adapter.activity, "Green Account Touch Product", bundle);
        // The copied Bundle keeps the two loggers from sharing one instance.
        AppUtils.logContextEvent((Context) adapter.activity, "GA Touch Product", new Bundle(bundle));

        Intent intent = new Intent(adapter.activity, InvestmentActivity.class);
        intent.putExtra("INVESTMENT_PRODUCT_ID", product.getId());
        intent.putExtra("INVESTMENT_MODE", "INVESTMENT_MODE_PRODUCT_TOUR");
        // Added before startActivity so the new screen receives the extra.
        adapter.putNmdIdExtra(intent);
        adapter.activity.startActivity(intent);
        if (adapter.actionListener != null) {
            // taxSaver true logs Learn More Tax Saver+, false logs Learn More Savings+.
            if(taxSaver){
                adapter.actionListener.logAction("Learn More Tax Saver+", "Success");
            }else{
                adapter.actionListener.logAction("Learn More Savings+", "Success");
            }
        }
    }
}

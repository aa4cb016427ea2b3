/*
 * Starts InvestmentActivity in transact mode for the product bound at construction. First it logs
 * a Green Account Save Now event carrying the product's English name and code. The product id and
 * mode go in as extras under the same keys that the tour listener uses with a different mode
 * value.
 */
package com.branevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.investment.InvestmentActivity;

class OldInvestmentProductsSaveClickListener implements View.OnClickListener {

    final OldInvestmentProductsActivity activity;
    final InvestmentProduct product;


    OldInvestmentProductsSaveClickListener(OldInvestmentProductsActivity activity, InvestmentProduct product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        Bundle result = new Bundle();
        result.putString("Investment Product", product.getEnglishName(activity));
        result.putString("Investment Product Code", product.getCode());
        // The event is logged before the activity starts, so it is recorded on every click.
        AppUtils.logBundleEvent(activity.context, "Green Account Save Now", result);

        Intent intent = new Intent(activity, InvestmentActivity.class);
        intent.putExtra("INVESTMENT_PRODUCT_ID", product.getId());
        // This mode value is the only difference from the product-tour click handler.
        intent.putExtra("INVESTMENT_MODE", "INVESTMENT_MODE_TRANSACT");
        activity.startActivity(intent);
    }

}

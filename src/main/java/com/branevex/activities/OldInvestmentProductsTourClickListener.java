/*
 * Starts InvestmentActivity in product-tour mode for the bound product. It first logs a Green
 * Account Touch Product event with the product's English name and code. The extras keys match the
 * save listener; only the event name and the mode value differ.
 */
package com.branevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.investment.InvestmentActivity;

class OldInvestmentProductsTourClickListener implements View.OnClickListener {

    final OldInvestmentProductsActivity activity;
    final InvestmentProduct product;

    OldInvestmentProductsTourClickListener(OldInvestmentProductsActivity activity, InvestmentProduct product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Bundle result = new Bundle();
        result.putString("Investment Product", product.getEnglishName(activity));
        result.putString("Investment Product Code", product.getCode());
        // The event is logged before navigation, so every click is counted whether or not the
        // target screen opens.
        AppUtils.logBundleEvent(activity.context, "Green Account Touch Product", result);

        Intent intent = new Intent(activity, InvestmentActivity.class);
        intent.putExtra("INVESTMENT_PRODUCT_ID", product.getId());
        intent.putExtra("INVESTMENT_MODE", "INVESTMENT_MODE_PRODUCT_TOUR");
        activity.startActivity(intent);
    }

}

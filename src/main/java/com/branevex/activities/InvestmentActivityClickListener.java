/*
 * Click handler that opens the investment screen in transact mode for the stored product id and
 * operation type. The intent is built from the stored context and started through it on every
 * click, with the mode extra always set to the same constant.
 */
package com.branevex.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.branevex.investment.InvestmentActivity;

final class InvestmentActivityClickListener implements View.OnClickListener {

    final Context context;
    final String productId;
    final String operationType;

    InvestmentActivityClickListener(final Context context, final String productId, final String operationType) {
        this.context = context;
        this.productId = productId;
        this.operationType = operationType;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, InvestmentActivity.class);
        intent.putExtra("INVESTMENT_MODE", "INVESTMENT_MODE_TRANSACT");
        intent.putExtra("INVESTMENT_PRODUCT_ID", productId);
        intent.putExtra("INVESTMENT_OPERATION_TYPE", operationType);
        context.startActivity(intent);
    }

}

/*
 * Opens InvestmentActivity in transact mode for one product and operation type, then logs a label
 * chosen by that type. Context, product id, operation type and tax-saver flag are fixed at
 * construction; the adapter supplies only the extra from putNmdIdExtra and the optional action
 * listener.
 */
package com.branevex.transactions;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.branevex.investment.InvestmentActivity;

class OperationClickListener implements View.OnClickListener {
    final InvestmentProductsAdapter adapter;
    final String productId;
    final String operationType;
    final Context context;
    final boolean taxSaver;

    OperationClickListener(InvestmentProductsAdapter adapter, Context context, String productId, String operationType, boolean taxSaver) {
        this.adapter = adapter;
        this.context = context;
        this.productId = productId;
        this.operationType = operationType;
        this.taxSaver = taxSaver;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, InvestmentActivity.class);
        intent.putExtra("INVESTMENT_MODE", "INVESTMENT_MODE_TRANSACT");
        intent.putExtra("INVESTMENT_PRODUCT_ID", productId);
        intent.putExtra("INVESTMENT_OPERATION_TYPE", operationType);
        // The extra must go in before startActivity; anything added to the intent afterwards would
        // not reach the new screen.
        adapter.putNmdIdExtra(intent);
        context.startActivity(intent);
        if(adapter.actionListener!=null){

            // Constants sit on the left of case-insensitive compares, so a null operationType
            // falls through without throwing; any unmatched type opens the screen but logs
            // nothing. Example: ADDITIONAL_PURCHASE with taxSaver true logs Save Tax, with false
            // Add Money.
            if ("INVESTMENT_OPERATION_ADDITIONAL_PURCHASE".equalsIgnoreCase(operationType)){
                if(taxSaver){
                    adapter.actionListener.logAction("Save Tax","Success");
                }else{
                    adapter.actionListener.logAction("Add Money","Success");
                }
            }else if ("INVESTMENT_OPERATION_NEW_PURCHASE_RETRY".equalsIgnoreCase(operationType)){
                adapter.actionListener.logAction("Retry","Success");
            }else if ("INVESTMENT_OPERATION_WITHDRAWAL".equalsIgnoreCase(operationType)){
                adapter.actionListener.logAction("WithDrawl","Success");
            }

        }
    }
}

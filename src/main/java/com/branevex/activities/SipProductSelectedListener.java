/*
 * Handles the product spinner on the add-SIP-biller screen. A real entry becomes activity.product.
 * Its localized name and display title fill the two text views, and its id is used to look up
 * accountId in accountIdsByProductId. Picking the prompt only logs.
 */
package com.branevex.activities;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.db.model.InvestmentProduct;

import java.util.List;

class SipProductSelectedListener implements AdapterView.OnItemSelectedListener {
    final AddSIPBillerActivity activity;
    final List products;

    SipProductSelectedListener(AddSIPBillerActivity addSIPBillerActivity, List list) {
        this.activity = addSIPBillerActivity;
        this.products = list;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // position 0 is the prompt entry
        int itemPos = i - 1;
        // The prompt entry leaves product, the text views and accountId unchanged.
        if (itemPos >= 0) {
            Log.i("AddSIPBillerActivity", "Setting item selected at: " + itemPos);
            activity.product = (InvestmentProduct) products.get(itemPos);
            // A null entry in the list is stored as product, but the views and accountId keep
            // their earlier values.
            if (activity.product != null) {
                activity.productNameText.setText(activity.product.getLangName(activity));
                activity.fundNameText.setText(activity.product.getLangDisplayTitle(activity));
                // Set last, so accountId always follows the product just shown.
                activity.accountId = activity.accountIdsByProductId.get(activity.product.getId());
                return;
            }
            return;
        }
        Log.i("AddSIPBillerActivity", "No product selected");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

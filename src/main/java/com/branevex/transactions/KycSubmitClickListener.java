/*
 * Handles clicks on the KYC upgrade button by passing the summary user's phone, email, first name
 * and last name to the adapter's submitKycDetails.
 */
package com.branevex.transactions;

import android.view.View;

class KycSubmitClickListener implements View.OnClickListener {

    final InvestmentProductsAdapter adapter;
    final AccountSummaryItem item;

    KycSubmitClickListener(InvestmentProductsAdapter adapter, AccountSummaryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.submitKycDetails(item.user.getPhoneNumber(), item.user.getEmail(), item.user.getFirstName(), item.user.getLastName());
    }
}

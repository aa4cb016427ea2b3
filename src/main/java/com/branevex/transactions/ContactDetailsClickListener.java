/*
 * On click, passes the KYC record's phone, email and last name, plus a chosen first name, to the
 * adapter's submitKycDetails.
 */
package com.branevex.transactions;

import android.view.View;

class ContactDetailsClickListener implements View
        .OnClickListener {
    final InvestmentProductsAdapter adapter;
    final AccountSummaryItem item;

    ContactDetailsClickListener(InvestmentProductsAdapter adapter, AccountSummaryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Fall back to the user's own first name when the KYC record has none
        String firstName = com.branevex.utils.StringUtils.isEmpty(item.kycUser.getFirstName()) ? item.user.getFirstName() : item.kycUser.getFirstName();
        // Only the first name has a fallback; the other three values come straight from kycUser,
        // so it must be set before any click.
        adapter.submitKycDetails(item.kycUser.getPhoneNumber(), item.kycUser.getEmail(), firstName, item.kycUser.getLastName());
    }
}

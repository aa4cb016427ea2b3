/*
 * Click handler that forgets the loan fragment's chosen contact and swaps the chosen-contact panel
 * back to the search box, so the user can pick a contact again.
 */
package com.branevex.fragments;

import android.view.View;

class ClearContactListener implements View.OnClickListener {
    final LoanContactFragment loanFragment;
    ClearContactListener(LoanContactFragment loanContactFragment) {
        this.loanFragment = loanContactFragment;
    }
    @Override
    public void onClick(View view) {
        loanFragment.selectedContact = null;
        loanFragment.selectedContactContainer.setVisibility(View.GONE);
        loanFragment.searchContainer.setVisibility(View.VISIBLE);
    }
}

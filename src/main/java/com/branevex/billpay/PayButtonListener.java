/*
 * Handles the pay button on the saved-cards list. When the selected row is the adapter's last one,
 * a card is built from the new-card form and submitted only if the form produced one. For a saved
 * card with a CVV field, a blank CVV brings a red toast and a shake. Otherwise the keyboard is
 * hidden and the trimmed CVV is set on the card before submitting.
 */
package com.branevex.billpay;

import android.view.View;
import android.widget.Toast;

import com.branevex.AppResources;
import com.branevex.AppUtils;

class PayButtonListener implements View.OnClickListener {

    final SavedCardsFragment owner;

    PayButtonListener(SavedCardsFragment savedCardsFragment) {
        owner = savedCardsFragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.cardAdapter.getItemCount() - 1 == owner.selectedPosition) {
            owner.selectedCard = owner.paymentCallback.buildCard();
            if (owner.selectedCard != null) {
                owner.submitPayment(true);
            }
        } else if (owner.selectedCard != null && owner.cvvInput != null) {
            if (owner.cvvInput.getText().toString().trim().isEmpty()) {
                AppUtils.showRedToast(owner.activity, owner.activity.getString(AppResources.StringIds.enter_cvv), Toast.LENGTH_LONG);
                owner.showShakeAnimation();
            } else {
                AppUtils.hideKeyboardFor(owner.cvvInput, owner.activity);
                owner.selectedCard.setCvv(owner.cvvInput.getText().toString().trim());
                owner.submitPayment(false);
            }
        } else {
            Toast.makeText(owner.activity, "Please select a card", Toast.LENGTH_LONG).show();
        }
    }
}

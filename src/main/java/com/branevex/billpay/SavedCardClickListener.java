/*
 * Pay button handler. It handles three cases: the new-card form is chosen, a saved card is chosen
 * with a CVV field, or nothing usable is chosen. Each payable case either shows the surcharge
 * dialog or submits right away.
 */
package com.branevex.billpay;

import android.view.View;
import android.widget.Toast;

import com.branevex.AppUtils;
import com.branevex.R;

class SavedCardClickListener implements View.OnClickListener {
	final BillPaymentFormFragment fragment;

	SavedCardClickListener(BillPaymentFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// The last item of the list is the new card form
		if (fragment.adapter.getItemCount() - 1 == fragment.selectedPosition) {
			// A null result from buildCard stops here with no message from this listener.
			fragment.selectedCard = fragment.saveCardOption.buildCard();
			if (fragment.selectedCard != null) {
				if (fragment.selectedCard.getCardMode() == 0) {
					fragment.paymentMode = "CC";
				} else if (fragment.selectedCard.getCardMode() == 1) {
					fragment.paymentMode = "DC";
				}
				// Mode 0 counts as credit for the surcharge rate. Passing true makes a later
				// confirmation submit with saveCard set, which is what brings up the save-card
				// check.
				boolean shown = fragment.showSurchargeDialog(fragment.selectedCard.getCardMode() == 0, true);
				if (!shown) {
					fragment.submitCard(true);
				}
			}
		} else if (fragment.selectedCard != null && fragment.cvvInput != null) {
			if (fragment.cvvInput.getText().toString().trim().isEmpty()) {
				AppUtils.showRedToast(fragment.activity, fragment.activity.getString(R.string.enter_cvv), Toast.LENGTH_LONG);
				fragment.shakeCvvInput();
			} else {
				AppUtils.hideKeyboardFor(fragment.cvvInput, fragment.activity);
				// The trimmed CVV is copied onto the card, because submitCard reads it from the
				// card rather than from the field.
				fragment.selectedCard.setCvv(fragment.cvvInput.getText().toString().trim());
				boolean shown = fragment.showSurchargeDialog(fragment.selectedCard.getCardMode() == 0, false);
				if (!shown) {
					fragment.submitCard(false);
				}
			}
		} else {
			Toast.makeText(fragment.activity, fragment.activity.getString(R.string.please_select_a_card), Toast.LENGTH_LONG).show();
		}
	}
}

/*
 * Positive button of the surcharge dialog: it closes the dialog and submits the card, saving it
 * only if the flow came from the new-card form.
 */
package com.branevex.billpay;

import android.content.DialogInterface;

class SurchargeConfirmListener implements DialogInterface.OnClickListener {
	final BillPaymentFormFragment outer;
	final boolean fromForm;

	SurchargeConfirmListener(BillPaymentFormFragment billPaymentFormFragment, boolean fromForm) {
		outer = billPaymentFormFragment;
		this.fromForm = fromForm;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		outer.submitCard(fromForm);
	}
}

/*
 * Negative button of the surcharge dialog: it only dismisses the dialog, so no card is submitted.
 */
package com.branevex.billpay;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final BillPaymentFormFragment outer;

	DialogDismissListener(BillPaymentFormFragment billPaymentFormFragment) {
		outer = billPaymentFormFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

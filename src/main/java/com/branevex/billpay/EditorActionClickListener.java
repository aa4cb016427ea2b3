/*
 * Turns a click into an IME_ACTION_GO editor action with a null view and event, so the listener
 * must cope with both being null.
 */
package com.branevex.billpay;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionClickListener implements View.OnClickListener {
	final BillPaymentForm fragment;
	final TextView.OnEditorActionListener listener;

	EditorActionClickListener(BillPaymentForm fragment, TextView.OnEditorActionListener onEditorActionListener) {
		this.fragment = fragment;
		this.listener = onEditorActionListener;
	}

	@Override
	public void onClick(View view) {
		listener.onEditorAction(null, EditorInfo.IME_ACTION_GO, null);
	}
}

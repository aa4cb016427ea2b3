/*
 * Forwards each result sent to this receiver to a replaceable callback, on the handler given to
 * the constructor.
 */
package com.branevex.investment.netio;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class InvestmentDataReceiver extends ResultReceiver {

	private ResultCallback listener;

	public InvestmentDataReceiver(Handler handler) {
		super(handler);
	}

	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		// Results that arrive before setListener is called are dropped.
		if (listener != null) {
			listener.onResult(resultCode, resultData);
		}
	}
}

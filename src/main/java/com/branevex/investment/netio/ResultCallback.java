/*
 * Receives a service's result code and bundle through the receiver.
 */
package com.branevex.investment.netio;

import android.os.Bundle;

public interface ResultCallback {

	public void onResult(int resultCode, Bundle resultData);

}

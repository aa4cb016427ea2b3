/*
 * Callback that GlobalLendingResultReceiver invokes with each result code and data bundle.
 */
package com.branevex.lending.recievers;

import android.os.Bundle;

public interface ResultListener {

    public void onResult(int resultCode, Bundle resultData);
}

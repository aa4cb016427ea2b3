/*
 * Forwards each result delivered to this ResultReceiver, on the given handler's thread, to one
 * replaceable ResultListener; results arriving while no listener is set are dropped.
 */
package com.branevex.lending.recievers;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class GlobalLendingResultReceiver extends ResultReceiver {

    private ResultListener listener;

    public GlobalLendingResultReceiver(Handler handler) {
        super(handler);
    }

    public void setListener(ResultListener listener){
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if(listener!=null){
            listener.onResult(resultCode, resultData);
        }
    }
}

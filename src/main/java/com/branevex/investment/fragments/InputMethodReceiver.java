/*
 * Records the result code an InputMethodManager reports for a showSoftInput request, keeping -1
 * until a result arrives, so FragmentInvestmentAccountChooser can read it afterwards.
 */
package com.branevex.investment.fragments;

import android.os.Bundle;
import android.os.ResultReceiver;

class InputMethodReceiver extends ResultReceiver {
    private int resultCode = -1;
    private final FragmentInvestmentAccountChooser chooser;

    public InputMethodReceiver(FragmentInvestmentAccountChooser fragmentInvestmentAccountChooser) {
        super(null);
        this.chooser = fragmentInvestmentAccountChooser;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}

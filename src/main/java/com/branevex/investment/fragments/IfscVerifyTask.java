/*
 * Checks the typed IFSC off the main thread before a purchase. onPreExecute reads and trims the
 * input and shows a progress dialog. The background check returns an error message, or null on
 * success. The result goes to IfscResultRunnable one second later, which may then start
 * PurchaseTask.
 */
package com.branevex.investment.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;

import com.branevex.R;
import com.branevex.client.BankIfscClient;
import com.branevex.utils.StringUtils;

class IfscVerifyTask extends AsyncTask<Boolean, Void, String> {
    final FragmentInvestmentAccountChooser chooser;
    String ifscCode;
    ProgressDialog progressDialog;
    /**
     * Kept from the execute argument so the later purchase step can read which payment mode was
     * chosen.
     */
    boolean useDebitCard;

    IfscVerifyTask(FragmentInvestmentAccountChooser chooser) {
        super();
        this.chooser = chooser;
    }

    @Override
    protected String doInBackground(Boolean... useDebitCard) {
        return validateIfsc(useDebitCard);
    }

    @Override
    protected void onPostExecute(String result) {
        showIfscResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ifscCode = chooser.ifscInput.getText().toString().trim();
        progressDialog = ProgressDialog.show(chooser.investmentActivity, "", "Verifying Bank Details", true, false);
    }

    protected String validateIfsc(Boolean... d) {
        String ifscVerifyResult = null;

        // Needs at least one non-null argument; an empty array or a null element would throw here.
        useDebitCard = d[0];

        if (StringUtils.isEmpty(ifscCode)) {
            ifscVerifyResult = chooser.investmentActivity.getString(R.string.msg_ifsc);
            return ifscVerifyResult;
        }

        // Only an 11-character code goes on to the server check; for example, a 10-character code
        // stops here with the invalid message.
        if (ifscCode.length() != 11) {
            ifscVerifyResult = chooser.investmentActivity.getString(R.string.msg_ifsc_invalid);
            return ifscVerifyResult;
        }

        BankIfscClient ifscClient = new BankIfscClient(chooser.investmentActivity, chooser.investmentActivity.getCurrentUser());
        int verifyCode = ifscClient.validateIfsc(ifscCode);

        // 1: IFSC rejected, 2000: network failure; anything else passes
        switch (verifyCode) {
            case 1:
                ifscVerifyResult = chooser.investmentActivity.getString(R.string.msg_ifsc_invalid);
                break;
            case 2000:
                ifscVerifyResult = chooser.investmentActivity.getString(R.string.msg_network_error);
                break;
            default:
                break;
        }

        return ifscVerifyResult;
    }

    protected void showIfscResult(String ifscVerifyResult) {
        super.onPostExecute(ifscVerifyResult);
        // The Handler binds to the main looper because onPostExecute runs on the main thread.
        new Handler().postDelayed(new IfscResultRunnable(this, ifscVerifyResult), 1000L);
    }
}

/*
 * Checks the IFSC typed into LinkAccountFragment before the account is saved. onPreExecute reads
 * the input and shows a progress dialog, verifyIfsc runs in the background and returns an error
 * message or null when the check passes, and onPostExecute hands that message on after one second
 * to IfscResultRunnable2, which either shows it or starts saving the account.
 */
package com.branevex.investment.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;

import com.branevex.R;
import com.branevex.client.BankIfscClient;
import com.branevex.utils.StringUtils;

class IfscVerifyTask2 extends AsyncTask<Void, Void, String> {
    ProgressDialog progressDialog;
    String ifscCode;
    final LinkAccountFragment owner;

    IfscVerifyTask2(LinkAccountFragment owner) {
        this.owner = owner;
    }

    @Override protected void onPreExecute() {
        super.onPreExecute();
        // Read on the UI thread because verifyIfsc runs in the background and must not touch
        // views.
        ifscCode = owner.ifscInput.getText().toString().trim();
        // Indeterminate and not cancelable; IfscResultRunnable2 is what dismisses it.
        progressDialog = ProgressDialog.show(owner.investmentActivity, "", "Verifying Bank Details", true, false);
    }

    protected String verifyIfsc(Void... voids) {
        String msg = null;
        if (StringUtils.isEmpty(ifscCode)) {
            msg = owner.investmentActivity.getString(R.string.msg_ifsc);
        } else if (ifscCode.length() != 11) {
            msg = owner.investmentActivity.getString(R.string.msg_ifsc_invalid);
        } else {
            BankIfscClient client =
                    new BankIfscClient(owner.investmentActivity, owner.investmentActivity.getCurrentUser());
            // Code 1 maps to msg_ifsc_invalid and 2000 to msg_network_error; any other code leaves
            // msg null, which later counts as a pass.
            switch (client.validateIfsc(ifscCode)) {
                case 1:
                    msg = owner.investmentActivity.getString(R.string.msg_ifsc_invalid);
                    break;
                case 2000:
                    msg = owner.investmentActivity.getString(R.string.msg_network_error);
            }
        }
        return msg;
    }

    @Override protected String doInBackground(Void... voids) {
        return verifyIfsc(voids);
    }

    protected void showVerifyResult(String msg) {
        super.onPostExecute(msg);
        // The Handler is created on the main thread here, so the runnable runs there one second
        // later, with the dialog still showing until then.
        new Handler().postDelayed(new IfscResultRunnable2(this, msg), 1000);
    }

    @Override protected void onPostExecute(String msg) {
        showVerifyResult(msg);
    }
}

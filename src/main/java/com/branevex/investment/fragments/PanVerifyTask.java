/*
 * Runs the PAN link-change request for PanVerificationFragment off the main thread, behind a
 * progress dialog. The request uses the fragment's session and the investor's PAN. On success it
 * opens PasscodeKeyboardInvestActivity with that PAN and an OTP prompt, then finishes the host
 * activity. On failure it shows an error toast and clears the PAN field.
 */
package com.branevex.investment.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.branevex.R;
import com.branevex.passcodelock.PasscodeKeyboardInvestActivity;

class PanVerifyTask extends AsyncTask<Void, Void, Boolean> {
    private ProgressDialog progressDialog;
    final PanVerificationFragment fragment;

    PanVerifyTask(PanVerificationFragment fragment) {
        this.fragment = fragment;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = ProgressDialog.show(this.fragment.investmentActivity, "", this.fragment.investmentActivity.getString(R.string.load_msg_pan_change));
    }

    protected Boolean doInBackground(Void... params) {
        Boolean result;
        try {
            result = this.fragment.session.requestLinkChange(this.fragment.investmentActivity.getInvestorDetails().getPanNo());
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // The dialog may be missing or already closed, so it is dismissed only while it is still
        // showing.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        if (success) {
            this.fragment.startActivity((new Intent(this.fragment.investmentActivity, PasscodeKeyboardInvestActivity.class)).putExtra("arg_pan", this.fragment.investmentActivity.getInvestorDetails().getPanNo()).putExtra("arg_top_msg", this.fragment.getString(R.string.invst_otp_prompt)));
            this.fragment.investmentActivity.finish();
        } else {
            com.branevex.utils.AppUtils.showToast(this.fragment.investmentActivity, this.fragment.getString(R.string.msg_wrong));
            this.fragment.panEdit.setText("");
        }

    }
}

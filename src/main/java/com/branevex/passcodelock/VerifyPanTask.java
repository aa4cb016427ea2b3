package com.branevex.passcodelock;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.branevex.AppUtils;
import com.branevex.resources.StringIds;
import com.branevex.utils.InvestmentUtils;


/**
 * Verifies the PAN change OTP held in inputBuffer; on success deactivates all investment products
 * and closes the keypad.
 */
class VerifyPanTask extends AsyncTask<Void, Void, Boolean> {

    final PasscodeKeyboardInvestActivity activity;


    private ProgressDialog progressDialog;

    /**
     * Set when the call threw, to tell a service error from a wrong OTP.
     */
    private boolean failed = false;

    VerifyPanTask(PasscodeKeyboardInvestActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    protected Boolean doInBackground(Void... params) {
        return verifyPan(params);
    }


    @Override
    protected void onPostExecute(Boolean result) {
        onVerifyPanResult(result);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity.context, "", "Verifying PAN change...");
    }

    protected Boolean verifyPan(Void... args) {
        boolean success = false;
        try{
            success = activity.tokenRequester.confirmLinkChange(activity.pan, activity.inputBuffer.toString());

        }catch (Exception e){
            // Written on the background thread and read in onPostExecute; AsyncTask makes this
            // write visible there.
            failed = true;
        }
        if(success){

            // Runs on the background thread, and only after the server accepted the OTP.
            InvestmentUtils.deactivateAllProducts(activity.getConnection());
        }
        return success;
    }


    protected void onVerifyPanResult(Boolean result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if(result){

            // Storing 0 hides the PAN banner.
            AppUtils.putIntPref(activity.context, "show_inv_pan_banner", 0);

            activity.finish();

        }else{
            if(failed) {
                com.branevex.utils.AppUtils.showSnackbar(activity.unlockLayout, activity.getString(StringIds.something_went_again_try_later), 0);
            }else {
                com.branevex.utils.AppUtils.showSnackbar(activity.unlockLayout, activity.getString(StringIds.otp_mismatched), 0);
            }
            // Only failures reset the keypad; success finishes the screen instead.
            activity.onLoadFailed();
        }
    }


}

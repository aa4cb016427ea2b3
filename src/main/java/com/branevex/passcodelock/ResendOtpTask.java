package com.branevex.passcodelock;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.branevex.resources.StringIds;


/**
 * Requests a new PAN change OTP in the background and reports the outcome in a snackbar.
 */
class ResendOtpTask extends AsyncTask<Void, Void, Boolean> {

    final PasscodeKeyboardInvestActivity activity;
    private ProgressDialog progressDialog;


    ResendOtpTask(PasscodeKeyboardInvestActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return resendOtp(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResendResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity.context, "", "Requesting new OTP...");
    }

    /**
     * Any exception is reported as false rather than ending the task with an error.
     */
    protected Boolean resendOtp(Void... args) {

        Boolean ret = false;
        try{
            ret = activity.tokenRequester.requestLinkChange(activity.pan);
        }catch (Exception e){
            ret = false;
        }
        return ret;
    }

    protected void showResendResult(Boolean result) {
        // Called from onPostExecute on the UI thread, so the dialog and snackbar can be touched
        // here.
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if(result){

            com.branevex.utils.AppUtils.showSnackbar(activity.unlockLayout, activity.getString(StringIds.otp_resend_to_email_mobile));

        }else{

            com.branevex.utils.AppUtils.showSnackbar(activity.unlockLayout, activity.getString(StringIds.something_went_again_try_later));
        }
    }


}

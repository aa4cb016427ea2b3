/*
 * Submits a withdrawal in the background and, when the server answers with an OTP id, opens the
 * passcode screen to verify it. doInBackground picks the instant or normal submit operation from
 * the fragment's isInstant flag and fills the amount and redeem-all. It then saves the request,
 * sends it through the account helper and saves the reply. onPostExecute closes the progress
 * dialog and shows a failure snackbar when there is no reply or no OTP id. Otherwise it starts the
 * passcode activity for a result.
 */
package com.branevex.investment.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.branevex.AppResources;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.passcodelock.PasscodeKeyboardInvestActivity;
import com.branevex.utils.StringUtils;


class WithdrawalSubmitTask extends AsyncTask<Void, Void, MutualFundSchemeTransaction>
{
    private ProgressDialog progressDialog;
    final WithdrawalFragment owner;
    
    WithdrawalSubmitTask(final WithdrawalFragment fragment)
    {
        super();
        owner = fragment;
    }
    
    @Override
    protected MutualFundSchemeTransaction doInBackground(Void... params)
    {
        return this.submitWithdrawal(params);
    }
    
    @Override
    protected void onPostExecute(MutualFundSchemeTransaction transaction)
    {
        this.handleOtpResult(transaction);
    }
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        this.progressDialog = ProgressDialog.show(owner.investmentActivity, "", owner.investmentActivity.getString(AppResources.StringIds.load_msg_req_otp));
    }
    
    protected MutualFundSchemeTransaction submitWithdrawal(Void... params)
    {
        // E.g. isInstant true selects the instant submit sub-operation; both cases share the same
        // main withdrawal operation.
        String operation = owner.isInstant ? "INVESTMENT_SUB_OPERATION_INSTANT_WITHDRAWAL_SUBMIT" : "INVESTMENT_SUB_OPERATION_WITHDRAWAL_SUBMIT";
        MutualFundSchemeTransaction transaction = owner.investmentActivity.buildTransaction("INVESTMENT_OPERATION_WITHDRAWAL", operation);
        MutualFundSchemeTransaction response;
        try
        {
            // Amount and redeem-all come from the fragment's current fields. Save and update
            // run on the request before sending, and again on a non-null reply.
            transaction.setAmount(owner.withdrawAmount);
            transaction.setRedeemAll(owner.isWithdrawAll);
            owner.investmentActivity.saveTransaction(transaction);
            owner.investmentActivity.setTransaction(transaction);
            response = owner.userAccountHelper.redeem(transaction);
            if (response != null)
            {
                owner.investmentActivity.saveTransaction(response);
                owner.investmentActivity.setTransaction(response);
            }
        }
        catch (Exception e)
        {
            // Any failure while saving, sending or storing ends as null, which handleOtpResult
            // reports as an OTP failure.
            response = null;
        }
        return response;
    }
    
    protected void handleOtpResult(MutualFundSchemeTransaction transaction)
    {
        super.onPostExecute(transaction);
        if (this.progressDialog != null && this.progressDialog.isShowing())
        {
            this.progressDialog.dismiss();
        }
        
        // The failure path runs when the reply is null or when its OTP id is empty.
        if (transaction == null || !StringUtils.isNotEmpty(transaction.getTxnOtpId()))
        {
            // Without a rootView the snackbar is skipped, but the method still returns early.
            if (owner.rootView != null)
            {
                com.branevex.utils.AppUtils.showSnackbar(owner.rootView, owner.investmentActivity.getString(AppResources.StringIds.msg_otp_fail));
            }
            return;
        }
        
        // The three checks run in order, and each later match overwrites the earlier one. A status
        // outside the three leaves the message null; e.g. OTP_SENT_EMAIL yields the email-only
        // text.
        String toastMsg = "OTP_SENT_EMAIL_MOBILE".equalsIgnoreCase(transaction.getTxnStatus()) ? owner.investmentActivity.getString(AppResources.StringIds.msg_5_otp) : null;
        toastMsg = "OTP_SENT_EMAIL".equalsIgnoreCase(transaction.getTxnStatus()) ? owner.getString(AppResources.StringIds.msg_5_otp_email) : toastMsg;
        toastMsg = "OTP_SENT_MOBILE".equalsIgnoreCase(transaction.getTxnStatus()) ? owner.getString(AppResources.StringIds.msg_5_otp_mobile) : toastMsg;
        
        // Two fresh transactions go to the passcode screen as JSON: one to verify the OTP and one
        // to get an OTP.
        MutualFundSchemeTransaction verificationTxn = owner.investmentActivity.buildTransaction("INVESTMENT_OPERATION_WITHDRAWAL", "INVESTMENT_SUB_OPERATION_WITHDRAWAL_VERIFY_OTP");
        MutualFundSchemeTransaction getOtpTxn = owner.investmentActivity.buildTransaction("INVESTMENT_OPERATION_WITHDRAWAL", "INVESTMENT_SUB_OPERATION_WITHDRAWAL_GET_OTP");
        
        final Intent intent = new Intent(owner.investmentActivity, PasscodeKeyboardInvestActivity.class);
        intent.putExtra("mf_txn", new Gson().toJson(verificationTxn));
        intent.putExtra("mf_txn_2", new Gson().toJson(getOtpTxn));
        intent.putExtra("redeem_otp", true);
        intent.putExtra("arg_top_msg", toastMsg);
        
        // The result comes back to the fragment under this request code, so its result handler
        // must check the same number.
        owner.startActivityForResult(intent, 9232);
    }
}

/*
 * Checks in the background whether the current withdrawal can be redeemed instantly. onPreExecute
 * shows a progress dialog. doInBackground builds an eligibility transaction and sends it through
 * the owner's account helper. onPostExecute closes the dialog and hands the reply to the
 * fragment's applyTransactionData. Each step swallows its exceptions, so a failed call reaches the
 * fragment as null.
 */
package com.branevex.investment.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.branevex.AppResources;
import com.branevex.db.model.MutualFundSchemeTransaction;

class EligibilityCheckTask extends AsyncTask<Void, Void, MutualFundSchemeTransaction>
{
    private ProgressDialog progressDialog;
    final WithdrawalFragment owner;
    
    EligibilityCheckTask(WithdrawalFragment fragment)
    {
        super();
        owner = fragment;
    }
    
    @Override
    protected MutualFundSchemeTransaction doInBackground(Void... params)
    {
        return this.checkInstantEligibility(params);
    }
    
    @Override
    protected void onPostExecute(MutualFundSchemeTransaction transaction)
    {
        this.onEligibilityResult(transaction);
    }
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        try
        {
            // If showing the dialog throws, progressDialog stays null and onEligibilityResult
            // skips dismissing it.
            this.progressDialog = ProgressDialog.show(owner.investmentActivity, "", owner.investmentActivity.getString(AppResources.StringIds.checking_account_status));
        }
        catch (Exception e)
        {
        
        }
    }
    
    protected MutualFundSchemeTransaction checkInstantEligibility(Void... params)
    {
        MutualFundSchemeTransaction transaction = owner.investmentActivity.buildTransaction("INVESTMENT_OPERATION_WITHDRAWAL", "INVESTMENT_SUB_OPERATION_WITHDRAWAL_INSTANT_ELIGIBILITY");
        MutualFundSchemeTransaction response = null;
        try
        {
            // Any exception from the check leaves response null, and that null is what
            // onPostExecute passes on.
            response = owner.userAccountHelper.checkInstaRedeemEligibility(transaction);
        }
        catch (Exception e)
        {
        
        }
        return response;
    }
    
    protected void onEligibilityResult(MutualFundSchemeTransaction transaction)
    {
        super.onPostExecute(transaction);
        if (this.progressDialog != null && this.progressDialog.isShowing())
        {
            try
            {
                this.progressDialog.dismiss();
            }
            catch (Exception e)
            {
            
            }
        }
        
        try
        {
            // The result is applied only while the fragment is still attached, because the task
            // can finish after the fragment has left its activity.
            if (owner.isAdded())
            {
                owner.applyTransactionData(transaction);
            }
        }
        catch (Exception e)
        {
        
        }
    }
}

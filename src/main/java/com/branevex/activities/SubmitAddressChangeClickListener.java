/*
 * Builds an address-change request from the activity's folio number and the investor's PAN, then
 * submits it on a fresh SubmitAddressChangeTask.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.view.View;

import com.branevex.db.model.RmfDebitCardAddressChangeRequest;

class SubmitAddressChangeClickListener implements View.OnClickListener 
{
    final InvestmentDebitCardAddressChangeActivity activity;
    
    SubmitAddressChangeClickListener(
    		InvestmentDebitCardAddressChangeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
    	RmfDebitCardAddressChangeRequest request = new RmfDebitCardAddressChangeRequest();
    	request.setFolioNo(activity.folioNumber);
    	request.setPanNo(activity.investorDetails.getPanNo());
    	
    	// THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing on
    	// the default serial executor.
    	new SubmitAddressChangeTask(
    			activity,
    			request)
    		.executeOnExecutor(
    				AsyncTask.THREAD_POOL_EXECUTOR,
    				new Void[0]);
    }
}

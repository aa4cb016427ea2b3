/*
 * Handles the OK button of BillPaidMarkerDialog. Once the bill has loaded, it starts
 * MarkBillPaidTask with the bill and the selected ids, closes the dialog and logs a "Save" event
 * with the source and the number of ticked rows. Until the bill arrives, a tap only shows a short
 * wait message and leaves the dialog open.
 */
package com.branevex.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.branevex.AppResources;
import com.branevex.activities.BaseActivity;
import com.branevex.tasks.MarkBillPaidTask;

class SaveClickListener implements View.OnClickListener {
	
	final BillPaidMarkerDialog owner;
	
	final AlertDialog dialog;

	SaveClickListener(BillPaidMarkerDialog owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		if(owner.bill != null) {
        	// Call the save task
        	MarkBillPaidTask task = new MarkBillPaidTask(owner.getBaseActivity(), owner.bill, owner.selectedIds);
        	task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        	
	        dialog.dismiss();
	        
	        Bundle eventProperties = new Bundle();
            eventProperties.putString("Action", "Save");            
            eventProperties.putString("source", owner.source);
            // count is the size of selectedIds, e.g. ticking only the cash row gives 1.
            eventProperties.putLong("count", owner.selectedIds.size());
            
            BaseActivity baseActivity = (BaseActivity)owner.getActivity();
            baseActivity.logEvent("Bill Mark as Paid", eventProperties);
            
        } else {
        	Toast.makeText(owner.getActivity(), AppResources.StringIds.crop__wait, 
        			   Toast.LENGTH_SHORT)
        		 .show();
        }
	}
}

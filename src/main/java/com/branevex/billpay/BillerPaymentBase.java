/*
 * Base class for biller payment flows. The constructor reads the biller name, icon and log id from
 * the bundle. Unless a subclass overrides them, the lifecycle hooks do nothing, isReady and
 * canProceed return false and getTitle returns null. Subclasses must implement handleResponse.
 */
package com.branevex.billpay;

import android.os.Bundle;

import com.branevex.activities.BaseActivity;

import org.json.JSONObject;

public abstract class BillerPaymentBase {

	String billerName;
	String billerIcon;
	String billerLogId;
	/**
	 * Never assigned in this class, so getStatus returns null unless a subclass sets it.
	 */
	String status;
	BillerCallback listener;
	BaseActivity activity;

	public BillerPaymentBase(BaseActivity activity, BillerCallback listener, Bundle bundle){
		this.activity = activity;
		this.listener = listener;
		billerName = bundle.getString("biller_name");
		billerIcon = bundle.getString("biller_icon");
		billerLogId = bundle.getString("biller_log_id");
	}

	public void onStart(){
	}

	public boolean isReady(){
		return false;
	}

	public boolean canProceed(){
		return false;
	}

	public void onResume(){
	}

	public void onPause(){
	}

	public String getStatus(){
		return status;
	}

	public String getTitle(){
		return null;
	}

	public abstract void handleResponse(JSONObject result);
}

/*
 * Handles the action button on a bill-payment notification card. It logs a "Smart Notification"
 * click event of type BILL_PAY through the adapter's activity, then opens SelectBillActivity with
 * the notification's transaction id as "txnId" and its own id as "unId".
 */
package com.branevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.activities.SelectBillActivity;
import com.branevex.db.model.UserNotification;

class SelectBillClickListener implements View.OnClickListener{
	final NotificationAdapter adapter;
	final UserNotification notification;

	SelectBillClickListener(NotificationAdapter adapter, UserNotification notification) {
		this.adapter = adapter;
		this.notification = notification;
	}

	@Override public void onClick(View v) {
		Bundle eventParams = new Bundle();
		eventParams.putString("Type", "BILL_PAY");
		eventParams.putString("Action", "Clicked");
		adapter.activity.logEvent("Smart Notification", eventParams);
		
		Intent intent = new Intent(adapter.activity, SelectBillActivity.class);
		intent.putExtra("txnId", notification.getTxnId());
		intent.putExtra("unId", notification.getId());
		adapter.activity.startActivity(intent);
	}
};

/*
 * Handles the action button on a new-bill notification card. It logs a "Smart Notification" click
 * event through the adapter's activity, then opens CreateBillerActivity with the notification's
 * transaction id as "txnId" and its own id as "unId".
 */
package com.branevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.activities.CreateBillerActivity;
import com.branevex.db.model.UserNotification;

class CreateBillerClickListener implements View.OnClickListener{
	final NotificationAdapter adapter;
	final UserNotification notification;

	CreateBillerClickListener(NotificationAdapter adapter, UserNotification notification) {
		this.adapter = adapter;
		this.notification = notification;
	}

	@Override public void onClick(View v) {
		Bundle eventParams = new Bundle();
		eventParams.putString("Type", "NEW_BILL");
		eventParams.putString("Action", "Clicked");
		adapter.activity.logEvent("Smart Notification", eventParams);
		
		Intent intent = new Intent(adapter.activity, CreateBillerActivity.class);
		intent.putExtra("txnId", notification.getTxnId());
		intent.putExtra("unId", notification.getId());
		adapter.activity.startActivity(intent);
	}
};

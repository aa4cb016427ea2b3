/*
 * Handles the action button on a duplicate-credit card. Confirming it only dismisses the
 * notification through the adapter, which stores the dismissal and removes the row.
 */
package com.branevex;

import android.view.View;

import com.branevex.db.model.UserNotification;

class DedupeCreditClickListener implements View.OnClickListener{
	final NotificationAdapter adapter;
	final UserNotification notification;

	DedupeCreditClickListener(NotificationAdapter adapter, UserNotification notification) {
		this.adapter = adapter;
		this.notification = notification;
	}

	@Override public void onClick(View v) {
		adapter.dismiss(notification);
	}
};

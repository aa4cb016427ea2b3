package com.branevex.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenSettingsListener implements DialogInterface.OnClickListener {

	final ITReturnsWebViewClient client;
	
	OpenSettingsListener(ITReturnsWebViewClient client) {
		this.client = client;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		
		client.activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
	}
}

/*
 * Provides a test screen that fires a chosen broadcast. A spinner lists the display names, and the
 * fire button's listener receives both the names and their matching actions. The item-selected
 * listener receives the activity itself.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;

public class WakeLockReleaseTestActivity extends BaseActivity {
	
	private Spinner broadcastSpinner;
	private Button fireButton;
	/**
	 * Public, static and mutable, so other code can read or replace this tag.
	 */
	public static String wakeLockTag = "WakeLock";
	/**
	 * Starts at 0, the spinner's first entry.
	 */
	int selectedIndex = 0;
	
	@Override
	protected void setUpViews() {
		setContentView(LayoutRes.wake_lock_release_test);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Broadcast Test");
		fireButton = (Button) findViewById(ViewIds.btn_fire);
		broadcastSpinner = (Spinner) findViewById(ViewIds.spinner_broadcast);
		
		// Both arrays hold 13 entries and are paired by index; for example, "Incoming SMS" at
		// index 4 pairs with "4", and "Init Broadcast" pairs with "com.branevex.INIT".
		String[] broadcastNames = new String[] {"Morning Alarm", "Evening Alarm", "Night Alarm", "Sync Alarm", "Incoming SMS", "Push Manager", "Power Connection", "Sync Trigger",
				"Init Broadcast", "MFST Success", "Recurring Payment", "SMS Sent", "New Bill SMS"};
		// the first eight entries are numeric codes, the rest are broadcast actions
		String[] broadcastActions = new String[] {"0", "1", "2", "3", "4", "5", "6",
			"7", "com.branevex.INIT", "com.branevex.MFST_SUCCESS", "com.branevex.NEW_URE", "com.branevex.SENT_SMS_BAL_REFRESH", "com.branevex.NEW_MESSAGES"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, broadcastNames);
		broadcastSpinner.setAdapter(adapter);
		
		broadcastSpinner.setOnItemSelectedListener(new WakeLockTestItemSelectedListener(this));
		// The listener receives both arrays, so adding a broadcast means adding an entry at the
		// same index in each.
		fireButton.setOnClickListener(new WakeLockTestFireClickListener(this, broadcastNames, broadcastActions));
	}

}

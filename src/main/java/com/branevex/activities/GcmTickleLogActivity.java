/*
 * Lists the push tickle entries kept in a string-set preference, one per line in the set's
 * iteration order, and lets QA testers clear them from the options menu.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.branevex.AppResources;
import com.branevex.AppUtils;

import java.util.HashSet;
import java.util.Set;

public class GcmTickleLogActivity extends BaseActivity {
	private TextView tickleLogView;
	private String logTag = "GcmTickleLog";

	@Override
	protected void setUpViews() {
		setContentView(AppResources.LayoutRes.gcm_tickle_log);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tickleLogView = (TextView) findViewById(AppResources.ViewIds.tickle_log);
		Set<String> logSet = AppUtils.getStringSet(context, "PROPERTY_GCM_TICKLE_LOG");
		// A missing or empty set shows a placeholder instead of a blank view.
		if (logSet == null || logSet.isEmpty()) {
			tickleLogView.setText("No tickles received");
		} else {
			StringBuilder sb = new StringBuilder();
			for (String log : logSet) {
				sb.append(log).append("\n");
			}
			tickleLogView.setText(sb.toString());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The clear item is added only for testers and has no id, so onOptionsItemSelected matches
		// it by its title.
		if (AppUtils.isQaWhizTester(getConnection())) {
			menu.add("Clear tickle log");
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("Clear tickle log")) {
			// Stores an empty set instead of removing the key; the text on screen is not updated
			// until the activity is created again.
			AppUtils.putStringSet(context, "PROPERTY_GCM_TICKLE_LOG", new HashSet<String>());
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}
}

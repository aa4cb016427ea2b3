/*
 * Hosts SettingsFragment inside the content area, passing along any "source" extra and sliding the
 * screen up on entry. It adds a tester-only "Change server" menu item that opens a dialog
 * prefilled with the current base URL, and it starts a forced sync on a shake or refresh. On
 * pause, it removes itself from the passcode manager's skipped-activity list.
 */
package com.branevex.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.branevex.AppUtils;
import com.branevex.fragments.SettingsFragment;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.branevex.resources.AnimationResources;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.sync.SyncUtils;
import com.branevex.utils.StringUtils;

public class SettingsActivity extends com.branevex.activities.BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(AnimationResources.slide_up, AnimationResources.do_nothing);
		Intent intent = getIntent();
		String source = intent.getStringExtra("source");

		SettingsFragment settings = new SettingsFragment();
		Bundle args = new Bundle();
		// The source is forwarded only when it is non-empty, and it is then removed from the
		// intent so the same intent no longer carries it.
		if (StringUtils.isNotEmpty(source)) {
			args.putString("source", source);
			settings.setArguments(args);
			intent.removeExtra("source");
		}

		// Replacing android.R.id.content places the fragment over the activity's whole content
		// area.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, settings).commit();

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}

		setTitle(getString(StringIds.settings));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The server-change entry is offered only when AppUtils.isSuperWhizTester approves the
		// current connection.
		if(AppUtils.isSuperWhizTester(getConnection())){
			menu.add("Change server");
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item is matched by its title text, case-insensitively, because it was added without
		// an id.
		if(item.getTitle()!= null && item.getTitle().toString().equalsIgnoreCase("Change server")) {
			final Dialog dialog = new Dialog(context);
			dialog.setContentView(LayoutRes.whistester_change_server_dialog);
			final TextView etServerAddress = (TextView) dialog.findViewById(ViewIds.server_address);
			// Prefills the dialog with the current base URL; the save listener receives this field
			// and the dialog.
			etServerAddress.setText(AppUtils.baseUrl);
			Button cancel = (Button) dialog.findViewById(ViewIds.cancelBtn);
			cancel.setOnClickListener(new ServerDialogDismissListener(this, dialog));
			Button save = (Button) dialog.findViewById(ViewIds.saveBtn);
			save.setOnClickListener(new ServerAddressSaveListener(this, etServerAddress, dialog));
			dialog.show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears this activity from the passcode manager's skipped list whenever it leaves the
		// foreground.
		PasscodeManagerHolder.getInstance().getManager().removeSkippedActivity(SettingsActivity.class.getName());
	}

	@Override
	protected void setUpViews() {
		this.setContentView(LayoutRes.preference_list_fragment);
	}

	@Override
	public String getScreenName() {
		return "Settings View";
	}

    @Override
    protected boolean isRefreshVisible() {
        return true;
    }

    @Override
    protected void refreshData() {
        // Does the same as onShake: it shows a toast, logs a "Sync" event with Action "Shake", and
        // requests a forced sync.
        Toast.makeText(SettingsActivity.this, StringIds.triggering_a_sync, Toast.LENGTH_LONG).show();
        Bundle args = new Bundle();
        args.putString("Action", "Shake");
        logEvent("Sync", args);
        SyncUtils.requestForceSync(SettingsActivity.this);
    }

	@Override
	protected boolean isBroadcastRegistered() {
		return false;
	}

	@Override
	public void onShake() {
		Toast.makeText(SettingsActivity.this, StringIds.triggering_a_sync, Toast.LENGTH_LONG).show();
		Bundle args = new Bundle();
		args.putString("Action", "Shake");
		logEvent("Sync", args);
		SyncUtils.requestForceSync(SettingsActivity.this);
	}
}

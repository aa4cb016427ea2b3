/*
 * Shows the bill history for the biller id passed in the launch extras, and closes at once if that
 * id is missing. Edit, delete and settings actions from the base class act on the fragment's
 * selected bill. Delete first asks for confirmation through a dialog that has an optional
 * checkbox. An activity result OK for request code 999 reloads the history.
 */
package com.branevex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.dialogs.EditBillDialogFragment;
import com.branevex.fragments.UserBillHistoryFragment;
import com.branevex.passcodelock.PasscodeManagerHolder;

public class UserBillsHistoryActivity extends BaseActivity {

	/**
	 * Cancelled with interruption and cleared in onPause.
	 */
	AsyncTask<Void, Void, Void> pendingTask;

	/**
	 * Remains null when the extras lack "user_biller_id"; the activity then finishes, and methods
	 * that dereference this assume it was created.
	 */
	UserBillHistoryFragment historyFragment = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(StringIds.text_bill_history));
		Bundle params = getIntent().getExtras();
		if (params != null && params.containsKey("user_biller_id")) {
			historyFragment = new UserBillHistoryFragment();
			// The whole extras bundle, including "user_biller_id", becomes the fragment's
			// arguments.
			historyFragment.setArguments(params);
			getSupportFragmentManager().beginTransaction().replace(ViewIds.bills_container, historyFragment)
					.commit();
		} else {
			finish();
		}
	}

	@Override
	protected void setUpViews() {
		setContentView(LayoutRes.user_bill_history);
	}

	@Override
	public String getScreenName() {
		return "Bill History";
	}

	@Override
	public void refreshView() {
		historyFragment.startLoading();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// Only an OK result for request 999 triggers a reload; other codes and results are
		// ignored.
		case 999:
			if (resultCode == Activity.RESULT_OK) {
				refreshView(); 
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PasscodeManagerHolder.getInstance().getManager().removeSkippedActivity(this.getClass().getName());
	}

	@Override
	protected boolean editItem() {
		EditBillDialogFragment dialog = new EditBillDialogFragment();
		Bundle args = new Bundle();
		args.putInt("bill_id", historyFragment.getSelectedBill().getId());
		dialog.setArguments(args);
		// Not cancelable, so back presses or outside taps cannot dismiss it; the user must close
		// it through its own buttons.
		dialog.setCancelable(false);
		dialog.show(getSupportFragmentManager(), "edit-bill-dialog");
		
		return true;
	}

	/**
	 * Builds the delete confirmation dialog for the selected bill.
	 */
	private void onLoadFailed() {

		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(StringIds.delete_bill);
		LayoutInflater inflater = getLayoutInflater();
		View convertView = inflater.inflate(LayoutRes.delete_bill_dialog, null);
		CheckBox cbDelete = (CheckBox) convertView.findViewById(ViewIds.cb_delete_auto_bill);
		UserBiller biller = historyFragment.getSelectedBill().getUserBiller();
		// The checkbox is hidden and unchecked when the biller does not auto-generate bills or is
		// type 13. When the biller is null, it is shown and checked.
		if (biller != null && (!biller.isAutoGenerateBill() || biller.getBillerTypeId() == 13)) {
			cbDelete.setChecked(false);
			cbDelete.setVisibility(View.GONE);
		}
		else {
			cbDelete.setChecked(true);
			cbDelete.setVisibility(View.VISIBLE);
		}
		alert.setView(convertView);

		// The positive listener receives the checkbox so it can read the user's choice when OK is
		// pressed.
		alert.setPositiveButton(StringIds.ok, new BillHistoryDeleteConfirmListener(this, cbDelete));
		alert.setNegativeButton(StringIds.cancel, new DeleteBillDialogListener(this));

		AlertDialog alertDialog = alert.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	@Override
	protected boolean deleteItem() {
		onLoadFailed();
		
		return true;
	}

	@Override
	protected boolean isBillSettingsVisible() {
		return true;
	}

	@Override
	protected void openBillSettings() {
		UserBill bill = historyFragment.getSelectedBill();
		// Needs a selected bill with a positive biller id; otherwise nothing opens.
		if (bill != null && bill.getUserBillerId()>0) {
			// Type-13 billers open the SIP biller editor and all others open the standard editor;
			// both receive the id as "biller_id".
			if (bill.getUserBiller() != null && 13 == bill.getUserBiller().getBillerTypeId()) { 
				Intent intent = new Intent(this, EditSIPBillerActivity.class);
				intent.putExtra("biller_id", bill.getUserBillerId());
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, EditUserBillerActivity.class);
				intent.putExtra("biller_id", bill.getUserBillerId());
				startActivity(intent);				
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (pendingTask != null) {
			// Passing true allows the running task to be interrupted; clearing the field means a
			// later pause finds no task to cancel.
			pendingTask.cancel(true);
			pendingTask = null;

		}
	}
}

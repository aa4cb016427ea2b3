/*
 * Handles a tap on a bank in the bank picker. It stores the bank name in preferences, logs
 * analytics events and then starts an SMS task with the bank id as its only argument. The
 * adapter's registrationFlow picks the task: 0 runs BalanceSmsTask and 1 runs RegistrationSmsTask.
 * In flow 1, a bank whose primary SMS contact and short contact are both empty gets no task; the
 * user is sent to SummaryActivity instead. The adapter's context must be a BaseActivity, because
 * it is cast for logging, finishing and building the task.
 */
package com.branevex.transactions;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.SummaryActivity;
import com.branevex.db.model.Bank;
import com.branevex.managers.BalanceSmsTask;
import com.branevex.managers.RegistrationSmsTask;
import com.branevex.managers.SmsBankingTask;
import com.branevex.utils.StringUtils;

class BankClickListener2 implements View.OnClickListener{
	final BankListAdapter2 adapter;
	final Bank bank;

	BankClickListener2(BankListAdapter2 adapter, Bank bank) {
		this.adapter = adapter;
		this.bank = bank;
	}

	@Override
	public void onClick(View view) {
		if(1 == this.adapter.registrationFlow) {

			// This is written before the contact check, so the flag is stored even when the flow
			// then leaves for the summary screen.
			AppUtils.putBoolPref(adapter.getContext(), "PROPERTY_NODATA_FLOW_SMS_BANKING_REGISTRATION_SMS_NOT_PRESENT", true);

			// Bank has no SMS banking number: go straight back to the summary screen
			if (StringUtils.isEmpty(bank.getPrimarySmsContact()) && StringUtils.isEmpty(bank.getPrimarySmsContactShort())){
				Intent intent = new Intent(adapter.getContext(), SummaryActivity.class);
				intent.putExtra("PROPERTY_NODATA_FLOW_SMS_BANKING_REGISTRATION_SMS_NOT_PRESENT", true);
				// CLEAR_TOP closes any activities above an existing SummaryActivity in the task,
				// and finish() closes the host activity, so going back does not return to the bank
				// list.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
				adapter.getContext().startActivity(intent);
				((BaseActivity) adapter.getContext()).finish();
				return;
			}
			((BaseActivity) adapter.getContext()).logEvent("No Data - Registering for SMS Banking");
		}
		// The bank name is saved in both flows, before the task starts.
		AppUtils.putStringPref(adapter.getContext(), "PROPERTY_NODATAFLOW_BANK", bank.getName());

		Bundle params = new Bundle();
		params.putString("Selected Bank",bank.getName());
		((BaseActivity) adapter.getContext()).logEvent("No Data - Bank Search Selected", params);
		SmsBankingTask task = null;
		if(adapter.registrationFlow == 0) {
			task = new BalanceSmsTask((BaseActivity) adapter.getContext());
		} else if(1 == adapter.registrationFlow){
			task = new RegistrationSmsTask((BaseActivity) adapter.getContext());
		}
		// THREAD_POOL_EXECUTOR lets this task run in parallel instead of waiting behind other
		// AsyncTasks on the default serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{this.bank.getId()});
	}
}

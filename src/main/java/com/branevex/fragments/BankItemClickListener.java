/*
 * Handles a tap on one row of the bank list and takes one of three paths. Picking "Other" sets a
 * preference flag and opens the feedback screen. In registration mode (selectionType 1), a bank
 * with no SMS contact at all goes straight to the summary screen and closes the current activity.
 * In every other case the bank name is saved as a preference, and a background SMS task runs for
 * the bank's id: a balance task for selectionType 0, a registration task for 1.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.SendFeedbackActivity;
import com.branevex.activities.SummaryActivity;
import com.branevex.db.model.Bank;
import com.branevex.managers.BalanceSmsTask;
import com.branevex.managers.RegistrationSmsTask;
import com.branevex.utils.StringUtils;

class BankItemClickListener implements View.OnClickListener {

    final BankListAdapter adapter;
    /**
     * The position is fixed when the row is bound, so the click reads whatever item the adapter
     * holds at that index at tap time.
     */
    final int position;

    BankItemClickListener(BankListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final Bank item = adapter.getItem(position);
        // "Other" is matched by exact, case-sensitive name, so "other" would take the normal bank
        // path.
        if (item.getName().equals("Other")) {
            AppUtils.putBoolPref(adapter.fragment.activity, "PROPERTY_NODATA_FLOW_NO_BANK_IN_LIST", true);

            Intent intent = new Intent(adapter.fragment.activity, SendFeedbackActivity.class);
            intent.putExtra("PROPERTY_NODATAFLOW_OTHER_BANK_SELECTED", true);
            adapter.fragment.startActivity(intent);
            Bundle b = new Bundle();
            b.putString("Selected Bank", "Other");
            ((BaseActivity) adapter.getContext()).logEvent("No Data - Bank Selected", b);
        } else {
            if (1 == adapter.fragment.selectionType) {
                AppUtils.putBoolPref(adapter.fragment.activity, "PROPERTY_NODATA_FLOW_SMS_BANKING_REGISTRATION_SMS_NOT_PRESENT", true);
                // This branch needs both the long and the short SMS contact to be empty; a bank
                // with either one goes on to registration.
                if (StringUtils.isEmpty(item.getPrimarySmsContact()) &&
                        StringUtils.isEmpty(item.getPrimarySmsContactShort())) {
                    Intent i = new Intent(adapter.fragment.activity, SummaryActivity.class);
                    i.putExtra("PROPERTY_NODATA_FLOW_SMS_BANKING_REGISTRATION_SMS_NOT_PRESENT", true);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    adapter.fragment.startActivity(i);
                    Bundle b = new Bundle();
                    b.putString("Selected Bank", item.getName());
                    ((BaseActivity) adapter.getContext()).logEvent("No Data - Bank Selected", b);
                    // Finishing the activity and returning here skips the bank preference write
                    // and the SMS task below.
                    adapter.fragment.activity.finish();
                    return;
                } else {
                    adapter.fragment.activity.logEvent("No Data - Registering for SMS Banking");
                }
            }
            Bundle b = new Bundle();
            b.putString("Selected Bank", item.getName());
            ((BaseActivity) adapter.getContext()).logEvent("No Data - Bank Selected", b);
            AppUtils.putStringPref(adapter.fragment.activity, "PROPERTY_NODATAFLOW_BANK", item.getName());
            if (adapter.fragment.selectionType == 0) {
                adapter.fragment.balanceRefresher = new BalanceSmsTask(adapter.fragment.activity);
            } else if (1 == adapter.fragment.selectionType) {
                adapter.fragment.balanceRefresher = new RegistrationSmsTask(adapter.fragment.activity);
            }
            // Running on the thread-pool executor lets this task run in parallel with other
            // AsyncTasks instead of queueing on the default serial one.
            adapter.fragment.balanceRefresher.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item.getId());
        }
    }
}

/*
 * Stores the account picked in the account spinner on the owning transaction-entry activity and
 * reshapes that activity's form to match it. The spinner position is mapped onto the account list.
 * The transaction-type choices may then be swapped for the cash, credit-card or bank set. Last,
 * the reimbursable and spend-type controls are shown or hidden. Every value it reads or changes is
 * a field of the activity, so it and the type spinner listener work on the same shared state.
 */
package com.branevex.activities;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.AppUtils;
import com.branevex.db.model.UserAccount;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.StringIds;
import com.branevex.utils.StringUtils;

import java.util.List;

class AccountSpinnerListener implements AdapterView.OnItemSelectedListener {

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Spinner position 0 stands for no account, so positions are shifted down by one. Position
		// 3 picks accounts.get(2), and position 0 gives -1, which falls to the no-selection
		// branch.
		int accountIndex = position - 1;
		if (accountIndex >= 0) {
			Log.i("WhizLib", "Setting item selected at: " + accountIndex);
			activity.selectedAccount = accounts.get(accountIndex);
			activity.accountNameText.setText(activity.getAccountLabel(activity.selectedAccount));
			// The type list is rebuilt only when there is no split transaction with its data, and
			// either no other phone number is set or both owed amounts still hold the -1.0 marker.
			if (((activity.splitTransaction == null) || (activity.splitTransactionData == null))
					&& (StringUtils.isEmpty(activity.otherPhoneNumber)
						|| ((activity.owedSyncedAmount == -1.0) && (activity.owedNotSyncedAmount == -1.0)))) {
				// The cash test looks at the account id, while the credit-card test looks at the
				// account type. Every other account gets the bank list.
				if ("cash".equalsIgnoreCase(activity.selectedAccount.getId())) {
					activity.setTxnTypes(AppUtils.filterTxnTypes(activity, activity.cashTxnTypes));
				} else if ("credit-card".equalsIgnoreCase(activity.selectedAccount.getType())) {
					activity.setTxnTypes(AppUtils.filterTxnTypes(activity, activity.creditCardTxnTypes));
				} else {
					activity.setTxnTypes(AppUtils.filterTxnTypes(activity, activity.bankTxnTypes));
				}
			}
			activity.selectedAccountIndex = accountIndex;
		} else {
			Log.i("WhizLib", "No account selected");
		}
		
		// This block and the spend-type block run on every pick, position 0 included. The
		// reimbursable row is hidden when no account is selected, the account is business, or a
		// locked split amount is being edited. The switch keeps its state only when the source is
		// Reimbursements.
		if ((activity.splitEditable && (activity.splitFragment != null) && activity.splitFragment.isAmountLocked()) 
				|| (activity.selectedAccount == null) 
				|| ("business".equalsIgnoreCase(activity.selectedAccount.getSystemLabel()))) {
			if (!"Reimbursements".equalsIgnoreCase(activity.source)) {
				activity.reimbursableSwitch.setChecked(false);	
			}
			activity.reimbursableLayout.setVisibility(View.GONE);
		} else if ((activity.selectedAccount != null) && "personal".equalsIgnoreCase(activity.selectedAccount.getSystemLabel())) {
			activity.reimbursableLayout.setVisibility(View.VISIBLE);
			// A checked reimbursable switch turns splitting off. Otherwise splitting is turned
			// back on and its container shown. Accounts with neither label leave these controls as
			// they are.
			if (activity.reimbursableSwitch.isChecked()) {
				// reimbursements cannot be split
				activity.splitEditable = false;		
				activity.splitIcon.setImageDrawable(activity.getResources().getDrawable(DrawableRes.ic_split_disabled));
			} else {
				activity.splitEditable = true;
				activity.splitIcon.setImageDrawable(activity.getResources().getDrawable(DrawableRes.ic_split_active));
				activity.splitTxnContainer.setVisibility(View.VISIBLE);
			}
		}
		
		// The spend-type toggle offers the label opposite to the account's own: a personal account
		// shows the business label, and anything else shows the personal one. With no business
		// accounts or no selection it is hidden and unchecked.
		if (activity.hasBusinessAccounts && (activity.selectedAccount != null)) {
			activity.spendTypeLayout.setVisibility(View.VISIBLE);
			if ("personal".equalsIgnoreCase(activity.selectedAccount.getSystemLabel())) {
				activity.spendTypeText.setText(StringIds.mark_business_label);
			} else {
				activity.spendTypeText.setText(StringIds.mark_personal_label);
			}
		} else {
			activity.spendTypeLayout.setVisibility(View.GONE);
			activity.spendTypeSwitch.setChecked(false);
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	/**
	 * Owning activity whose fields this listener reads and changes.
	 */
	final AddNeoTransactionActivity activity;
	/**
	 * Accounts in spinner order, one place behind the spinner positions.
	 */
	final List<UserAccount> accounts;
	
	AccountSpinnerListener(AddNeoTransactionActivity activity, List<UserAccount> accounts) {
		this.activity = activity;
		this.accounts = accounts;
	}

}

/*
 * Applies a newly chosen transaction type to the owning transaction-entry activity. The spinner
 * position is mapped to a type name from the list that matches the selected account. It then sets
 * the type label, fixes or frees the category, and adjusts the merchant text and hint. Next it
 * shows or hides the reimbursable, split and spend-type controls. Last, it either starts the
 * loan-contact flow or clears any loan fragment. Types are matched as plain strings, so these
 * literals must equal the entries of the activity's type arrays and the keys of
 * AppUtils.categoryNameResIds.
 */
package com.branevex.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.AppUtils;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Category;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.StringIds;
import com.branevex.utils.StringUtils;

class TransactionTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as an index, unlike the account spinner, which keeps
		// position 0 for no account.
		if (position >= 0) {
			Log.i("WhizLib", "Setting item selected at: " + position);
			
			String selectedTxnType;
			// The array is chosen by the same tests as in the account spinner: cash by account id,
			// credit card by account type, and bank for anything else. With no account, the type
			// defaults to Spend.
			if (activity.selectedAccount != null) {
				if ("cash".equalsIgnoreCase(activity.selectedAccount.getId())) {
					selectedTxnType = activity.cashTxnTypes[position];
				} else if ("credit-card".equalsIgnoreCase(activity.selectedAccount.getType())) {
					selectedTxnType = activity.creditCardTxnTypes[position];
				} else {
					selectedTxnType = activity.bankTxnTypes[position];
				}	
			} else {
				selectedTxnType = "Spend";
			}
			// The label is a string resource looked up by type name. A name with no entry in
			// categoryNameResIds yields null, and intValue then throws.
			activity.txnTypeText.setText(activity.getString(AppUtils.categoryNameResIds.get(selectedTxnType).intValue()));
			
			// Read after the label is set and before any branch changes the category. The default
			// branch compares it with the stored categoryType, and it is stored at the end.
			String oldCategoryType = activity.getTxnCategoryType();
			
			// Every pick starts with the merchant field shown and the second-account field hidden.
			// Only the self-transfer branch reverses them.
			activity.merchantReceiverContainer.setVisibility(View.VISIBLE);
			activity.secondaryAccountContainer.setVisibility(View.GONE);
			
			// Cash, loan and card-bill types force a fixed category, found in the cache by name
			// and kind, and fall back to the default category if none exists. All of them except
			// card-bill payment also lock the category picker.
			if (selectedTxnType.equalsIgnoreCase("Cash Withdrawal") || selectedTxnType.equalsIgnoreCase("Cash Withdrawal Reversal")) {
				DataCache cache = DataCache.getInstance(activity);
				String cwCategoryId = cache.getCategoryId("Cash Withdrawal", "expense");
				activity.selectedCategory = cache.getCategoriesById().get(cwCategoryId);																
				if (activity.selectedCategory == null) {
					activity.selectedCategory = cache.getDefaultCategory();
				}
				activity.updateFilterText();
				activity.selectCategoryLayout.setClickable(false);
			} else if (selectedTxnType.equalsIgnoreCase("Loan taken") || selectedTxnType.equalsIgnoreCase("Loan payment/Dues received")) {
				DataCache cache = DataCache.getInstance(activity);
				String cwCategoryId = cache.getCategoryId("Loan", "transfer-in");
				activity.selectedCategory = cache.getCategoriesById().get(cwCategoryId);
				if (activity.selectedCategory == null) {
					activity.selectedCategory = cache.getDefaultCategory();
				}
				activity.updateFilterText();
				activity.selectCategoryLayout.setClickable(false);
			} else if (selectedTxnType.equalsIgnoreCase("Loan given") || selectedTxnType.equalsIgnoreCase("Loan/Dues paid")) {
				DataCache cache = DataCache.getInstance(activity);
				String cwCategoryId = cache.getCategoryId("Loan", "transfer-out");
				activity.selectedCategory = cache.getCategoriesById().get(cwCategoryId);
				if (activity.selectedCategory == null) {
					activity.selectedCategory = cache.getDefaultCategory();
				}
				activity.updateFilterText();
				activity.selectCategoryLayout.setClickable(false);
			} else if (selectedTxnType.equalsIgnoreCase("Credit Card bill payment")){
				DataCache cache = DataCache.getInstance(activity);
				String ccCategoryId = cache.getCategoryId("CC Bill Payment", "transfer-out");
				activity.selectedCategory = cache.getCategoriesById().get(ccCategoryId);
				if (activity.selectedCategory == null) {
					activity.selectedCategory = cache.getDefaultCategory();
				}
				activity.updateFilterText();
				activity.selectCategoryLayout.setClickable(true);
			} else if ("Self-Transfer to another account".equals(selectedTxnType)){
				activity.merchantReceiverContainer.setVisibility(View.GONE);
				activity.secondaryAccountContainer.setVisibility(View.VISIBLE);
				
				if (activity.secondaryAccount == null) {
					activity.showAccountDialogSec(null);
				}
				
				DataCache cache = DataCache.getInstance(activity);
				// Fixed category id for self-transfers, with the default category as fallback.
				activity.selectedCategory = cache.getCategoriesById().get("2c9f8ce54b014c6a014b0214010071dd");
				if (activity.selectedCategory == null) {
					activity.selectedCategory = cache.getDefaultCategory();
				}
				activity.updateFilterText();
				activity.selectCategoryLayout.setClickable(false);
				
			} else {
				// For other types, the category resets to the default only when the category type
				// has changed. Switching between two types of the same kind therefore keeps the
				// user's category.
				if (!activity.categoryType.equalsIgnoreCase(oldCategoryType)) {
					activity.selectedCategory = DataCache.getInstance(activity).getDefaultCategory();
					activity.updateFilterText();
				}
				activity.selectCategoryLayout.setClickable(true);
			}
			
			// Stores the type read earlier, so the next change compares against it.
			activity.categoryType = oldCategoryType;
			
			// The automatic merchant names are "Cash Withdrawal" and "Cash Reversal". For the two
			// cash types they are filled in when the field is empty or still holds one of them, so
			// a typed name is kept. Any other type clears these two fixed names.
			String merchantName = activity.merchantNameEdit.getText().toString();
			if (selectedTxnType.equalsIgnoreCase("Cash Withdrawal")
					&& (StringUtils.isEmpty(merchantName) || merchantName.equalsIgnoreCase("Cash Withdrawal") || merchantName.equalsIgnoreCase("Cash Reversal"))) { 
				activity.merchantNameEdit.setText("Cash Withdrawal");
			} else if (selectedTxnType.equalsIgnoreCase("Cash Withdrawal Reversal")
					&& (StringUtils.isEmpty(merchantName) || merchantName.equalsIgnoreCase("Cash Withdrawal") || merchantName.equalsIgnoreCase("Cash Reversal"))) {
				activity.merchantNameEdit.setText("Cash Reversal");
			} else {
				if (StringUtils.isNotEmpty(merchantName)
						&& (merchantName.equalsIgnoreCase("Cash Reversal") || merchantName.equalsIgnoreCase("Cash Withdrawal"))) {
					activity.merchantNameEdit.setText("");
				}

				// Incoming types get the received-from hint and refresh the spend-type label, and
				// outgoing types get paid-to. Credit Card Payment decides by account type:
				// received-from on a card account, paid-to on a bank account.
				if (selectedTxnType.equalsIgnoreCase("Income") 
						|| selectedTxnType.equalsIgnoreCase("Refund") 
						|| selectedTxnType.equalsIgnoreCase("Transfer from another account")
						|| selectedTxnType.equalsIgnoreCase("Loan taken") 
						|| selectedTxnType.equalsIgnoreCase("Loan payment/Dues received")
						|| selectedTxnType.equalsIgnoreCase("Cash Transfer In")) {
					activity.merchantNameEdit.setHint(activity.getString(StringIds.received_from));
					
					if (activity.hasBusinessAccounts && (activity.selectedAccount != null)) {
						if ("personal".equalsIgnoreCase(activity.selectedAccount.getSystemLabel())) {
							activity.spendTypeText.setText(StringIds.mark_business_label);
						} else {
							activity.spendTypeText.setText(StringIds.mark_personal_label);
						}
					}
					
				} else if (selectedTxnType.equalsIgnoreCase("Spend") 
						|| selectedTxnType.equalsIgnoreCase("Transfer to another account")
						|| selectedTxnType.equalsIgnoreCase("Loan given")
						|| selectedTxnType.equalsIgnoreCase("Loan/Dues paid")
						|| selectedTxnType.equalsIgnoreCase("Cash Deposit")
						|| selectedTxnType.equalsIgnoreCase("Credit Card bill payment")) {
					activity.merchantNameEdit.setHint(activity.getString(StringIds.paid_to));
				} else if (selectedTxnType.equalsIgnoreCase("Credit Card Payment")) {
					if ("credit-card".equalsIgnoreCase(activity.selectedAccount.getType())) {
						activity.merchantNameEdit.setHint(activity.getString(StringIds.received_from));
					} else if ("bank".equalsIgnoreCase(activity.selectedAccount.getType())) {
						activity.merchantNameEdit.setHint(activity.getString(StringIds.paid_to));
					}
				}
			}
			
			// Only Spend can be reimbursable or split. These steps repeat the account spinner's
			// rules for those controls and for the spend-type label.
			if (selectedTxnType.equalsIgnoreCase("Spend")) {
				if ((activity.splitEditable && (activity.splitFragment != null) && activity.splitFragment.isAmountLocked())
						|| (activity.selectedAccount == null)
						|| ("business".equalsIgnoreCase(activity.selectedAccount.getSystemLabel()))) { 
					if (!"Reimbursements".equalsIgnoreCase(activity.source)) {
						activity.reimbursableSwitch.setChecked(false);	
					}
					activity.reimbursableLayout.setVisibility(View.GONE);
				} else if ((activity.selectedAccount != null)
						&& "personal".equalsIgnoreCase(activity.selectedAccount.getSystemLabel())) {
					activity.reimbursableLayout.setVisibility(View.VISIBLE);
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
				
				if (activity.hasBusinessAccounts && (activity.selectedAccount != null)) {
					if ("personal".equalsIgnoreCase(activity.selectedAccount.getSystemLabel())) {
						activity.spendTypeText.setText(StringIds.mark_business_label);
					} else {
						activity.spendTypeText.setText(StringIds.mark_personal_label);
					}
				}
				
			} else {
				// reimbursements cannot be split
				activity.reimbursableSwitch.setChecked(false);
				// Together with the unchecking above, every type other than Spend drops
				// reimbursement whatever the source, and turns splitting off and hides it.
				activity.reimbursableLayout.setVisibility(View.GONE);
				activity.splitEditable = false;		
				activity.splitIcon.setImageDrawable(activity.getResources().getDrawable(DrawableRes.ic_split_disabled));
				activity.splitTxnContainer.setVisibility(View.GONE);
			}
			// Loan types need a verified contact. With one, the contact picker opens for this
			// type. Without one, the type spinner goes back to position 0, the chosen type is kept
			// in pendingLoanType with both account ids cleared, and phone verification starts with
			// request code 902.
			if (selectedTxnType.equalsIgnoreCase("Loan taken")
					|| selectedTxnType.equalsIgnoreCase("Loan given") 
					|| selectedTxnType.equalsIgnoreCase("Loan payment/Dues received") 
					|| selectedTxnType.equalsIgnoreCase("Loan/Dues paid")) {
				if ((activity.contact != null) && activity.contact.isVerified()) {
					activity.showLoanContactSelection(selectedTxnType, null, null);
				} else {
					activity.txnTypeSpinner.setSelection(0);
					Intent verifyIntent = new Intent(activity, PhoneNumberVerificationActivity.class);
					verifyIntent.putExtra("source", "Loan");
					activity.pendingLoanType = selectedTxnType;
					activity.pendingSenderAccountId = null;
					activity.pendingReceiverAccountId = null;
					activity.startActivityForResult(verifyIntent, 902);
				}
			} else {
				// Any non-loan type removes an existing loan fragment and hides contact selection,
				// which brings back the paid-to row.
				if (activity.loanFragment != null) {
					activity.getSupportFragmentManager().beginTransaction().remove(activity.loanFragment).commit();
					activity.loanFragment = null;
				}
				activity.contactSelectionContainer.setVisibility(View.GONE);
				activity.paidToContainer.setVisibility(View.VISIBLE);
			}
		}
	} 

	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	final AddNeoTransactionActivity activity;
	
	TransactionTypeSpinnerListener(AddNeoTransactionActivity activity) {
		this.activity = activity;
	}

}

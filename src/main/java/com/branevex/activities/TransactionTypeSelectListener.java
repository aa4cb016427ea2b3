/*
 * Reacts to a transaction type chosen in the spinner by reshaping the editor form around it. The
 * selected position indexes activity.txnTypeOptions, and the resulting type string then drives, in
 * order, the shown label, the description text and hint, the reimbursable and split controls, the
 * category and whether it may be changed, and whether the loan flow or the paid-to section is
 * shown. It writes splitEnabled, category and defaultTxnType back to the activity, so the next
 * selection is compared against this one.
 */
package com.branevex.activities;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.cache.DataCache;
import com.branevex.utils.StringUtils;

class TransactionTypeSelectListener implements AdapterView.OnItemSelectedListener {
    final EditNeoTransactionActivity activity;

    TransactionTypeSelectListener (EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a negative position; any non-negative position must lie within
        // txnTypeOptions.
        if (position >= 0) {
            Log.i("WhizLib", "Setting item selected at: " + position);
            String txnType = activity.txnTypeOptions.get(position);

            // AppUtils.categoryNameResIds must map every option to a string resource id, because
            // the result is unboxed for getString.
            activity.txnTypeTv.setText(activity.getString(AppUtils.categoryNameResIds.get(txnType)));

            //setting system pre-defined merchant names for cash withdrawal types
            String description = activity.merchantNameEdit.getText().toString();
            // Cash types replace only an empty or system-filled description: "Cash Withdrawal" or
            // "Cash Reversal" is swapped for the new type's text, while the user's own text, such
            // as "ATM", is kept.
            if ("Cash Withdrawal".equalsIgnoreCase(txnType) &&
                    (StringUtils.isEmpty(description) || description.equalsIgnoreCase("Cash Withdrawal") ||
                            description.equalsIgnoreCase("Cash Reversal"))) {
                activity.merchantNameEdit.setText("Cash Withdrawal");
            } else if ("Cash Withdrawal Reversal".equalsIgnoreCase(txnType) &&
                    (StringUtils.isEmpty(description) || description.equalsIgnoreCase("Cash Withdrawal") ||
                            description.equalsIgnoreCase("Cash Reversal"))) {
                activity.merchantNameEdit.setText("Cash Reversal");
            } else {
                // Leaving a cash type clears a system-filled description, so it does not carry
                // over to a type such as Spend.
                if (StringUtils.isNotEmpty(description) && ("Cash Reversal".equalsIgnoreCase(description) ||
                        "Cash Withdrawal".equalsIgnoreCase(description))) {
                    activity.merchantNameEdit.setText("");
                }

                //next set up the hint for description field
                if ("Income".equalsIgnoreCase(txnType) ||
                        "Refund".equalsIgnoreCase(txnType) ||
                        "Transfer from another account".equalsIgnoreCase(txnType) ||
                        "Loan taken".equalsIgnoreCase(txnType) ||
                        "Loan payment/Dues received".equalsIgnoreCase(txnType)) {
                    activity.merchantNameEdit.setHint(activity.getString(AppResources.StringIds.received_from));
                } else if ("Spend".equalsIgnoreCase(txnType) ||
                        "Transfer to another account".equalsIgnoreCase(txnType) ||
                        "Loan given".equalsIgnoreCase(txnType) ||
                        "Loan/Dues paid".equalsIgnoreCase(txnType) ||
                        "Credit Card bill payment".equalsIgnoreCase(txnType)) {
                    activity.merchantNameEdit.setHint(activity.getString(AppResources.StringIds.paid_to));
                } else if ("Credit Card Payment".equalsIgnoreCase(txnType)) {
                    // Credit Card Payment sets its hint by account: received-from on a credit-card
                    // account, and paid-to otherwise, including when no account is set.
                    if (activity.userAccount != null && "credit-card".equalsIgnoreCase(activity.userAccount.getType())) {
                        activity.merchantNameEdit.setHint(activity.getString(AppResources.StringIds.received_from));
                    } else {
                        activity.merchantNameEdit.setHint(activity.getString(AppResources.StringIds.paid_to));
                    }
                }
            }

            // Only Spend keeps the reimbursable and split options; every other type turns both
            // off.
            if ("Spend".equalsIgnoreCase(txnType)) {
                //no reimbursable option while the txn is split or for business accounts
                if (activity.splitEnabled && activity.splitFragment != null && activity.splitFragment.isAmountLocked()
                        || activity.userAccount == null
                        || "business".equalsIgnoreCase(activity.userAccount.getSystemLabel())) {
                    activity.reimbursableSwitch.setChecked(false);
                    activity.reimbursableLayout.setVisibility(View.GONE);
                } else if (activity.userAccount != null && "personal".equalsIgnoreCase(activity.userAccount.getSystemLabel())) {
                    activity.reimbursableLayout.setVisibility(View.VISIBLE);
                    if (activity.reimbursableSwitch.isChecked()) {
                        activity.splitEnabled = false;
                        activity.splitIcon.setImageDrawable(activity.getResources().getDrawable(AppResources.DrawableRes.ic_split_disabled));
                    } else {
                        activity.splitEnabled = true;
                        activity.splitIcon.setImageDrawable(activity.getResources().getDrawable(AppResources.DrawableRes.ic_split_active));
                        activity.splitTxnContainer.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                activity.reimbursableSwitch.setChecked(false);
                activity.reimbursableLayout.setVisibility(View.GONE);
                // Clears the chosen split members, so a later switch back to Spend starts without
                // them.
                activity.splitGroupMembers = null;
                activity.selectedSplitMember = null;

                activity.splitEnabled = false;
                activity.splitIcon.setImageDrawable(activity.getResources().getDrawable(AppResources.DrawableRes.ic_split_disabled));
                activity.splitTxnContainer.setVisibility(View.GONE);
            }

            // Compared with the previous defaultTxnType to decide whether the category falls back
            // to the default.
            String txnTypeSelection = activity.getPaymentTypeForSelection();

            // Cash and loan types pin a fixed category looked up by name and kind, fall back to
            // the default category when it is missing, and lock the selector; CC bill payment sets
            // its category but leaves it selectable.
            if ("Cash Withdrawal".equalsIgnoreCase(txnType) || "Cash Withdrawal Reversal".equalsIgnoreCase(txnType)) {
                DataCache dataCache = DataCache.getInstance(activity);
                String categoryId = dataCache.getCategoryId("Cash Withdrawal", "expense");
                activity.category = dataCache.getCategoriesById().get(categoryId);
                if (activity.category == null) {
                    activity.category = dataCache.getDefaultCategory();
                }
                activity.updateCategoryDisplay();
                activity.selectCategoryLayout.setClickable(false);
            } else if ("Loan taken".equalsIgnoreCase(txnType) || "Loan payment/Dues received".equalsIgnoreCase(txnType)) {
                DataCache dataCache = DataCache.getInstance(activity);
                String categoryId = dataCache.getCategoryId("Loan", "transfer-in");
                activity.category = dataCache.getCategoriesById().get(categoryId);
                if (activity.category == null) {
                    activity.category = dataCache.getDefaultCategory();
                }
                activity.updateCategoryDisplay();
                activity.selectCategoryLayout.setClickable(false);
            } else if ("Loan given".equalsIgnoreCase(txnType) || "Loan/Dues paid".equalsIgnoreCase(txnType)) {
                DataCache dataCache = DataCache.getInstance(activity);
                String categoryId = dataCache.getCategoryId("Loan", "transfer-out");
                activity.category = dataCache.getCategoriesById().get(categoryId);
                if (activity.category == null) {
                    activity.category = dataCache.getDefaultCategory();
                }
                activity.updateCategoryDisplay();
                activity.selectCategoryLayout.setClickable(false);
            } else if ("Credit Card bill payment".equalsIgnoreCase(txnType)) {
                DataCache dataCache = DataCache.getInstance(activity);
                String categoryId = dataCache.getCategoryId("CC Bill Payment", "transfer-out");
                activity.category = dataCache.getCategoriesById().get(categoryId);
                if (activity.category == null) {
                    activity.category = dataCache.getDefaultCategory();
                }
                activity.updateCategoryDisplay();
                activity.selectCategoryLayout.setClickable(true);
            } else if (!activity.defaultTxnType.equalsIgnoreCase(txnTypeSelection)) {
                activity.category = DataCache.getInstance(activity).getDefaultCategory();
                activity.updateCategoryDisplay();
                activity.selectCategoryLayout.setClickable(true);
            } else {
                activity.selectCategoryLayout.setClickable(true);
            }

            // Stored for the comparison on the next selection.
            activity.defaultTxnType = txnTypeSelection;

            // Loan types start the loan flow; every other type hides the contact picker, removes
            // any loan fragment and shows the paid-to section again.
            if ("Loan taken".equalsIgnoreCase(txnType) ||
                    "Loan given".equalsIgnoreCase(txnType) ||
                    "Loan payment/Dues received".equalsIgnoreCase(txnType) ||
                    "Loan/Dues paid".equalsIgnoreCase(txnType)) {
                activity.startLoanFlow(txnType, false);
            } else {
                activity.contactSelectionContainer.setVisibility(View.GONE);
                if (activity.loanFragment != null) {
                    // Setting the reference to null after removal makes the check above skip it on
                    // later selections.
                    activity.getSupportFragmentManager().beginTransaction().remove(activity.loanFragment).commit();
                    activity.loanFragment = null;
                }
                activity.paidToContainer.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Nothing changes when the selection is cleared; the form keeps its last state.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}

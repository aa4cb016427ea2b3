/*
 * A dialog for marking a bill paid by picking the transactions that paid it, with a cash row
 * always offered first. onCreateDialog reads bill_id and source, builds the list view and starts
 * BillPaymentLinkTask with an empty list. BillLoadedCallback later sets bill and calls
 * populateTransactions with that same list. onStart swaps the OK button's listener for
 * SaveClickListener, which saves only once bill is set. selectedIds is shared state:
 * TransactionItemClickListener edits it, BillPayTransactionAdapter reads it to tick rows, and
 * SaveClickListener hands it to MarkBillPaidTask.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.branevex.AppResources;
import com.branevex.activities.BaseActivity;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserTransaction;
import com.branevex.tasks.BillPaymentLinkTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillPaidMarkerDialog extends DialogFragment {

	private int billId;
	
	String source;
	
	UserBill bill;
	
	ListView transactionList;
	
	private ProgressBar progressBar;

	private BillPayTransactionAdapter adapter;
	
	/**
	 * Ids of ticked rows; TransactionItemClickListener treats an id of 0 as the cash row and keeps
	 * it apart from real ids.
	 */
	List<Integer> selectedIds = new ArrayList<Integer>();
	
	public BaseActivity getBaseActivity() {
		return (BaseActivity) getActivity();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    
		billId = getArguments().getInt("bill_id");
		source = getArguments().getString("source");
		
		// Use the Builder class for convenient dialog construction
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    LayoutInflater inflater = getBaseActivity().getLayoutInflater();
 	    View view = inflater.inflate(AppResources.LayoutRes.dialog_mark_as_paid, null);
	    
	    transactionList = (ListView) view.findViewById(AppResources.ViewIds.transaction_list);
	    progressBar = (ProgressBar) view.findViewById(AppResources.ViewIds.progress_bar);
	    
 	    builder.setView(view)
	    	   // Add action buttons
               .setPositiveButton(AppResources.StringIds.ok, new OkClickListener(this))
	        .setNegativeButton(AppResources.StringIds.cancel, new CancelClickListener(this));
        // Create the AlertDialog object and return it
        final Dialog result = builder.create();
        ArrayList<UserTransaction> list = new ArrayList<UserTransaction>();
        // The task fills list, and the callback passes that same instance to populateTransactions;
        // bill is assigned by the callback from the task's result.
        BillPaymentLinkTask task = new BillPaymentLinkTask(getBaseActivity(), bill, billId, list);
        task.setResultListener(new BillLoadedCallback(this, list));
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return result;
	}    
	
	@Override
	public void onStart() {
	    super.onStart();

	    //override the OK button click so the dialog isn't directly dismissed
	    AlertDialog dlg = (AlertDialog) getDialog();
	    if (dlg != null) {
	        Button positiveButton = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
	        // getButton returns the button only once the dialog is shown, hence onStart; replacing
	        // its listener keeps the dialog open until SaveClickListener dismisses it.
	        positiveButton.setOnClickListener(new SaveClickListener(this, dlg));
	    }
	}

	public void populateTransactions(List<UserTransaction> txns) {
		// Skips all work once the fragment has no activity, e.g. when the task finishes after the
		// dialog has closed.
		if (getBaseActivity() != null) {
			List<UserTransaction> listItems = new ArrayList<UserTransaction>();
			
			if (txns != null) {
				listItems.addAll(txns);
			}
			
			// The cash row goes to index 0 even when txns is null or empty, so the list always has
			// at least one row.
			listItems.add(0, createCashTransaction());
			
			adapter = new BillPayTransactionAdapter(this, getActivity(), listItems);
			transactionList.setAdapter(adapter);
			
			// The listener gets the same list as the adapter, so click positions map to the rows
			// shown.
			transactionList.setOnItemClickListener(new TransactionItemClickListener(this, listItems));
			
			// Remove the progress bar, show list
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * An amount of 0 makes the adapter hide the amount, and account id "cash" makes it show only
	 * the bank name.
	 */
	private UserTransaction createCashTransaction() {
		UserTransaction result = new UserTransaction();
		
		result.setMsgType("debit-transaction");
		result.setMsgSubType("expense");
		result.setTxnType("cash-spend");
		
		result.setAmount(0.0);
		
		result.setAccountId("cash");
		result.setAccountType("cash");
		result.setAccountName("cash");
		
		result.setMerchantName(getString(AppResources.StringIds.bill_pay_cash_txn_msg));
		result.setBankName("cash");
		
		result.setDate(new Date());
		result.setTxnDate(result.getDate());
		
		return result;
	}
}

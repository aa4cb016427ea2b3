/*
 * Keeps the dialog's selectedIds in step with row taps, treating the row whose id is 0 as a cash
 * choice that excludes every other row. A cash tap unticks the other visible rows and clears the
 * selection; any other tap drops 0 from the selection and unticks the cash box if it is on screen.
 * The tapped box is then toggled, and its new state adds or removes its id.
 */
package com.branevex.fragments;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.branevex.AppResources;
import com.branevex.db.model.UserTransaction;

import java.util.ArrayList;
import java.util.List;

class TransactionItemClickListener implements AdapterView.OnItemClickListener {
	
	final BillPaidMarkerDialog owner;
	
	final List transactions;

	TransactionItemClickListener(BillPaidMarkerDialog owner, List transactions) {
		super();
		this.owner = owner;
		this.transactions = transactions;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		UserTransaction selectedTransaction = (UserTransaction) transactions.get(position);
		
		Log.i("BillPaidMarkerDialog", "selected txn for payment: " + selectedTransaction);
		// The loop starts at child 1 because the tapped cash row is child 0 when the list is at
		// the top; rows off screen have no view and are drawn unticked from the cleared
		// selectedIds when rebuilt.
		if (selectedTransaction.getId() == 0) {
			// The cash transaction is selected
			// Un-check all other items
			for (int i = 1; i < parent.getChildCount(); i++) {
				View thisView = parent.getChildAt(i);
				CheckBox chkBox = (CheckBox) thisView.findViewById(AppResources.ViewIds.txn_select_checkbox);
				chkBox.setChecked(false);
			}
			owner.selectedIds.clear();
		} else {
			// Un-check cash transaction
			if(owner.selectedIds.contains(0)) {
				List<Integer> updatedIds = new ArrayList<Integer>();
				for(Integer id2: owner.selectedIds) {
					if(id2 != 0) {
						updatedIds.add(id2);
					}
				}
				// The field is replaced rather than edited; the adapter reads owner.selectedIds on
				// each bind, so it sees the new list.
				owner.selectedIds = updatedIds;
			}
			// Un-check the cash checkbox as well
			if(owner.transactionList.getFirstVisiblePosition() == 0) {
				// Child 0 is the cash row only when position 0 is the first visible one, which the
				// surrounding check ensures.
				CheckBox chkBox = (CheckBox) parent.getChildAt(0).findViewById(AppResources.ViewIds.txn_select_checkbox);
				chkBox.setChecked(false);
			}
		}
		CheckBox srcChkBox = (CheckBox) view.findViewById(AppResources.ViewIds.txn_select_checkbox);
		srcChkBox.toggle();
		
		// Track the selection state of the transaction
		if (srcChkBox.isChecked()) {
			if(!owner.selectedIds.contains(selectedTransaction.getId())) {
				owner.selectedIds.add(selectedTransaction.getId());
			}
			
		} else {
			// Example: with selection [0], a tap on id 42 drops 0, ticks 42 and leaves [42]; a
			// second tap unticks it and the lines below remove it, leaving an empty list.
			if(owner.selectedIds.indexOf(selectedTransaction.getId()) > -1) {
				// indexOf yields an int, so remove works by index and deletes exactly that entry.
				owner.selectedIds.remove(owner.selectedIds.indexOf(selectedTransaction.getId()));	
			}
		}
	}
}

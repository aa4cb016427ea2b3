/*
 * Receives the loaded bill from BillPaymentLinkTask, stores it on the dialog, then shows the
 * transactions the task put into the shared list.
 */
package com.branevex.fragments;

import com.branevex.db.model.UserBill;
import com.branevex.tasks.TaskResultListener;

import java.util.List;

class BillLoadedCallback implements TaskResultListener {
	
	final BillPaidMarkerDialog owner;
	
	final List list;
	

	BillLoadedCallback(BillPaidMarkerDialog owner, List list) {
		super();
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void onResult(Object o) {
		owner.bill = (UserBill) o;
		owner.populateTransactions(list);
	}
}

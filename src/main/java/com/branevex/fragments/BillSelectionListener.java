/*
 * Receives the bill a user picks; BaseBillFragment stores one through setBillListener.
 */
package com.branevex.fragments;

import com.branevex.db.model.UserBill;

public interface BillSelectionListener {

	public void onBillSelected(UserBill bill);

}

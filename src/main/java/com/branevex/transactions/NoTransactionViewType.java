package com.branevex.transactions;

import com.branevex.db.interfaces.ViewType;

/**
 * Item that makes the transaction list show its empty placeholder row.
 */
public class NoTransactionViewType implements ViewType {

	// View type of the empty-list placeholder row
	@Override
	public int getViewType() {
		return 243;
	}
	
}

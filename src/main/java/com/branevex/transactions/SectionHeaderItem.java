/*
 * A list entry carrying only a label. It reports view type 23, which BankListAdapter renders as a
 * section header.
 */
package com.branevex.transactions;

import com.branevex.db.interfaces.ViewType;

public class SectionHeaderItem implements ViewType {

	String label;
	
	public SectionHeaderItem(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}

	@Override
	public int getViewType() {
		return 23;
	}

}

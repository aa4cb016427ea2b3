/*
 * Shows the adapter's confirmation dialog for the clicked view's tag. The tag must be a String, or
 * the cast fails.
 */
package com.branevex;

import android.view.View;

class TagClickListener implements android.view.View.OnClickListener {
	final ReimbursableAdapter owner;

	TagClickListener(ReimbursableAdapter reimbursableadapter) {
		owner = reimbursableadapter;
	}

	public void onClick(View v) {
		String s = (String) v.getTag();
		owner.buildConfirmDialog(s).show();
	}
}

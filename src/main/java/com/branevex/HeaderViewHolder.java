/*
 * Binds a header row of the reimbursable list. It finds the title, icon and subtitle views by ids
 * held in the adapter's headerCount, fixedCount and reimbursableTotal fields. Clicks on the icon
 * go to the adapter's shared clickListener, and the row view is tagged "header".
 */
package com.branevex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.transactions.TransactionViewHolder;

public class HeaderViewHolder extends TransactionViewHolder {
	final ReimbursableAdapter owner;
	ImageView iconView;
	public TextView titleView;
	TextView subtitleView;

	public HeaderViewHolder(ReimbursableAdapter reimbursableadapter, View v) {
		super(v);
		owner = reimbursableadapter;
		titleView = (TextView) v.findViewById(reimbursableadapter.headerCount);
		iconView = (ImageView) v.findViewById(reimbursableadapter.fixedCount);
		subtitleView = (TextView) v.findViewById(reimbursableadapter.reimbursableTotal);
		iconView.setClickable(true);
		iconView.setOnClickListener(reimbursableadapter.clickListener);
		v.setTag("header");
	}
}

/*
 * Holds the name and logo views of one top-bank row and fills them from the owner's arrays by
 * position.
 */
package com.branevex.billpay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppResources;

class TopBankViewHolder {
	private TextView nameView;
	private ImageView logoView;
	private View itemView;
	final NetBankingFragment owner;
	TopBankViewHolder(NetBankingFragment owner, View view) {
		this.owner = owner;
		nameView = (TextView) view.findViewById(AppResources.ViewIds.top_bank_name);
		logoView = (ImageView) view.findViewById(AppResources.ViewIds.top_bank_img);
		itemView = view;
	}

	void bind(int position) {
		if(position < 5){
			nameView.setText(owner.bankNameArray[position]);
			// The icon name is looked up as a drawable in the app package. getIdentifier returns 0
			// when no such drawable exists, and then the unknown-category icon is used instead.
			int resId = owner.activity.getResources().getIdentifier(owner.topBanksIconArray[position], "drawable", owner.activity.getPackageName());
			if (resId == 0) {
				resId = AppResources.DrawableRes.icon_cat_unknown;
			}
			logoView.setImageResource(resId);
		}
	}
}

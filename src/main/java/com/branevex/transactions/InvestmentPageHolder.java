/*
 * Caches one investment page's views and current position; it is stored as the page view's tag so
 * InvestmentPagerAdapter can reuse it.
 */
package com.branevex.transactions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class InvestmentPageHolder {
	View parentView;
	ImageView backgroundImage;
	ImageView mainImage;
	TextView titleView;
	TextView subTitleView;
	int position;
	final InvestmentPagerAdapter owner;
	
	InvestmentPageHolder(InvestmentPagerAdapter owner) {
		this.owner = owner;
	}

}

/*
 * Click handler for the search icon. It logs an analytics event when the fragment's activity is
 * set, then shows the search container and hides the bank list layout.
 */
package com.branevex.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

class SearchClickListener implements View.OnClickListener
{
	 final SelectBankFragment owner;
	 final FrameLayout searchContainer;
	 final LinearLayout selectLayout;
	 
	 SearchClickListener(SelectBankFragment owner, FrameLayout searchContainer, LinearLayout selectBankLayout)
	 {
		 this.owner = owner;
		 this.searchContainer = searchContainer;
		 this.selectLayout = selectBankLayout;
	 }
	
	@Override
	public void onClick(View view) 
	{
		// activity is null if getBaseActivity threw in onCreateView.
		if(owner.activity != null)
			owner.activity.logEvent("No Data - Search Bank");
		searchContainer.setVisibility(View.VISIBLE);
		selectLayout.setVisibility(View.GONE);
	}

}

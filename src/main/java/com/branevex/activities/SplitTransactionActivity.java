/*
 * Hosts the split flow for one transaction. Until the SPLIT_PERSONAL_DETAILS_TAKEN preference is
 * true, the user first sees a personal details form; otherwise the new-group split form opens
 * directly with the intent's extras. The save action calls saveItem, which either replaces the
 * details form with the split form or lets the split form decide whether the screen closes.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.util.Log;

import com.branevex.AppUtils;
import com.branevex.AppResources;
import com.branevex.AppResources.StringIds;
import com.branevex.fragments.SplitNewGroupFragment;
import com.branevex.fragments.SplitPersonalDetailsFragment;
import com.branevex.fragments.TransactionDetailFragment;

public class SplitTransactionActivity extends BaseActivity {

	private int transactionId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extras are required, and a missing key reads as 0.
		transactionId = getIntent().getExtras().getInt("USER_TRANSACTION_ID");
		// ask for personal details until they have been taken
		if(!AppUtils.getBoolPref(this, "SPLIT_PERSONAL_DETAILS_TAKEN", false)){
			setTitle(getString(AppResources.StringIds.name_ph_update));
			SplitPersonalDetailsFragment personalDetailsFragment=new SplitPersonalDetailsFragment();
			getSupportFragmentManager().beginTransaction().add(AppResources.ViewIds.split_fragment_container, personalDetailsFragment).commit();
		} 
		else{
			setTitle(getString(StringIds.split_this_spend));
			SplitNewGroupFragment splitFragment = new SplitNewGroupFragment();
			splitFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(AppResources.ViewIds.split_fragment_container, splitFragment).commit();
		}
		
		// save enabled
		setSaveEnabled(true);
	}

	@Override
	protected void setUpViews() {
		setContentView(AppResources.LayoutRes.split_expenses);
	}

	@Override
	protected boolean saveItem() {
		Log.d("SplitTxnActivity", "onSaveMenuItemClicked");
		
		boolean close = false;
		// The cast assumes the container always holds a TransactionDetailFragment subclass, which
		// both added fragments must be.
		TransactionDetailFragment transactionFragment = (TransactionDetailFragment) getSupportFragmentManager().findFragmentById(AppResources.ViewIds.split_fragment_container);
		if (transactionFragment instanceof SplitPersonalDetailsFragment) {
			// close ends up true in both branches, so saving personal details reports true whether
			// or not the split form replaces it.
			boolean result = transactionFragment.isSplitTransaction();
			if(result){
				SplitNewGroupFragment splitFragment = new SplitNewGroupFragment();
				splitFragment.setArguments(getIntent().getExtras());
				getSupportFragmentManager().beginTransaction().replace(AppResources.ViewIds.split_fragment_container, splitFragment).commit();
				close = true;
			} else{
				close = true;
			}
		} else {
			// For the split form, its own isSplitTransaction result decides whether the save
			// closes the screen.
			close = transactionFragment.isSplitTransaction();
		}
		return close;
	}
}

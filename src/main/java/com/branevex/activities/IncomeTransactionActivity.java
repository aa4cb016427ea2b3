/*
 * Shows income for the selected period in two pager tabs, income and transfer-ins. dumpSharedPrefs
 * builds both fragments once, with the period bounds passed through DateUtils2.offsetDate with -5,
 * and later only refreshes them. findTabIndex maps tab names to the same positions.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.branevex.AppResources;
import com.branevex.fragments.IncomeTransactionsFragment;
import com.branevex.fragments.TransferInFragment;
import com.branevex.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IncomeTransactionActivity extends BaseTransactionActivity {

	private List<Object> fragments = new ArrayList<Object>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(AppResources.StringIds.income_transactions_title);
	}
	
	@Override
	public String getScreenName() {
		return "Income Txn View";
	}

	@Override
	protected void setUpViews() {
		setContentView(AppResources.LayoutRes.activity_transactions_income);
	}
	@Override
	protected void dumpSharedPrefs() {
		if (pagerAdapter.getCount() == 0) {
			// Both bounds go through the same offset, and both fragments receive these shifted
			// dates rather than begDate and endDate themselves.
			Date begDate1 = DateUtils2.offsetDate(begDate, -5);
			Date endDate1 = DateUtils2.offsetDate(endDate, -5);
			Bundle bundle = new Bundle();
			bundle.putString("viewType", "income");
			bundle.putString("period_type", periodType);
			bundle.putLong("beg_date", begDate1.getTime());
			bundle.putLong("end_date", endDate1.getTime());
			IncomeTransactionsFragment fragment = new IncomeTransactionsFragment();
			fragment.setArguments(bundle);
			fragment.setScreenName(getString(AppResources.StringIds.tab_title_income));
            
            // The add order puts income at position 0 and transfer-ins at 1, matching
            // findTabIndex.
            pagerAdapter.addFragment(fragment);
            bundle = new Bundle();
			bundle.putString("viewType", "transfer-ins");
			bundle.putString("period_type", periodType);
			bundle.putLong("beg_date", begDate1.getTime());
			bundle.putLong("end_date", endDate1.getTime());
			TransferInFragment transferInFragment = new TransferInFragment();
			transferInFragment.setArguments(bundle);
			transferInFragment.setTitle(getString(AppResources.StringIds.tab_title_transfer_ins));
            pagerAdapter.addFragment(transferInFragment);
		} else {
			// The fragments already exist, so only a refresh is needed.
			refreshView();
		}
		
	}

	@Override
	protected int findTabIndex( String tab) {
		int index = 0;
		// Matching ignores case; only "Transfer Ins" gives 1, and everything else, including null,
		// gives 0.
		if (!"Income".equalsIgnoreCase(tab)) {
			if ("Transfer Ins".equalsIgnoreCase(tab)) {
				index = 1;
			}
		}

		return index;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = super.onOptionsItemSelected(item);
		return result;
	}
}

/*
 * Shows spending for the selected period in three pager tabs: expenses, transfers and cash
 * withdrawals. dumpSharedPrefs builds the three fragments once, using the period type and dates
 * from BaseTransactionActivity, and on later calls only refreshes them. findTabIndex maps a tab
 * name to the same positions.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.branevex.AppResources;
import com.branevex.fragments.CashWithdrawalFragment;
import com.branevex.fragments.SpendPageFragment;
import com.branevex.fragments.TransferListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Transactions/Spends activity
 */
public class ExpenseTransactionActivity extends BaseTransactionActivity {

	private List<Object> fragments = new ArrayList<Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(AppResources.StringIds.spend_transactions_title);
	}

	@Override
	public String getScreenName() {
		return "Expense Txn View";
	}

	@Override
	protected int findTabIndex(String tab) {
		// Matching ignores case: "Transfers" gives 1, "Cash WDL" gives 2, and anything else,
		// including null or "Expenses", gives 0.
		int index = 0;
		if (!"Expenses".equalsIgnoreCase(tab)) {
			if ("Transfers".equalsIgnoreCase(tab)) {
				index = 1;
			} else if ("Cash WDL".equalsIgnoreCase(tab)) {
				index = 2;
			}
		}

		return index;
	}
	@Override
	protected void dumpSharedPrefs() {
		// An empty adapter means this is the first build; the add order fixes tab positions 0, 1
		// and 2, which findTabIndex relies on.
		if (pagerAdapter.getCount() == 0) {
			Bundle bundle = new Bundle();
			bundle.putString("viewType", "expenses");
            bundle.putString("period_type", periodType);
            // Dates are passed as epoch milliseconds, so begDate and endDate must be set before
            // this runs.
            bundle.putLong("beg_date", begDate.getTime());
            bundle.putLong("end_date", endDate.getTime());
            bundle.putString("page_title", getString(AppResources.StringIds.tab_title_spend));
            SpendPageFragment fragment = new SpendPageFragment();
            fragment.setArguments(bundle);
            
            pagerAdapter.addFragment(fragment);
            
            bundle = new Bundle();
            bundle.putString("viewType", "transfers");
            bundle.putString("period_type", periodType);
            bundle.putLong("beg_date", begDate.getTime());
            bundle.putLong("end_date", endDate.getTime());
            TransferListFragment transferListFragment = new TransferListFragment();
            transferListFragment.setArguments(bundle);
            
            pagerAdapter.addFragment(transferListFragment);
            
            bundle = new Bundle();
            bundle.putString("viewType", "cash");
            bundle.putString("period_type", periodType);
            bundle.putLong("beg_date", begDate.getTime());
            bundle.putLong("end_date", endDate.getTime());
        	CashWithdrawalFragment cashWithdrawalFragment = new CashWithdrawalFragment();
            cashWithdrawalFragment.setArguments(bundle);
            pagerAdapter.addFragment(cashWithdrawalFragment);
		} else {
			// Once the fragments exist, later calls only refresh them, so no duplicate tabs are
			// added.
			refreshView();
		}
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

/*
 * Shows the transactions of one category, taken from filterType, for the selected period.
 * dumpSharedPrefs replaces the transaction fragment. When the layout has a trend container, it
 * also adds a TrendFragment with the same period and filter, whose period selection goes to a
 * CategoryDateChangeListener holding this activity. refreshView tells each existing fragment that
 * data has loaded. addTxn opens the add screen with the category preset.
 */
package com.branevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.fragments.CategoryTransactionsFragment;
import com.branevex.fragments.TrendFragment;
import com.branevex.resources.StringIds;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;

public class CategoryTransactionsActivity extends BaseTransactionActivity
{
  CategoryTransactionsFragment transactionsFragment;
  TrendFragment trendFragment;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setTitle(StringIds.spend_category_title);
  }

  @Override
  protected void setUpViews()
  {
    setContentView(LayoutRes.transactions_category);
  }

  @Override
  public boolean shouldUseSlidingTabs() {
    return false;
  }

  @Override
  protected int findTabIndex(String match)
  {
    return 0;
  }

  @Override
  public String getScreenName() {
    return "Category Txns View"; }

  @Override
  protected void dumpSharedPrefs() {
    Bundle transactionBundle = new Bundle();
    // The arguments mark this as the category view and carry the filter and the period bounds in
    // epoch milliseconds.
    transactionBundle.putString("viewType", "category");
    transactionBundle.putString("filter", this.filterType);
    transactionBundle.putString("period_type", this.periodType);
    transactionBundle.putLong("beg_date", this.begDate.getTime());
    transactionBundle.putLong("end_date", this.endDate.getTime());
    this.transactionsFragment = new CategoryTransactionsFragment();
    this.transactionsFragment.setArguments(transactionBundle);
    // replace swaps out any fragment from an earlier call; commitAllowingStateLoss lets it run
    // after the state has been saved.
    getSupportFragmentManager().beginTransaction().replace(ViewIds.transactions_fragments_container, this.transactionsFragment).commitAllowingStateLoss();

    // Without a trend container, no trend fragment is created here, and refreshView skips it while
    // the field is null.
    if (this.trendFragmentContainer != null) {
      this.trendFragmentContainer.setVisibility(View.VISIBLE);
      this.trendFragment = new TrendFragment();
      Bundle args = new Bundle();
      args.putString("period_type", this.periodType);
      args.putLong("beg_date", this.begDate.getTime());
      args.putLong("end_date", this.endDate.getTime());
      args.putString("filter", this.filterType);
      // The trend fragment gets viewType nospend, while the list fragment gets category.
      args.putString("viewType", "nospend");
      this.trendFragment.setArguments(args);
      this.trendFragment.setPeriodSelectionListener(new CategoryDateChangeListener(this));
      getSupportFragmentManager().beginTransaction().replace(ViewIds.trend_fragment_container, this.trendFragment).commitAllowingStateLoss();
    }
  }

  @Override
  public void refreshView()
  {
    if (this.trendFragment != null) {
      this.trendFragment.onDataLoaded();
    }
    if (this.transactionsFragment != null)
      this.transactionsFragment.onDataLoaded();
  }

  @Override
  public void addTxn(View view)
  {
    Intent intent = new Intent(this.context, AddNeoTransactionActivity.class);
    intent.putExtra("source", getScreenName());
    // filterType goes to the add screen as categoryId.
    intent.putExtra("categoryId", this.filterType);
    startActivity(intent);

    Bundle bundle = new Bundle();
    bundle.putString("source", getScreenName());
    AppUtils.logBundleEvent(this.context, "Add Txn Touch", bundle);
  }
}

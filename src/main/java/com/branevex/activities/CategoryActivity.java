/*
 * Shows spend categories for the selected period. onCreate adds a SpendCategoryFragment with the
 * base activity's period type and range as arguments, and sets that range as the action bar
 * subtitle. refreshView asks the fragment to reload.
 */
package com.branevex.activities;

import android.os.Bundle;

import com.branevex.fragments.SpendCategoryFragment;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;

public class CategoryActivity extends BaseActivity
{
  private SpendCategoryFragment categoryFragment;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.categoryFragment = new SpendCategoryFragment();
    Bundle transactionBundle = new Bundle();
    // showTopOnly false and from_category_activity true are passed along with the period bounds in
    // epoch milliseconds.
    transactionBundle.putBoolean("showTopOnly", false);
    transactionBundle.putString("period_type", this.periodType);
    transactionBundle.putLong("beg_date", this.begDate.getTime());
    transactionBundle.putLong("end_date", this.endDate.getTime());
    transactionBundle.putBoolean("from_category_activity", true);
    this.categoryFragment.setArguments(transactionBundle);
    getSupportFragmentManager().beginTransaction().replace(ViewIds.category_fragment_container, this.categoryFragment).commit();
    initializeView();
    setTitle(StringIds.spend_category_title);
    // The subtitle is set only when an action bar exists.
    if (getSupportActionBar() != null)
      getSupportActionBar().setSubtitle(this.periodHelper.formatRange(this.periodType, this.begDate, this.endDate));
  }

  @Override
  protected void setUpViews()
  {
    setContentView(LayoutRes.category_view);
  }

  @Override
  public String getScreenName() {
    return "Category View";
  }

  @Override
  public void onBackPressed()
  {
    // Back is ignored while the fragment exists and its isLoadingEnabled returns false.
    if ((this.categoryFragment == null) || (this.categoryFragment.isLoadingEnabled()))
      super.onBackPressed();
  }

  @Override
  protected boolean isFilterVisible()
  {
    return true;
  }

  @Override
  public void refreshView()
  {
    if (this.categoryFragment != null) {
      this.categoryFragment.startLoading();
    }
  }
}

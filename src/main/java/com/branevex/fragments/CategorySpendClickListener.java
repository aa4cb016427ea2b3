/*
 * Handles a click on one category's spend entry. It logs a touch event through the hosting
 * activity, then opens the category transactions screen. That screen is filtered to the category's
 * id and given the fragment's period type and its begin and end dates.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.view.View;

import com.branevex.CategoryTotal;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.CategoryTransactionsActivity;

class CategorySpendClickListener implements View.OnClickListener {
  final PeriodCategoryFragment summaryFragment;
  final CategoryTotal spend;

  CategorySpendClickListener(PeriodCategoryFragment summaryFragment, CategoryTotal spend) {
    this.summaryFragment = summaryFragment;
    this.spend = spend;
  }

  @Override
  public void onClick(View v) {
    ((BaseActivity) summaryFragment.context).logEvent("Touch Top spends areas");
    Intent appIntent = new Intent(summaryFragment.context, CategoryTransactionsActivity.class);
    appIntent.putExtra("viewType", "category");
    appIntent.putExtra("period_type", summaryFragment.periodType);
    // Both dates are sent as millisecond longs from getTime(), not as Date objects.
    appIntent.putExtra("beg_date", summaryFragment.begDate.getTime());
    appIntent.putExtra("end_date", summaryFragment.endDate.getTime());
    appIntent.putExtra("filter", spend.getCategory().getCategoryId());
    summaryFragment.startActivity(appIntent);
  }

}

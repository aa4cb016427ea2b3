/*
 * Shows cash transactions through fragments. onCreate slides in the pull-to-update layout and
 * attaches a top listener to the scroll view. On its first call, dumpSharedPrefs moves begDate
 * into the range of cached periods and adds one CashTransactionFragment for the period containing
 * it. Later calls go to refreshView, which asks each fragment to start loading again. addTxn opens
 * the add screen without waiting for a result.
 */
package com.branevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.branevex.AppUtils;
import com.branevex.cache.DataCache;
import com.branevex.fragments.CashTransactionFragment;
import com.branevex.resources.AnimationResources;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.DateUtils2;
import com.branevex.views.CustomScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CashTransactionsActivityOld extends BaseTransactionActivity
{
  private CustomScrollView scrollView;
  /**
   * Filled only by dumpSharedPrefs; while it is empty, the next call creates a fragment, and
   * otherwise that call refreshes the existing ones.
   */
  List<CashTransactionFragment> fragments = new ArrayList();
  ArrayList<Date> availableDates = new ArrayList();
  Date periodStart = null;

  LinearLayout pullToUpdateLayout;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    this.scrollView = ((CustomScrollView)findViewById(ViewIds.transactions_scroll));
    this.pullToUpdateLayout = ((LinearLayout)findViewById(ViewIds.pull_to_update_layout));
    Animation in = AnimationUtils.loadAnimation(this, AnimationResources.slide_up);
    // The slide-up animation runs for one second on the pull-to-update layout, which is then made
    // visible.
    in.setDuration(1000L);
    this.pullToUpdateLayout.startAnimation(in);
    this.pullToUpdateLayout.setVisibility(View.VISIBLE);
    if (this.scrollView != null) {
      this.scrollView.setBottomThreshold(0);
      // With a bottom threshold of 0, the scroll view reports reaching its top to a
      // PreviousPeriodListener that holds this activity.
      this.scrollView.setTopListener(new PreviousPeriodListener(this));
    }
    setTitle(getString(StringIds.cash_mgmt));
  }

  @Override
  protected void setUpViews()
  {
    setContentView(LayoutRes.transactions_cash);
  }

  @Override
  public boolean shouldUseSlidingTabs() {
    return false;
  }

  @Override
  public String getScreenName()
  {
    return "Cash Txns View"; }

  @Override
  protected int findTabIndex(String match) {
    return 0;
  }

  @Override
  protected void dumpSharedPrefs()
  {
    if (this.fragments.size() == 0) {
      this.availableDates.addAll(DataCache.getInstance(this).getTimePeriods());
      if (!this.availableDates.isEmpty()) {
        Date firstDate = this.availableDates.get(0);
        // Example: with cached periods from January to June and begDate in August, begDate is
        // moved to the end of June; a begDate before January's date is moved there too.
        Date lastDate = DateUtils2.getEndOfMonth(this.availableDates.get(this.availableDates.size() - 1));
        if ((this.begDate.before(firstDate)) || (this.begDate.after(lastDate))) {
          this.begDate = lastDate;
        }
      }
      // The fragment arguments carry the period type and the period bounds as epoch milliseconds.
      this.periodStart = this.periodHelper.periodStart(this.periodType, this.begDate);
      Bundle args = new Bundle();
      args.putString("period_type", this.periodType);
      args.putLong("beg_date", this.periodStart.getTime());
      args.putLong("end_date", this.periodHelper.periodEnd(this.periodType, this.periodStart).getTime());
      CashTransactionFragment transactionFragment = new CashTransactionFragment();
      this.fragments.add(transactionFragment);
      transactionFragment.setArguments(args);
      // commitAllowingStateLoss lets the add go through even after the activity state has been
      // saved.
      getSupportFragmentManager().beginTransaction().add(ViewIds.transactions_fragments_container, transactionFragment).commitAllowingStateLoss();
    }
    else {
      refreshView();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if ((data != null) && (requestCode == 1) && (resultCode == 0)) {
      Long begDate = Long.valueOf(data.getLongExtra("beg_date", new Date().getTime()));
      String periodType = data.getStringExtra("period_type");
    }
  }

  @Override
  public void refreshView()
  {
    // Asks each fragment in the list to load again.
    for (CashTransactionFragment fragment : this.fragments)
      fragment.startLoading();
  }

  @Override
  public void addTxn(View view)
  {
    Intent intent = new Intent(this.context, AddNeoTransactionActivity.class);
    intent.putExtra("aId", "cash");
    intent.putExtra("source", getScreenName());
    startActivity(intent);

    Bundle bundle = new Bundle();
    bundle.putString("source", getScreenName());
    AppUtils.logBundleEvent(this.context, "Add Txn Touch", bundle);
  }
}

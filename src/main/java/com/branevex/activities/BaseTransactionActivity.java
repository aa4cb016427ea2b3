/*
 * Base screen for transaction lists, shown as tabbed pages of PeriodFragments. onCreate attaches a
 * TabsPagerAdapter and sliding tabs to the pager. Each initializeView then calls onLoadFailed,
 * which asks the subclass to populate the pages and selects the tab named by the intent's "filter"
 * extra on the first fill. A receiver registered from onResume to onPause restarts loading on
 * every page when new SMS or transliteration-complete broadcasts arrive.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.branevex.R;
import com.branevex.TabsPagerAdapter;
import com.branevex.fragments.PeriodFragment;
import com.branevex.views.SlidingTabLayout;

import java.util.List;

public abstract class BaseTransactionActivity extends BaseActivity {

    ViewPager pager;
    TabsPagerAdapter pagerAdapter;
    String filterType;
    protected View trendFragmentContainer;

    private SlidingTabLayout slidingTabs;

    /**
     * Implemented by subclasses. It is called before the adapter is notified of changes.
     */
    protected abstract void dumpSharedPrefs();
    /**
     * Maps a filter string to a tab position. Any result that is negative or out of range is
     * ignored.
     */
    protected abstract int findTabIndex(String tabIndexKey);

    /**
     * Registered in onResume and unregistered in onPause, so it only receives broadcasts while the
     * screen is in the foreground.
     */
    BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterType = getIntent().getStringExtra("filter");
        trendFragmentContainer = findViewById(R.id.trend_fragment_container);
        pager = (ViewPager) findViewById(R.id.transactions_pager);
        if (pager != null) {
            pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(pagerAdapter);

            if (shouldUseSlidingTabs()) {
                slidingTabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
                slidingTabs.setViewPager(pager);
            }
        }

        setTitle(getString(R.string.spend_transactions_title));
    }


    @Override
    protected void setUpViews() {
        setContentView(R.layout.transactions_new);
    }

    /**
     * Left empty on purpose. Page data is loaded by the fragments through refreshView and
     * startLoading, not by the activity.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void initializeView() {
        super.initializeView();

        onLoadFailed();

    }

    @Override
    protected boolean isFilterVisible() {
        return true;
    }

    public void onLoadFailed() {

        // Computed before dumpSharedPrefs runs, so it is true only when the adapter had no pages
        // beforehand. For example, with 0 pages before the call, 3 after it, and a filter that
        // maps to 2, the pager moves to the third tab. Later calls keep whatever tab the user
        // chose.
        boolean forceReload = pagerAdapter == null || pagerAdapter.getCount() <= 0;
        dumpSharedPrefs();

        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();

            if (forceReload) {
                int filterPosition = findTabIndex(this.filterType);
                if (filterPosition >= 0 && filterPosition < pagerAdapter.getCount()) {
                    this.pager.setCurrentItem(filterPosition, true);
                }
            }
            // The limit is raised to the page count so every tab stays in memory. The tabs are
            // then re-bound so they pick up any added pages.
            this.pager.setOffscreenPageLimit(pagerAdapter.getCount());
            slidingTabs.setViewPager(pager);
        }
    }

    @Override
    public String getScreenName() {
        return "Abstract Txns View";
    }

    public boolean shouldUseSlidingTabs() {
        return true;
    }

    @Override
    public void refreshView() {

        // Skips null fragment slots and asks each remaining page to reload its data.
        if (this.pagerAdapter != null) {
            List<PeriodFragment> fragments = this.pagerAdapter.getFragments();
            if (fragments != null && fragments.size() > 0) {

                for (PeriodFragment periodFragment: fragments) {
                    if (periodFragment != null) {
                        periodFragment.startLoading();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ON_COMPLETION_OF_TRANSLITERATION_SERVICE");
        filter.addAction("com.branevex.NEW_SMS");
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(refreshReceiver);
    }
}

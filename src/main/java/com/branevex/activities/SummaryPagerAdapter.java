/*
 * Fragment pager adapter for the summary pages. addFragment fills two parallel lists of
 * SummaryFragment objects and page titles, and getItem, getCount and getPageTitle read them by
 * position, so each title stays at the same index as its fragment.
 */
package com.branevex.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class SummaryPagerAdapter extends FragmentPagerAdapter {
    final AllAccountDetailsActivity activity;

    private final List<SummaryFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();


    @Override
    public Fragment getItem(int arg0) { return getFragment(arg0); }

    public SummaryPagerAdapter(AllAccountDetailsActivity activity, FragmentManager manager) {
        super(manager);
        this.activity = activity;
    }

    /**
     * Add every fragment before the pager first reads the adapter, since nothing here calls
     * notifyDataSetChanged.
     */
    public void addFragment(SummaryFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public SummaryFragment getFragment(int arg0) {
        return fragments.get(arg0);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }



}

/*
 * Feeds the fragment's bills list to the ViewPager, building each page with createBillView and
 * using the page view itself as the page key.
 */
package com.branevex.fragments;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.branevex.db.model.UserBill;

class BillsPagerAdapter extends PagerAdapter {

    private final BillsSummaryFragment fragment ;

    BillsPagerAdapter(BillsSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        UserBill bill = fragment.bills.get(position);
        View view = fragment.createBillView(bill);
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return fragment.bills.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the very view it added, and
        // destroyItem removes that same view.
        return view == (View) object;
    }

}

/*
 * Supplies the blog pager with one page per entry in the activity's blogEntries list, each built
 * by createEntryView. The page view itself is the page key, so isViewFromObject matches by
 * identity.
 */
package com.branevex.activities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.branevex.db.model.BlogEntry;

class BlogPagerAdapter extends PagerAdapter {
    final BlogReaderActivity activity;

    BlogPagerAdapter(BlogReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Out-of-range positions yield null, and then nothing is added to the container.
        View view = createPageView(position);

        if (view != null) {
            container.addView(view);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem added, so the cast holds.
        container.removeView((View) object);

        if (position >= 0 && position < activity.blogEntries.size()) {
        }
    }

    @Override
    public int getCount() {
        // The count reads the live list, so changes to blogEntries need a notify or a new adapter.
        return activity.blogEntries.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public View createPageView(int position) {
        if (position >= 0 && position < activity.blogEntries.size()) {
            BlogEntry entry = activity.blogEntries.get(position);

            View view = null;

            if (view == null) {
                view = activity.createEntryView(entry);
            }

            return view;
        }

        return null;
    }
}

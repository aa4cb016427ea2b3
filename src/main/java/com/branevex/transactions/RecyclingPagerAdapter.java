package com.branevex.transactions;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A {@link PagerAdapter} that reuses page views for multiple view types.
 * Views are recycled using {@link ViewRecycler}.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ViewRecycler recycleBin;

    /**
     * Create a new adapter.
     */
    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    /**
     * getViewTypeCount is called here, before subclass fields are initialised, so overrides must
     * not depend on instance state.
     */
    RecyclingPagerAdapter(ViewRecycler recycleBin) {
        this.recycleBin = recycleBin;
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // Views are scrapped before the ViewPager is told to query items again.
        recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }



    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Type -1 opts out: createPageView gets a null convertView, and destroyItem keeps the view
        // out of scrap.
        final int viewType = getItemViewType(position);
        final View view;
        if (viewType != -1) {
            view = recycleBin.getActiveView(position, viewType);
        } else {
            view = null;
        }
        View v = createPageView(position, view, container);
        container.addView(v);
        // The view itself is the key object, matched by identity in isViewFromObject.
        return v;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        container.removeView(view);

        // The type is computed again from the position. It must match the type used at
        // instantiation, or the view lands in another pile.
        final int viewType = getItemViewType(position);
        if (viewType == -1) {
            return;
        }
        recycleBin.addScrapView(view, position, viewType);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * @return The number of view types your adapter needs to display. Defaults to 1.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Get the type of view we need for the specified position. A type of -1 keeps the page
     * out of recycling. The default implementation returns 0 for every position.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Create the page for the given position. The returned view is added to the container.
     *
     * @param position The page position to be instantiated.
     * @param convertView A recycled view to reuse, or null.
     * @param container The containing View in which the page will be shown.
     * @return The view containing the content of the page.
     *
     * @see #destroyItem(ViewGroup, int, Object)
     * @see #getItemViewType(int)
     */
    public abstract View createPageView(int position, View convertView, ViewGroup container);
}

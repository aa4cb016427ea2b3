package com.branevex.transactions;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * Keeps scrap views per view type, keyed by position, for reuse by a pager adapter.
 */
public class ViewRecycler {

    /**
     * Set only by setViewTypeCount; scrapViews and defaultScrap stay null until then.
     */
    private int viewTypeCount;
    private SparseArray<View>[] scrapViews;
    private SparseArray<View> defaultScrap;

    private View[] activeViews = new View[0];
    private int[] activePositions = new int[0];

    /**
     * Builds one pile per type. Pile 0 also serves as the default pile used whenever the count is
     * 1.
     */
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        //noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        defaultScrap = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    /**
     * Negative types are ignored when active views are scrapped.
     */
    protected boolean isValidViewType(int viewType) {

        return viewType >= 0;
    }

    /**
     * Takes a view from the scrap heap, preferring the one scrapped at this position.
     * Returns null if the heap is empty or the view type is out of range.
     */
    View getActiveView(int position, int viewType) {

        // With one type, the viewType argument is not checked, so any value, including negatives,
        // goes to the default pile.
        if (viewTypeCount == 1) {
            return retrieveFromScrap(defaultScrap, position);
        } else if (viewType >= 0 && viewType < scrapViews.length) {
            return retrieveFromScrap(scrapViews[viewType], position);
        }
        return null;

    }
    void addScrapView(View v, int position, int viewType) {
        if (viewTypeCount == 1) {
            defaultScrap.put(position, v);
        } else {
            // With several types, viewType must be within 0..count-1, or the array index throws.
            scrapViews[viewType].put(position, v);
        }
        // setAccessibilityDelegate exists only from API 14.
        if (Build.VERSION.SDK_INT >= 14) {
            v.setAccessibilityDelegate(null);
        }
    }

    /**
     * Puts all active views in the scrap heap.
     */

    void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        // Each slot holds a view type, not a position. The slot index i becomes the scrap key.
        final int[] activePositions = this.activePositions;
        final boolean multipleScraps = viewTypeCount > 1;

        SparseArray<View> scrapViews = defaultScrap;
        final int count = activeViews.length;

        for (int i = count - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                final int whichScrap = activePositions[i];

                // Slots are cleared before the type check, so ignored views also leave the active
                // set.
                activeViews[i] = null;
                activePositions[i] = -1;

                if (!isValidViewType(whichScrap)) {
                    // Do not move views that should be ignored
                    continue;
                }

                if (multipleScraps) {
                    scrapViews = this.scrapViews[whichScrap];
                }
                scrapViews.put(i, victim);

                if (Build.VERSION.SDK_INT >= 14) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }

        trimExcessScrap();
    }

    /**
     * Makes sure we have an appropriate number of scrap items.
     */

    private void trimExcessScrap() {
        // Each pile is trimmed to at most activeViews.length entries. At the initial length of 0,
        // excess equals the pile size and the whole pile is removed.
        final int activeViewCount = activeViews.length;
        final int viewTypeCount = this.viewTypeCount;
        final SparseArray<View>[] scrapViews = this.scrapViews;
        for (int i = 0; i < viewTypeCount; i++) {
            final SparseArray<View> scrapPile = scrapViews[i];
            final int scrapCount = scrapPile.size();
            final int excess = scrapCount - activeViewCount;
            if (excess <= 0) {
                continue;
            }

            // SparseArray keeps keys ascending, so this removes the highest positions first, and
            // each keyAt index stays valid as entries go.
            int index = scrapCount - 1;
            // View is no longer needed -- remove it
            for (int j = 0; j < excess; j++) {
                final int key = scrapPile.keyAt(index);
                scrapPile.remove(key);
                index--;
            }
        }
    }

    /**
     * Removes and returns the view scrapped at the given position, or else the last scrap view.
     * Returns null if the scrap heap is empty.
     */
    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        // An exact position match is preferred so a page gets back its own view. Otherwise the
        // entry with the highest key is taken.
        final int size = scrapViews.size();
        if (size > 0) {
            // See if we still have a view for it
            for (int i = 0; i < size; i++) {
                final int fromPosition = scrapViews.keyAt(i);
                final View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            final int index = size - 1;
            final View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        } else {
            return null;
        }
    }
}

/*
 * Extends the blog pager in both directions as the user swipes. blogEntries is a window whose
 * first item sits at offset linkPosition among the stored entries, and pageNumbers records which
 * start offsets were already requested so each block loads once. Reaching the first page loads the
 * block before the window, reaching the last loads the next ten, and an unread selected entry is
 * marked read.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.branevex.db.model.BlogEntry;

class BlogPageChangeListener implements ViewPager.OnPageChangeListener {
    final BlogReaderActivity activity;

    BlogPageChangeListener(BlogReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // stop and hide the animation once the first page is scrolled
        if (positionOffsetPixels > 0 && position == 0) {
            activity.animationContainer.clearAnimation();
            activity.animationContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Recorded before any load starts, so the read check below uses the page just selected.
        activity.initialPosition = position;

        if (position == 0 && activity.linkPosition > 0) {
            // load the entries before the first one
            if (activity.linkPosition < 10) {
                if (!activity.pageNumbers.contains(0)) {
                    activity.pageNumbers.add(0);
                    new LoadPageEntriesTask(activity, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0,
                            activity.linkPosition);
                }

                activity.linkPosition = 0;
            }
            else {
                // Otherwise the window moves back a full block: 25 becomes 15 and entries 15 to 24
                // are requested.
                activity.linkPosition -= 10;

                if (!activity.pageNumbers.contains(activity.linkPosition)) {
                    activity.pageNumbers.add(activity.linkPosition);
                    new LoadPageEntriesTask(activity, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            activity.linkPosition, 10);
                }
            }
        }
        else if (position == activity.blogEntries.size() - 1) {
            // load the entries after the last one
            int pageNum = activity.blogEntries.size() + activity.linkPosition;

            if (!activity.pageNumbers.contains(pageNum)) {
                activity.pageNumbers.add(pageNum);
                new LoadPageEntriesTask(activity, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        activity.blogEntries.size() + activity.linkPosition, 10);
            }
        }

        BlogEntry entry = activity.blogEntries.get(activity.initialPosition);
        if (!entry.isRead()) {
            new MarkBlogEntryReadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, entry.getId());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

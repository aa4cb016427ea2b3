/*
 * Downloads blog entries from the server page by page, stores new ones locally and merges them
 * into the reader. fetchEntries runs in the background and stops at the first entry already
 * stored, so only entries newer than the database are kept; applyEntries runs on the main thread
 * and replaces, prepends or appends them. The clear flag is set in the first step and read in the
 * second.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.BlogEntryDao;
import com.branevex.db.model.BlogEntry;

import java.util.ArrayList;
import java.util.List;

class LoadBlogEntriesTask extends AsyncTask<Boolean, Void, List<BlogEntry>> {
    final BlogReaderActivity activity;
    private final int page;
    /**
     * Taken from the first task parameter; true wipes the stored entries and replaces the
     * activity's list.
     */
    private boolean clear;

    public LoadBlogEntriesTask(BlogReaderActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    protected List<BlogEntry> doInBackground(Boolean... params) {
        return fetchEntries(params);
    }

    @Override
    protected void onPostExecute(List<BlogEntry> entries) {
        applyEntries(entries);
    }

    protected List<BlogEntry> fetchEntries(Boolean... params) {
        List<BlogEntry> newEntries = new ArrayList<BlogEntry>();

        // With no network an empty list comes back and nothing changes.
        if (AppUtils.isNetworkConnected(activity)) {
            clear = (params.length > 0 && params[0]);

            ConnectionSource connection = activity.getConnection();

            if (connection != null) {
                try {
                    BlogEntryDao blogEntryDao = DaoFactory.getBlogEntryDao(connection);

                    if (clear) {
                        blogEntryDao.delete(blogEntryDao.queryForAll());
                    }

                    int pageNum = page;
                    List<BlogEntry> entries = activity.fetchBlogEntries(pageNum);

                    // A full page holds ten entries, so exactly ten fetches the next page and
                    // fewer ends the loop: pages of 10 and 4 new entries store 14.
                    while (entries.size() > 0) {
                        for (BlogEntry entry : entries) {
                            BlogEntry existingEntry = blogEntryDao.queryForId(entry.getId());

                            // stop at the first entry that is already stored
                            if (existingEntry != null) {
                                return newEntries;
                            }

                            blogEntryDao.create(entry);
                            newEntries.add(entry);
                        }

                        if (entries.size() == 10) {
                            pageNum++;
                            entries = activity.fetchBlogEntries(pageNum);
                        }
                        else {
                            entries = new ArrayList<BlogEntry>();
                        }
                    }
                } catch (Exception e) {
                    // Entries stored before a failure are still returned and applied.
                    Log.e("CoreLib", "error fetching blog entries from server", e);
                }
            }
        }

        return newEntries;
    }

    protected void applyEntries(List<BlogEntry> entries) {
        super.onPostExecute(entries);

        if (entries != null && entries.size() > 0) {
            if (clear) {
                activity.blogEntries = entries;

                if (activity.pagerAdapter != null) {
                    activity.pagerAdapter.notifyDataSetChanged();
                }
            }
            else if (page == 1) {
                activity.initialPosition = 0;
                activity.blogEntries.addAll(0, entries);

                if (activity.pagerAdapter != null) {
                    activity.pagerAdapter = new BlogPagerAdapter(activity);
                    activity.verticalPager.setAdapter(activity.pagerAdapter);
                    activity.verticalPager.setCurrentItem(activity.initialPosition);
                }
            }
            else {
                activity.blogEntries.addAll(entries);

                if (activity.pagerAdapter != null) {
                    activity.pagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}

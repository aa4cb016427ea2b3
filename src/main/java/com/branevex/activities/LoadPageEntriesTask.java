/*
 * Reads a block of blog entries from the local database, given a start offset and a count, and
 * splices it into the reader at the end or the front of the list.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.BlogEntryDao;
import com.branevex.db.model.BlogEntry;

import java.util.ArrayList;
import java.util.List;

class LoadPageEntriesTask extends AsyncTask<Integer, Void, List<BlogEntry>> {
    final BlogReaderActivity activity;
    private final boolean append;
    int start, count;

    public LoadPageEntriesTask(BlogReaderActivity activity, boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    protected List<BlogEntry> doInBackground(Integer... params) {
        return fetchPage(params);
    }

    @Override
    protected void onPostExecute(List<BlogEntry> entries) {
        applyPage(entries);
    }

    protected List<BlogEntry> fetchPage(Integer... params) {
        start = params[0];
        count = params[1];
        List<BlogEntry> newEntries = new ArrayList<BlogEntry>();

        ConnectionSource connection = activity.getConnection();

        // With no connection an empty list comes back, and it is still applied.
        if (connection != null) {
            try {
                BlogEntryDao blogEntryDao = DaoFactory.getBlogEntryDao(connection);
                newEntries = blogEntryDao.getEntries(start, count);
            } catch (Exception e) {
                // Errors are logged and null is returned so the page is not applied.
                Log.e("LoadPageEntriesTask", "Could not load entries", e);
                newEntries = null;
            }
        }

        return newEntries;
    }

    protected void applyPage(List<BlogEntry> entries) {
        super.onPostExecute(entries);

        if (entries == null) {
            return;
        }

        // Appending leaves existing positions unchanged, so a notify is enough; pagerAdapter must
        // already exist.
        if (append) {
            activity.blogEntries.addAll(entries);

            activity.pagerAdapter.notifyDataSetChanged();
        }
        else {
            activity.blogEntries.addAll(0, entries);
            // Prepending shifts every entry by the number inserted, so the pager jumps there to
            // stay on the same entry: inserting 10 before position 0 moves it to 10. A new adapter
            // rebuilds pages for the shifted positions.
            activity.initialPosition = entries.size();

            activity.pagerAdapter = new BlogPagerAdapter(activity);
            activity.verticalPager.setAdapter(activity.pagerAdapter);

            activity.verticalPager.setCurrentItem(activity.initialPosition);
        }
    }
}

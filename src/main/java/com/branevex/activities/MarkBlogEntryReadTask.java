/*
 * Marks one stored blog entry as read in the background, looked up by the string id in the first
 * parameter. A missing connection or entry does nothing, and database errors are logged with the
 * id.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.BlogEntryDao;
import com.branevex.db.model.BlogEntry;

class MarkBlogEntryReadTask extends AsyncTask<String, Void, Void> {
	final BlogReaderActivity activity;

	MarkBlogEntryReadTask(BlogReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(String[] params) {
		return markRead(params);
	}

	protected Void markRead(String ... params) {
        String entryId = params[0];
		ConnectionSource connection = activity.getConnection();

		if (connection != null) {
			try {
				BlogEntryDao blogEntryDao = DaoFactory.getBlogEntryDao(connection);
				BlogEntry entry = blogEntryDao.queryForId(entryId);

				if (entry != null) {
                    entry.setRead(true);
                    blogEntryDao.update(entry);
				}
			}
			catch (Exception e) {
				Log.e("CoreLib", "error marking blog entry as read: " + entryId, e);
			}
        }

        return null;
    }
}

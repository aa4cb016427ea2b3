/*
 * Writes each blog entry in the given list through BlogEntryDao in list order, as a Callable task;
 * call delegates to saveBlogEntries and always yields null.
 */
package com.branevex.sync;

import com.branevex.db.BlogEntryDao;
import com.branevex.db.model.BlogEntry;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Used for saving blog entries to database.
 */
final class BlogEntrySync implements Callable<Object> {

    final List entries;

    final BlogEntryDao blogEntryDao;

    BlogEntrySync(List entries, BlogEntryDao blogEntryDao) {
        this.entries = entries;
        this.blogEntryDao = blogEntryDao;
    }

    @Override
    public Object call() throws SQLException {
        return saveBlogEntries();
    }

    public Void saveBlogEntries() throws SQLException {

        // Entries are written one at a time with no batching; a SQLException on one entry stops
        // the loop and propagates out of call, leaving later entries unwritten.
        for (BlogEntry blogEntry : (List<BlogEntry>) entries) {
            blogEntryDao.createOrUpdate(blogEntry);
        }

        return null;
    }

}

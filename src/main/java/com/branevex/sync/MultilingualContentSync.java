/*
 * Writes each multilingual content item in the given list through MultilingualContentDao in list
 * order, as a Callable task; call delegates to saveMultilingualContents and always yields null.
 */
package com.branevex.sync;

import com.branevex.db.MultilingualContentDao;
import com.branevex.db.model.MultilingualContent;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Used for saving multilingual content to database.
 */
final class MultilingualContentSync implements Callable<Object> {

    final MultilingualContentDao multilingualContentDao;

    final List contents;

    MultilingualContentSync(List contents, MultilingualContentDao multilingualContentDao) {
        this.contents = contents;
        this.multilingualContentDao = multilingualContentDao;
    }

    @Override
    public Object call() throws SQLException {
        return saveMultilingualContents();
    }

    public Void saveMultilingualContents() throws SQLException {

        // An empty list writes nothing; a SQLException on one item ends the loop and propagates
        // out of call, so the items after it are not written.
        for (MultilingualContent content : (List<MultilingualContent>) contents) {
            multilingualContentDao.createOrUpdate(content);
        }
        return null;
    }

}

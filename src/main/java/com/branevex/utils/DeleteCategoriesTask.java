/*
 * Batch task that deletes each category in its list through the given DAO; CategoryUtils runs it
 * inside callBatchTasks.
 */
package com.branevex.utils;

import android.util.Log;

import com.branevex.db.CategoryDao;
import com.branevex.db.model.Category;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

final class DeleteCategoriesTask implements Callable<Object> {
    final List categories;
    final CategoryDao categoryDao;

    DeleteCategoriesTask(List list, CategoryDao categoryDao) {
        categories = list;
        this.categoryDao = categoryDao;
    }

    @Override
    public Object call() throws SQLException {
        Log.e(CategoryUtils.TAG, "Deleting categories: " + categories.size());

        // Every list element must be a Category; any other type fails the cast with a
        // ClassCastException.
        for (Object obj : categories) {
            Category category = (Category)obj;
            categoryDao.delete(category);
        }

        return null;
    }
}

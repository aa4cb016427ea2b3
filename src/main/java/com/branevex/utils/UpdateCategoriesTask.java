/*
 * Batch task that writes each mapped category with createOrUpdate; CategoryUtils runs it after the
 * deletes.
 */
package com.branevex.utils;

import android.util.Log;

import com.branevex.db.CategoryDao;
import com.branevex.db.model.Category;

import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.Callable;

final class UpdateCategoriesTask implements Callable<Object> {
    final Map categoryMap;
    final CategoryDao categoryDao;

    UpdateCategoriesTask(Map categoryMap, CategoryDao categoryDao) {
        this.categoryMap = categoryMap;
        this.categoryDao = categoryDao;
    }

    @Override
    public Object call() throws SQLException {
        Log.e(CategoryUtils.TAG, "Updating categories: " + categoryMap.size());

        // Update the Categories which has a database Id
        for (Object obj : categoryMap.keySet()) {
            String updateKey = (String)obj;
            Category category = (Category) categoryMap.get(updateKey);
            if (category.getId() > 0) {
                categoryDao.createOrUpdate(category);
            }
        }

        // Add Categories which doesn't have a database Id
        for (Object obj : categoryMap.keySet()) {
            String updateKey = (String)obj;
            Category category = (Category) categoryMap.get(updateKey);
            if (category.getId() <= 0) {
                categoryDao.createOrUpdate(category);
            }
        }
        return null;
    }
}

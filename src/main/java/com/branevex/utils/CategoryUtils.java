/*
 * Repairs the category table when it holds more rows than the bundled category list. Rows are
 * grouped by category id. For each id also found in the bundle, every row is deleted and one
 * replacement is written back: the bundled copy, or a user-customized row of a custom category.
 * The replacement carries the highest order weights seen among that id's rows. Deletes and the
 * rewrite run as two DAO batch tasks, in that order.
 */
package com.branevex.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.CategoryDao;
import com.branevex.db.model.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CategoryUtils {

    static final String TAG = "CategoryUtils";

    /**
     * Does nothing without a connection source. Any exception, including a failed bundle load, is
     * caught and logged, so callers never see a failure.
     */
    public static void removeDuplicateCategories(Context context, ConnectionSource connectionSource) {
        if (connectionSource != null) {
            try {
                CategoryDao categoryDao = DaoFactory.getCategoryDao(connectionSource);
                List<Category> dbCategories = categoryDao.queryForAll();

                Log.e(TAG, "Got DB Categories: " + dbCategories.size());

                AppFileStorage appFileStorage = new AppFileStorage(context);
                // Reads the bundled category list through the same decrypt-and-parse path as
                // BaseCryptoUtil.loadFromFile.
                Category[] defaultCategories = SecureKeyStore.load(appFileStorage, "category.json", Category[].class);

                Log.e(TAG, "Got Bundled Categories: " + defaultCategories.length);

                // A row count no higher than the bundle size is taken to mean there are no
                // duplicates, and nothing is changed.
                if (dbCategories.size() > defaultCategories.length) {

                    Map<String, Category> defaultCategoryMap = new HashMap<String, Category>();
                    for (Category dc: defaultCategories) {
                        defaultCategoryMap.put(dc.getCategoryId(), dc);
                    }

                    Map<String, List<Category>> duplicateCategoryMap = new HashMap<String, List<Category>>();

                    // Groups every database row by category id, so an id with three rows maps to a
                    // list of three.
                    for (Category c : dbCategories) {

                        List<Category> cs = duplicateCategoryMap.get(c.getCategoryId());
                        if (cs == null) {
                            cs = new ArrayList<Category>();
                            duplicateCategoryMap.put(c.getCategoryId(), cs);
                        }

                        cs.add(c);
                    }

                    List<Category> deleteCategoryList = new ArrayList<Category>();
                    Map<String, Category> updateCategoryMap = new HashMap<String, Category>();

                    Iterator<String> dupIds = duplicateCategoryMap.keySet().iterator();
                    while (dupIds.hasNext()) {
                        String dupKey = dupIds.next();
                        Category defaultCategory = defaultCategoryMap.get(dupKey);
                        // Ids that are not in the bundle are left alone: none of their rows are
                        // deleted or rewritten.
                        if (defaultCategory == null) {
                            continue;
                        }

                        int weight = 0;
                        int userWeight = 0;

                        Category selectedCategory = defaultCategory;
                        List<Category> cs = duplicateCategoryMap.get(dupKey);
                        // Every row of a bundled id is deleted, even when the id has only one row;
                        // the selected category is written back afterwards.
                        deleteCategoryList.addAll(cs);

                        // Keeps the maximum of each weight across the rows. For example, rows at
                        // 3/0 and 5/2 leave the selection at 5/2.
                        for (int i = 0; i < cs.size(); i++) {
                            Category c = cs.get(i);
                            if (i == 0) {
                                weight = c.getOrderPriorityWeight();
                                userWeight = c.getUserOrderPriorityWeight();
                                Log.e(TAG, "Category: " + c.getName() + " [" + c.getBucketName() + "] " + c.getCategoryId());
                            } else {
                                if (weight < c.getOrderPriorityWeight()) {
                                    weight = c.getOrderPriorityWeight();
                                }

                                if (userWeight < c.getUserOrderPriorityWeight()) {
                                    userWeight = c.getUserOrderPriorityWeight();
                                }
                            }

                            Log.e(TAG, "Category: " + c.getOrderPriorityWeight() + "/" + c.getUserOrderPriorityWeight());

                            // keep the user's customized copy of a custom category
                            if ("custom".equalsIgnoreCase(selectedCategory.getBucketName()) &&
                                c.isCustomized()) {
                                Log.e(TAG, "This category is Customized");
                                // After a customized row is selected, later rows are checked
                                // against that row's bucket name, not the bundled one.
                                selectedCategory = c;
                            }
                        }

                        if (selectedCategory != null) {
                            selectedCategory.setOrderPriorityWeight(weight);
                            selectedCategory.setUserOrderPriorityWeight(userWeight);

                            Log.e(TAG, "Selected: " + selectedCategory.getOrderPriorityWeight() + "/" + selectedCategory.getUserOrderPriorityWeight());

                            updateCategoryMap.put(dupKey, selectedCategory);
                        }
                    }

                    // Deletes run before updates, so the rows written back are not removed by the
                    // delete batch.
                    if (deleteCategoryList.size() > 0) {
                        DeleteCategoriesTask deleteCategoriesTask = new DeleteCategoriesTask(deleteCategoryList, categoryDao);
                        categoryDao.callBatchTasks(deleteCategoriesTask);
                    }

                    if (updateCategoryMap.size() > 0) {
                        UpdateCategoriesTask updateCategoriesTask = new UpdateCategoriesTask(updateCategoryMap, categoryDao);
                        categoryDao.callBatchTasks(updateCategoriesTask);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("deleted", deleteCategoryList.size());
                    bundle.putInt("updated", updateCategoryMap.size());
                    AppUtils.logBundleEvent(context, "Duplicate Category Fixed", bundle);
                }
            } catch (Exception e) {
                Log.e(TAG, "Failed to fix the duplicate categories", e);
            }
        }
    }
}

/*
 * Updates one category's database row on a pool thread, then reloads the shared data cache. Any
 * exception is caught, printed and not passed on.
 */
package com.branevex.views;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.cache.DataCache;
import com.branevex.db.CategoryDao;
import com.branevex.db.model.Category;

class UpdateCategoryRunnable implements Runnable {
	final CategoryGridRenderer renderer;
	final Category c;
	
	UpdateCategoryRunnable(CategoryGridRenderer renderer, Category c) {
		this.renderer = renderer;
		this.c = c;
	}

	@Override
	public void run() {
		try {

            CategoryDao categoryDao = DaoFactory.getCategoryDao(renderer.activity.getConnection());

            categoryDao.update(c);

            DataCache.getInstance(renderer.activity).reload();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
	}
}

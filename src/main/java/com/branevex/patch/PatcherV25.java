/*
 * Renames the icon files of customized categories in the custom bucket so they are named by
 * category id, saves the new icon name and queues the icons for the current user.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.db.CategoryDao;
import com.branevex.db.model.Category;
import com.branevex.utils.AppFileStorage;

import java.util.List;

public class PatcherV25 extends BasePatcher {

	public static final String TAG = "PatcherV25";

	@Override
	public void apply(){
		try {
            connectionSource = getConnection();
            CategoryDao categoryDao = DaoFactory.getCategoryDao(connectionSource);
            AppFileStorage storage = new AppFileStorage(context);
            List<Category> customCategories = categoryDao.getCategoriesByBucketName("custom");
            if(customCategories != null){
                for(Category cat : customCategories){
                    if(cat.isCustomized()){
                        String oldIconFileName = cat.getIconFileName();
                        // Example: icon name "abc" and id "c42" rename "icon_cat_abc" to
                        // "icon_cat_c42" and "icon_lg_cat_abc" to "icon_lg_cat_c42".
                        storage.renameFile("icon_cat_" + oldIconFileName, "icon_cat_" + cat.getCategoryId());
                        storage.renameFile("icon_lg_cat_" + oldIconFileName, "icon_lg_cat_" + cat.getCategoryId());
                        cat.setIconFileName(cat.getCategoryId());
                        categoryDao.update(cat);
                        AppUtils.queueCategoryIcons(connectionSource, cat, getUser().getId(), false);
                    }
                }
            }
        }
        catch (Exception e) {
            // A failure on any category stops the remaining ones; earlier renames stay.
            Log.e(PatcherV25.TAG, "error marking user account and transactions as personal type", e);
        }
	}
}

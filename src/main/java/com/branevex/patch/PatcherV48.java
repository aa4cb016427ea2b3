/*
 * Runs two independent steps, each caught and logged on its own. The first imports one category
 * from a stored file unless it already exists. The second runs a batch task over every account
 * whose type is "user".
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.CategoryDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.SecureKeyStore;

import java.util.List;

public class PatcherV48 extends BasePatcher {

    public static final String TAG = "PatcherV48";

    @Override
    public void apply() {

        // first importing the new category
        try {
            Category[] categories = SecureKeyStore.load(getStorage(), "split_category.json", Category[].class);
            if (categories != null && categories.length > 0) {
                // Only the first element of the file is imported. A null or empty array skips the
                // step.
                Category category = categories[0];
                CategoryDao dao = DaoFactory.getCategoryDao(connectionSource);
                List<Category> list = dao.queryForEq("categoryId", category.getCategoryId());
                // Looking up by categoryId first keeps re-runs from adding the category twice.
                if (list == null || list.isEmpty()) {
                    dao.createOrUpdate(category);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error importing the split category", e);
        }
        // updating the user accounts for null bank name
        try {
            UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connectionSource);
            List<UserAccount> accountList = userAccountDao.queryForEq("type", "user");
            // The whole list goes to the task in one callBatchTasks call, together with this
            // patcher and the DAO.
            userAccountDao.callBatchTasks(new UserAccountBankNameTask(this, accountList, userAccountDao));
        } catch (Exception e) {
            Log.e(TAG, "error updating the bank name for user type accounts", e);
        }

    }
}

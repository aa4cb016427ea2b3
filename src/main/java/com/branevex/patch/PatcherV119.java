package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.CategoryDao;
import com.branevex.db.MsgTemplateDao;
import com.branevex.db.model.Category;
import com.branevex.db.model.MsgTemplate;
import com.branevex.receivers.DailyAlarmBroadcastReceiver;
import com.branevex.utils.CategoryUtils;
import com.branevex.utils.SecureKeyStore;

public class PatcherV119 extends BasePatcher {

    public static final String TAG = "PatcherV119";

    @Override
    public void apply() {

        //reset alarms
        try {
            // Cancels the type 30 alarm. A failure is only logged.
            DailyAlarmBroadcastReceiver.cancelType30Alarm(context);
        } catch (Exception ex) {
            Log.e(TAG, "error resetting the alarms", ex);
        }

        //reload new category
        try {
            CategoryDao categoryDao = DaoFactory.getCategoryDao(connectionSource);

            // Known categories take the file's values but keep their row id and the user's order
            // weight. Rows in bucket "custom" are not touched, and unknown ones are created. Any
            // failure, including a null array, ends this step and is logged.
            Category[] categoryList = SecureKeyStore.load(getStorage(), "category.json", Category[].class);
            for (Category categoryTemp : categoryList) {
                Category categoryDb = categoryDao.getCategoryById(categoryTemp.getCategoryId());
                if (null != categoryDb) {
                    if (!"custom".equalsIgnoreCase(categoryDb.getBucketName())) {
                        categoryTemp.setId(categoryDb.getId());
                        categoryTemp.setUserOrderPriorityWeight(categoryDb.getUserOrderPriorityWeight());
                        categoryDao.update(categoryTemp);
                    }
                } else {
                    categoryDao.create(categoryTemp);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "error reloading the categories", ex);
        }

        //delete duplicate categories
        try {
            // Runs after the reload, so it sees the rows just created.
            CategoryUtils.removeDuplicateCategories(context, getConnection());
        } catch (Exception ex) {
            Log.e(TAG, "error fixing the duplicate categories", ex);
        }

        //move templates with min app version 120 to 150
        try {
            MsgTemplateDao msgTemplateDao = BaseDaoFactory.getInstance().getDao(connectionSource, MsgTemplate.class);
            // Only templates at exactly 120 move to 150. Every other version is unchanged.
            msgTemplateDao.executeRawNoArgs("update msg_template set min_app_version = 150 where min_app_version = 120");
        } catch (Exception ex) {
            Log.e(TAG, "error running the PatcherV68", ex);
        }
    }
}

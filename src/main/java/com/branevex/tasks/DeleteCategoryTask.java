/*
 * Deletes a user-customized category in the background. Its transactions are moved to the default
 * category and its icon files are removed. The category row is then reset to a blank,
 * non-customized "other" entry and saved, so it is not removed. The data cache is reloaded and
 * cloud file entries from the category are deleted. doInBackground returns 1 or 0, and showResult
 * turns that into a toast and, on success, a data re-initialisation.
 */
package com.branevex.tasks;

import android.os.AsyncTask;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.R;
import com.branevex.activities.BaseActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Category;
import com.branevex.utils.AppFileStorage;

public class DeleteCategoryTask extends AsyncTask<Void, Void, Integer> {

	BaseActivity activity;
	Category category;

	public DeleteCategoryTask(BaseActivity context, Category category) {
		this.activity = context;
		this.category = category;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(Void... params) {

		// A null activity or category, or a category that is not customized, returns 0 and shows
		// the failure toast.
		if (activity != null && category != null && category.isCustomized()) {
			try {
				// move the category's transactions to the default category
				UserTransactionDao transactionDao = DaoFactory.getUserTransactionDao(activity.getConnection());
				// The reassignment runs as one batch through ReassignTransactionsCallable, which
				// reads this task's category and activity.
				transactionDao.callBatchTasks(new ReassignTransactionsCallable(this,transactionDao));

				String iconFileName = category.getIconFileName();
				AppFileStorage fileStorage = new AppFileStorage(activity);
				// Both icon sizes are named by prefixing the stored icon file name.
				fileStorage.deleteFile("icon_lg_cat_" + iconFileName);
				fileStorage.deleteFile("icon_cat_" + iconFileName);

				category.setType("other");
				category.setName("");
				category.setCustomized(false);
				category.setIconFileName("");
				category.setColor("");
				// A weight of -1000 together with the cleared fields marks the row as an unused
				// placeholder slot.
				category.setOrderPriorityWeight(-1000);
				category.setUserOrderPriorityWeight(-1);

				DaoFactory.getCategoryDao(activity.getConnection()).createOrUpdate(category);

				// The cache is reloaded after the reset row is saved, so it reflects the blank
				// category.
				DataCache.getInstance(activity).reload();

                // remove cloud file entries originating from this category
                DaoFactory.getCloudFileDao(activity.getConnection()).deleteByOriginId(category.getCategoryId());

                return 1;
			}
			catch (Exception e) {
				// Any failure returns 0. Steps already completed, such as the reassignment or the
				// file deletions, are not undone.
				return 0;
			}
		}
		return 0;
	}

	protected void onPostExecute(Integer result) {
		showResult(result);
	}

	protected void showResult(Integer result) {
		super.onPostExecute(result);
		if (activity != null) {
			// The result is never null, because doInBackground returns only 0 or 1.
			if (result == 1) {
				activity.initializeDataAsync();
				Toast.makeText(activity, R.string.cat_deleted_successfully,
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, R.string.unable_delete_category,
						Toast.LENGTH_LONG).show();
			}
		}
	}
}

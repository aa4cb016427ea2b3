/*
 * Deletes the activity's selectedCategory in three phases. On the UI thread it clears the
 * highlight, drops the category from the grid and shows a blocking progress dialog. In the
 * background it moves the category's transactions to the default category, blanks the row, deletes
 * its icon file and cloud file records, and reloads DataCache. Back on the UI thread it resets the
 * action buttons and reports the result in a toast.
 */
package com.branevex.activities;

import android.graphics.Color;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.R;
import com.branevex.cache.DataCache;
import com.branevex.db.UserTransactionDao;
import com.branevex.utils.AppFileStorage;

class DeleteCategoryTask extends AsyncTask<Void, Void, Integer> {

   MoreCategoriesActivity activity;

   DeleteCategoryTask(MoreCategoriesActivity activity) {
      this.activity = activity;
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      if (activity.placeholderView != null) {
         activity.placeholderView.setBackgroundColor(Color.TRANSPARENT);
      }
      // The grid loses the category only when its type matches the category type this screen
      // shows.
      if (activity.selectedCategory.getType().equalsIgnoreCase(activity.categoryType)) {
         activity.gridAdapter.removeCategory(activity.selectedCategory);
      }
      activity.progressDialog = new ProgressDialog(activity);
      activity.progressDialog.setTitle(activity.getString(R.string.deleting_category));
      activity.progressDialog.setIndeterminate(true);
      activity.progressDialog.setCancelable(false);
      activity.progressDialog.show();
   }

   @Override
   protected Integer doInBackground(Void... params) {

      UserTransactionDao userTransactionDao;
      int result = 1;

      try {
         userTransactionDao = DaoFactory.getUserTransactionDao(activity.getConnection());
         // Transactions are reassigned first, through callBatchTasks, while the category id and
         // cache are still unchanged.
         userTransactionDao.callBatchTasks(new ReassignTransactionsCallable(this, userTransactionDao));

         // keep the icon name, it is cleared below
         String iconFileName = activity.selectedCategory.getIconFileName();

         // The row is kept and blanked rather than deleted. Type "other" is what
         // AddCategoryClickListener treats as a free slot, and the order weights become -1000 and
         // -1.
         activity.selectedCategory.setType("other");
         activity.selectedCategory.setName("");
         activity.selectedCategory.setCustomized(false);
         activity.selectedCategory.setIconFileName("");
         activity.selectedCategory.setColor("");
         activity.selectedCategory.setOrderPriorityWeight(-1000);
         activity.selectedCategory.setUserOrderPriorityWeight(-1);
         DaoFactory.getCategoryDao(activity.getConnection()).createOrUpdate(activity.selectedCategory);

         //delete icons from local storage
         AppFileStorage appStore = new AppFileStorage(activity);

         appStore.deleteFile("icon_cat_" + iconFileName);

         appStore.deleteFile("icon_cat_" + iconFileName);

         DataCache.getInstance(activity).reload();

         // This still reads the id from selectedCategory, so the two fields below must be cleared
         // after it.
         DaoFactory.getCloudFileDao(activity.getConnection()).deleteByOriginId(activity.selectedCategory.getCategoryId());

         activity.placeholderView = null;
         activity.selectedCategory = null;
      } catch (Exception exc) {
         // Any exception makes the result 0 and leaves selectedCategory set.
         result = 0;
      }
      return result;
   }

   @Override
   protected void onPostExecute(Integer result) {
      super.onPostExecute(result);
      if (activity.progressDialog.isShowing()) {
         activity.progressDialog.dismiss();
      }
      // selectedCategory is non-null here when the background step threw, so the buttons follow
      // that category. After success, all actions and save are disabled and every grid cell's
      // background is cleared.
      if (activity.selectedCategory != null) {
         if (activity.selectedCategory.isCustomized()) {
            activity.setActionsEnabled(true);
         } else {
            activity.setActionsEnabled(false);
         }
      } else {
         activity.setActionsEnabled(false);
         activity.setSaveEnabled(false);
         for (int i = 0; i < activity.categoryGrid.getChildCount(); i++) {
            LinearLayout layout = (LinearLayout) activity.categoryGrid.getChildAt(i);
            layout.setBackgroundColor(Color.TRANSPARENT);
         }
      }

      if (result == 1) {
         Toast.makeText(activity, R.string.cat_deleted_successfully, Toast.LENGTH_LONG).show();
      } else if (result == 0) {
         Toast.makeText(activity, R.string.unable_delete_category, Toast.LENGTH_LONG).show();
      }
   }

}

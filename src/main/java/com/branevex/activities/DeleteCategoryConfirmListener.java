/*
 * Confirm button of the delete-category prompt. It closes the dialog and starts DeleteCategoryTask
 * on the thread pool. It logs the delete as done right away, before the task's outcome is known.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;

class DeleteCategoryConfirmListener implements DialogInterface.OnClickListener {

   private MoreCategoriesActivity activity;

   DeleteCategoryConfirmListener(MoreCategoriesActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int i) {
      dialog.dismiss();
      new DeleteCategoryTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      Bundle bundle = new Bundle();
      bundle.putString("Action", "Done");
      activity.logEvent("Delete Category", bundle);
   }

}

/*
 * Confirm handler for deleting a category: it dismisses the dialog, deletes the category given at
 * construction, and logs "Delete Category" with Action "Done".
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;

import com.branevex.db.model.Category;
import com.branevex.tasks.DeleteCategoryTask;

class SelectCategoryDeleteListener implements DialogInterface.OnClickListener {
	final SelectCategoryActivity activity;
	final Category category;
	
	SelectCategoryDeleteListener(SelectCategoryActivity activity, Category category) {
		this.activity = activity;
		this.category = category;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Runs on the thread pool rather than the default serial executor. The event below is
		// logged as soon as the task starts, before the deletion completes.
		new DeleteCategoryTask(activity, category).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		Bundle eventProperties = new Bundle();
		eventProperties.putString("Action", "Done");
		activity.logEvent("Delete Category", eventProperties);
		
	}
}

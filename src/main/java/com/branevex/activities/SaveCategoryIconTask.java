/*
 * Saves a custom category off the UI thread. The activity's icon drawable is first rendered to a
 * 144×144 PNG file. The category record is then updated and stored, its icon queued and the data
 * cache reloaded. doInBackground returns -1 when both steps succeed and 0 when either fails.
 * onPostExecute passes that code to onSaveResult, which closes the progress dialog, reports
 * failures and finishes the activity with the code as its result.
 */
package com.branevex.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Category;
import com.branevex.resources.StringIds;
import com.branevex.utils.AppFileStorage;

import java.io.FileOutputStream;
import java.io.IOException;

class SaveCategoryIconTask extends AsyncTask<Void, Void, Integer> {
	
	@Override
	protected Integer doInBackground(Void... params) {
		
		Integer isSaved = null;
		FileOutputStream outputStream = null;
		
		try {
			// The drawable is scaled to a fixed 144×144 with filtering off, then written under a
			// name built from the category id.
			Bitmap bitmap = Bitmap.createScaledBitmap(activity.drawableToBitmap(activity.iconDrawable), 144, 144, false);
			
			final AppFileStorage appFileStorage = new AppFileStorage(activity);
			outputStream = appFileStorage.openOutputStream("icon_cat_" + activity.categoryId);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			
			isSaved = 1;
				
		} catch (Exception e) {
			isSaved = 0;
		} finally {
			
			// The stream is closed in every case. An error on close is swallowed, so it cannot
			// change the result.
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException io) {
				
			}
		} 
		
		if (isSaved == 1) {
			try {
				Category category = DataCache.getInstance(activity).getCategoriesById().get(activity.categoryId);
				category.setName(activity.name);
				category.setCustomized(true);
				category.setIconFileName(activity.categoryId);			
				// Masking with 0xFFFFFF drops the alpha byte, so 0xFF336699 is stored as #336699.
				category.setColor(String.format("#%06X", (0xFFFFFF & activity.colorCode)));
				category.setType(activity.categoryType);
				category.setOrderPriorityWeight(1000);
				// New categories get a user priority of -1, while edits keep their current value.
				if (!activity.editMode) {
					category.setUserOrderPriorityWeight(-1);
				}
				category.setTextImage(activity.textImage);
				
				DaoFactory.getCategoryDao(activity.getConnection()).createOrUpdate(category, true);
				
				// In edit mode, the cloud copy tied to this category id is deleted before the new
				// icon is queued.
				if (activity.editMode) {
					// Delete old file on cloud
					DaoFactory.getCloudFileDao(activity.getConnection()).deleteByOriginId(activity.categoryId);
				}
				
				AppUtils.queueCategoryIcons(activity.getConnection(), category, activity.getCurrentUser().getId(), false);
				
				// Reload data
				DataCache.getInstance(activity).reload();
				// -1 marks full success, and it also becomes the activity result code.
				isSaved = -1;
			} catch (Exception e) {
				isSaved = 0;
			}
		}
		
		return isSaved;
	}
	
	@Override
	protected void onPostExecute(Integer isSaved) {
		onSaveResult(isSaved);
	}
	
	protected void onSaveResult(Integer isSaved) {
		super.onPostExecute(isSaved);
		
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		
		// Codes 1 and 0 each show their own failure toast, and -1 shows none.
		if (isSaved == 1) {
			Toast.makeText(activity, StringIds.unable_save_cat_img, Toast.LENGTH_LONG).show();
		} else if (isSaved == 0) {
			Toast.makeText(activity, StringIds.unable_save_cat, Toast.LENGTH_LONG).show();
		}
		
		// The caller gets back the category id and its list position, with the outcome code as the
		// result code.
		Intent data = new Intent();
		data.putExtra("cat_id", activity.categoryId);
		data.putExtra("category_position", activity.categoryPosition);
		activity.setResult(isSaved, data);		
		activity.finish();
	}
	
	final AddCategoryActivity activity;
	
	SaveCategoryIconTask(AddCategoryActivity activity) {
		super();
		this.activity = activity;
	}
}

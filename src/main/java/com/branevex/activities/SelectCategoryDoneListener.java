/*
 * When Done is pressed on the category grid, logs "Select Category" with the caller's source
 * extra. It then returns the selected category's id under "cat_id" with RESULT_OK and finishes.
 */
package com.branevex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.branevex.db.model.Category;
import com.branevex.views.ClickCallback;

/**
 * Handler to execute on grid done
 */
class SelectCategoryDoneListener implements ClickCallback {
	final SelectCategoryActivity activity;

	SelectCategoryDoneListener(SelectCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		// The grid must have a selected category here, since its id is read below without a null
		// check.
		Category category = activity.gridController.getSelectedCategory();
		Bundle eventProperties = new Bundle();
		eventProperties.putString("source", activity.getIntent().getStringExtra("source"));
		eventProperties.putString("Action", "Done");
		eventProperties.putString("View Type", "Grid");
		activity.logEvent("Select Category", eventProperties);
		Intent intent = new Intent();
		intent.putExtra("cat_id", category.getCategoryId());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
}

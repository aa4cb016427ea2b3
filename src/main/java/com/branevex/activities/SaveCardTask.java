/*
 * Handles the save click on the add-category screen. The user must have chosen an icon
 * (iconDrawable is non-null); otherwise a short toast asks for one and nothing else happens. With
 * an icon set, it opens the color picker preselected to red, with the activity as the callback.
 */
package com.branevex.activities;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.branevex.resources.StringIds;
import com.branevex.dialogs.ColorPickerDialogFragment;

class SaveCardTask implements View.OnClickListener{
	final AddCategoryActivity activity;
	 SaveCardTask(AddCategoryActivity activity) {
		 this.activity = activity;
	}

	@Override
	public void onClick( View v ) {

		 if( activity.iconDrawable == null ) {
			 Toast.makeText( activity, StringIds.choose_img, Toast.LENGTH_SHORT ).show();
			 return;
		 }

		 ColorPickerDialogFragment.show( activity.getSupportFragmentManager(), "AddCategoryActivity.FRAGMENT_SELECT_COLOR", Color.RED, activity );
	}
};

/*
 * Launches the crop library's pick-or-capture flow on click, with the app-storage file
 * "camera_image_category" as the target. Any exception thrown while resolving the file or starting
 * the flow ends in a long toast, not a crash.
 */
package com.branevex.activities;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.branevex.resources.StringIds;
import com.branevex.utils.AppFileStorage;

class CategoryCameraCropListener implements View.OnClickListener {
	
	final AddCategoryActivity activity;
	
	CategoryCameraCropListener(AddCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		try {
			com.soundcloud.android.crop.CropImagePicker.pickOrCapture( activity, Uri.fromFile( new AppFileStorage( activity.context ).getFile( "camera_image_category", false ) ) );
		}
		catch( Exception e ) {
			Toast.makeText( activity.context, StringIds.unable_perform_opr, Toast.LENGTH_LONG ).show();
		}
	}
};

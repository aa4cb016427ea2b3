/*
 * Launches the crop library's pick-or-capture flow when clicked, with an image file named
 * "camera_image_category" in the app's file storage as the target. Any exception, including one
 * from resolving that file, is caught and shown as a long toast.
 */
package com.branevex.activities;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.branevex.resources.StringIds;
import com.branevex.utils.AppFileStorage;

class CategoryCameraCaptureListener implements View.OnClickListener{
	
	final AddCategoryActivity activity;
	
	CategoryCameraCaptureListener(AddCategoryActivity activity) {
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

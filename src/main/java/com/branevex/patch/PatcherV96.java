package com.branevex.patch;

import android.util.Log;

import com.branevex.utils.NotificationUtils;

/**
 * Removes the file extension of the notification images and renames the nmd directory.
 */
public class PatcherV96 extends BasePatcher {	
	public static final String TAG = "PatcherV96";

	@Override
	public void apply() {
		// Extensions are stripped before the directory is renamed. Each step has its own try, so
		// the rename still runs if stripping fails.
		try {
			NotificationUtils.stripJpgExtensions();
		} catch (Exception ex) {
			Log.e(TAG, "error while removing notification image file extension", ex);
		}

		try {
			NotificationUtils.hideNmdDirectory();
		} catch (Exception ex) {
			Log.e(TAG, "error while renaming nmd directory", ex);
		}
	}
}

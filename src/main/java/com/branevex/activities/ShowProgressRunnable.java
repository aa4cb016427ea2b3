/*
 * Runnable that makes the launcher's existing-user restore view visible when it runs.
 */
package com.branevex.activities;

import android.view.View;

class ShowProgressRunnable implements Runnable {
    final LauncherActivity activity;
    
    
    ShowProgressRunnable(LauncherActivity activity) {
        this.activity = activity;
    }


	@Override
	public void run() {
		activity.existingUserRestore.setVisibility(View.VISIBLE);
    }
}

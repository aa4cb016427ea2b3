/*
 * Result handler for an attachment download started by DownloadTagClickListener; it uses the
 * owner's progress bar, button and image view to show the thumbnail on success, or hides the
 * controls and warns the user otherwise.
 */
package com.branevex.activities;

import android.view.View;
import android.widget.Toast;

import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.tasks.TaskResultListener;

class DownloadCallback implements TaskResultListener {
    final DownloadTagClickListener owner;
    final String tag;

    DownloadCallback(DownloadTagClickListener owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void onResult(Object o) {
        // Only a result whose string form is "0" counts as success; a null result fails the check.
        if ("0".equalsIgnoreCase(o != null ? o.toString() : null)) {
            owner.activity.loadAttachmentThumbnail(owner.progressBar, owner.button, tag,
                    owner.imageView);
        } else {
            owner.progressBar.setVisibility(View.GONE);
            owner.button.setVisibility(View.GONE);
            AppUtils.showRedToast(owner.activity.context, owner.activity.getString(AppResources.StringIds.unable_download_now), Toast.LENGTH_LONG);
        }
    }
}

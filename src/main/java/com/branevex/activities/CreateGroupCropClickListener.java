/*
 * Lets the user pick or capture a group picture through the crop library. The target is the URI
 * derived from the activity's storage and group id.
 */
package com.branevex.activities;

import android.view.View;

class CreateGroupCropClickListener implements View.OnClickListener {
    final CreateGroupActivity activity;

    CreateGroupCropClickListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        com.soundcloud.android.crop.CropImagePicker.pickOrCapture(this.activity, CreateGroupActivity.getGroupPicUri(this.activity.storage, this.activity.groupId));
    }
}

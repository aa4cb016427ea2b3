package com.branevex.activities;

import android.view.View;

class CreateGroupCropClickListener implements View.OnClickListener {
    final CreateGroupActivity activity;

    CreateGroupCropClickListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        com.soundcloud.android.crop.a_2.a(this.activity, CreateGroupActivity.getGroupPicUri(this.activity.storage, this.activity.groupId));
    }
}

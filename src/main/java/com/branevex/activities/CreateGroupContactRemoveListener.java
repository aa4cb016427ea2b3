/*
 * Removes one member from the group being built. Its row view leaves the members container, its
 * contact leaves the members collection, and the screen is marked as having changes.
 */
package com.branevex.activities;

import android.view.View;

import com.branevex.db.model.ContactType;

class CreateGroupContactRemoveListener implements View.OnClickListener {
    final CreateGroupActivity activity;
    final View view;
    final ContactType contactType;

    CreateGroupContactRemoveListener(CreateGroupActivity activity, View view, ContactType contactType) {
        this.activity = activity;
        this.view = view;
        this.contactType = contactType;
    }

    @Override
    public void onClick(View v) {
        activity.membersContainer.removeView(this.view);
        activity.members.remove(this.contactType);
        activity.hasChanges = true;
    }
}

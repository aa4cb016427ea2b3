/*
 * Forwards each click to the activity's showIfscDialog and does not inspect the clicked view.
 */
package com.branevex.activities;

import android.view.View;

class CreateAccountClickListener implements View.OnClickListener {
    final CreateAccountActivity activity;

    CreateAccountClickListener(CreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showIfscDialog();
    }
}

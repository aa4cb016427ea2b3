/*
 * Toggles the soft keyboard against the search input's window when run; searchInput must be
 * non-null, since it is not checked here.
 */
package com.branevex.activities;

import com.branevex.AppUtils;

class HideKeyboardRunnable implements Runnable {
    final CreateAccountActivity activity;

    HideKeyboardRunnable(CreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.toggleKeyboard(activity.context, activity.searchInput.getWindowToken());
    }
}

/*
 * Click handler that asks the add-account screen to save the account, passing true on every click.
 */
package com.branevex.activities;

import android.view.View;

class AddAccountClickListener2 implements View.OnClickListener {
    final AddAccountActivity activity;

    AddAccountClickListener2(AddAccountActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.saveAccount(true);
    }
}

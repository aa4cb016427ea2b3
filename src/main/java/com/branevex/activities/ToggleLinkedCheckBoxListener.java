/*
 * Click handler for a linked-account checkbox that asks the account editor to confirm linking or
 * unlinking the captured account with the edited one.
 */
package com.branevex.activities;

import android.view.View;
import android.widget.CheckBox;

import com.branevex.db.model.UserAccount;

class ToggleLinkedCheckBoxListener implements View.OnClickListener
{
    final EditAccountActivity activity;
    final CheckBox box;
    final UserAccount account;



    @Override
    public void onClick(final View view) {
        // CompoundButton flips its state before calling the click listener, so isChecked() gives
        // the new state. Checked asks to link, unchecked asks to unlink, and the activity's own
        // account is passed last.
        if (box.isChecked()) {
            activity.showLinkConfirm(box, account, activity.account);
        }
        else {
            activity.showUnlinkConfirm(box, account, activity.account);
        }
    }

    ToggleLinkedCheckBoxListener(final EditAccountActivity activity, final CheckBox box, final UserAccount account) {
        this.activity = activity;
        this.box = box;
        this.account = account;
    }
}

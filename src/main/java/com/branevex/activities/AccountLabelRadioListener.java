/*
 * Reacts to a change in the account label radio group by asking the account editor to confirm a
 * switch to business or personal; the activity shows the confirmation dialogs.
 */
package com.branevex.activities;

import android.widget.RadioGroup;

import com.branevex.resources.ViewIds;

class AccountLabelRadioListener implements RadioGroup.OnCheckedChangeListener
{
    final EditAccountActivity activity;



    @Override
    public void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        // SetBusinessLabelListener and SetPersonalLabelListener store the confirmed id in
        // selectedLabelId, so a later event for that same id shows no dialog.
        if (checkedId != activity.selectedLabelId) {
            if (checkedId == ViewIds.account_label_business) {
                if (activity.businessRadio.isChecked()) {
                    activity.showBusinessConfirm();
                }
            }
            else if (activity.personalRadio.isChecked()) {
                // Any id other than business reaches this branch, and the isChecked guard means
                // nothing is shown unless the personal radio is the one checked.
                activity.showPersonalConfirm();
            }
        }
    }

    AccountLabelRadioListener(final EditAccountActivity activity) {
        this.activity = activity;
    }
}

package com.branevex.activities;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

class BankCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final SbiAffiliateBanksActivity activity;

    BankCheckedChangeListener(SbiAffiliateBanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Before the new check is recorded, every entry still marked true is cleared, so at most
        // one entry stays true.
        if (isChecked) {
            for (Integer chkedViewId : activity.checkedStates.keySet()) {
                if (activity.checkedStates.get(chkedViewId)) {
                    if (activity.bankContainer != null) {
                        for (int i = 0; i < activity.bankContainer.getChildCount(); i++) {
                            RelativeLayout radioBtnContainer = (RelativeLayout) activity.bankContainer.getChildAt(i);
                            CheckBox checkBox = (CheckBox) radioBtnContainer.getChildAt(1);
                            // The stored key is compared with the child position i, so only the
                            // row whose index equals that key is unchecked on screen.
                            if (chkedViewId == i) {
                                checkBox.setChecked(false);
                            }
                        }
                    }
                    activity.checkedStates.put(chkedViewId, false);
                }
            }
        }
        // This runs for both checking and unchecking, so the map always holds the latest state of
        // this button.
        activity.checkedStates.put(buttonView.getId(), isChecked);
    }
}

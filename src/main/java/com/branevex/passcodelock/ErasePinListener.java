package com.branevex.passcodelock;

import android.view.View;

/**
 * Erase key. Moves focus back one box and clears that box, which holds the last digit typed,
 * because the focused box is always the empty one. On the first box it does nothing.
 */
class ErasePinListener implements View.OnClickListener {

    final AbstractPasscodeKeyboardActivity activity;

    ErasePinListener(AbstractPasscodeKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.pincode1.isFocused()) {
            if (activity.pincode2.isFocused()) {
                activity.pincode1.requestFocus();
                activity.pincode1.setText("");
            } else if (activity.pincode3.isFocused()) {
                activity.pincode2.requestFocus();
                activity.pincode2.setText("");
            } else if (activity.pincode4.isFocused()) {
                activity.pincode3.requestFocus();
                activity.pincode3.setText("");
            }
        }

        // The extra boxes count only in startIndexing mode. Erasing from the first extra box steps
        // back into the fourth pin box.
        if (activity.startIndexing()) {
            if (activity.extraPincode1.isFocused()) {
                activity.pincode4.requestFocus();
                activity.pincode4.setText("");
            } else if (activity.extraPincode2.isFocused()) {
                activity.extraPincode1.requestFocus();
                activity.extraPincode1.setText("");
            }
        }
    }
}

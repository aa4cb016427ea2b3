package com.branevex.passcodelock;

import android.view.View;

import com.branevex.AppResources;

class DigitClickListener implements View.OnClickListener {

    final AbstractPasscodeKeyboardActivity activity;

    DigitClickListener(AbstractPasscodeKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Stays -1 when the view id matches none of button0 to button9.
        int digit = -1;

        if (id == AppResources.ViewIds.button0) {
            digit = 0;
        } else if (id == AppResources.ViewIds.button1) {
            digit = 1;
        } else if (id == AppResources.ViewIds.button2) {
            digit = 2;
        } else if (id == AppResources.ViewIds.button3) {
            digit = 3;
        } else if (id == AppResources.ViewIds.button4) {
            digit = 4;
        } else if (id == AppResources.ViewIds.button5) {
            digit = 5;
        } else if (id == AppResources.ViewIds.button6) {
            digit = 6;
        } else if (id == AppResources.ViewIds.button7) {
            digit = 7;
        } else if (id == AppResources.ViewIds.button8) {
            digit = 8;
        } else if (id == AppResources.ViewIds.button9) {
            digit = 9;
        }

        String dText = String.valueOf(digit);

        // Fills the focused box, then moves focus to the next box and empties it. The focused box
        // is therefore always the next one to fill.
        if (activity.pincode1.isFocused()) {
            activity.pincode1.setText(dText);
            activity.pincode2.requestFocus();
            activity.pincode2.setText("");
        } else if (activity.pincode2.isFocused()) {
            activity.pincode2.setText(dText);
            activity.pincode3.requestFocus();
            activity.pincode3.setText("");
        } else if (activity.pincode3.isFocused()) {
            activity.pincode3.setText(dText);
            activity.pincode4.requestFocus();
            activity.pincode4.setText("");
        } else if (activity.pincode4.isFocused()) {
            activity.pincode4.setText(dText);

            // The fourth box advances to the extra boxes only in startIndexing mode. Otherwise
            // focus stays on the fourth box.
            if (activity.startIndexing()) {
                activity.extraPincode1.requestFocus();
                activity.extraPincode1.setText("");
            }
        } else if (activity.startIndexing() && activity.extraPincode1.isFocused()) {
            activity.extraPincode1.setText(dText);
            activity.extraPincode2.requestFocus();
            activity.extraPincode2.setText("");
        } else if (activity.startIndexing() && activity.extraPincode2.isFocused()) {
            activity.extraPincode2.setText(dText);
        }

        /*
         * Done with typing?
         */
        if (!activity.startIndexing()) {
            // Four filled boxes complete the entry. In startIndexing mode all six must hold a
            // digit.
            if ((activity.pincode4.getText().toString().length() > 0)
                    && (activity.pincode3.getText().toString().length() > 0)
                    && (activity.pincode2.getText().toString().length() > 0)
                    && (activity.pincode1.getText().toString().length() > 0)) {
                activity.openDatabaseManager();
            }
        } else if ((activity.pincode4.getText().toString().length() > 0)
                && (activity.pincode3.getText().toString().length() > 0)
                && (activity.pincode2.getText().toString().length() > 0)
                && (activity.pincode1.getText().toString().length() > 0)
                && (activity.extraPincode1.getText().toString().length() > 0)
                && (activity.extraPincode2.getText().toString().length() > 0)) {
            // The keypad is locked before the six-digit check, so no further digit can change the
            // boxes while it runs.
            activity.setKeypadEnabled(false);
            activity.openDatabaseManager();
        }
    }
}

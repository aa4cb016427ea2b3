package com.branevex.passcodelock;

import android.view.View;

/**
 * Removes the last entered digit, moves focus back one box and clears that box.
 */
class BackspaceClickListener implements View.OnClickListener {

    final PasscodeKeyboardInvestActivity activity;


    BackspaceClickListener(PasscodeKeyboardInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // An empty buffer is left as it is.
        if(activity.inputBuffer.length() > 0){
            activity.inputBuffer.delete(activity.inputBuffer.length() - 1, activity.inputBuffer.length());
        }

        // In the first box there is no earlier box to move back to.
        if(!activity.pinBox1.isFocused()){

            if(activity.pinBox2.isFocused()){

                activity.pinBox1.requestFocus();
                activity.pinBox1.setText("");

            }else if(activity.pinBox3.isFocused()){

                activity.pinBox2.requestFocus();
                activity.pinBox2.setText("");

            }else if(activity.pinBox4.isFocused()){

                activity.pinBox3.requestFocus();
                activity.pinBox3.setText("");

            }

        }

        // In OTP mode only one extra box is used, so extraPinBox2 is never the focused box.
        if(activity.redeemOtp) {

            if(activity.extraPinBox1.isFocused()){

                activity.pinBox4.requestFocus();
                activity.pinBox4.setText("");
            }
        }else {
            if(activity.extraPinBox1.isFocused()){

                activity.pinBox4.requestFocus();
                activity.pinBox4.setText("");

            }else if(activity.extraPinBox2.isFocused()){

                activity.extraPinBox1.requestFocus();
                activity.extraPinBox1.setText("");
            }
        }
    }
}

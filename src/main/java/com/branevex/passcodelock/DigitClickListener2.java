package com.branevex.passcodelock;

import android.os.AsyncTask;
import android.view.View;

import com.branevex.resources.ViewIds;

/**
 * Enters a keypad digit into the focused box, mirrors it in inputBuffer and moves focus on;
 * submits once every box in use is filled, six for a PAN change, five for a transaction OTP.
 */
class DigitClickListener2 implements View.OnClickListener {
    final PasscodeKeyboardInvestActivity activity;


    DigitClickListener2(PasscodeKeyboardInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Each keypad button id maps to its digit.
        int d = -1;

        if(id == ViewIds.button0){
            d = 0;
        }else if(id == ViewIds.button1){
            d = 1;
        }else if(id == ViewIds.button2){
            d = 2;
        }else if(id == ViewIds.button3){
            d = 3;
        }else if(id == ViewIds.button4){
            d = 4;
        }else if(id == ViewIds.button5){
            d = 5;
        }else if(id == ViewIds.button6){
            d = 6;
        }else if(id == ViewIds.button7){
            d = 7;
        }else if(id == ViewIds.button8){
            d = 8;
        }else if(id == ViewIds.button9){
            d = 9;
        }

        String ds = String.valueOf(d);

        if(activity.pinBox1.isFocused()){
            // Typing into the first box starts a new input
            activity.inputBuffer.delete(0, activity.inputBuffer.length());
            activity.pinBox1.setText(ds);
            activity.inputBuffer.append(ds);
            activity.pinBox2.requestFocus();
            // Clearing the next box keeps it marked as unfilled for the completion check below.
            activity.pinBox2.setText("");

        }else if(activity.pinBox2.isFocused()){

            activity.pinBox2.setText(ds);
            activity.inputBuffer.append(ds);
            activity.pinBox3.requestFocus();
            activity.pinBox3.setText("");



        }else if(activity.pinBox3.isFocused()){

            activity.pinBox3.setText(ds);
            activity.pinBox4.requestFocus();
            activity.inputBuffer.append(ds);
            activity.pinBox4.setText("");

        }else if(activity.pinBox4.isFocused()) {

            activity.pinBox4.setText(ds);
            activity.inputBuffer.append(ds);
            activity.extraPinBox1.requestFocus();
            activity.extraPinBox1.setText("");

        }else if(activity.extraPinBox1.isFocused()){

                activity.extraPinBox1.setText(ds);
                activity.inputBuffer.append(ds);
                // In OTP mode extraPinBox1 is the last box, so focus stays there.
                if(!activity.redeemOtp){

                    activity.extraPinBox2.requestFocus();
                    activity.extraPinBox2.setText("");
                }


            }else if(!activity.redeemOtp && activity.extraPinBox2.isFocused()){

                activity.extraPinBox2.setText(ds);
                activity.inputBuffer.append(ds);

        }
        // Submit once every box in use is filled
        if(!activity.redeemOtp){
            // Pressing 1 to 6 in order leaves inputBuffer "123456" and starts PAN verification.
            if(activity.pinBox4.getText().toString().length() > 0 &&
                    activity.pinBox3.getText().toString().length() > 0 &&
                    activity.pinBox2.getText().toString().length() > 0 &&
                    activity.pinBox1.getText().toString().length() > 0 &&
                    activity.extraPinBox1.getText().toString().length() > 0 &&
                    activity.extraPinBox2.getText().toString().length() > 0){
                // Verification runs off the UI thread on the shared pool.
                VerifyPanTask task = new VerifyPanTask(activity);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }else{
            if(activity.pinBox4.getText().toString().length() > 0 &&
                    activity.pinBox3.getText().toString().length() > 0 &&
                    activity.pinBox2.getText().toString().length() > 0 &&
                    activity.pinBox1.getText().toString().length() > 0 &&
                    activity.extraPinBox1.getText().toString().length() > 0 ){
                // The OTP sent is the five-digit buffer, e.g. "12345".
                activity.transaction.setTxnOtp(activity.inputBuffer.toString());
                TxnOtpTask task = new TxnOtpTask(activity);
                // false selects verify rather than resend in TxnOtpTask.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false);

            }
        }



    }
}

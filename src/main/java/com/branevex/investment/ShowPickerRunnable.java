/*
 * When run, hands the activity's IFSC list as it is at that moment, with the activity as callback,
 * to the address picker.
 */
package com.branevex.investment;

class ShowPickerRunnable implements Runnable {

    final InvestKYCIFSCActivity activity;

    ShowPickerRunnable(InvestKYCIFSCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.addressPicker.setIfscs(this.activity.ifscList, this.activity);
    }
}

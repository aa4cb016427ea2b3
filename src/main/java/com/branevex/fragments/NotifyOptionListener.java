package com.branevex.fragments;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.branevex.AppUtils;

class NotifyOptionListener implements View.OnClickListener {
    final LoanContactFragment loanFragment;
    final AlertDialog dialog;
    final CheckBox checkBox;
    NotifyOptionListener(LoanContactFragment loanContactFragment, AlertDialog dialog, CheckBox checkBox) {
        this.loanFragment = loanContactFragment;
        this.dialog = dialog;
        this.checkBox = checkBox;
    }
    @Override
    public void onClick(View v) {
        // When the dialog checkbox is ticked, preference 2 is stored, so later picks set
        // notifyContact false without asking.
        dialog.dismiss();
        if (checkBox.isChecked()) {
            AppUtils.putIntPref(loanFragment.getActivity(), "PROPERTY_KEEP_ISSUING_LOAN_NTF", 2);
        }
        loanFragment.notifyContact = false;
        // setChecked notifies only on a real change, so suppression is armed only then. Otherwise
        // the flag would swallow the user's next toggle.
        if (!loanFragment.notificationCheckBox.isChecked()) {
            //when we are programatically check the check box we do not want anything to happen, so we need to suppress the listener
            loanFragment.suppressCheckEvent = false;
            loanFragment.notificationCheckBox.setChecked(true);
        }
    }
}

/*
 * Opens a date-of-birth picker for the KYC fragment when the date field is tapped. The picked date
 * is handed to DobDateSetListener, which reaches the fragment back through this listener's owner
 * field.
 */
package com.branevex.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.branevex.utils.DateUtils2;

import java.util.Calendar;
import java.util.Date;

class DobClickListener implements View.OnClickListener {
    final InvestmentKycUserInfoFragment owner;

    DobClickListener(InvestmentKycUserInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The dialog opens on today's year, month and day, taken from a fresh Calendar in the
        // device's default time zone.
        Calendar calendar = Calendar.getInstance();
        // Passing this listener, not the fragment, lets DobDateSetListener reach the fragment as
        // owner.owner.
        DatePickerDialog datePickerDialog = new DatePickerDialog(owner.activity, new DobDateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Only dates at least 18 years back can be picked.
        datePickerDialog.getDatePicker().setMaxDate(DateUtils2.addYears(new Date(), -18).getTime());
        datePickerDialog.show();
    }
}

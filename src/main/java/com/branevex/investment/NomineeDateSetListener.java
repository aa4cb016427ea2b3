/*
 * Takes a date from a date picker and stores it as the nominee's date of birth, then shows it in
 * the activity's date format. It also shows or hides the guardian section and sets
 * guardianRequired from whether the date makes the nominee a minor.
 */
package com.branevex.investment;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.branevex.utils.DateUtils2;

import java.util.Calendar;

class NomineeDateSetListener implements DatePickerDialog.OnDateSetListener {

    final InvestNomineeActivity activity;

    NomineeDateSetListener(InvestNomineeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        Calendar c = Calendar.getInstance();
        // Calendar.set(year, month, day) keeps the current time of day, and the month is
        // zero-based, matching what DatePicker passes.
        c.set(i, i2, i3);
        if (DateUtils2.isMinor(c.getTime())) {
            this.activity.guardianContainer.setVisibility(View.VISIBLE);
            this.activity.guardianRequired = true;
        } else {
            this.activity.guardianContainer.setVisibility(View.GONE);
            this.activity.guardianRequired = false;
        }
        this.activity.dateOfBirth = c.getTime();
        this.activity.dobField.setText(DateUtils2.formatDate(c.getTime(), this.activity.dateFormat));
    }
}

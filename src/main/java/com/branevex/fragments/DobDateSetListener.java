/*
 * Takes the date chosen in the picker opened by DobClickListener. It stores the date in the
 * fragment's dateOfBirth field and writes the formatted text into the fragment's date field.
 */
package com.branevex.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.branevex.utils.DateUtils2;

import java.util.Calendar;

class DobDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DobClickListener owner;

    DobDateSetListener(DobClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // DatePicker reports a 0-based month, which is what Calendar.set expects, so no shift is
        // needed; the hour, minute and second keep the current time from getInstance.
        calendar.set(year, month, day);
        owner.owner.dateOfBirth = calendar.getTime();
        // With the fragment's dd-MM-yyyy pattern, picking 5 March 1990 arrives as month 2 and is
        // shown as 05-03-1990.
        owner.owner.dobField.setText(DateUtils2.format(calendar.getTime(), owner.owner.dateFormat));
    }
}

/*
 * Takes the date picked for the expiry field and writes it into the fragment, both as a Date and
 * as text in the fragment's date format.
 */
package com.branevex.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.branevex.utils.DateUtils2;

import java.util.Calendar;

class DateFilterListener implements DatePickerDialog.OnDateSetListener {

    final AddressProofImageCaptureFragment fragment;

    DateFilterListener(AddressProofImageCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // The month comes in zero-based, as the picker gives it. Fields not set here, such as the
        // time of day, keep the current clock values from getInstance().
        calendar.set(year, monthOfYear, dayOfMonth);
        fragment.expiryDate = calendar.getTime();
        fragment.expiryEdit.setText(DateUtils2.formatDate(calendar.getTime(), fragment.dateFormat));
    }
}

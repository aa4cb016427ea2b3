package com.branevex.views.datepicker;

import android.content.Context;

/**
 * A date picker dialog for card expiry dates: the title stays as set, and the day spinner can be
 * hidden so only month and year are chosen.
 */
public class ExpiryDatePickerDialog extends CustomDatePickerDialog {

    public ExpiryDatePickerDialog(Context context, OnDatePickedListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
        setUpdateTitleOnChange(false);
    }

    public void setShowDayField(boolean showDayField) {
        getDatePicker().setDayPickerShown(showDayField);
    }
}

package com.branevex.views.datepicker;

/**
 * Told the date chosen in a CustomDatePickerDialog; monthOfYear is zero-based, as in Calendar.
 */
public interface OnDatePickedListener {

    void onDatePicked(DatePicker picker, int year, int monthOfYear, int dayOfMonth);
}

/*
 * Date picker dialog for the transaction date on the add-transaction screen. onCreateDialog opens
 * on the activity's txnDate, or on today when none is set, and stops the picker at the current
 * time. onDateSet writes the chosen day back into txnDate, refreshes the date label and raises the
 * static calendarUsed flag. Both methods cast getActivity(), so the fragment works only when
 * AddNeoTransactionActivity hosts it.
 */
package com.branevex.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.branevex.utils.DateUtils2;

import java.util.Calendar;
import java.util.Date;

public class AddNeoTransactionDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        AddNeoTransactionActivity activity = (AddNeoTransactionActivity) getActivity();
        if (activity.txnDate != null) {
            c.setTime(activity.txnDate);
        }
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // Stops the dialog from offering days after today.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Starting from now keeps the current time of day; only year, month and day are replaced.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MONTH, month);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.DAY_OF_MONTH, day);
        // Checks again against now and silently ignores a future date. Picking today passes,
        // because c took its time just before new Date() was created.
        if (!DateUtils2.isAfter(c.getTime(), new Date())) {
            AddNeoTransactionActivity activity = (AddNeoTransactionActivity) getActivity();
            activity.txnDate = c.getTime();
            activity.txnDateText.setText(DateUtils2.formatForDisplay(activity.txnDate));
            AddNeoTransactionActivity.calendarUsed = true;
        }
    }
}

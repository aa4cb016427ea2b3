/*
 * Date picker for a bill's due date that works with EditBillDialogFragment only through its static
 * fields. It opens on selectedDueDate, or on today when that is null. On a pick, it stores the new
 * date back there and rewrites the day, year and month labels.
 */
package com.branevex.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.branevex.utils.DateUtils2;

import java.util.Calendar;

public class DueDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        if (EditBillDialogFragment.selectedDueDate != null) {
            c.setTime(EditBillDialogFragment.selectedDueDate);
        }
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Starts from the current instant, so the stored date keeps the current time of day.
        // saveBill compares only the formatted year, month and day.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MONTH, month);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.DAY_OF_MONTH, day);
        EditBillDialogFragment.selectedDueDate = c.getTime();
        //Update UI
        EditBillDialogFragment.dueDayView.setText(DateUtils2.formatDate(EditBillDialogFragment.selectedDueDate, "dd"));
        EditBillDialogFragment.dueYearView.setText(DateUtils2.formatDate(EditBillDialogFragment.selectedDueDate, "yyyy"));
        EditBillDialogFragment.dueMonthView.setText(DateUtils2.formatDate(EditBillDialogFragment.selectedDueDate, "MMM"));
    }
}

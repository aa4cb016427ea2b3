/*
 * Date picker dialog fragment, hosted by EditSIPBillerActivity, for its due date. It opens on the
 * current dueDate or on today, and a chosen date replaces dueDate and is shown split into day,
 * year and month text fields.
 */
package com.branevex.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.branevex.utils.DateUtils2;

import java.util.Calendar;

public class SipBillerDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        EditSIPBillerActivity activity = (EditSIPBillerActivity) getActivity();
        if (activity.dueDate != null)
            calendar.setTime(activity.dueDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar months are zero-based, as DatePickerDialog expects, so the values pass straight
        // through; no minimum or maximum date is set.
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Only year, month and day are set, so the new due date keeps the current time of day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        EditSIPBillerActivity activity = (EditSIPBillerActivity) getActivity();
        activity.dueDate = calendar.getTime();
        activity.sipDateDay.setText(DateUtils2.format(activity.dueDate, "dd"));
        activity.sipDateYear.setText(DateUtils2.format(activity.dueDate, "yyyy"));
        activity.sipDateMonth.setText(DateUtils2.format(activity.dueDate, "MMM"));
    }
}

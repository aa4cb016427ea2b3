/*
 * Date picker dialog for the SIP date on the add-SIP-biller screen. It opens on the activity's
 * sipDate, or on today when none is set, and sets no upper limit. On selection it stores the new
 * date in sipDate and shows it split across the day, year and month labels.
 */
package com.branevex.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.branevex.utils.DateUtils2;

import java.util.Calendar;

public class AddSIPBillerDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        AddSIPBillerActivity activity = (AddSIPBillerActivity) getActivity();
        if (activity.sipDate != null) {
            c.setTime(activity.sipDate);
        }
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The time of day comes from now; only the calendar date changes.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MONTH, month);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.DAY_OF_MONTH, day);
        AddSIPBillerActivity activity = (AddSIPBillerActivity) getActivity();
        activity.sipDate = c.getTime();
        // Each label formats the same stored sipDate with its own pattern, so the three views
        // always show parts of a single date.
        activity.dayText.setText(DateUtils2.format(activity.sipDate, "dd"));
        activity.yearText.setText(DateUtils2.format(activity.sipDate, "yyyy"));
        activity.monthText.setText(DateUtils2.format(activity.sipDate, "MMM"));
    }
}

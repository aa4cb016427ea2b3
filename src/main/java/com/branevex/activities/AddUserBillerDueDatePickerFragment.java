/*
 * Date picker that sets the start of a biller's billing cycle on the add-biller screen and derives
 * the cycle end from it. The dialog opens on cycleStartDate, or on today when none is set.
 * onDateSet stores the chosen date and fills the three start-date labels. It then moves the same
 * Calendar forward by the length of the activity's billCycle and back one day to get cycleEndDate.
 * billCycle must be non-null; BillerCycleSelectedListener sets it.
 */
package com.branevex.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.branevex.db.model.UserBiller.BILLER_CYCLE;
import com.branevex.utils.DateUtils2;

import java.util.Calendar;

public class AddUserBillerDueDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        AddUserBillerActivity activity = (AddUserBillerActivity) getActivity();
        if (activity.cycleStartDate != null) {
            c.setTime(activity.cycleStartDate);
        }
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // c keeps the current time of day, so both cycle dates carry that time.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MONTH, month);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.DAY_OF_MONTH, day);
        AddUserBillerActivity activity = (AddUserBillerActivity) getActivity();
        activity.cycleStartDate = c.getTime();
        activity.startDateDayView.setText(DateUtils2.format(activity.cycleStartDate, "dd"));
        activity.startDateYearView.setText(DateUtils2.format(activity.cycleStartDate, "yyyy"));
        activity.startDateMonthView.setText(DateUtils2.format(activity.cycleStartDate, "MMM"));
        // the cycle ends the day before the same date one cycle later
        if (activity.billCycle.equalsIgnoreCase(BILLER_CYCLE.MONTHLY.getDisplayName())) {
            // Example: a monthly start on the 15th moves to the 15th of the next month, and the
            // step below then brings it back to the 14th. Adding months clamps to the month's
            // length, so a start on the 31st goes to the last day of a shorter month and then back
            // one more day.
            c.add(Calendar.MONTH, 1);
        } else if (activity.billCycle.equalsIgnoreCase(BILLER_CYCLE.BI_MONTHLY.getDisplayName())) {
            c.add(Calendar.MONTH, 2);
        } else if (activity.billCycle.equalsIgnoreCase(BILLER_CYCLE.QUARTERLY.getDisplayName())) {
            c.add(Calendar.MONTH, 3);
        } else if (activity.billCycle.equalsIgnoreCase(BILLER_CYCLE.HALF_YEARLY.getDisplayName())) {
            c.add(Calendar.MONTH, 6);
        } else if (activity.billCycle.equalsIgnoreCase(BILLER_CYCLE.ANNUALLY.getDisplayName())) {
            c.add(Calendar.YEAR, 1);
        }
        // If billCycle matches none of the five names, no months are added and the cycle end
        // becomes the day before the start.
        c.add(Calendar.DAY_OF_YEAR, -1);
        // getTime returns a new Date, so later use of c doesn't change cycleEndDate; no label
        // shows this value.
        activity.cycleEndDate = c.getTime();
    }
}

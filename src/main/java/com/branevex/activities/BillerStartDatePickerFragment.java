/*
 * Date picker dialog fragment, hosted by EditUserBillerActivity, that sets a biller's due date. It
 * opens on the current dueDate, or on today when none is set. On a pick, it keeps the old value in
 * initialDueDate and stores and displays the new due date. It then recomputes cycleEndDate and
 * cycleStartDate from it using billCycle, and shows the new start date.
 */
package com.branevex.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.branevex.db.model.UserBiller;
import com.branevex.utils.DateUtils2;

import java.util.Calendar;

public class BillerStartDatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        EditUserBillerActivity activity = (EditUserBillerActivity) getActivity();
        if (activity.dueDate != null)
            calendar.setTime(activity.dueDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        // Only the date fields are set, so the stored due date carries the current time of day.
        calendar.set(Calendar.DAY_OF_MONTH, day);
        EditUserBillerActivity activity = (EditUserBillerActivity) getActivity();
        // The previous due date is saved before being replaced, so initialDueDate holds the value
        // from before this pick, or null if none was set.
        activity.initialDueDate = activity.dueDate;
        activity.dueDate = calendar.getTime();
        activity.dueDateDayText.setText(DateUtils2.format(activity.dueDate, "dd"));
        activity.dueDateYearText.setText(DateUtils2.format(activity.dueDate, "yyyy"));
        activity.dueDateMonthText.setText(DateUtils2.format(activity.dueDate, "MMM"));
        // The cycle ends 21 days before the due date and starts one cycle length earlier
        calendar.add(Calendar.DAY_OF_YEAR, -21);
        activity.cycleEndDate = calendar.getTime();
        // Monthly example: a due date of 25 Mar gives an end of 4 Mar; one day later is 5 Mar, and
        // one month back makes the start 5 Feb.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        if (activity.billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.MONTHLY.getDisplayName()))
            calendar.add(Calendar.MONTH, -1);
        else if (activity.billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.BI_MONTHLY.getDisplayName()))
            calendar.add(Calendar.MONTH, -2);
        else if (activity.billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.QUARTERLY.getDisplayName()))
            calendar.add(Calendar.MONTH, -3);
        else if (activity.billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.HALF_YEARLY.getDisplayName()))
            calendar.add(Calendar.MONTH, -6);
        else if (activity.billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.ANNUALLY.getDisplayName()))
            calendar.add(Calendar.YEAR, -1);
        // If billCycle matches none of the names, no months are subtracted and the start is simply
        // the day after cycleEndDate; billCycle must not be null.
        activity.cycleStartDate = calendar.getTime();
        activity.startDateDayText.setText(DateUtils2.format(activity.cycleStartDate, "dd"));
        activity.startDateYearText.setText(DateUtils2.format(activity.cycleStartDate, "yyyy"));
        activity.startDateMonthText.setText(DateUtils2.format(activity.cycleStartDate, "MMM"));
    }
}

/*
 * Date picker dialog fragment, hosted by EditUserBillerActivity, for choosing a biller's cycle
 * start date. It opens on the current cycleStartDate, or on today when none is set. A chosen date
 * becomes cycleStartDate and is shown split into day, year and month text fields. cycleEndDate is
 * then derived from it according to billCycle. The due date is not touched here.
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

public class BillerEndDatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();

        // The cast requires the hosting activity to be an EditUserBillerActivity; any other host
        // throws ClassCastException.
        EditUserBillerActivity activity = (EditUserBillerActivity) getActivity();

        if (activity.cycleStartDate != null)
            calendar.setTime(activity.cycleStartDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Only year, month and day are set, so the stored date keeps the current time of day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        EditUserBillerActivity activity = (EditUserBillerActivity) getActivity();
        // billCycle must already be non-null, because the branches below call equalsIgnoreCase on
        // it.
        activity.cycleStartDate = calendar.getTime();
        activity.startDateDayText.setText(DateUtils2.format(activity.cycleStartDate, "dd"));
        activity.startDateYearText.setText(DateUtils2.format(activity.cycleStartDate, "yyyy"));
        activity.startDateMonthText.setText(DateUtils2.format(activity.cycleStartDate, "MMM"));
        // The cycle ends the day before the next cycle would start. Example: start 5 Feb monthly
        // goes to 5 Mar, then 4 Mar. Start 1 Mar goes to 1 Apr, then 31 Mar. If billCycle matches
        // nothing, the end is the day before the start.
        if (activity.billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.MONTHLY.getDisplayName()))
            calendar.add(Calendar.MONTH, 1);
        else if (activity.billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.BI_MONTHLY.getDisplayName()))
            calendar.add(Calendar.MONTH, 2);
        else if (activity.billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.QUARTERLY.getDisplayName()))
            calendar.add(Calendar.MONTH, 3);
        else if (activity.billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.HALF_YEARLY.getDisplayName()))
            calendar.add(Calendar.MONTH, 6);
        else if (activity.billCycle.equalsIgnoreCase(UserBiller.BILLER_CYCLE.ANNUALLY.getDisplayName()))
            calendar.add(Calendar.YEAR, 1);
        // Annual leap-day case: a start of 29 Feb plus one year clamps to 28 Feb, so the end
        // becomes 27 Feb.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        activity.cycleEndDate = calendar.getTime();
    }
}

/*
 * Recomputes a biller's cycle when a cycle length is picked from a spinner, where positions 0 to 4
 * map to monthly, bi-monthly, quarterly, half-yearly and annual cycles. For each, it records the
 * cycle's display name in billCycle and derives cycleEndDate and cycleStartDate from the
 * activity's dueDate. It then writes the start date's day, year and month into the three
 * start-date text fields. dueDate must already be set, because it is passed straight to
 * Calendar.setTime.
 */
package com.branevex.activities;

import android.view.View;
import android.widget.AdapterView;

import com.branevex.db.model.UserBiller;
import com.branevex.utils.DateUtils2;

import java.util.Calendar;

class BillerCycleSelectionListener implements AdapterView.OnItemSelectedListener {

    final EditUserBillerActivity activity;

    BillerCycleSelectionListener(EditUserBillerActivity activity) {
        this.activity = activity;
    }

    // The cycle ends 21 days before the due date and starts one cycle length earlier
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
        // While resumed is set, one selection event is consumed without touching the dates, and
        // the flag is cleared so later picks apply.
        if (!this.activity.resumed) {
            // Monthly example: dueDate 15 Jun gives cycleEndDate 25 May; stepping back one month
            // gives 25 Apr, and the extra day makes cycleStartDate 26 Apr.
            if (position == 0) {
                this.activity.billCycle = UserBiller.BILLER_CYCLE.MONTHLY.getDisplayName();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(this.activity.dueDate);
                calendar.add(Calendar.DAY_OF_YEAR, -21);
                this.activity.cycleEndDate = calendar.getTime();
                // Calendar.add clamps the day to the shorter month: an end of 31 May minus one
                // month is 30 Apr, so the start becomes 1 May.
                calendar.add(Calendar.MONTH, -1);
                // The extra day makes the span run from the day after (end minus one cycle) up to
                // the end, inclusive.
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                this.activity.cycleStartDate = calendar.getTime();
                // Only the start date is written to the screen here; cycleEndDate is stored
                // without being displayed.
                this.activity.startDateDayText.setText(DateUtils2.format(this.activity.cycleStartDate, "dd"));
                this.activity.startDateYearText.setText(DateUtils2.format(this.activity.cycleStartDate, "yyyy"));
                this.activity.startDateMonthText.setText(DateUtils2.format(this.activity.cycleStartDate, "MMM"));
                return;
            }

            // Bi-monthly uses the same steps with a two-month span; for example, dueDate 15 Jun
            // gives an end of 25 May and a start of 26 Mar.
            if (position == 1) {
                this.activity.billCycle = UserBiller.BILLER_CYCLE.BI_MONTHLY.getDisplayName();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(this.activity.dueDate);
                calendar.add(Calendar.DAY_OF_YEAR, -21);
                this.activity.cycleEndDate = calendar.getTime();
                calendar.add(Calendar.MONTH, -2);
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                this.activity.cycleStartDate = calendar.getTime();
                this.activity.startDateDayText.setText(DateUtils2.format(this.activity.cycleStartDate, "dd"));
                this.activity.startDateYearText.setText(DateUtils2.format(this.activity.cycleStartDate, "yyyy"));
                this.activity.startDateMonthText.setText(DateUtils2.format(this.activity.cycleStartDate, "MMM"));
                return;
            }

            // Quarterly: dueDate 15 Jun gives an end of 25 May and a start of 26 Feb.
            if (position == 2) {
                this.activity.billCycle = UserBiller.BILLER_CYCLE.QUARTERLY.getDisplayName();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(this.activity.dueDate);
                calendar.add(Calendar.DAY_OF_YEAR, -21);
                this.activity.cycleEndDate = calendar.getTime();
                calendar.add(Calendar.MONTH, -3);
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                this.activity.cycleStartDate = calendar.getTime();
                this.activity.startDateDayText.setText(DateUtils2.format(this.activity.cycleStartDate, "dd"));
                this.activity.startDateYearText.setText(DateUtils2.format(this.activity.cycleStartDate, "yyyy"));
                this.activity.startDateMonthText.setText(DateUtils2.format(this.activity.cycleStartDate, "MMM"));
                return;
            }

            // Half-yearly: an end of 25 May gives a start of 26 Nov in the previous year.
            if (position == 3) {
                this.activity.billCycle = UserBiller.BILLER_CYCLE.HALF_YEARLY.getDisplayName();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(this.activity.dueDate);
                calendar.add(Calendar.DAY_OF_YEAR, -21);
                this.activity.cycleEndDate = calendar.getTime();
                calendar.add(Calendar.MONTH, -6);
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                this.activity.cycleStartDate = calendar.getTime();
                this.activity.startDateDayText.setText(DateUtils2.format(this.activity.cycleStartDate, "dd"));
                this.activity.startDateYearText.setText(DateUtils2.format(this.activity.cycleStartDate, "yyyy"));
                this.activity.startDateMonthText.setText(DateUtils2.format(this.activity.cycleStartDate, "MMM"));
                return;
            }

            // Annual cycles subtract 12 months, so an end of 25 May gives a start of 26 May in the
            // previous year; a position above 4 leaves every field unchanged.
            if (position == 4) {
                this.activity.billCycle = UserBiller.BILLER_CYCLE.ANNUALLY.getDisplayName();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(this.activity.dueDate);
                calendar.add(Calendar.DAY_OF_YEAR, -21);
                this.activity.cycleEndDate = calendar.getTime();
                calendar.add(Calendar.MONTH, -12);
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                this.activity.cycleStartDate = calendar.getTime();
                this.activity.startDateDayText.setText(DateUtils2.format(this.activity.cycleStartDate, "dd"));
                this.activity.startDateYearText.setText(DateUtils2.format(this.activity.cycleStartDate, "yyyy"));
                this.activity.startDateMonthText.setText(DateUtils2.format(this.activity.cycleStartDate, "MMM"));
            }

        } else {

            this.activity.resumed = false;

        }


    }

    /**
     * Nothing is reset when the selection is cleared; billCycle and the dates keep their last
     * values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

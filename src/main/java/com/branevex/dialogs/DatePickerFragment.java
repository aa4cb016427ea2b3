/*
 * Date picker for the SIP dialog that talks to AddSipBillerDialogFragment only through that
 * class's static fields. It opens on the stored selectedDate, or on today when none is set. On a
 * pick it writes the new date back there and refreshes the day, month and year text views, which
 * must already exist.
 */
package com.branevex.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.branevex.utils.DateUtils2;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        final Calendar calendar = Calendar.getInstance();
        if(AddSipBillerDialogFragment.selectedDate != null) {
            calendar.setTime(AddSipBillerDialogFragment.selectedDate);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(getActivity(), this, year, month, day) ;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Built from the current moment, so the stored date keeps the present time of day. The
        // month is zero-based, as Calendar.MONTH expects, so March arrives as 2.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.DAY_OF_MONTH, day);
        AddSipBillerDialogFragment.selectedDate = cal.getTime();
        AddSipBillerDialogFragment.dayText.setText(DateUtils2.formatDate(AddSipBillerDialogFragment.selectedDate, AddSipBillerDialogFragment.DAY_FORMAT));
        AddSipBillerDialogFragment.yearText.setText(DateUtils2.formatDate(AddSipBillerDialogFragment.selectedDate, AddSipBillerDialogFragment.YEAR_FORMAT));
        AddSipBillerDialogFragment.monthText.setText(DateUtils2.formatDate(AddSipBillerDialogFragment.selectedDate, AddSipBillerDialogFragment.MONTH_FORMAT));

    }
}

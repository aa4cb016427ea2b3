package com.branevex.views.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * A dialog around a DatePicker. OK hands the chosen date to the listener. Unless
 * setUpdateTitleOnChange(false) is called, the title follows the chosen date.
 */
public class CustomDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final DatePicker datePicker;
    private final OnDatePickedListener listener;
    private boolean updateTitleOnChange = true;

    /**
     * monthOfYear is zero-based.
     */
    public CustomDatePickerDialog(Context context, OnDatePickedListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context);
        this.listener = listener;
        datePicker = new DatePicker(context);
        datePicker.setDate(year, monthOfYear, dayOfMonth);
        datePicker.setOnChangedListener(new DatePicker.OnChangedListener() {
            @Override
            public void onChanged(DatePicker picker) {
                updateTitle();
            }
        });
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
        updateTitle();
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    public void setUpdateTitleOnChange(boolean updateTitleOnChange) {
        this.updateTitleOnChange = updateTitleOnChange;
    }

    private void updateTitle() {
        if (updateTitleOnChange) {
            Calendar cal = Calendar.getInstance();
            cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            setTitle(DateFormat.getDateInstance(DateFormat.MEDIUM).format(cal.getTime()));
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && listener != null) {
            datePicker.clearFocus();
            listener.onDatePicked(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }
}

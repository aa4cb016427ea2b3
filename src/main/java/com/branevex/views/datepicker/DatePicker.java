package com.branevex.views.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Day, month and year spinners. The day spinner can be hidden for month-and-year dates; the month
 * spinner shows the names given to setMonthNames, else the month numbers. The choice is kept
 * within the minimum and maximum dates.
 */
public class DatePicker extends LinearLayout {

    private final NumberPicker daySpinner;
    private final NumberPicker monthSpinner;
    private final NumberPicker yearSpinner;
    private final Calendar current = Calendar.getInstance();
    private final Calendar minDate = Calendar.getInstance();
    private final Calendar maxDate = Calendar.getInstance();
    private String[] monthNames;
    private OnChangedListener onChangedListener;

    interface OnChangedListener {
        void onChanged(DatePicker picker);
    }

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        minDate.set(1900, Calendar.JANUARY, 1);
        maxDate.set(2100, Calendar.DECEMBER, 31);
        daySpinner = addSpinner(context);
        monthSpinner = addSpinner(context);
        yearSpinner = addSpinner(context);
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int day = Math.min(daySpinner.getValue(), daysIn(yearSpinner.getValue(), monthSpinner.getValue()));
                setDate(yearSpinner.getValue(), monthSpinner.getValue(), day);
                if (onChangedListener != null) {
                    onChangedListener.onChanged(DatePicker.this);
                }
            }
        };
        daySpinner.setOnValueChangedListener(listener);
        monthSpinner.setOnValueChangedListener(listener);
        yearSpinner.setOnValueChangedListener(listener);
        updateSpinners();
    }

    private NumberPicker addSpinner(Context context) {
        NumberPicker spinner = new NumberPicker(context);
        spinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 0, 8, 0);
        addView(spinner, params);
        return spinner;
    }

    void setOnChangedListener(OnChangedListener listener) {
        onChangedListener = listener;
    }

    private static int daysIn(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * month is zero-based.
     */
    public void setDate(int year, int month, int day) {
        current.clear();
        current.set(year, month, Math.min(day, daysIn(year, month)));
        if (current.before(minDate)) {
            current.setTimeInMillis(minDate.getTimeInMillis());
        } else if (current.after(maxDate)) {
            current.setTimeInMillis(maxDate.getTimeInMillis());
        }
        updateSpinners();
    }

    public void setMinDate(long millis) {
        minDate.setTimeInMillis(millis);
        setDate(getYear(), getMonth(), getDayOfMonth());
    }

    public void setMaxDate(long millis) {
        maxDate.setTimeInMillis(millis);
        setDate(getYear(), getMonth(), getDayOfMonth());
    }

    public void hideDayPicker() {
        daySpinner.setVisibility(GONE);
    }

    void setDayPickerShown(boolean shown) {
        daySpinner.setVisibility(shown ? VISIBLE : GONE);
    }

    public void setMonthNames(String[] names) {
        monthNames = names;
        updateSpinners();
    }

    /**
     * Sets each spinner's range from the limits and the chosen date, then shows the chosen date.
     */
    public void updateSpinners() {
        int year = getYear();
        int month = getMonth();
        int minYear = minDate.get(Calendar.YEAR);
        int maxYear = maxDate.get(Calendar.YEAR);
        int firstMonth = year == minYear ? minDate.get(Calendar.MONTH) : 0;
        int lastMonth = year == maxYear ? maxDate.get(Calendar.MONTH) : 11;
        boolean minMonth = year == minYear && month == minDate.get(Calendar.MONTH);
        boolean maxMonth = year == maxYear && month == maxDate.get(Calendar.MONTH);
        int firstDay = minMonth ? minDate.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = maxMonth ? maxDate.get(Calendar.DAY_OF_MONTH) : daysIn(year, month);

        yearSpinner.setMinValue(minYear);
        yearSpinner.setMaxValue(maxYear);
        yearSpinner.setWrapSelectorWheel(false);
        yearSpinner.setValue(year);

        monthSpinner.setDisplayedValues(null);
        monthSpinner.setMinValue(firstMonth);
        monthSpinner.setMaxValue(lastMonth);
        if (monthNames != null && monthNames.length >= 12) {
            String[] shown = new String[lastMonth - firstMonth + 1];
            System.arraycopy(monthNames, firstMonth, shown, 0, shown.length);
            monthSpinner.setDisplayedValues(shown);
        } else {
            monthSpinner.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return String.valueOf(value + 1);
                }
            });
        }
        monthSpinner.setWrapSelectorWheel(false);
        monthSpinner.setValue(month);

        daySpinner.setMinValue(firstDay);
        daySpinner.setMaxValue(lastDay);
        daySpinner.setWrapSelectorWheel(false);
        daySpinner.setValue(getDayOfMonth());
    }

    public int getYear() {
        return current.get(Calendar.YEAR);
    }

    /**
     * Zero-based.
     */
    public int getMonth() {
        return current.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return current.get(Calendar.DAY_OF_MONTH);
    }
}

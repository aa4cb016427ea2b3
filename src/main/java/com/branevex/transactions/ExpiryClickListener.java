/*
 * Click handler that opens a month-and-year picker for the new card's expiry. The chosen date goes
 * back to the NewCardViewHolder through its onDatePicked callback.
 */
package com.branevex.transactions;

import android.view.View;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.views.datepicker.ExpiryDatePickerDialog;

import java.util.Calendar;

class ExpiryClickListener implements View.OnClickListener {
    final NewCardViewHolder holder;
    final CardListAdapter adapter;

    ExpiryClickListener(NewCardViewHolder holder, CardListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AppUtils.setAdjustResize(holder.adapter.activity);
        // Opening the picker clears any saved-card selection.
        holder.resetSelection();
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        ExpiryDatePickerDialog dialog = new ExpiryDatePickerDialog(holder.adapter.activity, holder, year, month, day);
        // Today is the minimum date, so an expiry earlier than today cannot be picked.
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        dialog.setTitle(R.string.txt_card_expiry);
        // Only the month and year are shown. Each month label carries its number, e.g. "03-Mar",
        // to match the two-digit month that is written to the field.
        dialog.setShowDayField(false);
        dialog.getDatePicker().updateSpinners();

        dialog.getDatePicker().setMonthNames(new String[] {
                "01-Jan", "02-Feb", "03-Mar", "04-Apr", "05-May", "06-Jun", "07-Jul", "08-Aug", "09-Sep",
                "10-Oct", "11-Nov", "12-Dec" });

        dialog.show();    }
}

/*
 * Date picker dialog fragment for a transaction date on EditNeoTransactionActivity. It opens on
 * txnDate or on today, does not allow future days, and stores and shows the picked date.
 */
package com.branevex.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.branevex.utils.DateUtils2;

import java.util.Calendar;
import java.util.Date;

public class TransactionDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar calendar = Calendar.getInstance();
		EditNeoTransactionActivity activity = (EditNeoTransactionActivity)getActivity();
		if (activity.txnDate != null)
			calendar.setTime(activity.txnDate);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
		DatePicker datePicker = datePickerDialog.getDatePicker();
		// Capping at the current moment greys out every day after today in the picker.
		datePicker.setMaxDate(System.currentTimeMillis());
		return datePickerDialog;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		// As a second guard, the date is kept only when DateUtils2.isAfter does not report it as
		// later than now; otherwise txnDate and the label stay unchanged.
		if (!DateUtils2.isAfter(calendar.getTime(), new Date())) {
			EditNeoTransactionActivity activity = (EditNeoTransactionActivity)getActivity();
			activity.txnDate = calendar.getTime();
			activity.txnDateTv.setText(DateUtils2.formatDate(activity.txnDate));
		}
	}
}

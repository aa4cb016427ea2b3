/*
 * Writes the date picked in a DatePickerDialog into the form's date-of-birth field as dd/MM/yyyy.
 */
package com.branevex.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.branevex.utils.DateUtils2;

class DobDateSetListener implements DatePickerDialog.OnDateSetListener 
{
    final InvestmentDebitCardFillUpFormActivity activity;
    
    DobDateSetListener(
    		InvestmentDebitCardFillUpFormActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day)
    {
    	// The picker's day, month and year go to createDate in that order; the month is the
    	// picker's zero-based value as received.
    	activity.dobField.setText(DateUtils2.formatDate(
    			DateUtils2.createDate(day, month, year),
    			"dd/MM/yyyy"));
    }
}

/*
 * Stores a date from the custom date picker as the activity's card expiry date, then shows it in
 * the expiry input using the activity's expiry pattern.
 */
package com.branevex.investment;

import com.branevex.utils.DateUtils2;
import com.branevex.views.datepicker.DatePicker;
import com.branevex.views.datepicker.OnDatePickedListener;

import java.util.Calendar;

class PayByDebitDateSetListener implements OnDatePickedListener {

    final InvestPayByDebitActivity activity;

    PayByDebitDateSetListener(InvestPayByDebitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDatePicked(DatePicker datePicker, int i, int i2, int i3) {
        Calendar c = Calendar.getInstance();
        // Calendar.set keeps the current time of day on the stored date.
        c.set(i, i2, i3);
        this.activity.expiryDate = c.getTime();
        this.activity.cardExpiryInput.setText(DateUtils2.formatDate(c.getTime(), this.activity.expiryPattern));
    }
}

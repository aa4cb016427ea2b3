/*
 * Records a payment against a stored bill in the background: sets the payment and modified dates
 * to now, the paid amount and the in-progress status, then saves the bill.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.UserBillDao;
import com.branevex.db.model.UserBill;
import com.branevex.utils.StringUtils;

import java.util.Date;

class MarkBillPaidTask extends AsyncTask {
	final BaseActivity activity;

	MarkBillPaidTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Copying into a String array requires every parameter to be a String.
		return markBillPaid(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	protected Void markBillPaid(String ... params) {
        try {
            // Expects the bill id as an integer string and the amount as a decimal string; an
            // empty value skips the update, and parse and database errors are caught and logged.
            String billId = params[0];
            String paidAmountStr = params[1];

            if (StringUtils.isNotEmpty(billId) && StringUtils.isNotEmpty(paidAmountStr)){
                UserBillDao userBillDao = DaoFactory.getUserBillDao(activity.getConnection());
                UserBill userBill = userBillDao.queryForId(Integer.parseInt(billId));

                if (userBill != null) {
                    Date today = new Date();
                    userBill.setPaymentDate(today);
                    userBill.setDateModified(today);
                    userBill.setPaidAmount(Double.parseDouble(paidAmountStr));
                    userBill.setStatus(UserBill.STATUS_IN_PROGRESS);

                    userBillDao.update(userBill);
                }
            }
        } catch (Exception e) {
            Log.e("CoreLib", "exception in getting userBill", e);
        }

        return null;
    }
}

package com.branevex.services;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.UserBillDao;
import com.branevex.db.model.UserBill;

import java.util.Date;

/**
 * Cancels a bill notification and marks the bill as hidden in the database.
 */
public class UpdateBillService extends BaseIntentService{
    private int billId;
    private String tag = "";

    private static final String logTag = UpdateBillService.class.getSimpleName();

    public UpdateBillService() {
        super(logTag);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // -1 stands for a missing BillId; in that case nothing is cancelled or updated.
            billId = intent.getIntExtra("BillId", -1);
            tag = intent.getStringExtra("Tag");
            if (billId != -1) {
                //Cancel notification
                NotificationManager mNM = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                //cancel notification by tag and billId
                mNM.cancel(tag, billId);
                //get db connection
                ConnectionSource source = getConnection();
                if (source != null) {
                    try {
                        //open userBill dao
                        UserBillDao userBillDao = DaoFactory.getUserBillDao(source);
                        //get userBill by billId
                        UserBill bill = userBillDao.queryForId(billId);
                        // Skips the write when the bill is missing or already hidden, so repeated
                        // calls leave dateModified unchanged.
                        if (bill != null && !bill.isHideNotification()) {
                            //Set hideNotification flag
                            bill.setHideNotification(true);
                            bill.setDateModified(new Date());
                            //Update into database
                            userBillDao.update(bill);
                        }
                    } catch (Exception e) {
                        // Database errors are only logged; the notification has already been
                        // cancelled by this point.
                        Log.e(logTag, "Exception while updating userBill through update bill service", e);
                    }
                }
            }
        } finally {
            // In finally, so the wakeful intent is finished whether or not the update ran.
            finishWakefulIntent(intent);
        }
    }
}

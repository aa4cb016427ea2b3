/*
 * Decides whether a bill alert should show. It loads bills due in a window around today and drops
 * those that shouldn't alert or whose biller doesn't qualify. It then judges the first bill left
 * by its status and due day. Any exception is logged and gives false.
 */
package com.branevex.condition;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.config.AppConfig;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.utils.DateUtils2;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BillAlertCondition extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        try {
            // The global switch is checked before any database access, so a disabled alert costs
            // no queries.
            if(AppConfig.billAlertsEnabled == false) {return false;}

            final UserBillDao billDao = DaoFactory.getUserBillDao(connectionSource);

            final UserBillerDao billerDao = DaoFactory.getUserBillerDao(connectionSource);
            // All billers are loaded once and then searched linearly for each bill below, instead
            // of being queried per bill.
            List<UserBiller> billerList = billerDao.queryForAll();

            Date dayStart = DateUtils2.getDayStart(null); //the start of the day

            // The window starts one day before the truncated current day and ends two days after
            // the day start.
            List<UserBill> bills = billDao.getBills(DateUtils2.addDays(DateUtils2.truncateToDay(null), -1),
                    DateUtils2.addDays(dayStart, 2),
                    -1);

            //drop the bills that should not raise an alert
            Iterator<UserBill> it = bills.iterator();
            while (it.hasNext()) {
                UserBill bill = it.next();
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // list is being walked.
                if(bill.isHideNotification()  || bill.getTotalAmount() <= 0 || bill.getStatus() == UserBill.STATUS_INACTIVE) {
                    it.remove();
                    continue;
                }
                // A bill whose biller id matches no loaded biller leaves biller null and is
                // removed below.
                UserBiller biller = null;
                for (UserBiller b : billerList) {
                    if (b.getId() == bill.getUserBillerId()) {
                        biller = b; break;
                    }
                }
                if (biller != null && biller.isActive() && !biller.isAutoPaid() && biller.getBillerTypeId() != 13) { //keep bills of active, non-auto paid billers not of type 13
                    continue;
                }

                //if either of the conditions is not satisfied, remove the bill
                it.remove();
            }

            if(bills.size() > 0) {
                //only the first remaining bill is checked
                for (UserBill bill : bills) {
                    // A bill due today alerts when it is active or overdue; a remaining bill due
                    // on any other day alerts only when active.
                    if(DateUtils2.isSameDay(dayStart, DateUtils2.getDayStart(bill.getDueDate()))) { //this is due today
                        return bill.getStatus() == UserBill.STATUS_ACTIVE || UserBill.STATUS_OVERDUE == bill.getStatus();
                    }
                    return bill.getStatus() == UserBill.STATUS_ACTIVE;
                }
            }
        } catch (Exception ex) {
            Log.e("BillAlertCanShow", "error while executing the condition", ex);
        }
        return false;
    }
}

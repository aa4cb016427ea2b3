/*
 * Averages spend over the whole months covered by user transactions. It takes the earliest and
 * latest txn_date, snaps both to month starts, totals spend between them, and divides by the
 * number of month steps.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.UserTransactionDao;
import com.branevex.utils.DateUtils2;

import java.sql.SQLException;
import java.util.Date;

public class AverageDailySpendProvider extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        try {
            UserTransactionDao utdao = DaoFactory.getUserTransactionDao(connectionSource);
            Date minDate = utdao.getMinDate("txn_date");
            Date maxDate = utdao.getMaxDate("txn_date");

            //round off to the next/prev month when more than five days away
            Date from = DateUtils2.startOfMonth(minDate);
            // 432000000 ms is five days (5 × 86,400,000). For example, a first transaction on the
            // 10th moves from to the next month's 1st, while one on the 3rd keeps its own month's
            // 1st.
            if(minDate.getTime() - from.getTime() > 432000000L) {
                from = DateUtils2.addMonths(from, 1);
            }
            Date to = DateUtils2.startOfMonth(maxDate);
            if(to.getTime() - maxDate.getTime() > 432000000L) {
                to = DateUtils2.addMonths(to, -1);
            }

            double spend = 0;
            if(from.getTime() < to.getTime()) { //check for zero month length
                spend = utdao.getTotalSpend(from, to);
            }
            int totalDays = 0;

            Date start = from;
            // totalDays is incremented once per month added, so April 1 to June 1 gives 2.
            while(start.getTime() < to.getTime()) {
                totalDays++;
                start = DateUtils2.addMonths(start, 1);
            }
            if(totalDays != 0) {
                return spend/totalDays;
            }

        }catch (SQLException ex) {
        }
        // Reached when no month was counted or a SQLException was caught, and returns Integer 0
        // rather than a Double.
        return 0;
    }
}

/*
 * Checks whether the first unpaid payment of the latest loan application falls due a given number
 * of days from today. That number comes from the first argument, which defaults to 0. Evaluate
 * returns false when there is no application, no unpaid payment, or a SQLException, which is
 * logged.
 */
package com.branevex.condition;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.LoanPaymentTransactionDao;
import com.branevex.db.model.LoanApplication;
import com.branevex.db.model.LoanPaymentTransaction;
import com.branevex.utils.DateUtils2;

import java.sql.SQLException;
import java.util.Date;

public class EmiDueDaysCondition extends BaseCondition {
    private static String tag = "DaysFromEmiDate";

    @Override
    public Object evaluate(Context context, ConnectionSource connection) {


         try{
             Date todaysDate = new Date();
             LoanPaymentTransactionDao loanPaymentTransactionsDao =  DaoFactory.getLoanPaymentTransactionsDao(connection);
             LoanApplication loanApplication = DaoFactory.getLoanApplicationDao(connection).getLatestLoanApplication();

             if(loanApplication != null) {
                 LoanPaymentTransaction unpaidtxn = loanPaymentTransactionsDao.getFirstUnpaidTxn(loanApplication.getId());
                 if(unpaidtxn != null )
                 {
                     int dueIn = getInt(1);
                     // Future due dates give negative values, so an argument of -3 matches a
                     // payment due three days from now.
                     int txndueIn = daysBetween(todaysDate, unpaidtxn.getDueDate());

                     if(dueIn == txndueIn) return true;
                     else return false;

                 }
             }
         }
         catch (SQLException e){
             Log.e(tag,"",e);
         }
        return false;

    }

    /**
     * Counts whole days between the start of day of each date. The result is positive when d1 is
     * later and negative when d1 is earlier; for d1 on the 10th and d2 on the 13th it returns -3.
     */
    public int daysBetween(Date d1, Date d2){

        if(d1.getTime() < d2.getTime())
             return -((int)( (DateUtils2.getStartOfDay(d2).getTime() - DateUtils2.getStartOfDay(d1).getTime() ) / (1000 * 60 * 60 * 24)));
        return (int)( (DateUtils2.getStartOfDay(d1).getTime() - DateUtils2.getStartOfDay(d2).getTime() ) / (1000 * 60 * 60 * 24));
    }
}

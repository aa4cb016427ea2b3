/*
 * Checks whether the latest bill linked to the investment account for a group name is active and
 * has reached its due date. An optional argument can require an exact number of days past due.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.Date;

public class SipDueCondition extends BaseCondition {
	@Override
	public Object evaluate(Context context, ConnectionSource db) {
		try {
	    // -100 stands for no second argument; in that case any active bill on or past its due date
	    // matches.
	    int daysToDue = getInt(2, -100);
      String groupName = getString(1);
      if (StringUtils.isNotEmpty(groupName)) {
        UserAccount account = DaoFactory.getUserAccountDao(db).getInvestmentAccount(groupName);
        if (account != null) {
          UserBiller biller = DaoFactory.getUserBillerDao(db).getUserBillerByAccountId(account.getId());
          if (biller != null) {
            UserBill bill = DaoFactory.getUserBillDao(db).getLatestBill(biller.getId());
            // A bill whose status is not STATUS_ACTIVE never counts.
            if (bill != null && bill.getStatus() == UserBill.STATUS_ACTIVE) {
              if (DateUtils2.isOnOrAfter(new Date(), bill.getDueDate())) {
                if (daysToDue == -100) {
                  return true;
                } else {
                  // This is an exact match only: when daysBetween returns 3 for this bill, only
                  // the argument 3 gives true.
                  long pastDueBy = DateUtils2.daysBetween(bill.getDueDate(), new Date());
                  if (pastDueBy == daysToDue) {
                    return true;
                  }
                }
              }
            }
          }
        }
      }
      return false;
		} catch (Exception e) {}
		return false;
	}
}

/*
 * Checks whether the investment account for the product group named by parameter 1 has its latest
 * bill active and due today. It goes from account to linked biller to that biller's latest bill,
 * stopping at the first missing link. Parameter 2 can further require a given day count. Any
 * exception leaves the result false.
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

public class InvestmentBillDueCondition extends BaseCondition {

    @Override
	public Object evaluate(Context context, ConnectionSource connectionSource) {
        boolean val = false;
        try {
            // -100 is the fallback passed to getInt, and below it means any day count is accepted.
            int days = getInt(2, -100);
            String productGroup = getString(1);
            if(StringUtils.isNotBlank(productGroup)) {
                UserAccount account = DaoFactory.getUserAccountDao(connectionSource).getInvestmentAccount(productGroup);
                if(account != null) {
                    UserBiller biller = DaoFactory.getUserBillerDao(connectionSource).getUserBillerByAccountId(account.getId());
                    if (biller != null) {
                        UserBill latestBill = DaoFactory.getUserBillDao(connectionSource).getLatestBill(biller.getId());
                        Date today = new Date();
                        if (latestBill != null && latestBill.getStatus() == UserBill.STATUS_ACTIVE &&
                                DateUtils2.isSameDay(today, latestBill.getDueDate())) {
                            //conditions's are satisfied. see if there is a matching condition
                            if (days == -100 || days == DateUtils2.daysBetween(latestBill.getDueDate(), today) * -1) {
                                val = true;
                            }
                        }
                    }
                }
            }
        }catch (Exception ex) {
        }
        return val;
    }
}

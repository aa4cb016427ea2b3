/*
 * True when some product in the group named by parameter 1 has an investment account with no
 * biller linked to it. Products are checked in list order and the loop stops at the first such
 * account. A blank group, an empty list or any exception gives false.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.StringUtils;

import java.util.List;

public class InvestmentGroupUnlinkedCondition extends BaseCondition {

    @Override
	public Object evaluate(Context context, ConnectionSource connectionSource) {
        boolean val = false;
        try {
            String productGroup = getString(1);
            if(StringUtils.isNotBlank(productGroup)) {
                List<InvestmentProduct> productList = DaoFactory.getInvestmentProductDao(connectionSource).getAllProductsInGroup(productGroup);
                for(InvestmentProduct prod : productList) {
                    UserAccount account = DaoFactory.getUserAccountDao(connectionSource).getInvestmentAccount(prod.getId());
                    // A product with no account is skipped, so a group in which no product has an
                    // account never counts as unlinked.
                    if(account != null && DaoFactory.getUserBillerDao(connectionSource).getUserBillerByAccountId(account.getId()) == null) {
                        val = true;
                        break;
                    }
                }
            }
        }catch (Exception ex) {
        }
        return val;
    }
}

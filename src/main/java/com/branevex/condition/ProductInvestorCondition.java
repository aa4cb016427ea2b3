/*
 * True when an investment account exists for the product id from getString(1). An empty id or any
 * exception gives false.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.utils.StringUtils;

public class ProductInvestorCondition extends BaseCondition {
	@Override
	public Object evaluate(Context context, ConnectionSource db) {
	  try {
      String productId = getString(1);
      if (StringUtils.isNotEmpty(productId)) {
        // The account's presence alone decides the result; its fields are never read.
        if (DaoFactory.getUserAccountDao(db).getInvestmentAccount(productId) == null) {
          return false;
        } else {
          return true;
        }
      }
    } catch (Exception e) {}
		return false;
	}
}

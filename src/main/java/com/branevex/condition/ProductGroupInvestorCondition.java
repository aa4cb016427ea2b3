/*
 * True when getActivateProductInGroup finds a product for the group named by getString(1) and an
 * investment account exists for that product's id.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.utils.StringUtils;

public class ProductGroupInvestorCondition extends BaseCondition {
	@Override
	public Object evaluate(Context context, ConnectionSource db) {
	  try {
      String groupName = getString(1);
      if (StringUtils.isNotEmpty(groupName)) {
        InvestmentProduct product = DaoFactory.getInvestmentProductDao(db).getActivateProductInGroup(groupName);

        // An empty group name, no product, or any exception thrown in the lookups all end at the
        // final false.
        if (product != null) {
          String productId = product.getId();
          if (DaoFactory.getUserAccountDao(db).getInvestmentAccount(productId) == null) {
            return false;
          } else {
            return true;
          }
        }
      }
		} catch (Exception e) {}
		return false;
	}
}

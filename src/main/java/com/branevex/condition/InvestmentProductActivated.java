/*
 * True only when the investment product whose id is parameter 1 exists and reports itself
 * activated.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.utils.StringUtils;

public class InvestmentProductActivated extends BaseCondition {

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {
        boolean isActivated = false;
        try {
            //product-id
            String productId = getString(1);
            // An empty id skips the lookup. A missing row from queryForId, or any exception,
            // leaves the result false.
            if (StringUtils.isNotEmpty(productId)) {
                InvestmentProduct investmentProduct = DaoFactory.getInvestmentProductDao(connectionSource).queryForId(productId);
                if (investmentProduct != null && investmentProduct.isActivated()) {
                    isActivated = true;
                }
            }
        } catch (Exception ignore) {
        }
        return isActivated;
    }
}

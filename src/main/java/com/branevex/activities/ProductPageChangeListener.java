/*
 * Logs an analytics event each time the products pager selects a page. The event records the page
 * number, the PAN stage and the assigned product ids. The other two pager callbacks do nothing.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.branevex.AppUtils;
import com.branevex.db.model.InvestmentProduct;

class ProductPageChangeListener implements ViewPager.OnPageChangeListener {
    final InvestmentProductsActivity activity;

    ProductPageChangeListener(InvestmentProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("source", activity.getScreenName());
        // Pager positions start at zero, so the first page is logged as 1.
        bundle.putInt("Page Number", position + 1);
        bundle.putString("User Activity", "scroll");
        // Post-PAN once investor details exist, Pre-PAN while the PAN form is shown.
        bundle.putString("Page Type", activity.investorDetails != null ? "Post-PAN" : "Pre-PAN");
        if (activity.assignedProducts == null || activity.assignedProducts.isEmpty()) {
            // When no products are assigned, the key is logged with a null value rather than an
            // empty string.
            bundle.putString("Investment Product Assigned", null);
        } else {
            // Builds a comma-separated list of product ids; for ids 3, 7 and 9 the logged value is
            // "3, 7, 9".
            StringBuilder productNames = new StringBuilder();
            int noOfProducts = 0;
            for (InvestmentProduct investmentProduct : activity.assignedProducts) {
                if (noOfProducts > 0) {
                    productNames.append(", ");
                }
                productNames.append(investmentProduct.getId());
                noOfProducts++;
            }
            bundle.putString("Investment Product Assigned", productNames.toString());
        }
        AppUtils.logBundleEvent(activity.context, "Green Account", bundle);
    }
}

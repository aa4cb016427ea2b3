/*
 * Keeps PaymentFlowController.currentStep on the pager's selected page by casting the adapter's
 * fragment at that position to PaymentStep; the scroll callbacks do nothing.
 */
package com.branevex.billpay;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PaymentFlowController owner;

    PageChangeListener(PaymentFlowController paymentFlowController) {
        owner = paymentFlowController;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The cast throws ClassCastException for any fragment that does not implement PaymentStep.
        owner.currentStep = (PaymentStep) owner.pagerAdapter.getFragment(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

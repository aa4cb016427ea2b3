package com.branevex.investment.fragments;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.branevex.AppUtils;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final InvestmentPaymentFragment owner;

    KeyboardVisibilityListener(InvestmentPaymentFragment owner) { this.owner = owner; }

    public void onGlobalLayout() {
        Rect r = new Rect();
        // r will be populated with the area of the window that is still visible
        owner.investmentActivity.onBannerInfoClicked().getWindowVisibleDisplayFrame(
                r);

        int heightDiff = owner.investmentActivity.onBannerInfoClicked().getRootView()
                .getHeight() - (r.bottom - r.top);
        if (heightDiff > AppUtils.dpToPx(owner.getContext(),
                150)) { // more than 150 dp hidden, probably the soft keyboard
            if (owner.pageFormData != null && owner.pageFormData.containsKey(owner.pageIndex)) {
                owner.pageFormData.get(owner.pageIndex).put(owner.currentUrl, true);
            }
        }
    }
}

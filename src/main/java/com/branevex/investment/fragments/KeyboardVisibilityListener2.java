/*
 * Runs on each global layout pass of the view returned by onBannerInfoClicked(). When the soft
 * keyboard appears to be open, it marks the current page's URL in the fragment's page logs as
 * having used the keyboard.
 */
package com.branevex.investment.fragments;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.branevex.AppUtils;

class KeyboardVisibilityListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final RazorpayPaymentFragment fragment;

    KeyboardVisibilityListener2(final RazorpayPaymentFragment razorpayPaymentFragment) {
        fragment = razorpayPaymentFragment;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        fragment.investmentActivity.onBannerInfoClicked().getWindowVisibleDisplayFrame(r);
        int screenHeight =
            fragment.investmentActivity.onBannerInfoClicked().getRootView()
                .getHeight();

        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - (r.bottom - r.top);

        // Only a gap over 150 dp counts as a keyboard, so small insets are ignored. For example, a
        // 1920 px root with an 1100 px visible frame gives 820 px, which passes at 3x density,
        // where 150 dp is 450 px.
        if(keypadHeight > AppUtils.dpToPx(fragment.getContext(), 150.0F)) {
            // pageLogs is only created once a page starts loading, so a layout pass before that is
            // skipped.
            if(fragment.pageLogs != null && fragment.pageLogs.containsKey(
                fragment.pageIndex)) {
                fragment.pageLogs.get(fragment.pageIndex).put(
                    fragment.currentUrl, true);
            }
        }
    }
}

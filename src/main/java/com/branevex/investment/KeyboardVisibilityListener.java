package com.branevex.investment;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.branevex.AppUtils;

/**
 * Hides layoutView while the soft keyboard is open and shows it again 300 ms after it closes.
 */
class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final InvestmentActivity activity;
    final View layoutView;

    KeyboardVisibilityListener(InvestmentActivity activity, View layoutView) {
        this.activity = activity;
        this.layoutView = layoutView;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activity.onBannerInfoClicked().getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.onBannerInfoClicked().getRootView().getHeight();

        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - (r.bottom - r.top);

        // Example: a 1920 px root view with 1100 px visible gives keypadHeight 820. That is above
        // 150 dp, so the view hides.
        if (keypadHeight > AppUtils.dpToPx(activity.context, 150.0F)) {
            layoutView.setVisibility(View.GONE);
        } else new Handler().postDelayed(new ShowViewRunnable(this), 300);
    }
}

/*
 * Swipe-dismiss handler for cards shown without their own touch listener: stores false under the
 * preference key equal to the card's tag, e.g. "DM_REFER_AND_EARN", then hides the card;
 * clearNoDisplayFlags resets such keys to true.
 */
package com.branevex.managers;

import android.view.View;

import com.branevex.AppUtils;
import com.branevex.views.ViewActionCallback;

class BannerDismissCallback implements ViewActionCallback{

    final DisplayMessagesManager manager;

    BannerDismissCallback(DisplayMessagesManager manager) {
        this.manager = manager;
    } // BannerDismissCallback() constructor

    @Override
    public boolean canDismiss(Object token) {
        boolean canDismiss = true;

        return canDismiss;
    } // canDismiss()

    @Override
    public void onDismiss(View v, Object token) {
        // Depends on prepareMessage having set a non-null tag on the view.
        AppUtils.putBoolPref(manager.context,  v.getTag().toString(), false);
        v.setVisibility(View.GONE);
    } // onDismiss()

} // class com.branevex.managers.BannerDismissCallback

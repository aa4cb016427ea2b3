/*
 * Each touch focuses the view and, while the merchant name is empty and suggestions apply to the
 * default transaction type, opens the merchant dropdown.
 */
package com.branevex.activities;

import android.view.MotionEvent;
import android.view.View;

import com.branevex.utils.StringUtils;

class AccountFieldTouchListener implements View.OnTouchListener {

    final EditNeoTransactionActivity activity;

    AccountFieldTouchListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.requestFocus();
        if (StringUtils.isEmpty(activity.merchantNameEdit.getText().toString()) && activity.shouldShowSuggestions(activity.defaultTxnType)) {
            activity.merchantNameEdit.showDropDown();
        }
        // Returning false lets the view still process the touch itself.
        return false;
    }
}

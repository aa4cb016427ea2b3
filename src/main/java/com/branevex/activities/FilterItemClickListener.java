/*
 * Applies the personal or business account filter chosen from the filter popup, refreshes the
 * screen and logs the choice.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.common.UserViewFilter;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

    final BaseActivity activity;

    FilterItemClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Row 0 shows both kinds (true, true), row 1 only personal and row 2 only business. Any other
     * position keeps the current filter and logs "N/A", but still refreshes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.filterPopupWindow.dismiss();
        String filter = "N/A";
        UserViewFilter instance = UserViewFilter.getInstance();
        if (position == 0) {
            instance.modifyShowAccounts(activity.context, true, true);
            filter = "All Accounts/Bills";
        } else if (position == 1) {
            filter = "PERSONAL";
            instance.modifyShowAccounts(activity.context, true, false);
        } else if (position == 2) {
            instance.modifyShowAccounts(activity.context, false, true);
            filter = "BUSINESS";
        }
        // The flag is set just before it is checked, so the view refresh and async reload run on
        // every click and the flag ends false.
        activity.unusedFlag = true;
        if (activity.unusedFlag) {
            activity.refreshView();
            activity.initializeDataAsync();
            activity.unusedFlag = false;
        }
        // The event records the screen name as source and the label chosen above as View Type.
        Bundle bundle = new Bundle();
        bundle.putString("source", activity.getScreenName());
        bundle.putString("View Type", filter);
        activity.logEvent("Tocuh PB filter Summary", bundle);
    }
}

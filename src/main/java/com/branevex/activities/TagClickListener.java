/*
 * Click handler that asks the activity to open the file identified by the tag string given at
 * construction.
 */
package com.branevex.activities;

import android.view.View;

class TagClickListener implements View.OnClickListener {

    final EditNeoTransactionActivity activity;
    final String tag;
    TagClickListener(EditNeoTransactionActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        activity.openFile(tag);
    }
}

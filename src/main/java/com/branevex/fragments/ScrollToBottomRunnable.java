/*
 * When run, moves a ListView's selection to its last row, computed as getCount() - 1; for example,
 * a 10-row list selects row 9.
 */
package com.branevex.fragments;

import android.widget.ListView;

class ScrollToBottomRunnable implements Runnable {
    final SettingsFragment settings;
    final ListView listView;

    ScrollToBottomRunnable(SettingsFragment settings, ListView listView) {
        this.settings = settings;
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.setSelection(listView.getCount() - 1);
    }
}

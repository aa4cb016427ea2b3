/*
 * Closes the bank search: it hides the search panel, shows the result panel, dismisses the soft
 * keyboard and empties the search box.
 */
package com.branevex.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.branevex.AppUtils;

class SearchToggleClickListener implements View.OnClickListener {

    final SelectBankFragment fragment;
    final FrameLayout searchPanel;
    final LinearLayout resultPanel;

    SearchToggleClickListener(SelectBankFragment fragment, FrameLayout searchPanel, LinearLayout resultPanel) {
        this.fragment = fragment;
        this.searchPanel = searchPanel;
        this.resultPanel = resultPanel;
    }

    @Override
    public void onClick(View view) {
        searchPanel.setVisibility(View.GONE);
        resultPanel.setVisibility(View.VISIBLE);
        // The search box's window token tells the input method which window to dismiss the
        // keyboard from.
        AppUtils.hideSoftKeyboard(fragment.activity, fragment.searchBox.getWindowToken());
        fragment.searchBox.setText("");
    }

}

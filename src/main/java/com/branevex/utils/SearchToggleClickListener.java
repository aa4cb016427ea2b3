/*
 * Switches a database manager screen into search mode when clicked. It hides the container,
 * spinner and label, shows the auto-complete field and search button, hides the cancel and clear
 * buttons, and resets the manager's table spinner to its first item. It then gives the
 * auto-complete field a new adapter over the manager's tableNames, with the manager passed as the
 * Context. All views are captured in the constructor, and the handler reuses them on every click.
 */
package com.branevex.utils;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.branevex.R;

class SearchToggleClickListener implements View.OnClickListener {
    final AndroidDatabaseManager databaseManager;
    
    final LinearLayout container;
    final Spinner spinner;
    final TextView label;
    final AutoCompleteTextView autoCompleteView;
    final Button searchButton;
    final Button cancelButton;
    final Button clearButton;
    
    SearchToggleClickListener(AndroidDatabaseManager manager, LinearLayout container, Spinner spinner,
            TextView label, AutoCompleteTextView autoCompleteView, Button btnSearch, Button btnCancel,
            Button btnClear) {
        databaseManager     =   manager;
        this.container      =   container;
        this.spinner        =   spinner;
        this.label          =   label;
        this.autoCompleteView   =   autoCompleteView;
        this.searchButton   =   btnSearch;
        this.cancelButton   =   btnCancel;
        this.clearButton    =   btnClear;
    }

    @Override
    public void onClick(View v) {
        // Raised before the table spinner's selection is changed below. It is a static flag shared
        // through ListState, and this handler does not clear it.
        ListState.refreshing    =   true;
        container.setVisibility(View.GONE);
        spinner.setVisibility(View.GONE);
        label.setVisibility(View.GONE);
        autoCompleteView.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        databaseManager.tableSpinner.setSelection(0);
        cancelButton.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        // A new adapter is built on each click, so it reflects whatever tableNames holds at that
        // moment.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                databaseManager, 
                R.layout.select_dialog_singlechoice_material, 
                databaseManager.tableNames);
        autoCompleteView.setAdapter(spinnerArrayAdapter);
    }
}

/*
 * Makes the email list behave as a single choice. It toggles the tapped row's checkbox, records or
 * clears the dialog's pendingEmail, and unchecks the other visible rows.
 */
package com.branevex.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.branevex.resources.ViewIds;

import java.util.List;

class EmailItemClickListener implements AdapterView.OnItemClickListener {

    final SetEmailDialogFragment dialog;
    final List emails;

    EmailItemClickListener(SetEmailDialogFragment dialog, List emails) {
        this.dialog = dialog;
        this.emails = emails;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, View view, int i, long l) {
        CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.email_select_checkbox);
        checkBox.toggle();
        if (checkBox.isChecked()) {
            // Position i indexes the same list the adapter shows.
            dialog.pendingEmail = (String) emails.get(i);
        } else {
            dialog.pendingEmail = null;
        }
        for (int j=0; j < adapterView.getChildCount(); j++) {
            // Children are indexed from the first visible row. With row 3 first visible and row 5
            // tapped, child 2 is skipped and the others are unchecked.
            if (adapterView.getFirstVisiblePosition() + j != i) {
                CheckBox c = (CheckBox) adapterView.getChildAt(j).findViewById(ViewIds.email_select_checkbox);
                c.setChecked(false);
            }
        }
    }
}

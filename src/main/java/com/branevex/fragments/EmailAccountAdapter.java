/*
 * Builds one row per email address in the account-selection list: a checkbox and the address text.
 */
package com.branevex.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;

import java.util.List;

public class EmailAccountAdapter extends ArrayAdapter<String> {

    final SetEmailDialogFragment dialog;
    private final Context context;
    private final List<String> emails;

    /**
     * Takes the raw List given by the caller. Positions in getView index this same list.
     */
    public EmailAccountAdapter(SetEmailDialogFragment setEmailDialogFragment, Context context, List emails) {
        super(context, LayoutRes.email_account_item, emails);
        dialog = setEmailDialogFragment;
        this.context = context;
        this.emails = emails;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is ignored.
        View view = inflater.inflate(LayoutRes.email_account_item, parent, false);
        CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.email_select_checkbox);
        TextView linkTextView = (TextView) view.findViewById(ViewIds.email_text);
        // Each new row starts unchecked, so the selection lives in the dialog's pendingEmail, not
        // in the rows.
        checkBox.setChecked(false);
        linkTextView.setText(emails.get(position));
        return view;
    }
}

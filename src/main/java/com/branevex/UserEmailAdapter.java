/*
 * Adapter that lists email address strings, one per row, in the user_email_profile layout, with
 * bindView serving both the closed and dropdown views.
 */
package com.branevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.branevex.activities.BaseActivity;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;

import java.util.List;

public class UserEmailAdapter extends ArrayAdapter<String> {

    private List<String> emails;
    private LayoutInflater inflater;

    public UserEmailAdapter(BaseActivity activity, List<String> emails) {
        super(activity, LayoutRes.user_email_profile, emails);
        this.emails = emails;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so bindView is not asked for any.
        return emails != null ? emails.size() : 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    /**
     * Unlike the other adapters, there is no null or empty guard here; it relies on getCount
     * returning zero in those cases.
     */
    public View bindView(int position, View view, ViewGroup parent) {
        // A recycled row is reused; a new one is inflated without being attached to the parent.
        if(view == null) {
            view = inflater.inflate(LayoutRes.user_email_profile, parent, false);
        }
        TextView tv = (TextView)view.findViewById(ViewIds.user_email_text);
        view.findViewById(ViewIds.user_email_container);
        
        tv.setText(emails.get(position));

        return view;
    }
}

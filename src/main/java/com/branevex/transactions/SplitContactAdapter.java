/*
 * List adapter for contact search results, which may hold both Contact and SplitGroup entries. The
 * list starts empty and is filled only through ContactFilter, which queries the database via
 * contactSource and replaces the items. contactSource also receives the item the user taps, and
 * showGroups decides whether group matches are included.
 */
package com.branevex.transactions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.R;
import com.branevex.db.model.Contact;
import com.branevex.db.model.ContactType;
import com.branevex.db.model.SplitGroup;
import com.branevex.fragments.ContactTypeCallback;
import com.branevex.utils.ContactUtils;

import java.util.ArrayList;

public class SplitContactAdapter extends ArrayAdapter<ContactType> implements Filterable  {


    /**
     * One filter instance serves every getFilter call.
     */
    Filter filter = new ContactFilter(this);

    boolean showGroups = true;
    ContactTypeCallback contactSource;

    public SplitContactAdapter(Context context, ContactTypeCallback source, boolean showGroups) {
        super(context, 0, new ArrayList<ContactType>());
        this.contactSource = source;
        this.showGroups = showGroups;
    }

    public SplitContactAdapter(Context context, ContactTypeCallback source) {
        this(context,source,true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContactType contact = getItem(position);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.split_contact_row, null, false);
        }
        // A new click listener is set on every bind, so a recycled row always reports its current
        // item.
        convertView.setOnClickListener(new ContactClickListener(this,contact));

        ImageView imageView = (ImageView) convertView.findViewById(R.id.profilePic);
        // Groups and people get different default images for setContactImage, which loads them at
        // size 48.
        int defaultResourceId = (contact instanceof SplitGroup) ? R.drawable.ic_split_group_contacts:
                R.drawable.ic_split_profile_pic_generic;

        ContactUtils.setContactImage(getContext(), imageView, contact.getProfilePictureUri(), defaultResourceId, 48);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView phoneNumber = (TextView) convertView.findViewById(R.id.phoneNumber);
        name.setText(contact.getName());
        // Only Contact entries show a phone number; for other entries the field is cleared so a
        // recycled row does not keep an old number.
        if(contact instanceof Contact) {
            phoneNumber.setText(((Contact)contact).getPhoneNumber());
        } else {
            phoneNumber.setText("");
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

}

/*
 * Row click handler for the contact search list that passes the row's contact or group to the
 * adapter's contactSource callback.
 */
package com.branevex.transactions;

import android.view.View;

import com.branevex.db.model.ContactType;

class ContactClickListener implements View.OnClickListener {
    final SplitContactAdapter adapter;
    final ContactType contact;

    ContactClickListener(SplitContactAdapter adapter, ContactType contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        adapter.contactSource.onContactTypeSelected(contact);
    }
}

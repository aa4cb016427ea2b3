/*
 * Saves every contact in the list with createOrUpdate, so a stored contact is updated rather than
 * added twice. call() always returns null and stops at the first SQLException.
 */
package com.branevex.services.rules;

import com.branevex.db.ContactDao;
import com.branevex.db.model.Contact;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

final class ContactSaveTask implements Callable {

    final List contacts;

    final ContactDao contactDao;

    ContactSaveTask(List contacts, ContactDao contactDao) {
        this.contacts = contacts;
        this.contactDao = contactDao;
    }

    @Override public Object call() throws SQLException {
        return saveContacts();
    }

    public Void saveContacts() throws SQLException {
        // The list must be non-null; an empty list saves nothing.
        for (Object o : contacts) {
            Contact contact = (Contact) o;

            // store this contact in local db
            contactDao.createOrUpdate(contact);
        }
        return null;
    }
}

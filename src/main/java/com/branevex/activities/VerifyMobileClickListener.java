/*
 * Saves a mobile verification from a dialog's name and phone fields into the local database. The
 * current user, if any, is marked verified and given the first name and normalized phone. A
 * contact keyed by that normalized number is marked as the user's own and verified; it is updated
 * if present and created otherwise.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.ContactDao;
import com.branevex.db.UserDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.User;
import com.branevex.utils.ContactUtils;

import java.sql.SQLException;

class VerifyMobileClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;
    final EditText nameInput;
    final EditText phoneInput;

    VerifyMobileClickListener(BaseActivity activity, EditText nameInput, EditText phoneInput) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
    }

    /**
     * The user update runs before the contact step, so an SQLException there skips the contact
     * write. An SQLException at any point shows a toast. Other exceptions are not caught and would
     * skip the dismiss below. With no current user, the contact is still written.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            UserDao userDao = DaoFactory.getUserDao(activity.getConnection());
            User user = activity.getCurrentUser();
            if (user != null) {
                user.setMobileVerified(true);
                user.setFirstName(nameInput.getText().toString());
                user.setPhoneNumber(ContactUtils.normalizePhoneNumber(phoneInput.getText().toString()));
                userDao.update(user);
            }

            ContactDao dao = DaoFactory.getContactDao(activity.getConnection());
            // queryForId uses the normalized phone as the contact id, so repeating a verification
            // for one number updates the row created earlier.
            Contact contact = dao.queryForId(ContactUtils.normalizePhoneNumber(phoneInput.getText().toString()));
            if (contact != null) {
                contact.setName(nameInput.getText().toString());
                contact.setIsMe(true);
                contact.setVerified(true);
                dao.update(contact);
            } else {
                contact = new Contact();
                contact.setName(nameInput.getText().toString());
                contact.setIsMe(true);
                contact.setVerified(true);
                contact.setPhoneNumber(ContactUtils.normalizePhoneNumber(phoneInput.getText().toString()));
                dao.create(contact);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Could not save the mobile verification.", Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
}

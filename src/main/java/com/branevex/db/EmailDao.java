/*
 * Reads and writes Email rows keyed by a String id, and finds a contact's emails through the
 * ContactEmail link table.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.ContactEmail;
import com.branevex.db.model.Email;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * The database access object to handle Email data
 */

@DatabaseDao(model = Email.class, viewFilter = false)
public class EmailDao extends BraneVexDaoImpl<Email, String> {
    public static final String TAG = "EmailDao";

    public EmailDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Email.class);
    }

    public EmailDao(ConnectionSource connectionSource,
                        DatabaseTableConfig<Email> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Fetches the contact's ContactEmail links, then loads each linked Email with queryForId, in
     * link order. Returns null when the link lookup returns null or any query throws, and an empty
     * list when the contact has no links.
     */
    public List<Email> getEmailsByContactId(int contactId) {
        List<Email> emailList = null;
        try {
            List<ContactEmail> ces = DaoFactory.getContactEmailDao(getConnectionSource()).getByContactId(contactId);
            if (ces != null) {
                emailList = new ArrayList<Email>();
                for (ContactEmail ce : ces) {
                    emailList.add(queryForId(ce.getEmail()));
                }
            }
        } catch (SQLException e) {
            Log.e(TAG, "Exception during getPhonesByContactId", e);
            emailList = null;
        }
        return emailList;
    }
}

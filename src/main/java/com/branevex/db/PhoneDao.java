/*
 * Reads phone records keyed by phone number and works out which phones belong to a contact.
 * getPhonesByContactId uses ContactPhoneDao, obtained from DaoFactory on this DAO's connection
 * source, to get the contact's links. It then loads each linked Phone using its number as the id.
 * Errors are logged and turned into null results instead of being thrown.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.ContactPhone;
import com.branevex.db.model.Phone;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseDao(model = Phone.class, viewFilter = false)
public class PhoneDao extends BraneVexDaoImpl<Phone, String> {

    public static final String TAG = "PhoneDao";

    public PhoneDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Phone.class);
    }

    public PhoneDao(ConnectionSource connectionSource, DatabaseTableConfig<Phone> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Returns the phone details for a given contact id.
     * If mobile is true, only mobile numbers are returned; otherwise all numbers.
     * Returns null if the contact has no phone entries or on a database error.
     */
    public List<Phone> getPhonesByContactId(int contactId, boolean mobile) {
        // Null from the link lookup or a SQLException gives null, while a contact with an empty
        // link list gives an empty list.
        List<Phone> phones = null;
        try {
            ContactPhoneDao contactPhoneDao = DaoFactory.getContactPhoneDao(getConnectionSource());
            List<ContactPhone> contactPhones = contactPhoneDao.getByContactId(contactId);
            if (contactPhones != null) {
                phones = new ArrayList<Phone>();
                for (ContactPhone phone : contactPhones) {
                    Phone p = this.queryForId(phone.getPhoneNumber());
                    // A link whose number has no Phone row is skipped.
                    if (p == null) continue;
                    if (mobile && p.isMobile()) {
                        Log.d(TAG, "Adding mobile number:" + p.getPhoneNumber());
                        phones.add(p);
                    } else if (!mobile) {
                        //add every phone when the mobile flag is false
                        phones.add(p);
                    }
                }
            }
        } catch (SQLException e) {
            Log.e(TAG, "Exception during getPhonesByContactId", e);
            phones = null;
        }
        return phones;
    }

    /**
     * Returns the first phone flagged is_me = 1, or null when there is none or the query fails.
     */
    public Phone getMePhoneNumber() {
        QueryBuilder<Phone, String> queryBuilder = queryBuilder();
        try {
            queryBuilder.where().eq("is_me", 1);
            List<Phone> queryResult = query(queryBuilder.prepare());
            if (queryResult != null && queryResult.size() > 0)
                return queryResult.get(0);
        } catch (SQLException e) {
            Log.e(TAG, "Exception during getMePhoneNumber", e);
        }
        return null;
    }
}

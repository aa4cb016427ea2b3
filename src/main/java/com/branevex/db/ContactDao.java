package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.Contact;

import java.sql.SQLException;
import java.util.List;

/**
 * 
 * ContactDao class follows the DAO pattern so we can easily interact with the Contact table of the database. This
 * extends the {@link BraneVexDaoImpl} which implements various generic interaction with the database.
 * 
 * Refer {@link BraneVexDaoImpl} for all queries that can be run against the class.
 */
@DatabaseDao(model = Contact.class, viewFilter = false)
public class ContactDao extends BraneVexDaoImpl<Contact, String> {

	public static final String TAG = "ContactDao"; 
	
	public ContactDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, Contact.class);
		
	}
	
	public ContactDao(ConnectionSource connectionSource, DatabaseTableConfig<Contact> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}
	
	
	/**
	 * Returns the first contact with is_me set, or null when there is none. Also returns null on
	 * SQLException, which is logged at debug level and not rethrown.
	 */
	public Contact getFirstMeContact(){
		 QueryBuilder<Contact, String> query = queryBuilder();
	       Contact contact = null;
	        try {
	        	Where<Contact, String> where = query.where();
	        	where.eq("is_me", true);
	            // Loads every matching row even though only the first is used.
	            List<Contact> contacts = query(query.prepare());
	            if(contacts != null && contacts.size() > 0){
	            	return contacts.get(0);
	            }
	        } catch (SQLException e) {
	        	Log.d(TAG, "Exception while doing getByDeviceContactId", e);
	        }
		return contact;
	}
	

	/**
	 * Exact match on phone_number. Returns the first contact found, or null when none matches or
	 * the query fails.
	 */
	public Contact getByPhoneNumber(String phoneNumber){
	    QueryBuilder<Contact, String> query = queryBuilder();
	    Contact contact = null;
	    try {
	        Where<Contact,String> where = query.where();
	        where.eq("phone_number", phoneNumber);
	        List<Contact> contacts = query(query.prepare());
	        if(contacts != null && contacts.size() > 0){
	            return contacts.get(0);
	        }
	    } catch (SQLException e) {
	        Log.d(TAG, "Exception while doing getByDeviceContactId", e);
	    }
	    return contact;
	}
	
	/**
	 * 
	 * This method will set is_me and synced fields
	 * 
	 * @param phoneNumber
	 * @throws SQLException
	 */

	public void updateMe(String phoneNumber) throws SQLException {
	    // Runs as two separate updates, and the order matters. Clearing every current is_me row
	    // first leaves the new phone number as the only one flagged. Running them the other way
	    // round would clear the flag just set. Both updates mark the changed rows unsynced. If no
	    // contact has phoneNumber, no contact is flagged afterwards.
	    UpdateBuilder<Contact, String> contactUpdateBuilder = updateBuilder();
	    contactUpdateBuilder.updateColumnValue("is_me", false);
	    contactUpdateBuilder.updateColumnValue("synced", false);
	    Where<Contact, String> where = contactUpdateBuilder.where();
	    where.eq("is_me", true);
	    contactUpdateBuilder.update();
	    // A new builder is needed, since the first one already carries the is_me where clause.
	    contactUpdateBuilder = updateBuilder();
	    contactUpdateBuilder.updateColumnValue("is_me", true);
	    contactUpdateBuilder.updateColumnValue("synced", false);
	    where = contactUpdateBuilder.where();
	    where.eq("phone_number", phoneNumber);
	    contactUpdateBuilder.update();
	}
		
}

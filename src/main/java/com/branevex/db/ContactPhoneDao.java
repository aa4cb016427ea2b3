package com.branevex.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.ContactPhone;

import java.sql.SQLException;
import java.util.List;

/**
 * 
 * ContactPhoneDao class follows the DAO pattern so we can easily interact with the ContactPhone table of the database. This
 * extends the {@link BraneVexDaoImpl} which implements various generic interaction with the database.
 * 
 * Refer {@link BraneVexDaoImpl} for all queries that can be run against the class.
 */
@DatabaseDao(model = ContactPhone.class, viewFilter = false)
public class ContactPhoneDao extends BraneVexDaoImpl<ContactPhone, Integer> {

	public ContactPhoneDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, ContactPhone.class);
		
	}
	
	public ContactPhoneDao(ConnectionSource connectionSource, DatabaseTableConfig<ContactPhone> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}
	
	/**
	 * Package-private. Empty list when the contact has no phones. Null when the query throws,
	 * which is only printed.
	 */
	List<ContactPhone> getByContactId(int contactId){
	    QueryBuilder<ContactPhone, Integer> query = queryBuilder();
	    List<ContactPhone> contactPhones = null;
        try {
        	Where<ContactPhone, Integer> where = query.where();
        	where.eq("contact_id", contactId);
            contactPhones = query(query.prepare());
            return contactPhones;
        } catch (SQLException e) {
        	e.printStackTrace();
        }
	    return contactPhones;
	}
	
	/**
	 * Exact phone_number match. Several rows, possibly for different contacts, may come back. Null
	 * on SQLException.
	 */
	List<ContactPhone> getByPhoneNumber(String phone){
	    QueryBuilder<ContactPhone, Integer> query = queryBuilder();
	    List<ContactPhone> contactPhones = null;
        try {
        	Where<ContactPhone, Integer> where = query.where();
        	where.eq("phone_number", phone);
            contactPhones = query(query.prepare());
            return contactPhones;
        } catch (SQLException e) {
        	e.printStackTrace();
        }
	    return contactPhones;
	}
		
}

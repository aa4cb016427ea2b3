package com.branevex.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.ContactEmail;

import java.sql.SQLException;
import java.util.List;

/**
 * 
 * ContactEmailDao class follows the DAO pattern so we can easily interact with the ContactEmail table of the database. This
 * extends the {@link BraneVexDaoImpl} which implements various generic interaction with the database.
 * 
 * Refer {@link BraneVexDaoImpl} for all queries that can be run against the class.
 */
@DatabaseDao(model = ContactEmail.class, viewFilter = false)
public class ContactEmailDao extends BraneVexDaoImpl<ContactEmail, Integer> {

	public ContactEmailDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, ContactEmail.class);
		
	}
	
	public ContactEmailDao(ConnectionSource connectionSource, DatabaseTableConfig<ContactEmail> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}
	
	/**
	 * Returns the rows for contact_id, an empty list when there are none, or null when the query
	 * throws. The exception is only printed.
	 */
	public List<ContactEmail> getByContactId(int contactId){
	    QueryBuilder<ContactEmail, Integer> query = queryBuilder();
	    List<ContactEmail> contactEmails = null;
        try {
        	Where<ContactEmail, Integer> where = query.where();
        	where.eq("contact_id", contactId);
            contactEmails = query(query.prepare());
            return contactEmails;
        } catch (SQLException e) {
        	e.printStackTrace();
        }
	    return contactEmails;
	}
}

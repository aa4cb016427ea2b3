/*
 * Data access for LoanProductSegment rows keyed by String. getLastDateModified reads the newest
 * date_modified in loan_product_segment and parses it with the inherited dateFormat.
 * getLoanProductSegmentById finds a segment through a where-clause query on its id column.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.LoanProductSegment;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = LoanProductSegment.class, viewFilter = false)
public class LoanProductSegmentDao extends BraneVexDaoImpl<LoanProductSegment, String> {

    public LoanProductSegmentDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, LoanProductSegment.class);
    }
    
    public LoanProductSegmentDao(ConnectionSource connectionSource, DatabaseTableConfig<LoanProductSegment> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    public static final String TAG = "LoanProductSegment";
    
    public Date getLastDateModified() throws SQLException {
        GenericRawResults<String[]> rawResults = null;
        String[] columns;
        try {
            // The aggregate row always exists. On an empty table its value is null and the method
            // returns null, as it also does after a logged parse failure.
            rawResults = queryRaw("select max(date_modified) from loan_product_segment");
            columns = rawResults.getFirstResult();
            String strDate = columns[0];
            Date mostRecentDate = null;
            if (strDate != null) {
                try {
                    mostRecentDate = dateFormat.parse(strDate);    
                } catch (ParseException e) {
                    Log.e("dao", "error parsing date field", e);
                }
            }
            return mostRecentDate;
        } finally {
            if (rawResults != null) {
                // Runs on every exit, so the raw results are always closed.
                rawResults.close();
            }
        }
    }
    
    public LoanProductSegment getLoanProductSegmentById(String id) throws SQLException {
        QueryBuilder<LoanProductSegment, String> qb = this.queryBuilder();
        // Returns the first row whose id column matches, or null when none exists.
        qb.where().eq("id", id);
        List<LoanProductSegment> lst = query(qb.prepare());
        if (lst != null && lst.size() > 0) {
            return lst.get(0);
        }
        return null;
    }  

}

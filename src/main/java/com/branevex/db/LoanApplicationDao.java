/*
 * Data access for LoanApplication rows keyed by String, with several ways to pick a single
 * application. Each getter builds a query, takes the last row of the result and returns null when
 * nothing matches. They differ in which application_status values they exclude and whether they
 * sort. update delegates to the base class, then re-reads the current application through
 * getLatestLoanApplication and logs it.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.LoanApplication;

import java.sql.SQLException;
import java.util.List;

@DatabaseDao(model = LoanApplication.class, viewFilter = false)
public class LoanApplicationDao extends BraneVexDaoImpl<LoanApplication, String> {

    public LoanApplicationDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, LoanApplication.class);
    }
    
    public LoanApplicationDao(ConnectionSource connectionSource, DatabaseTableConfig<LoanApplication> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    public static final String TAG = "LoanApplication";

    public LoanApplication getLatestLoanApplication() throws SQLException {

        QueryBuilder<LoanApplication, String> theQueryBuilder = this.queryBuilder();
        // Excludes CLOSED, REJECTED and USER_CANCELLED. With no ORDER BY, the row taken is the
        // last one in whatever order the database returns.
        theQueryBuilder.where().ne("application_status",
                "CLOSED").and()
                .ne("application_status", "REJECTED").and()
                .ne("application_status", "USER_CANCELLED");
        List<LoanApplication> list = query(theQueryBuilder.prepare());
        if (list != null && list.isEmpty() == false) {
            return list.get(list.size()-1);
        }
        return null;
    }

    /**  This method returns the latest loan application irrespective of its closed or rejected status; user-cancelled ones are excluded.*/
    public LoanApplication getLatestLoanApplicationWithoutFilters() throws SQLException {
        QueryBuilder<LoanApplication, String> theQueryBuilder = this.queryBuilder();
        theQueryBuilder.where().ne("application_status",
                "USER_CANCELLED");
        // Ascending date_modified places the most recently modified row at the end, which is the
        // one returned.
        theQueryBuilder.orderBy("date_modified", true);
        List<LoanApplication> list = query(theQueryBuilder.prepare());
        if (list != null && list.isEmpty() == false) {
            return list.get(list.size()-1);
        }
        return null;
    }

    /**  This method returns the latest loan application irrespective of its status.*/
    public LoanApplication getLatestLoanApplicationIfCancel() throws SQLException {
        QueryBuilder<LoanApplication, String> theQueryBuilder = this.queryBuilder();
        // No filter and no ordering: every row is a candidate, and the last one returned is used.
        List<LoanApplication> list = query(theQueryBuilder.prepare());
        if (list != null && list.isEmpty() == false) {
            return list.get(list.size()-1);
        }
        return null;
    }

    public LoanApplication getByApplicationNumber(String applicationNumber) throws SQLException {

        QueryBuilder<LoanApplication, String> theQueryBuilder = this.queryBuilder();
        theQueryBuilder.where().eq("loan_application_no",
                applicationNumber);
        List<LoanApplication> list = query(theQueryBuilder.prepare());
        if (list != null && list.isEmpty() == false) {
            // If several rows share the application number, the last one returned wins.
            return list.get(list.size()-1);
        }
        return null;
    }

    @Override
    public int update(LoanApplication data) throws SQLException {

        // Callers get the base update's row count. The follow-up read only logs, adds one query
        // per update, and can throw SQLException after the write is done.
        int rows = super.update(data);
        LoanApplication latest = getLatestLoanApplication();
        if (latest != null) {
            Log.e(TAG, latest.toString());
        }
        return rows;
    }

}

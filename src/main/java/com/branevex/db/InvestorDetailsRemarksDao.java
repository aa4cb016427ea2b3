/*
 * Reads InvestorDetailsRemarks rows keyed by Long, highest id first, either all rows or only those
 * for one PAN number. Both readers catch SQLException themselves, log it at debug level and return
 * null. Callers must therefore handle a null list as well as an empty one. Sync is reported as
 * unsupported.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.InvestorDetailsRemarks;

import java.sql.SQLException;
import java.util.List;

@DatabaseDao(model = InvestorDetailsRemarks.class, viewFilter = false)
public class InvestorDetailsRemarksDao extends BraneVexDaoImpl<InvestorDetailsRemarks, Long> {

    private static final String TAG = "IDRemarksDao";
    
    ObjectCache objectCache = null;
    
    public InvestorDetailsRemarksDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, InvestorDetailsRemarks.class);
    }
    
    public InvestorDetailsRemarksDao(ConnectionSource connectionSource, DatabaseTableConfig<InvestorDetailsRemarks> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }
    
    @Override
    public boolean isSyncSupported() {
        return false;
    }


    public List<InvestorDetailsRemarks> getAllOrderedDesc() {
    	QueryBuilder<InvestorDetailsRemarks, Long> qb = this.queryBuilder();
    	List<InvestorDetailsRemarks> list = null;
    	try {
    		// Passing false to orderBy sorts descending, so the highest id comes first.
    		qb.orderBy("id", false);
    		list = query(qb.prepare());
    	} catch (SQLException e) {
    		Log.d(TAG, "Exception while doing getAllOrderedDesc", e);
    	}
    	return list;
    }
    
    public List<InvestorDetailsRemarks> getAllForPanOrderedDesc(String pan_no) {
    	QueryBuilder<InvestorDetailsRemarks, Long> qb = this.queryBuilder();
    	List<InvestorDetailsRemarks> list = null;
    	try {
    		qb.where().eq("pan_no", pan_no);
    		qb.orderBy("id", false);
    		// A PAN with no remarks gives an empty list; null only signals a caught SQLException
    		// from building or running the query.
    		list = query(qb.prepare());
    	} catch (SQLException e) {
    		Log.d(TAG, "Exception while doing getAllOrderedDesc", e);
    	}
    	return list;
    }
    

}

/*
 * Persists InvestorDetails rows keyed by String and keeps two timestamps in step with status
 * changes: the PAN status date and the user data review status date. A plain create always stamps
 * both with the current time. update and createOrUpdate first read the stored row by PAN number,
 * then stamp each date only when that row is absent or that status differs. Sync is reported as
 * unsupported.
 */
package com.branevex.db;

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.InvestorDetails;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.Date;

@DatabaseDao(model = InvestorDetails.class, viewFilter = false)
public class InvestorDetailsDao extends BraneVexDaoImpl<InvestorDetails, String> {

    ObjectCache objectCache = null;
    
    public InvestorDetailsDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, InvestorDetails.class);
    }
    
    public InvestorDetailsDao(ConnectionSource connectionSource, DatabaseTableConfig<InvestorDetails> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }
    
    @Override
    public boolean isSyncSupported() {
        return false;
    }
    
    @Override
    public int create(InvestorDetails data) throws SQLException {
    	// A null record skips the stamping and is passed unchanged to the base create.
    	if (data != null) {
    		Date d = new Date();
    		data.setDatePANStatusModified(d);
    		data.setDateUDRStatusModified(d);
    	}
        return super.create(data);
    }
    
    @Override
    public CreateOrUpdateStatus createOrUpdate(InvestorDetails data) throws SQLException {
    	updateDatePANStatusUpdated(data); 
    	return super.createOrUpdate(data);
    }

    @Override
    public int update(InvestorDetails data) throws SQLException {
    	updateDatePANStatusUpdated(data);
        return super.update(data);
    }
    
    // Stamps the PAN and user-data-review status dates when the stored record is missing or its status differs
    private void updateDatePANStatusUpdated (InvestorDetails data) {
    	if (data != null) {
    		InvestorDetails id = null;
    		try {
    			// The PAN number is used as the id for this lookup. Any exception is swallowed and
    			// leaves id null, so a failed read counts as a missing row and both dates get
    			// stamped.
    			id = this.queryForId(data.getPanNo());
    		} catch (Exception e) {
    		}
    		Date d = new Date();
    		// The check runs in both directions, and each side is guarded by isNotEmpty before
    		// equalsIgnoreCase is called on it. The comparison ignores case, so a stored "A"
    		// against a new "a" keeps the old date, while a stored "A" against a new "B" sets it.
    		if (id == null || 
    		((StringUtils.isNotEmpty(id.getPanStatus()) && !id.getPanStatus().equalsIgnoreCase(data.getPanStatus())) ||
    		(StringUtils.isNotEmpty(data.getPanStatus()) && !data.getPanStatus().equalsIgnoreCase(id.getPanStatus())))) {
    			data.setDatePANStatusModified(d);
    		}
    		// The same rule is applied on its own to the user data review status. Both stamps
    		// share one Date, so they are identical when both are set.
    		if (id == null || 
    			((StringUtils.isNotEmpty(id.getUserDataReviewStatus()) && !id.getUserDataReviewStatus().equalsIgnoreCase(data.getUserDataReviewStatus())) ||
    			(StringUtils.isNotEmpty(data.getUserDataReviewStatus()) && !data.getUserDataReviewStatus().equalsIgnoreCase(id.getUserDataReviewStatus())))) {
    				data.setDateUDRStatusModified(d);
    			}

    	}
    }

}

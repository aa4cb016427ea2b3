/*
 * Reads FolioInvestorDetails rows keyed by an Integer id, with sync turned off. It finds an
 * investor by AMC and folio number, and reports the newest modification time in the table.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.FolioInvestorDetails;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = FolioInvestorDetails.class, viewFilter = false)
public class FolioInvestorDao extends BraneVexDaoImpl<FolioInvestorDetails, Integer> {

    ObjectCache objectCache = null;


    public FolioInvestorDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, FolioInvestorDetails.class);
    }

    public FolioInvestorDao(ConnectionSource connectionSource, DatabaseTableConfig<FolioInvestorDetails> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }


    @Override
    public boolean isSyncSupported() {
        return false;
    }

    /**
     * Filters on both amc_id_ref and folio_no and returns the first matching row, or null when
     * none match.
     */
    public FolioInvestorDetails getFolioInvestor(String amcId, String folioNo) throws SQLException {
        QueryBuilder<FolioInvestorDetails, Integer> queryBuilder = queryBuilder();

        queryBuilder
                .where().eq("amc_id_ref", amcId)
                .and().eq("folio_no", folioNo);

        List<FolioInvestorDetails> folioInvestorDetailsList = query(queryBuilder.prepare());
        if (folioInvestorDetailsList == null || folioInvestorDetailsList.isEmpty()) {
            return null;
        }

        return folioInvestorDetailsList.get(0);
    }


    /**
     * max(date_modified) comes back as text and is parsed with the inherited dateFormat. An empty
     * table gives a null max and so a null result. Text that fails to parse is only logged and
     * also gives null. The raw results are closed in finally even when the query throws.
     */
    public Date getLastDateModified() throws SQLException {
        Date date = null;
        GenericRawResults<String[]> rawResults = null;
        try {
            rawResults = queryRaw("select max(date_modified) from folio_investor_details");
            String[] strings = rawResults.getFirstResult();
            if (strings[0] != null) {
                try {
                    date = dateFormat.parse(strings[0]);
                } catch (ParseException e) {
                    Log.e("dao", "error parsing date field", e);
                }
            }
        }
        finally {
            if (rawResults != null) {
                rawResults.close();
            }
        }
        return date;
    }


}

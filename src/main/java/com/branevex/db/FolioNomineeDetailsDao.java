/*
 * Reads and writes FolioNomineeDetails rows keyed by an Integer id, with sync turned off. It finds
 * a nominee by AMC and folio number, saves by insert-or-update, and reports the newest
 * modification time.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.FolioNomineeDetails;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = FolioNomineeDetails.class, viewFilter = false)
public class FolioNomineeDetailsDao extends BraneVexDaoImpl<FolioNomineeDetails, Integer> {

    ObjectCache objectCache = null;


    public FolioNomineeDetailsDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, FolioNomineeDetails.class);
    }

    public FolioNomineeDetailsDao(ConnectionSource connectionSource, DatabaseTableConfig<FolioNomineeDetails> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }


    @Override
    public boolean isSyncSupported() {
        return false;
    }

    /**
     * Matches both amc_id_ref and folio_no and returns the first row, or null when nothing
     * matches.
     */
    public FolioNomineeDetails getNomineeForFolio(String amcId, String folioNo) throws SQLException {
        QueryBuilder<FolioNomineeDetails, Integer> queryBuilder = queryBuilder();

        queryBuilder
                .where().eq("amc_id_ref", amcId)
                .and().eq("folio_no", folioNo);


        List<FolioNomineeDetails> FolioNomineeDetailsList = query(queryBuilder.prepare());
        if (FolioNomineeDetailsList == null || FolioNomineeDetailsList.isEmpty()) {
            return null;
        }

        return FolioNomineeDetailsList.get(0);
    }


    /**
     * Inserts when no row has this id yet. Otherwise it copies the stored creation date onto the
     * passed object, stamps the modification date with the current time, and updates. The caller's
     * object is therefore changed in place. Example: a stored row 7 created at time X makes the
     * incoming row 7 keep X as its creation date.
     */
    public int save(FolioNomineeDetails folioNomineeDetails) throws SQLException {
       FolioNomineeDetails folioNomineeDetails1 = queryForId(folioNomineeDetails.getId());
        if (folioNomineeDetails1 == null) {
            return create(folioNomineeDetails);
        }
        else {

            folioNomineeDetails.setDateCreated(folioNomineeDetails1.getDateCreated());
            folioNomineeDetails.setDateModified(new Date());
            return update(folioNomineeDetails);
        }
    }


    /**
     * An empty table or unparsable text gives null, and a parse failure is only logged. The raw
     * results are always closed.
     */
    public Date getLastDateModified() throws SQLException {
        Date date = null;
        GenericRawResults<String[]> rawResults = null;
        try {
            rawResults = queryRaw("select max(date_modified) from folio_nominee_details");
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

/*
 * Reads referral campaign rows through the inherited base DAO. One method returns the largest
 * value of a named column as a Date. The other lists enabled campaigns that fit a given app
 * version code, newest modification first. The DAO reports that sync is not supported.
 */
package com.branevex.db;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.ReferralCampaign;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = ReferralCampaign.class, viewFilter = false)
public class ReferralCampaignDao extends BraneVexDaoImpl<ReferralCampaign, Long> {

	public ReferralCampaignDao (final ConnectionSource connectionSource)
	throws SQLException {
		super (connectionSource, ReferralCampaign.class);
	}
	
	public ReferralCampaignDao (final ConnectionSource connectionSource, final DatabaseTableConfig<ReferralCampaign> tableConfig)
	throws SQLException {
		super (connectionSource, tableConfig);
	}
	
	@Override
	public boolean isSyncSupported () {
		return false;
	}
	
	/**
	 * The SQL is built by appending field directly, so it must be a column name of
	 * referral_campaign. The single aggregate cell comes back as text and is parsed with the
	 * inherited dateFormat. An empty table gives null, and text that fails to parse also ends as
	 * null.
	 */
	public Date getMax (String field) throws SQLException {
		StringBuilder sb = new StringBuilder();
		sb.append("select max(").append(field).append(") from referral_campaign");
		GenericRawResults<String[]> rawResults = null;
        try {
            rawResults = queryRaw(sb.toString());
            String tmp = rawResults.getFirstResult()[0];
            if (tmp == null)
                return null;
            else {
                try {
                    return dateFormat.parse(tmp);
                } catch (ParseException pe) {
                    //nothing to do here
                }
            }
        } finally {
            if (rawResults != null)
                rawResults.close();
        }
        return null;
	}

    public List<ReferralCampaign> getEnabledCampignsByAppVersion (int appVer) throws SQLException {
        QueryBuilder<ReferralCampaign, Long> qb = queryBuilder();
        Where<ReferralCampaign, Long> where = qb.where();
        where.eq("enabled", true);
        // A code of zero or below skips the version bound. With appVer 42, only enabled rows whose
        // app_version_code is 42 or less are returned, latest date_modified first.
        if (appVer > 0)
        	where.and().le("app_version_code",appVer);
        qb.orderBy("date_modified", false);
        return query(qb.prepare());
    }
}

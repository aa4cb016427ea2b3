/*
 * Reads UserReferrer rows (String key) to answer referral questions. It checks whether a referred
 * user has a row with status true, counts the status-true rows for a referrer (optionally within
 * one campaign), and reads the largest value of a named column as a Date.
 */
package com.branevex.db;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.UserReferrer;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;

@DatabaseDao(model=UserReferrer.class,viewFilter=false)
public class UserReferrerDao extends BraneVexDaoImpl<UserReferrer, String> {

	public UserReferrerDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, UserReferrer.class);
	}

	public UserReferrerDao(ConnectionSource connectionSource, DatabaseTableConfig<UserReferrer> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}
	
	@Override
	public boolean isSyncSupported() {
		return false;
	}

	/**
	 * field is inserted into the SQL as written, so it must name a user_referrer column holding
	 * dates in the inherited dateFormat; an empty table, a null maximum or an unparseable string
	 * all give null, the last without logging.
	 */
	public Date getMax(String field) throws SQLException {
		GenericRawResults<String[]> rawResults = null;
		try{
			rawResults = this.queryRaw("select max("+field+") from user_referrer");
			String[] resultStrings = rawResults.getFirstResult();
			String strDate = resultStrings[0];
			if(strDate != null) {
				try {
					return dateFormat.parse(strDate);
				} catch (ParseException ex) {
				}
			} 
		} finally {
			if(rawResults != null) rawResults.close();
		}
		
		return null;
	}
	
	/**
	 * A blank userId returns true without querying; otherwise the answer is whether at least one
	 * row has status true and referred_user_id equal to userId.
	 */
	public boolean isCurrentUserReferralRewarded(String userId) throws SQLException {
		if(StringUtils.isNotBlank(userId)) {
			QueryBuilder<UserReferrer, String> builder = this.queryBuilder();
			builder.where().
				eq("status", true).and().
				eq("referred_user_id", userId);
			boolean isReferralRewarded = this.queryForFirst(builder.prepare()) != null;
			return isReferralRewarded;
		}

		return true;
	}
	
	/**
	 * A blank referredByUserId returns 0 without querying; the long from countOf is cast to int.
	 */
	public int getRewardedReferralCount(String referredByUserId, String campaignId) throws SQLException {

		if(StringUtils.isNotBlank(referredByUserId)) {
			QueryBuilder<UserReferrer, String> builder = this.queryBuilder();
			Where<UserReferrer, String> where = builder.where();
			where.eq("status", true);
			where.and().eq("referred_by_user_id", referredByUserId);
			// A blank campaignId leaves the campaign filter off, so the count then covers all of
			// the referrer's campaigns.
			if (StringUtils.isNotBlank(campaignId)){
				where.and().eq("campaign_identifier", campaignId);
			}
			
			return (int) this.countOf(
				builder.setCountOf(true).prepare());
		}

		return 0;
	}

}

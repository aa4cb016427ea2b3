/*
 * Adds coupon queries on top of the Long-keyed BraneVexDaoImpl and reports sync as unsupported. It
 * can read the latest value of a date column in coupons, list every coupon, and list those not yet
 * expired. Both lists are ordered latest expiry first.
 */
package com.branevex.db;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.Coupons;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = Coupons.class, viewFilter = false)
public class CouponsDao extends BraneVexDaoImpl<Coupons, Long> {

  public CouponsDao(ConnectionSource connectionSource) throws SQLException {
    super(connectionSource, Coupons.class);
  }

  public CouponsDao(ConnectionSource connectionSource, DatabaseTableConfig<Coupons> tableConfig)
      throws SQLException {
    super(connectionSource, tableConfig);
  }

  @Override
  public boolean isSyncSupported() {
    return false;
  }

	/**
	 * Works like the other getMax queries, with two differences. The raw query runs inside the
	 * try, so grr can still be null when finally runs. A date that fails to parse is dropped
	 * without logging and yields null.
	 */
	public Date getMax(String fieldName) throws SQLException {
		GenericRawResults<String[]> grr = null;
		Date maxDt = null;
		try {
			grr = this.queryRaw("select max(" + fieldName + ") from coupons");
			String[] result = grr.getFirstResult();
			String s = result[0];
			if (s != null) {
				try {
					maxDt = dateFormat.parse(s);
				} catch (ParseException e) {
				}
			}
		} finally {
			if (grr != null)
				grr.close();
		}
		return maxDt;
	}
	
	
	/**
	 * Returns a list of all coupon entities in db, latest expiry first.
	 * 
	 */
	public List<Coupons> getAllCoupons() throws SQLException {
		QueryBuilder<Coupons, Long> qb = queryBuilder();
		qb.orderBy("expiry_date", false);
		PreparedQuery<Coupons> pq = qb.prepare();
		return query(pq);

	}

	/***
	 * Return all the entities whose expiry date is not before current time.
	 * 
	 */
	public List<Coupons> getAllActiveCoupons() throws SQLException {
		QueryBuilder<Coupons, Long> qb = queryBuilder();
		// The cutoff is the time of this call, and ge keeps a coupon whose expiry equals that
		// instant.
		qb.where().ge("expiry_date", new Date());
		qb.orderBy("expiry_date", false);
		PreparedQuery<Coupons> pq = qb.prepare();
		return query(pq);
	}
  
}

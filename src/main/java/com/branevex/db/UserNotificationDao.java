/*
 * Builds filtered queries over UserNotification rows. All three methods require type greater than
 * 0 and apply an optional txn_date window given by two nullable bounds. They differ in the flags
 * they test and in whether they list rows or count them. The date window is written out the same
 * way in each, so the three copies need to stay in step.
 */
package com.branevex.db;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.UserNotification;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model=UserNotification.class,viewFilter=false)
public class UserNotificationDao extends BraneVexDaoImpl<UserNotification, Integer> {

	public UserNotificationDao(ConnectionSource connectionSource)
	throws SQLException {
		super(connectionSource, UserNotification.class);

	}

	public UserNotificationDao(ConnectionSource connectionSource,
			DatabaseTableConfig<UserNotification> tableConfig)
					throws SQLException {
		super(connectionSource, tableConfig);

	}

	/**
	 * Returns rows the user has neither acted on nor dismissed, newest txn_date first.
	 */
	public List<UserNotification> getNotificationsPendingUserInput(Date after, Date before) throws SQLException {
		QueryBuilder<UserNotification, Integer> qb = this.queryBuilder();
		Where<UserNotification, Integer> where = qb.where();
		where.gt("type", 0);
		
		// This infix and() joins the type clause to the date clause added next, so it is called
		// only when a date clause will follow; otherwise prepare would meet an unfinished AND.
		if (after != null || before != null) {
			where.and();
		}
		
		// With both bounds, between includes both ends; with one bound, ge or le keeps that side
		// inclusive.
		if (after != null && before != null) {
			where.between("txn_date", after, before);
		}
		else if (after != null) {
			where.ge("txn_date", after);
		}
		else if (before != null) {
			where.le("txn_date", before);
		}
		
		where.and().eq("user_acted", false);
		where.and().eq("user_dismissed", false);
		 
		qb.orderBy("txn_date", false);
		PreparedQuery<UserNotification> preparedQuery = qb.prepare();
		return this.query(preparedQuery);
	}

	
	public long getActiveNotificationsCount (Date after, Date before) throws SQLException {
		QueryBuilder<UserNotification, Integer> qb = this.queryBuilder();
		// setCountOf makes the query select a row count instead of rows, which countOf then reads.
		qb.setCountOf(true);
		Where<UserNotification, Integer> where = qb.where();
		where.gt("type", 0);
		
		if (after != null || before != null) {
			where.and();
		}
		
		if (after != null && before != null) {
			where.between("txn_date", after, before);
		}
		else if (after != null) {
			where.ge("txn_date", after);
		}
		else if (before != null) {
			where.le("txn_date", before);
		}
		
		where.and().eq("user_acted", false);
		where.and().eq("user_dismissed", false);
		 
		qb.orderBy("txn_date", false);
		PreparedQuery<UserNotification> preparedQuery = qb.prepare();
		return this.countOf(preparedQuery);		
	}
	
	public List<UserNotification> getDismissedNotifications(Date after,Date before, int ...types) throws SQLException {
		QueryBuilder<UserNotification, Integer> qb = this.queryBuilder();
		Where<UserNotification, Integer> where = qb.where();
		where.gt("type", 0);
		where.and().eq("user_dismissed", true);
		
		if (after != null || before != null) {
			where.and();
		}
		
		if (after != null && before != null) {
			where.between("txn_date", after, before);
		}
		else if (after != null) {
			where.ge("txn_date", after);
		}
		else if (before != null) {
			where.le("txn_date", before);
		}
		
		// Each type adds its own eq clause. or(n) folds those n clauses into one OR group, and it
		// is skipped for a single type. and(2) then joins that group with the clause built
		// earlier. For types 2 and 5 this gives type > 0 AND user_dismissed AND the date filter
		// AND (type = 2 OR type = 5).
		if (types != null && types.length > 0) {
			for (int type: types) {
				where.eq("type", type);
			}
			if (types.length > 1)
				where.or(types.length);
			where.and(2);
		}
		PreparedQuery<UserNotification> preparedQuery = qb.prepare();
		return this.query(preparedQuery);
	}
	
}

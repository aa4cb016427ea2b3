/*
 * Reads and prunes transaction notification rows. It finds the notification id of the newest row
 * by date_created, deletes rows created before a cutoff date, and fetches a single row by
 * notification id. All three operations build ORMLite statements through the DAO's query and
 * delete builders.
 */
package com.branevex.db;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.TxnNotification;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = TxnNotification.class, viewFilter=false)
public class TxnNotificationDao extends BraneVexDaoImpl<TxnNotification, Integer> {

    ObjectCache objectCache = null;
	
	public TxnNotificationDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, TxnNotification.class);
	}

	public TxnNotificationDao(ConnectionSource connectionSource, DatabaseTableConfig<TxnNotification> config) throws SQLException {
        super(connectionSource, config);
    }

    /**
     * Sorting date_created descending with limit 1 makes the first row the newest one. An empty
     * table yields 0 instead of null.
     */
    public Integer getLatestTxnNotificationId() throws SQLException{

        QueryBuilder<TxnNotification, Integer> queryBuilder = queryBuilder();
        queryBuilder.orderBy("date_created", false).limit(1);
        PreparedQuery<TxnNotification> query = queryBuilder.prepare();
        TxnNotification result = queryForFirst(query);

        return result != null ? result.getNotificationId() : 0;

    }

    /**
     * lt is a strict comparison, so rows created exactly at the given date are kept. The return
     * value is the number of rows deleted.
     */
    public int deleteOlderTxnNotificationData(Date date) throws SQLException {

        DeleteBuilder<TxnNotification, Integer> deleteBuilder = deleteBuilder();
        Where<TxnNotification, Integer> where =  deleteBuilder.where();

        where.lt("date_created", date);

        PreparedDelete<TxnNotification> query = deleteBuilder.prepare();
        int count = delete(query);

        return count;
    }

    /**
     * If several rows share the notification id, only the first one returned is used. Returns null
     * when none matches.
     */
    public TxnNotification getByNotificationId(int notificationId) throws SQLException{

        QueryBuilder<TxnNotification, Integer> queryBuilder = queryBuilder();
        Where<TxnNotification, Integer> where= queryBuilder.where();
        where.eq("notification_id", notificationId);

        PreparedQuery<TxnNotification> query = queryBuilder.prepare();
        List<TxnNotification> result = query(query);

        return result != null && result.size() > 0 ? result.get(0) : null;
    }

	
}

/*
 * Builds filtered queries over UserAlert rows with ORMLite's QueryBuilder and Where, then runs
 * them through the inherited statementExecutor along with this class's objectCache field. Each
 * method starts a fresh builder and adds equality, IN or BETWEEN conditions. It orders by
 * action_by_date descending and returns the matching list, or only the first row in getAlert. The
 * bill queries fix type to "bills" and mix status values 1 and 5 with optional action_by_date
 * ranges.
 */
package com.branevex.db;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.UserAlert;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = UserAlert.class, viewFilter = false)
public class UserAlertDao extends BraneVexDaoImpl<UserAlert, Integer> {

    /**
     * Starts null and is not assigned anywhere in this class; every query below hands it to
     * statementExecutor.query as it is.
     */
    ObjectCache objectCache = null;

    public UserAlertDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, UserAlert.class);
    }

    public UserAlertDao(ConnectionSource connectionSource, DatabaseTableConfig<UserAlert> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    public List<UserAlert> getAlerts(String type, int status) throws SQLException {
        QueryBuilder<UserAlert,Integer> statementBuilder = queryBuilder();
        Where<UserAlert,Integer> where = statementBuilder.where();
        where.eq("type",type);
        // -1 means "any status": getAlerts("bills", -1) filters on type only, while
        // getAlerts("bills", 1) adds AND status = 1.
        if (status != -1) {
            where.and();
            where.eq("status",status);
        }
        // false selects descending order, so the alert with the latest action_by_date comes first.
        statementBuilder.orderBy("action_by_date",false);
        statementBuilder.prepare();
        // Runs through statementExecutor with objectCache instead of the inherited query(...)
        // method.
        return statementExecutor.query(connectionSource,statementBuilder.prepare(),objectCache);
    }

    /**
     * The two conditions are joined with AND, and statuses supplies the values for the IN clause.
     */
    public List<UserAlert> getAlerts(String type, List<Integer> statuses) throws SQLException {
        QueryBuilder<UserAlert,Integer> statementBuilder = queryBuilder();
        Where<UserAlert,Integer> where = statementBuilder.where();
        where.eq("type",type);
        where.and();
        where.in("status",statuses);
        statementBuilder.orderBy("action_by_date",false);
        statementBuilder.prepare();
        return statementExecutor.query(connectionSource,statementBuilder.prepare(),objectCache);
    }

    public List<UserAlert> getBills(Date startDate, Date endDate) throws SQLException {
        QueryBuilder<UserAlert, Integer> builder = this.queryBuilder();
        Where<UserAlert, Integer> where =builder.where();
        // The date branch needs both bounds. It matches type "bills" AND (status 1 OR status 5 OR
        // (status 0 AND action_by_date BETWEEN start AND end)). With either bound null, only
        // status 1 or 5 is kept, at any date.
        if (startDate != null && endDate != null) {
            where.and(where.eq("type", "bills"), where.or(where.eq("status", 1), where.eq("status", 5),(where.and( (where.eq("status", 0)), where.between("action_by_date", startDate, endDate)))));
        }else {
            where.and(where.eq("type", "bills"), where.or(where.eq("status", 1), where.eq("status", 5)));
        }
        builder.orderBy("action_by_date", false);
        builder.prepare();
        return statementExecutor.query(this.connectionSource, builder.prepare(),objectCache);

    }

    public List<UserAlert> getLatestBills(Date startDate, Date endDate, boolean includeState) throws SQLException {
        QueryBuilder<UserAlert, Integer> builder = this.queryBuilder();
        Where<UserAlert, Integer> where =builder.where();
        // When includeState is set, (status 1 OR status 5) is placed first, and the bare and()
        // joins it to the type clause that follows.
        if (includeState) {
            where.or(where.eq("status", 1), where.eq("status", 5));
            where.and();
        }
        where.eq("type", "bills");
        // A range is applied only when both bounds are given; a single non-null bound is ignored.
        if (startDate != null && endDate != null) {
            where.and();
            where.between("action_by_date", startDate, endDate);
        }
        builder.orderBy("action_by_date", false);
        builder.prepare();
        return statementExecutor.query(this.connectionSource, builder.prepare(),objectCache);

    }
    /**
     * Matches bill alerts whose key column equals billerId.
     */
    public List<UserAlert> getBills(String billerId) throws SQLException {
        QueryBuilder<UserAlert, Integer> builder = this.queryBuilder();
        Where<UserAlert, Integer> where =builder.where();
        where.eq("type", "bills");
        where.and();
        where.eq("key", billerId);
        builder.orderBy("action_by_date", false);
        builder.prepare();
        return statementExecutor.query(this.connectionSource, builder.prepare(),objectCache);
    }

    /**
     * Matches key and action_by_date exactly. It returns the first of the matching rows, or null
     * when there are none.
     */
    public UserAlert getAlert(String alertKey, Date date) throws  SQLException {
        QueryBuilder<UserAlert, Integer> builder = this.queryBuilder();
        Where<UserAlert, Integer> where =builder.where();
        where.eq("key", alertKey);
        where.and();
        where.eq("action_by_date", date);
        builder.orderBy("action_by_date", false);
        builder.prepare();
        List<UserAlert> alerts = statementExecutor.query(this.connectionSource, builder.prepare(),objectCache);
        if (alerts != null && alerts.size() >0) {
            return alerts.get(0);
        }
        return null;
    }
}

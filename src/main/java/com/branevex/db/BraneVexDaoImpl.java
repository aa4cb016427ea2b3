/*
 * Adds sync tracking and a few query helpers to the ORMLite base DAO. Unless a caller opts out,
 * update and createOrUpdate first call the entity's setSynced(false) by reflection. A changed row
 * therefore shows up again in getUnsynced, which selects rows whose synced column is false.
 * isSyncSupported controls that reset. A per-DAO view-filter flag is passed on to a
 * BraneVexStatementExecutor when it changes.
 */
package com.branevex.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.AppUtils2;

import java.lang.reflect.Method;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.List;

public class BraneVexDaoImpl<T,ID> extends BaseDaoImpl<T,ID> {

	/**
	 * Looked up by reflection with one boolean parameter; an entity without this method is updated
	 * with no sync reset.
	 */
	public final static String  SYNCED_SETTER_NAME = "setSynced";

	/**
	 * Column that both getUnsynced overloads compare against false.
	 */
	public final static String SYNCED_FIELD_NAME = "synced";

    private final static String TAG = "BraneVexDaoImpl";

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", AppUtils2.indiaLocale);

    /**
     * Set by the constructors that take the flag; the view-filtered DAOs hand it to their query
     * builders and statement executors.
     */
    protected boolean applyViewFilter;

    public BraneVexDaoImpl(ConnectionSource connectionSource,
                       DatabaseTableConfig<T> tableConfig, boolean athrowIfStatementPrepareFails) throws SQLException {
        super(connectionSource, tableConfig);
        this.applyViewFilter = athrowIfStatementPrepareFails;
    }

    public BraneVexDaoImpl(ConnectionSource connectionSource, Class<T> dataClass, boolean athrowIfStatementPrepareFails) throws SQLException {
        super(connectionSource, dataClass);
        this.applyViewFilter = athrowIfStatementPrepareFails;
    }

    /**
     * Leaves applyViewFilter at its default of false.
     */
    public BraneVexDaoImpl(Class<T> dataClass) throws SQLException {
        super(dataClass);
    }

	public BraneVexDaoImpl(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
		this(connectionSource, dataClass, false);
    }
    public BraneVexDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig) throws SQLException {
		this(connectionSource, tableConfig, false);
    }

	@Override
	public void initialize() throws SQLException {
		super.initialize();
	}

    /**
     * Returns true only when the value actually changes. The new value reaches the statement
     * executor only if it is a BraneVexStatementExecutor.
     */
    public boolean setApplyViewFilter(boolean aApplyViewFilter) {
        boolean changed = false;
        if (aApplyViewFilter != applyViewFilter) {
            applyViewFilter = aApplyViewFilter;
            // Other executor types never receive the new value, yet the field still changes and
            // true is returned.
            if (statementExecutor instanceof BraneVexStatementExecutor) {
                BraneVexStatementExecutor stmtExecutor = (BraneVexStatementExecutor) statementExecutor;
                stmtExecutor.setApplyViewFilter(applyViewFilter);
            }
            changed = true;
        }
        return changed;
    }

	public List<T> getUnsynced() throws SQLException {
		return queryForEq(SYNCED_FIELD_NAME, false);
	}

	public List<T> getUnsynced(long offset, long limit) throws SQLException {
		// Pages through unsynced rows: offset 20 and limit 10 return the 21st to 30th matches, in
		// whatever order the database yields them.
		return queryBuilder().offset(offset).limit(limit).where().eq(SYNCED_FIELD_NAME, false).query();
	}

	/**
	 * A subclass returning false here turns off the synced reset in both update and
	 * createOrUpdate.
	 */
	public boolean isSyncSupported() {
		return true;
	}

	@Override
	public int update(T object) throws SQLException {
		// Resetting is the default, so every plain update marks the row unsynced again.
		return update(object, true);
	}

	public int update(T data, boolean updateSyncFlag) throws SQLException {
		if (updateSyncFlag && isSyncSupported()) {
			try {
				// If the method is missing or invoke throws, the exception is swallowed and the
				// update still runs.
				Method setter = data.getClass().getMethod(SYNCED_SETTER_NAME, boolean.class);
				if (setter != null) {
					setter.invoke(data, false);
				}
			} catch (Exception e) {
			}
		}
		return super.update(data);
	}
	
	@Override
	public CreateOrUpdateStatus createOrUpdate(T data) throws SQLException {
		return createOrUpdate(data, true);
	}

	public CreateOrUpdateStatus createOrUpdate(T data, boolean updateSyncFlag) throws SQLException {
		if (updateSyncFlag && isSyncSupported()) {
			try {
				Method setter;
				// With null data, getClass throws NullPointerException; the catch below absorbs it
				// and the null branch returns the empty status.
				setter = data.getClass().getMethod(SYNCED_SETTER_NAME, boolean.class);
				if (setter != null) {
					setter.invoke(data, false);
				}
			} catch (Exception e) {
			}
		}
    	CreateOrUpdateStatus status = null;
    	if (data == null) {
    		status = new CreateOrUpdateStatus(false, false, 0);
    	} else {
	    	ID id = extractId(data);
	    	// A null id skips the existence check and creates; an id already in the table is
	    	// updated instead.
	    	if ((id != null) && idExists(id)) {
	    		// Calls super.update so this class's update does not repeat the reflective reset
	    		// done above.
	    		int cnt = super.update(data);
				status = new CreateOrUpdateStatus(false, true, cnt);
			} else {
				int cnt = create(data);
				status = new CreateOrUpdateStatus(true, false, cnt);
			}
    	}
    	return status;
    }

	public List<T> queryForLike(String field, Object value) throws SQLException {
		QueryBuilder<T, ID> qb = queryBuilder();
		// The value is turned into text and wrapped in %, so "ank" becomes "%ank%" and matches
		// "bank".
		qb.where().like(field, "%" + value + "%");
		return qb.query();
	}

	public List<T> queryForIdIn(List<ID> ids) throws SQLException {
		QueryBuilder<T, ID> qb = queryBuilder();
		// Matches on the table's id column, so callers pass only the id values.
		qb.where().in(tableInfo.getIdField().getColumnName(), ids);
		return qb.query();
	}

	/**
	 * Removes every row of this table. An SQLException is rethrown wrapped in a RuntimeException.
	 */
	public void deleteAll() {
		String sql = "delete from " + getTableInfo().getTableName();
        try {
			executeRawNoArgs(sql);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}

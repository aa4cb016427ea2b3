/*
 * getUser returns null without touching the database.
 */
package com.branevex.db;

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.User;

import java.sql.SQLException;

/**
 * Data access for User rows, keyed by String. The overrides below pass straight through to
 * BraneVexDaoImpl.
 */
@DatabaseDao(model = User.class, viewFilter = false)
public class UserDao extends BraneVexDaoImpl<User,String> {

    /**
     * Starts null and is not read anywhere in this class.
     */
    ObjectCache objectCache = null;

    public UserDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, User.class);
    }

    public UserDao(ConnectionSource connectionSource, DatabaseTableConfig<User> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    public User getUser()
    {

        return null;
    }

    @Override
    public int create(User data) throws SQLException {

        return super.create(data);
    }

    @Override
    public CreateOrUpdateStatus createOrUpdate(User data) throws SQLException {

        return super.createOrUpdate(data);
    }

    @Override
    public int update(User data) throws SQLException {
        return super.update(data);
    }

    @Override
    public CreateOrUpdateStatus createOrUpdate(User data, boolean updateCache) throws SQLException {
        // The updateCache flag is forwarded unchanged.
        return super.createOrUpdate(data,updateCache);
    }
}

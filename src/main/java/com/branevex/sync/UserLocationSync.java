/*
 * Marks each user location in the given list as synced through a DAO call keyed by location id, as
 * a Callable task whose result is always null.
 */
package com.branevex.sync;

import com.branevex.db.UserLocationDao;
import com.branevex.db.model.UserLocation;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Used for marking user locations as synced in the database.
 */
final class UserLocationSync implements Callable<Object> {

    final UserLocationDao userLocationDao;

    final List locations;

    UserLocationSync(List locations, UserLocationDao userLocationDao) {
        this.locations = locations;
        this.userLocationDao = userLocationDao;
    }

    @Override
    public Object call() throws SQLException {
        return markLocationsSynced();
    }

    public Void markLocationsSynced() throws SQLException {

        for (UserLocation location : (List<UserLocation>) locations) {
            // Only the id is used. The location object itself is not changed here, so an in-memory
            // synced flag on it stays as it was.
            userLocationDao.updateLocationAsSynced(location.getId());
        }
        return null;
    }

}

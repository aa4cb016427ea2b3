/*
 * Gives ORMLite access to PkgInfo records keyed by a string, using only operations inherited from
 * BraneVexDaoImpl; the two constructors take either the model class or a supplied table config.
 */
package com.branevex.db;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.PkgInfo;

import java.sql.SQLException;

@DatabaseDao(model = PkgInfo.class, viewFilter = false)
public class PkgInfoDao extends BraneVexDaoImpl<PkgInfo, String> {
    ObjectCache objectCache = null;

    public PkgInfoDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, PkgInfo.class);
    }

    public PkgInfoDao(ConnectionSource connectionSource, DatabaseTableConfig<PkgInfo> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}

/*
 * Data access for KycUser rows keyed by String; getUser treats the table as holding a single user.
 * The create, update and both createOrUpdate overrides add no behaviour and pass straight through
 * to BraneVexDaoImpl.
 */
package com.branevex.db;

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.KycUser;

import java.sql.SQLException;
import java.util.List;

@DatabaseDao(model = KycUser.class, viewFilter = false)
public class KycUserDao extends BraneVexDaoImpl<KycUser, String> {

    ObjectCache objectCache = null;

    public KycUserDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, KycUser.class);
    }
    
    public KycUserDao(ConnectionSource connectionSource, DatabaseTableConfig<KycUser> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    public KycUser getUser() throws SQLException {
    	QueryBuilder<KycUser, String> qb = this.queryBuilder();
    	// Reads every row with no filter or ordering and returns the first. If more than one row
    	// exists, the choice depends on the order the database returns them in. An empty table
    	// returns null.
    	List<KycUser> list = query(qb.prepare());
    	if (list.isEmpty()) {
    		return null;
    	} else {
    		return list.get(0);
    	}
    }
    
    @Override
    public int create(KycUser data) throws SQLException {
        return super.create(data);
    }
    
    @Override
    public CreateOrUpdateStatus createOrUpdate(KycUser data) throws SQLException {
        return super.createOrUpdate(data);
    }

    @Override
    public int update(KycUser data) throws SQLException {
        return super.update(data);
    }
    
    @Override
    public CreateOrUpdateStatus createOrUpdate(KycUser data, boolean forceUpdate) throws SQLException {
        // Forwards the forceUpdate flag unchanged to the base overload.
        return super.createOrUpdate(data, forceUpdate);
    }
    
}

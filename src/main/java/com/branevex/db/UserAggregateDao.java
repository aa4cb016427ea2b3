package com.branevex.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.UserAggregate;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

@DatabaseDao(model = UserAggregate.class, viewFilter = false)
public class UserAggregateDao extends BraneVexDaoImpl<UserAggregate, Integer> {

	public UserAggregateDao(ConnectionSource connectionSource)
			throws SQLException {
		super(connectionSource, UserAggregate.class);
	}

	public UserAggregateDao(ConnectionSource connectionSource,
			DatabaseTableConfig<UserAggregate> config) throws SQLException {
		super(connectionSource, config);
	}

	@Override
	public boolean isSyncSupported() {
		return false;
	}

	/**
	 * Returns the latest aggregate entries of the given type, newest first.
	 * 
	 * @param type
	 *            aggregate type to filter by
	 * @param count
	 *            maximum number of entries to return
	 * @throws java.sql.SQLException
	 */
	public List<UserAggregate> getData(String type, int count)
			throws SQLException {
		// An empty type or a count of 0 or less returns an empty list without querying.
		List<UserAggregate> result = Collections.emptyList();

		if (StringUtils.isNotEmpty(type) && count > 0) {

			QueryBuilder<UserAggregate, Integer> queryBuilder = queryBuilder();
			queryBuilder.orderBy("date", false);
			queryBuilder.where().eq("type", type);

			// limit() caps the result at count rows, taken newest first after the date ordering.
			result = query(queryBuilder.limit(count).prepare());

		}
		return result;
	}

}

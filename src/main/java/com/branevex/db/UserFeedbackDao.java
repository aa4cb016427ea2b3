/*
 * Reports whether any UserFeedback row exists, optionally restricted to one feedback_type. It runs
 * a full query and tests whether the resulting list is empty.
 */
package com.branevex.db;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.UserFeedback;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.List;

@DatabaseDao(model = UserFeedback.class, viewFilter = false)
public class UserFeedbackDao extends BraneVexDaoImpl<UserFeedback, Integer> {

	/**
	 * Starts null and is not read anywhere in this class.
	 */
	ObjectCache objectCache = null;

	public UserFeedbackDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, UserFeedback.class);
	}

	public UserFeedbackDao( ConnectionSource connectionSource, DatabaseTableConfig<UserFeedback> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

    public boolean hasUserFeedback(String feedbackType) throws SQLException {
        QueryBuilder qb = queryBuilder();
        // With an empty or null type no where is added, so the result is true if any feedback row
        // exists at all.
        if (StringUtils.isNotEmpty(feedbackType)) {
            qb.where().eq("feedback_type", feedbackType);
        }
        // Loads every matching row instead of counting them; the result is true as soon as the
        // list has at least one element.
        List<UserFeedback> userFeedbackList = query(qb.prepare());
        if (userFeedbackList.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }
}

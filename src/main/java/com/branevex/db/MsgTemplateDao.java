/*
 * Queries message template rows keyed by a String id: by address, by the deprecated flag, by
 * minimum app version and by usage. It also offers raw SQL helpers for a column maximum and for
 * the full id set. The used and unused address queries split one address's rows on usage_count and
 * processing_weight. Both raw helpers close their results in a finally block.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.MsgTemplate;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@DatabaseDao(model = MsgTemplate.class, viewFilter = false)
public class MsgTemplateDao extends BraneVexDaoImpl<MsgTemplate, String> {

	ObjectCache objectCache = null;
	public MsgTemplateDao(ConnectionSource connectionSource)
			throws SQLException {
		super(connectionSource, MsgTemplate.class);
	}

	public MsgTemplateDao(ConnectionSource connectionSource,
			DatabaseTableConfig<MsgTemplate> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

    @Override
    public boolean isSyncSupported() {
        return false;
    }

    /**
     * The column name is concatenated into the SQL text, so it must name a column of msg_template,
     * and the value is parsed with the inherited dateFormat. An empty table or an all-null column
     * gives null, and so does a value that fails to parse, which is logged.
     */
    public Date getMax(String column) throws SQLException {
        GenericRawResults<String[]> result = null;
        try {
            result = queryRaw("select max("+column+") from msg_template");
            String s = result.getFirstResult()[0];
            if(s != null) {
                try {
                    return dateFormat.parse(s);
                } catch (ParseException e) {
                    Log.e("dao", "error parsing date field", e);
                }
            }

        } finally {
            if(result != null)
                result.close();
        }
        return null;
    }

    public List<MsgTemplate> getAddresses() throws SQLException {

        QueryBuilder<MsgTemplate, String> queryBuilder = queryBuilder();

        // select distinct
        queryBuilder.selectColumns("address");
        // Only the address column is requested and repeats are removed, so the result holds one
        // entry per distinct non-null address and leaves other fields unselected.
        queryBuilder.distinct();

        // where
        queryBuilder.where().isNotNull("address");

        PreparedQuery<MsgTemplate> query = queryBuilder.prepare();

        return query(query);
    }

    public List<MsgTemplate> getAllUsefulTemplates() throws SQLException {

        QueryBuilder<MsgTemplate, String> queryBuilder = queryBuilder();

        queryBuilder.where().eq("deprecated", false);

        PreparedQuery<MsgTemplate> query = queryBuilder.prepare();
        return query(query);

    }

    public List<MsgTemplate> getUsedTemplatesForAddress(String address) throws SQLException {

        QueryBuilder<MsgTemplate, String> queryBuilder = queryBuilder();

        // Matches rows with this address where either counter is positive. A row whose counters
        // are not positive but include a NULL fails the comparisons here and in the unused query,
        // so it appears in neither list.
        Where<MsgTemplate, String> where = queryBuilder.where();
        where.and(
                where.eq("address", address),
                where.or(
                        where.gt("usage_count" ,0),
                        where.gt("processing_weight", 0)
                )
        );
        // Highest processing_weight first, with usage_count breaking ties.
        queryBuilder.orderBy("processing_weight", false);
        queryBuilder.orderBy("usage_count", false);

        PreparedQuery<MsgTemplate> query = queryBuilder.prepare();
        return query(query);

    }

    public List<MsgTemplate> getUnusedTemplatesForAddress(String address) throws SQLException {

        QueryBuilder<MsgTemplate, String> queryBuilder = queryBuilder();

        // Requires both counters to be zero or below, which is the exact complement of the used
        // query for non-null values.
        Where<MsgTemplate, String> where = queryBuilder.where();
        where.and(
                where.eq("address", address),
                where.le("usage_count" ,0),
                where.le("processing_weight", 0));

        PreparedQuery<MsgTemplate> query = queryBuilder.prepare();
        return query(query);

    }

    public List<MsgTemplate> getTemplatesForAddress(String address) throws SQLException {

        QueryBuilder<MsgTemplate, String> queryBuilder = queryBuilder();

        queryBuilder.where().eq("address", address);

        PreparedQuery<MsgTemplate> query = queryBuilder.prepare();
        return query(query);

    }

    public List<MsgTemplate> getMsgTemplateGEAppVersion(int appVersion) throws SQLException {
        QueryBuilder<MsgTemplate, String> queryBuilder = queryBuilder();
        // Keeps templates whose minimum version is at least the argument: with 40, rows with
        // min_app_version 40 or 41 are returned and 39 is not.
        queryBuilder.where().ge("min_app_version", appVersion);
        PreparedQuery<MsgTemplate> query = queryBuilder.prepare();
        return query(query);
    }

    public Set<String> getAllTemplateIds() throws SQLException {
        Set<String> ids = new HashSet<>();
        String query = "select id from msg_template";
        GenericRawResults<String[]> results = null;
        try {
            results = queryRaw(query);
            // The first column of each raw row is the id. The HashSet drops repeats, and an empty
            // table gives an empty set.
            for (String[] result : results) {
                ids.add(result[0]);
            }
        } finally {
            if (results != null) {
                results.close();
            }
        }
        return ids;
    }
}

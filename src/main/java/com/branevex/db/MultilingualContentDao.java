/*
 * Reads multilingual content rows, keyed by an Integer id, filtered by the languageCode column. It
 * also finds the latest date in a chosen column with a raw max() query parsed by the inherited
 * dateFormat.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.MultilingualContent;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = MultilingualContent.class, viewFilter = false)
public class MultilingualContentDao extends BraneVexDaoImpl<MultilingualContent, Integer> {

    ObjectCache objectCache = null;

    public MultilingualContentDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, MultilingualContent.class);
    }

    public MultilingualContentDao(ConnectionSource connectionSource, DatabaseTableConfig<MultilingualContent> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    @Override
    public boolean isSyncSupported() {
        return false;
    }

    /**
     * The column name goes straight into the SQL text, so it must name a column of
     * multilingual_content. Null comes back for an empty table, an all-null column or an
     * unparsable value, which is logged.
     */
    public Date getMax(String column) throws SQLException {
        GenericRawResults<String[]> result = null;
        try {
            result = queryRaw("select max("+column+") from multilingual_content");
            String s = result.getFirstResult()[0];
            if(s != null) {
                try {
                    return dateFormat.parse(s);
                } catch (ParseException e) {
                    Log.e("dao", "error parsing date field", e);
                }
            }

        } finally {
            // Closing in finally releases the raw result even when reading or parsing throws.
            if(result != null)
                result.close();
        }
        return null;
    }

    public List<MultilingualContent> getAll(String languageCode) throws SQLException {
        QueryBuilder<MultilingualContent, Integer> queryBuilder = queryBuilder();
        // Returns every row with exactly that language code, unordered, and an unknown code gives
        // an empty list.
        queryBuilder.where().eq("languageCode", languageCode);
        return query(queryBuilder.prepare());
    }
}

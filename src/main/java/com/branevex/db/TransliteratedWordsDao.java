/*
 * Looks up a stored transliteration by language and source text through an ORMLite query builder.
 */
package com.branevex.db;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.TransliteratedWords;

import java.sql.SQLException;

@DatabaseDao(model = TransliteratedWords.class, viewFilter = false)
public class TransliteratedWordsDao extends BraneVexDaoImpl<TransliteratedWords, Integer> {

    ObjectCache objectCache = null;

	public TransliteratedWordsDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, TransliteratedWords.class);
	}

	public TransliteratedWordsDao(ConnectionSource connectionSource, DatabaseTableConfig<TransliteratedWords> config) throws SQLException {
        super(connectionSource, config);
    }

    /**
     * The two equality conditions are ANDed. queryForFirst returns only the first matching row, or
     * null when none matches. If several rows share the same text and language, the caller gets
     * whichever one the database returns first.
     */
    public TransliteratedWords get(String fromText, String language)throws SQLException{

        QueryBuilder<TransliteratedWords, Integer> queryBuilder = queryBuilder();
        Where<TransliteratedWords, Integer> where = queryBuilder.where();

        where.eq("language", language);
        where.and();

        where.eq("from_text", fromText);

        PreparedQuery<TransliteratedWords> query = queryBuilder.prepare();
        TransliteratedWords transliteratedWords = queryForFirst(query);

        return transliteratedWords;

    }
}

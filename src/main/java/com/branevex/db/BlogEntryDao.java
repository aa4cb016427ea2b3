/*
 * Adds blog-specific queries on top of the String-keyed BraneVexDaoImpl for BlogEntry rows. It can
 * read the latest value of a date column in blog_entry, page through entries newest pubdate first,
 * stream them lazily in the same order, and look one up by link_url. Every query is built from the
 * inherited queryBuilder and runs through the inherited query methods.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.BlogEntry;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * DaoConfigUtil reads this annotation to map BlogEntry to this DAO; viewFilter false keeps
 * BlogEntry off its view-filtered list.
 */
@DatabaseDao(model = BlogEntry.class, viewFilter = false)
public class BlogEntryDao extends BraneVexDaoImpl<BlogEntry, String> {

	ObjectCache objectCache = null; 
	
	public BlogEntryDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, BlogEntry.class);
		
	}
	
	public BlogEntryDao(ConnectionSource connectionSource, DatabaseTableConfig<BlogEntry> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}
	
	@Override
	public boolean isSyncSupported(){
		return false;
	}


	/**
	 * Runs select max(fieldName) on blog_entry, reads the first column of the first row as text
	 * and parses it with the inherited dateFormat. It returns null when max yields NULL, as on an
	 * empty table, or when parsing fails, which is only logged.
	 */
	public Date getMax(String fieldName) throws SQLException {
		GenericRawResults<String[]> grr =  this.queryRaw("select max(" + fieldName + ") from blog_entry");
		Date maxDt = null;
		try {
			String[] result = grr.getFirstResult();
			String s = result[0];
			if(s != null){
				try {
					maxDt = dateFormat.parse(s);
				} catch (ParseException e) {
					Log.e("dao","error parsing date field",e);
				}
			}
		}
		finally{
			// The raw results are closed even when reading or parsing throws.
			if(grr != null)
				grr.close();
		}
		return maxDt;
    }
	


	public List<BlogEntry> getEntries(long offset, long numEntries) throws SQLException {
		QueryBuilder<BlogEntry, String> qb = queryBuilder();
		if(offset > 0){
			qb.offset(offset);
		}
		if(numEntries > 0){
			qb.limit(numEntries);
		} else if(offset > 0){
			qb.limit(Long.MAX_VALUE);
		}
		qb.orderBy("pubdate", false);
		PreparedQuery<BlogEntry> pq = qb.prepare();
		List<BlogEntry> results = query(pq);
		return results;
	}
	
	/**
	 * The returned iterator must be closed by the caller once it has been read.
	 */
	public CloseableIterator<BlogEntry> getEntries() throws SQLException {
		QueryBuilder<BlogEntry, String> qb = queryBuilder();
		qb.orderBy("pubdate", false);
		PreparedQuery<BlogEntry> pq = qb.prepare();
		return iterator(pq);
	}
	

	public BlogEntry getEntryByLink(String link) throws SQLException {
		QueryBuilder<BlogEntry, String> qb = queryBuilder();
		qb.where().eq("link_url", link);
		PreparedQuery<BlogEntry> pq = qb.prepare();
		// Yields null when no row has this link_url, and one row when several match.
		return queryForFirst(pq);
	}
}

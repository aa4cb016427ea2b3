package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.Category;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * 
 * CategoryDao class follows the DAO pattern so we can easily interact with the Category table of the database. This
 * extends the {@link BraneVexDaoImpl} which implements various generic interaction with the database.
 * 
 * Refer {@link BraneVexDaoImpl} for all queries that can be run against the class.
 */
@DatabaseDao(model = Category.class, viewFilter = false)
public class CategoryDao extends BraneVexDaoImpl<Category, Integer> {

	ObjectCache objectCache = null; 
	
	public CategoryDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, Category.class);
		
	}
	
	public CategoryDao(ConnectionSource connectionSource, DatabaseTableConfig<Category> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}
	
	/**
	 * Same as BlogEntryDao.getMax but over category. fieldName is placed in the SQL as is. Null is
	 * returned for an empty table or an unparseable value.
	 */
	public Date getMax(String fieldName) throws SQLException {
		GenericRawResults<String[]> grr =  this.queryRaw("select max(" + fieldName + ") from category");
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
			if(grr != null)
				grr.close();
		}
		return maxDt;
    }
	
	/**
	 * The id is compared as a String against categoryId, even though the table's key type is
	 * Integer. Returns the first match or null.
	 */
	public Category getCategoryById(String id) throws SQLException {
		QueryBuilder<Category, Integer> qb = queryBuilder();
		qb.where().eq("categoryId", id);
		PreparedQuery<Category> pq = qb.prepare();
		Category category =  queryForFirst(pq);
		return category;
	}

	/*
	 * For Category : all records with field bucket_name = specified bucketName
	 * */
	public List<Category> getCategoriesByBucketName(String name) throws SQLException {
		QueryBuilder<Category, Integer> qb = queryBuilder();
		qb.where().eq("bucket_name", name);
		PreparedQuery<Category> pq = qb.prepare();
		// Exact match on bucket_name. Empty list when nothing matches.
		List<Category> categories =  query(pq);
		return categories;
	}
	
	   
	/*
	 * Overriding create method to ensure that categoryId is unique with this call.
	 * */
	@Override
    public int create(Category data) throws SQLException {
    	// A row with the same categoryId already exists: nothing is inserted, data is not written,
    	// and 0 is returned. Callers see a duplicate as zero changed rows, not as an error.
    	Category category = getCategoryById(data.getCategoryId());
    	int numberOfRowsChanged = 0;
    	if(category == null){
    		// call super class create method only if such a record does not already exist
    		numberOfRowsChanged = super.create(data);
    	}
    	return numberOfRowsChanged;
    }
	
	/*
	 * Overriding queryForSameId method to ensure that categoryId is unique with this call. When create is not used but createOrUpdate is used. 
	 * */
	@Override
    public Category queryForSameId(Category data) throws SQLException {
        // Matches on categoryId first, so a Category whose integer id is unset can still find the
        // stored row carrying the same categoryId.
        checkForInitialized();
        if (data == null) {
            return null;
        }
        
        Category category = getCategoryById(data.getCategoryId());
        if(category == null){
        	// try to query by id field in case it is not null 
            Integer id = extractId(data);
            // No categoryId match and no id: reported as not found.
            if (id == null) {
                return null;
            }
            category = queryForId(id);
        }
        return category;
    }
	
}

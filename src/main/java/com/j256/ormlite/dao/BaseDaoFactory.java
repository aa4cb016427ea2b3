/*
 * Builds ORMLite DAOs for entity classes from a raw resource named "dao_config". Each entry after
 * two header lines names an entity class, its DAO class and a view-filtered flag. getInstance
 * loads these into static maps on first use, and createDao picks a DAO constructor by reflection
 * or falls back to BraneVexDaoImpl. getDao reuses DAOs cached in DaoManager and keeps
 * view-filtered ones in a separate cache tied to one connection source.
 */
package com.j256.ormlite.dao;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.BraneVexDaoImpl;
import com.branevex.utils.StringUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseDaoFactory {

	/**
	 * Must be set before the first getInstance call, since populateDaoMaps reads the resource
	 * through it.
	 */
	public static Context context;
	/**
	 * Keyed by the fully qualified entity class name from the first column; pojoMap uses the same
	 * keys.
	 */
	static Map<String,Class> daoMap;
	static Map<String,Class> pojoMap;
	/**
	 * Entity names whose flag is "1"; their DAO classes are built with an extra boolean
	 * constructor argument.
	 */
	static List<String> viewFilteredModels;
	static BaseDaoFactory instance = new BaseDaoFactory();
	/**
	 * Holds DAOs for viewFilteredSource only and is emptied when another source is used.
	 */
	static Map<Class, Dao<?, ?>> viewFilteredDaos = new HashMap<Class, Dao<?, ?>>();
	static ConnectionSource viewFilteredSource;

	private BaseDaoFactory(){
	}

	public static BaseDaoFactory getInstance(){
		// Loading is retried while daoMap stays empty. Load errors are only printed, so a bad
		// entry leaves the entries before it loaded.
		if(daoMap == null || daoMap.isEmpty()){
			Log.e("DataFactory", "Init DataFactory");
			daoMap = new HashMap<String,Class>();
			viewFilteredModels = new ArrayList<String>();
			pojoMap = new HashMap<String, Class>();

			try {
				populateDaoMaps();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Log.e("DataFactory","daoMap : " + daoMap);
			Log.e("DataFactory","viewFilteredModels : " + viewFilteredModels);
			Log.e("DataFactory", "pojoMap : " + pojoMap);
		}

		return instance;
	}

	private static void populateDaoMaps() throws Exception{
		BufferedReader reader= new BufferedReader(new InputStreamReader(context.getResources().openRawResource(context.getResources().getIdentifier("dao_config", "raw", context.getPackageName())))) ;
		try {
			String line;
			line = reader.readLine();
			int count = 0;
			while (line != null) {
				// the first two lines of the config are a header
				count++;
				if(count <=2){
					line = reader.readLine();
					continue;
				}

				if(StringUtils.isBlank(line)){
					line = reader.readLine();
					continue;
				}

				// "a.User,a.UserDao,1" gives three parts, but "a.User,a.UserDao," gives two
				// because split drops trailing empty strings, so the flag column must be filled.
				String parts[] = line.split(",");
				if(parts.length != 3){
					throw new Exception("Invalid entries in dao_config.txt Entry : " + line);
				}
				// An unknown class name throws here and stops loading the remaining entries.
				Class pojo = Class.forName(parts[0]);
				Class dao = Class.forName(parts[1]);
				daoMap.put(parts[0], dao);
				pojoMap.put(parts[0], pojo);
				// The flag is trimmed, so " 1 " also marks the model as view-filtered.
				if(StringUtils.hasText(parts[2]) && "1".equalsIgnoreCase(parts[2].trim()))viewFilteredModels.add(parts[0]);

				line = reader.readLine();
			}
		}finally{
			reader.close();
		}
	}

	<T, ID> Dao<T, ID> createDao(ConnectionSource connectionSource,Class<T> clazz,boolean isAutoCommit)throws SQLException{
		Dao<T, ID> dao = null;
		// Mapped classes use a (ConnectionSource, boolean) constructor when view-filtered, else
		// (ConnectionSource). The caught reflection errors are printed and fall through to the
		// default DAO.
		if(daoMap.containsKey(clazz.getName())){
			try {
				if(viewFilteredModels.contains(clazz.getName())){
					dao = (Dao<T, ID>) daoMap.get(clazz.getName()).getConstructor(new Class[]{ConnectionSource.class,boolean.class}).newInstance(connectionSource,isAutoCommit);
				}else{
					dao = (Dao<T, ID>) daoMap.get(clazz.getName()).getConstructor(new Class[]{ConnectionSource.class}).newInstance(connectionSource);
				}
				return dao;
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		// Also used for any entity not listed in dao_config.
		dao = new BraneVexDaoImpl<T, ID>(connectionSource,clazz);
		return dao;
	}

	<T, ID> Dao<T, ID> createDao(ConnectionSource connectionSource,DatabaseTableConfig<T> tableConfig,boolean isAutoCommit)throws SQLException{
		Dao<T, ID> dao = null;
		// Picks constructors as above, with the table config added, and falls back on any
		// exception.
		Class<T> dataClass = tableConfig.getDataClass();
		String className = dataClass.getName();
		if(daoMap.containsKey(className)){
			try {
				if(viewFilteredModels.contains(className)){
					dao = (Dao<T, ID>) daoMap.get(className).getConstructor(new Class[]{ConnectionSource.class,DatabaseTableConfig.class,boolean.class}).newInstance(connectionSource,tableConfig,isAutoCommit);
				}else{
					dao = (Dao<T, ID>) daoMap.get(className).getConstructor(new Class[]{ConnectionSource.class,DatabaseTableConfig.class}).newInstance(connectionSource,tableConfig);
				}
				return dao;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		dao = new BraneVexDaoImpl<T, ID>(connectionSource,tableConfig);
		return dao;
	}
	
	/**
	 * Returns null for names not listed in dao_config.
	 */
	public Class getPojoClass(String name){
		return pojoMap.get(name);
	}

	public <T, D> D getDao(ConnectionSource connectionSource, Class<T> clazz)
			throws SQLException{
		return getDao(connectionSource, clazz, false);
	}

	/**
	 * The unfiltered DAO of a class is the one DaoManager caches for the connection source, so
	 * DaoManager.createDao gives the same typed object. A view-filtered DAO is kept apart; building
	 * it registers it with DaoManager, so the unfiltered one is registered again.
	 */
	public <T, D> D getDao(ConnectionSource connectionSource, Class<T> clazz,boolean isAutoCommit)
			throws SQLException{
		// Makes lookup, creation and registration one step across threads and guards the
		// view-filtered cache fields.
		synchronized (DaoManager.class) {
			Dao<T, ?> dao = DaoManager.lookupDao(connectionSource, clazz);
			Class daoClass = daoMap.get(clazz.getName());
			// A cached DAO that is not of the configured class, such as a default one, is
			// replaced.
			if (dao == null || (daoClass != null && !daoClass.isInstance(dao))) {
				dao = createDao(connectionSource, clazz, false);
				DaoManager.registerDao(connectionSource, dao);
			}
			// Only a listed view-filtered model requested with isAutoCommit true gets the separate
			// DAO.
			if (!isAutoCommit || !viewFilteredModels.contains(clazz.getName())) {
				return (D) dao;
			}
			if (viewFilteredSource != connectionSource) {
				viewFilteredDaos.clear();
				viewFilteredSource = connectionSource;
			}
			Dao<?, ?> filteredDao = viewFilteredDaos.get(clazz);
			if (filteredDao == null) {
				filteredDao = createDao(connectionSource, clazz, true);
				viewFilteredDaos.put(clazz, filteredDao);
				DaoManager.registerDao(connectionSource, dao);
			}
			return (D) filteredDao;
		}
	}

	
}

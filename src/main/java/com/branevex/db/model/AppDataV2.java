/*
 * Writes the app's database tables and four SharedPreferences files into one stream of
 * concatenated JSON values, and reads such a stream back. The stream starts with a start Header
 * carrying the app name and version, then a SharedPreferencesHolder. After that, every record is a
 * Header naming its class followed by the record, and a Header with end set closes the stream.
 * doBackup reads the class list from a raw config resource and hands it to backup; restore walks
 * the same sequence, rebuilding preferences first and then inserting records through ORMLite DAOs.
 * Both directions report progress through a static listener and a static step counter that the
 * nested holder also advances.
 */
package com.branevex.db.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.common.UserViewFilter;
import com.branevex.serialization.DateTypeAdapter;
import com.branevex.sync.SyncUtils;
import com.branevex.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static members, so the listener and step counter are shared by every call, and each
 * doBackup or restore call replaces the listener that earlier progress went to.
 */
public class AppDataV2 {

	public static final String TAG = "AppDataMember";
	/**
	 * Set by doBackup and restore and read by publishProgress; while it is null, progress updates
	 * are dropped.
	 */
	private static OnProgressUpdateListener onProgressUpdateListener;
	public static final String DEFAULT_JSON_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
	/**
	 * Running progress step, reset to 0 by backup and restore; each publishProgress call here and
	 * in SharedPreferencesHolder passes its current value and then increments it.
	 */
	static int part;
	/**
	 * Marker written before each JSON value in the stream. The first header has start set plus the
	 * app package name, version name and version code, and each record header carries only the
	 * class name of the record after it. The last header has end set. Restore checks only start,
	 * className and end.
	 */
	public static class Header {
		private boolean start;
		private boolean end;
		private String className;
		private String appName;
		private String appVersion;
		private String version;
		public String getAppName() {
			return appName;
		}

		public void setAppName(String appName) {
			this.appName = appName;
		}

		public String getAppVersion() {
			return appVersion;
		}

		public void setAppVersion(String appVersion) {
			this.appVersion = appVersion;
		}

		public Header() {
		}

		public boolean isStart() {
			return start;
		}

		public void setStart(boolean start) {
			this.start = start;
		}

		public boolean isEnd() {
			return end;
		}

		public void setEnd(boolean end) {
			this.end = end;
		}

		public String getClassName() {
			return className;
		}

		public void setClassName(String className) {
			this.className = className;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}
	}

	/**
	 * Builds a new Gson on each call with the fixed date pattern and DateTypeAdapter for Date;
	 * backup and restore both use it, so writing and reading share one date configuration.
	 */
	public static Gson getGson() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat(DEFAULT_JSON_DATE_FORMAT);
		gsonBuilder.registerTypeAdapter(Date.class, new DateTypeAdapter());
		Gson gson  = gsonBuilder.create();
		return gson;

	}

	/**
	 * Stores the listener, loads the ordered class list and writes the whole backup; the output
	 * stream is flushed but never closed here, so the caller closes it.
	 */
	public static void doBackup(Context context, ConnectionSource connectionSource,
			User user, OutputStream outputStream, OnProgressUpdateListener listener) throws Throwable {
		List<String> backedUpPojos = new ArrayList<String>();
		onProgressUpdateListener = listener;
		populateBackedUpPojoList(context, backedUpPojos);
		backup(context, connectionSource, user, outputStream, backedUpPojos);
	}

	/**
	 * Appends to retval, in file order, every line after the first two that StringUtils.isEmpty
	 * does not reject; this order becomes the table order in the backup stream.
	 */
	private static void populateBackedUpPojoList(Context context,
			List<String> retval) throws Throwable {
		// getIdentifier returns 0 when no raw resource has that name, and openRawResource then
		// throws Resources.NotFoundException, so a missing config stops doBackup before anything
		// is written.
		InputStream insExcludedExtentions = context.getResources()
				.openRawResource(
						context.getResources().getIdentifier("backed_up_config",
								"raw", context.getPackageName()));
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(insExcludedExtentions));
		try {
			String classMemberName = null;
			int lineNumber = 0;
			classMemberName = bufferedReader.readLine();
			while (classMemberName != null) {
				lineNumber++;
				// the first two lines of the config hold no class names
				if (lineNumber <= 2){
					classMemberName = bufferedReader.readLine();
					continue;
				}
				if (!StringUtils.isEmpty(classMemberName)){
					retval.add(classMemberName);
				}
				classMemberName = bufferedReader.readLine();
			}
		} finally {
			bufferedReader.close();
		}
	}

	/**
	 * Each listed name must resolve to a class that ORMLite can build a DAO for and Gson can
	 * serialize.
	 */
	public static void backup(Context context, ConnectionSource connectionSource,
			User user, OutputStream progress, List<String> backedUpPojos)
					throws Throwable {
		// A null or empty list returns before anything is written, so the output stays empty and
		// restore rejects it for lacking a start header.
		if (backedUpPojos == null || backedUpPojos.size() == 0) {
			return;
		}
		// Uses the platform default charset, as does the InputStreamReader in restore, so the two
		// agree only when the default charset is the same.
		OutputStreamWriter fileWriter = new OutputStreamWriter(progress);
		Gson gson = getGson();
		// Reset here so the five steps published inside spHolder.backup take the values 0 to 4.
		part=0;
		Header header = new Header();
		header.setStart(true);
		header.setAppName(AppUtils.getAppPackageName(context));
		header.setAppVersion(AppUtils.getAppVersionName(context));	
		header.setVersion(String.valueOf(AppUtils.getAppVersionCode(context)));
		// Gson writes values back to back with no separator; restore reads them one top-level
		// value at a time from a single JsonReader.
		gson.toJson(header, fileWriter);
		// Filling the holder also calls SyncUtils.syncCloudFiles and publishes five progress steps
		// before any table is read.
		SharedPreferencesHolder spHolder = new SharedPreferencesHolder();
		spHolder.backup(context, connectionSource, user);
		gson.toJson(spHolder, fileWriter);

		for (String className : backedUpPojos) {
			header = new Header();
			header.setClassName(className);
			CloseableIterator<?> it;
			// An unknown class name throws ClassNotFoundException, which stops the backup with the
			// output partly written.
			Dao<?, ?> dao = BaseDaoFactory.getInstance().getDao(connectionSource,
					Class.forName(className));
			it = dao.closeableIterator();
			try {
				while (it.hasNext()) {
					Object t = it.next();
					// The header is repeated before every row rather than once per table, so
					// restore can decide each record's class on its own and skip a single record
					// without losing its place; an empty table writes nothing.
					gson.toJson(header, fileWriter);
					gson.toJson(t, fileWriter);
				}
			} finally {
				// Closing in finally releases the iterator even when a write fails midway.
				it.close();
			}
			// One step per class, published even when its table is empty.
			publishProgress (part++, 100);
		}
		header = new Header();
		header.setEnd(true);
		gson.toJson(header, fileWriter);
		// Without this flush, the tail of the stream, including the end header, could stay in the
		// writer's buffer.
		fileWriter.flush();
		
	}

	/**
	 * A record is dropped when its class cannot be loaded or lacks BackedUp, and a failed insert
	 * skips that record. Any other failure propagates to the caller.
	 */
	public static void restore(final Context context,
			final ConnectionSource connectionSource, final User user, InputStream dataStream, OnProgressUpdateListener listener)
					throws Throwable {
		onProgressUpdateListener = listener;
		try {
			String className = "";
			String oldClassName = "";
			Gson gson = getGson();
			// All reads below share this reader, so each fromJson call continues where the
			// previous one stopped.
			JsonReader reader = new JsonReader(new InputStreamReader(dataStream));
			Header header = gson.fromJson(reader, Header.class);
			Object extractedObject = null;
			
			// An empty stream, or one that does not open with a start header, is rejected before
			// anything is restored.
			if (header == null || false == header.isStart()) {				
				throw new Exception("NoHeaderFoundInBackup: Invalid Format");
			}
			int recCount = 0;
			// Reset after the header check so the four steps published by spHolder.restore take
			// the values 0 to 3.
			part = 0;
			// The holder follows the start header directly and is applied to the preferences
			// before any record is read.
			SharedPreferencesHolder spHolder = gson
					.fromJson(reader, SharedPreferencesHolder.class);
			spHolder.restore(context);
			spHolder.postRestoreInit (context);							
			do {
				// the start header is not followed by a record
				if (false == header.isStart()) {
					try {
						className = header.getClassName();
						// A step is published when the class differs from the previous record's.
						// oldClassName is empty for the first record, so no step is published
						// there, and the last class gets its step from the call after the loop.
						if (StringUtils.isNotEmpty(oldClassName) && false == oldClassName.equalsIgnoreCase(className)){						
							recCount = 0;
							publishProgress (part++, 100);
						}
						// Passing false loads the class without running its static initializers,
						// so the BackedUp check comes before any of its code runs.
						Class<?> recordClass = Class.forName(className, false,
								AppDataV2.class.getClassLoader());
						// Classes without BackedUp are sent down the same skip path as unknown
						// ones.
						if (!recordClass.isAnnotationPresent(BackedUp.class)) {
							throw new ClassNotFoundException(className);
						}
						// The record is read only after the class checks pass; on the
						// ClassNotFoundException path it is still unread.
						extractedObject = gson.fromJson(reader, recordClass);
						// Attachment and icon queuing happen before the insert and regardless of
						// doRestore, so they are queued even when no row is created.
						if (extractedObject instanceof UserTransaction) {
							UserTransaction userTransaction = (UserTransaction) extractedObject;
							if (StringUtils.isNotEmpty(userTransaction.getAttachedBillPath())) {
								AppUtils.queueTransactionAttachments(connectionSource,
										userTransaction, true);
							}
						}
						// Only categories whose bucket name is custom, ignoring case, and whose
						// type is not other queue icons; this path calls user.getId(), so user
						// must be non-null.
						if (extractedObject instanceof Category) {
							Category category  = (Category) extractedObject;
							if ("custom".equalsIgnoreCase(category.getBucketName())
									&& !"other".equalsIgnoreCase(category.getType())) {
								AppUtils.queueCategoryIcons(connectionSource, category, user.getId(), true);
							}
						}
						// Records with doRestore set are counted before the insert is attempted.
						Annotation classAnnotation = recordClass.getAnnotation(
										BackedUp.class);
						if (classAnnotation instanceof BackedUp
								&& ((BackedUp) classAnnotation).doRestore()){
							recCount++;
							((Dao) BaseDaoFactory.getInstance().getDao(
									connectionSource,
									recordClass))
									.create(extractedObject);
						}
						// recCount > 0 keeps the reset value 0 from passing the modulo test. For
						// MsgTemplate and UserTransaction records, a step is published at each
						// 1000th counted record up to 7000; for example, 2500 such records give
						// steps at 1000 and 2000 only.
						if (recCount > 0 && recCount <= 7000) {
							if (recCount % 1000 == 0 && ((extractedObject instanceof MsgTemplate) 
									|| (extractedObject instanceof UserTransaction))) {	
								publishProgress (part++, 100);
							}						
						}
						oldClassName = className;
					} catch (ClassNotFoundException cne) {
						// The unread record is consumed by parsing it as a Header, whose unknown
						// fields Gson skips, so the next read lands on the following header.
						oldClassName = className;
						// skip the record of the unknown class
						gson.fromJson(reader, Header.class);
					}  catch (SQLException se) {
						// The record was already consumed before the insert failed, so moving on
						// to the next header is enough.
						oldClassName = className;
					}
				}
				header = gson.fromJson(reader, Header.class);
			} while (false == header.isEnd());
			// Final step for the last class, which never sees a name change.
			publishProgress (part++, 100);
			reader.close();
			// Runs only after preferences and all records are restored and the reader is closed.
			UserViewFilter.getInstanceFromDB(context);
		} catch (IOException ioe) {
			throw ioe;
		} 
	}

	/**
	 * Reports (progress - 1) * 100 + max out of a fixed 6400. With max always 100 this equals
	 * progress * 100, so step 3 reports 300 and step 64 reaches 6400.
	 */
	static void publishProgress(int progress, int max) {
		if (null != onProgressUpdateListener){
			onProgressUpdateListener.onProgressUpdate ((progress - 1) * 100 + max, 6400);
		}
	}

	/**
	 * @return the onProgressUpdateListener
	 */
	public static OnProgressUpdateListener getOnProgressUpdateListener() {
		return onProgressUpdateListener;
	}

	/**
	 * @param onProgressUpdateListener the onProgressUpdateListener to set
	 */
	public static void setOnProgressUpdateListener(
			OnProgressUpdateListener onProgressUpdateListener) {
		AppDataV2.onProgressUpdateListener = onProgressUpdateListener;
	}

	/**
	 * Receives the running step and the fixed maximum computed in publishProgress.
	 */
	public static interface OnProgressUpdateListener {
		void onProgressUpdate(int progress, int max);
	}

	/**
	 * Gson-serialized snapshot of the default preferences and the whizlib.preferences,
	 * user_view_filter and camera files, with one map per value type so restore can call the
	 * matching typed editor put.
	 */
	public static class SharedPreferencesHolder {

		/**
		 * The maps start empty, so a holder with nothing stored in a category restores nothing for
		 * it.
		 */
		private Map<String, Boolean> defaultBooleanPrefs = new HashMap<String, Boolean>();
		private Map<String, Integer> defaultIntPrefs = new  HashMap<String, Integer>();
		private Map<String, Long> defaultLongPrefs = new  HashMap<String, Long>();
		private Map<String, Float> defaultFloatPrefs = new  HashMap<String, Float>();
		private Map<String, String> defaultStringPrefs = new  HashMap<String, String>();
		private Map<String, Set<String>> defaultStringSetPrefs = new HashMap<String, Set<String>> ();

		private Map<String, Boolean> whizlibBooleanPrefs = new HashMap<String, Boolean>();
		private Map<String, Integer> whizlibIntPrefs = new  HashMap<String, Integer>();
		private Map<String, Long> whizlibLongPrefs = new  HashMap<String, Long>();
		private Map<String, Float> whizlibFloatPrefs = new  HashMap<String, Float>();
		private Map<String, String> whizlibStringPrefs = new  HashMap<String, String>();
		private Map<String, Set<String>> whizlibStringSetPrefs = new HashMap<String, Set<String>> ();

		/**
		 * For these two files only String values are kept; entries of other types are not backed
		 * up.
		 */
		private Map<String, String> uvfStringPrefs = new  HashMap<String, String>();
		private Map<String, String> cameraStringPrefs = new  HashMap<String, String>();
		
		public Map<String, Boolean> getDefaultBooleanPrefs() {
			return defaultBooleanPrefs;
		}
		public void setDefaultBooleanPrefs(Map<String, Boolean> defaultBooleanPrefs) {
			this.defaultBooleanPrefs = defaultBooleanPrefs;
		}
		public Map<String, Integer> getDefaultIntPrefs() {
			return defaultIntPrefs;
		}
		public void setDefaultIntPrefs(Map<String, Integer> defaultIntPrefs) {
			this.defaultIntPrefs = defaultIntPrefs;
		}
		public Map<String, Long> getDefaultLongPrefs() {
			return defaultLongPrefs;
		}
		public void setDefaultLongPrefs(Map<String, Long> defaultLongPrefs) {
			this.defaultLongPrefs = defaultLongPrefs;
		}
		public Map<String, Float> getDefaultFloatPrefs() {
			return defaultFloatPrefs;
		}
		public void setDefaultFloatPrefs(Map<String, Float> defaultFloatPrefs) {
			this.defaultFloatPrefs = defaultFloatPrefs;
		}
		public Map<String, String> getDefaultStringPrefs() {
			return defaultStringPrefs;
		}
		public void setDefaultStringPrefs(Map<String, String> defaultStringPrefs) {
			this.defaultStringPrefs = defaultStringPrefs;
		}
		public Map<String, Set<String>> getDefaultStringSetPrefs() {
			return defaultStringSetPrefs;
		}
		public void setDefaultStringSetPrefs(Map<String, Set<String>> defaultStringSetPrefs) {
			this.defaultStringSetPrefs = defaultStringSetPrefs;
		}
		/**
		 * @return the whizlibBooleanPrefs
		 */
		public Map<String, Boolean> getWhizlibBooleanPrefs() {
			return whizlibBooleanPrefs;
		}
		/**
		 * @param whizlibBooleanPrefs the whizlibBooleanPrefs to set
		 */
		public void setWhizlibBooleanPrefs(Map<String, Boolean> whizlibBooleanPrefs) {
			this.whizlibBooleanPrefs = whizlibBooleanPrefs;
		}
		/**
		 * @return the whizlibIntPrefs
		 */
		public Map<String, Integer> getWhizlibIntPrefs() {
			return whizlibIntPrefs;
		}
		/**
		 * @param whizlibIntPrefs the whizlibIntPrefs to set
		 */
		public void setWhizlibIntPrefs(Map<String, Integer> whizlibIntPrefs) {
			this.whizlibIntPrefs = whizlibIntPrefs;
		}
		/**
		 * @return the whizlibLongPrefs
		 */
		public Map<String, Long> getWhizlibLongPrefs() {
			return whizlibLongPrefs;
		}
		/**
		 * @param whizlibLongPrefs the whizlibLongPrefs to set
		 */
		public void setWhizlibLongPrefs(Map<String, Long> whizlibLongPrefs) {
			this.whizlibLongPrefs = whizlibLongPrefs;
		}
		/**
		 * @return the whizlibFloatPrefs
		 */
		public Map<String, Float> getWhizlibFloatPrefs() {
			return whizlibFloatPrefs;
		}
		/**
		 * @param whizlibFloatPrefs the whizlibFloatPrefs to set
		 */
		public void setWhizlibFloatPrefs(Map<String, Float> whizlibFloatPrefs) {
			this.whizlibFloatPrefs = whizlibFloatPrefs;
		}
		/**
		 * @return the whizlibStringPrefs
		 */
		public Map<String, String> getWhizlibStringPrefs() {
			return whizlibStringPrefs;
		}
		/**
		 * @param whizlibStringPrefs the whizlibStringPrefs to set
		 */
		public void setWhizlibStringPrefs(Map<String, String> whizlibStringPrefs) {
			this.whizlibStringPrefs = whizlibStringPrefs;
		}
		/**
		 * @return the whizlibStringSetPrefs
		 */
		public Map<String, Set<String>> getWhizlibStringSetPrefs() {
			return whizlibStringSetPrefs;
		}
		/**
		 * @param whizlibStringSetPrefs the whizlibStringSetPrefs to set
		 */
		public void setWhizlibStringSetPrefs(
				Map<String, Set<String>> whizlibStringSetPrefs) {
			this.whizlibStringSetPrefs = whizlibStringSetPrefs;
		}
		/**
		 * @return the uvfStringPrefs
		 */
		public Map<String, String> getUvfStringPrefs() {
			return uvfStringPrefs;
		}
		/**
		 * @param uvfStringPrefs the uvfStringPrefs to set
		 */
		public void setUvfStringPrefs(Map<String, String> uvfStringPrefs) {
			this.uvfStringPrefs = uvfStringPrefs;
		}
		/**
		 * @return the cameraStringPrefs
		 */
		public Map<String, String> getCameraStringPrefs() {
			return cameraStringPrefs;
		}
		/**
		 * @param cameraStringPrefs the cameraStringPrefs to set
		 */
		public void setCameraStringPrefs(Map<String, String> cameraStringPrefs) {
			this.cameraStringPrefs = cameraStringPrefs;
		}
		/**
		 * Copies each file's entries into the typed maps and publishes a step after each of the
		 * four files, then calls SyncUtils.syncCloudFiles and publishes a fifth step. The maps
		 * must be filled before Gson serializes the holder.
		 */
		public void backup(Context context, ConnectionSource connectionSource,
				User user) {
			SharedPreferences defaultPrefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			//Default Prefs Backup
			Map<String, ?> allEntries = defaultPrefs.getAll();
			// Each value goes into at most one map according to its runtime type; a value that
			// matches no instanceof test is dropped.
			for (String key : allEntries.keySet()) {
				Object value = allEntries.get(key);
				if (value instanceof Boolean) {
					defaultBooleanPrefs.put(key, (Boolean) value);
					continue ;
				}
				if (value instanceof Integer) {
					defaultIntPrefs.put(key, (Integer) value);
					continue ;
				}
				if (value instanceof Long) {
					defaultLongPrefs.put(key, (Long) value);
					continue ;
				}
				if (value instanceof String) {
					defaultStringPrefs.put(key, (String) value);
					continue ;
				}
				if (value instanceof Float) {
					defaultFloatPrefs.put(key, (Float) value);
					continue ;
				}
				// SharedPreferences stores only string sets, so the unchecked cast matches what
				// getAll returns for Set values.
				if (value instanceof Set) {
					defaultStringSetPrefs.put(key, ((Set<String>) value));				
				}
			}
			AppDataV2.publishProgress(AppDataV2.part++, 100);
			
			//Whizlibb Prefs Backup
			SharedPreferences whizlibPrefs = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
			allEntries = whizlibPrefs.getAll();
			for (String key : allEntries.keySet()) {
				Object value = allEntries.get(key);
				if (value instanceof Boolean) {
					whizlibBooleanPrefs.put(key, (Boolean) value);
					continue ;
				}
				if (value instanceof Integer) {
					whizlibIntPrefs.put(key, (Integer) value);
					continue ;
				}
				if (value instanceof Long) {
					whizlibLongPrefs.put(key, (Long) value);
					continue ;
				}
				if (value instanceof String) {
					whizlibStringPrefs.put(key, (String) value);
					continue ;
				}
				if (value instanceof Float) {
					whizlibFloatPrefs.put(key, (Float) value);
					continue ;
				}
				if (value instanceof Set) {
					whizlibStringSetPrefs.put(key, ((Set<String>) value));				
				}
			}
			AppDataV2.publishProgress(AppDataV2.part++, 100);
			//User View Filter Prefs Backup
			SharedPreferences uvfPrefs = context.getSharedPreferences("user_view_filter", Context.MODE_PRIVATE);
			allEntries = uvfPrefs.getAll();
			for (String key : allEntries.keySet()) {
				Object value = allEntries.get(key);
				if (value instanceof String) {
					uvfStringPrefs.put(key, (String) value);
				}
			}		
			AppDataV2.publishProgress(AppDataV2.part++, 100);
			SharedPreferences cameraPrefs = context.getSharedPreferences("camera", Context.MODE_PRIVATE);
			allEntries = cameraPrefs.getAll();
			for (String key : allEntries.keySet()) {
				Object value = allEntries.get(key);
				if (value instanceof String) {
					cameraStringPrefs.put(key, (String) value);
					continue ;
				}
			}	
			AppDataV2.publishProgress(AppDataV2.part++, 100);
			SyncUtils.syncCloudFiles(context, connectionSource, user);
			AppDataV2.publishProgress(AppDataV2.part++, 100);
		}	

		/**
		 * Writes every stored entry back with its typed put and commits each file separately,
		 * publishing a step after each one. No editor calls clear, so keys on the device that are
		 * absent from the backup are kept.
		 */
		public void restore(Context context) {
			SharedPreferences defaultPrefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			SharedPreferences.Editor defaultPrefsEditor = defaultPrefs.edit();
			for (String key : defaultBooleanPrefs.keySet()) {
				defaultPrefsEditor.putBoolean(key, defaultBooleanPrefs.get(key));
			}
			for (String key : defaultIntPrefs.keySet()) {
				defaultPrefsEditor.putInt(key, defaultIntPrefs.get(key));
			}
			for (String key : defaultLongPrefs.keySet()) {
				defaultPrefsEditor.putLong(key, defaultLongPrefs.get(key));
			}
			for (String key : defaultStringPrefs.keySet()) {
				defaultPrefsEditor.putString(key, defaultStringPrefs.get(key));
			}
			for (String key : defaultFloatPrefs.keySet()) {
				defaultPrefsEditor.putFloat(key, defaultFloatPrefs.get(key));
			}
			for (String key : defaultStringSetPrefs.keySet()) {
				defaultPrefsEditor.putStringSet(key, defaultStringSetPrefs.get(key));
			}
			// commit writes synchronously, so each file is saved before its progress step and
			// before any record is restored.
			defaultPrefsEditor.commit();
			AppDataV2.publishProgress(AppDataV2.part++, 100);
			
			SharedPreferences whizlibPrefs = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
			SharedPreferences.Editor whizlibPrefsEditor = whizlibPrefs.edit();
			for (String key : whizlibBooleanPrefs.keySet()) {
				whizlibPrefsEditor.putBoolean(key, whizlibBooleanPrefs.get(key));			
			}
			for (String key : whizlibIntPrefs.keySet()) {
				whizlibPrefsEditor.putInt(key, whizlibIntPrefs.get(key));			
			}
			for (String key : whizlibLongPrefs.keySet()) {
				whizlibPrefsEditor.putLong(key, whizlibLongPrefs.get(key));			
			}
			for (String key : whizlibStringPrefs.keySet()) {
				whizlibPrefsEditor.putString(key, whizlibStringPrefs.get(key));			
			}
			for (String key : whizlibFloatPrefs.keySet()) {
				whizlibPrefsEditor.putFloat(key, whizlibFloatPrefs.get(key));			
			}
			for (String key : whizlibStringSetPrefs.keySet()) {
				whizlibPrefsEditor.putStringSet(key, whizlibStringSetPrefs.get(key));			
			}
			whizlibPrefsEditor.commit();
			
			AppDataV2.publishProgress(AppDataV2.part++, 100);
			SharedPreferences uvfPrefs = context.getSharedPreferences("user_view_filter", Context.MODE_PRIVATE);
			SharedPreferences.Editor uvfPrefsEditor = uvfPrefs.edit();				
			for (String key : uvfStringPrefs.keySet()) {
				uvfPrefsEditor.putString(key, uvfStringPrefs.get(key));			
			}		
			uvfPrefsEditor.commit();
			AppDataV2.publishProgress(AppDataV2.part++, 100);
		
			SharedPreferences cameraPrefs = context.getSharedPreferences("camera", Context.MODE_PRIVATE);
			SharedPreferences.Editor cameraPrefsEditor = cameraPrefs.edit();		
			for (String key : cameraStringPrefs.keySet()) {
				cameraPrefsEditor.putString(key, cameraStringPrefs.get(key));			
			}		
			cameraPrefsEditor.commit();
			AppDataV2.publishProgress(AppDataV2.part++, 100);
		}
		
		/**
		 * restore calls this right after restore(context); its body is empty.
		 */
		public void postRestoreInit(Context context) {
			
		}
	}

}

/*
 * Holds a process-wide map of display text keyed by content id plus language code, filled from the
 * multilingual content table for the device language and for English as the fallback. getInstance
 * creates the single instance and runs initialize, which obtains a database helper, loads the map
 * through that helper's connection source, then releases the helper, so the helper is held only
 * during a load. translate and translateDefault afterwards read only the map and never touch the
 * database; strings starting with CTID are looked up, and any other string is returned unchanged.
 */
package com.branevex.cache;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.DataHelper;
import com.branevex.db.MultilingualContentDao;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.MultilingualContent;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataCache2 {
	/**
	 * Set false at the start of every initialize and true only when the load finished without an
	 * SQLException; getInstance reloads while it stays false.
	 */
	boolean loaded = false;
	volatile DataHelper helper;
	/**
	 * helperCreated and initialized only decide which message getHelper logs when the helper is
	 * null.
	 */
	volatile boolean helperCreated = false;
	volatile boolean initialized = false;
	/**
	 * Keys are the content id joined directly to the language code, e.g. "CTID12" with "fr" is
	 * stored under "CTID12fr".
	 */
	Map<String, String> contents;
	Context context;
	String loadedLanguage;
	String language;
	static DataCache2 instance = null;
	
	private DataCache2(Context applicationContext) {
		this.context = applicationContext;
	}
	
	public static synchronized DataCache2 getInstance(Context applicationContext) {
		return getInstance(applicationContext, false);
	}

	/**
	 * Passing doLoad as true forces a reload even when the contents are already loaded; otherwise
	 * a load happens only for a new or not yet loaded instance.
	 */
	public static synchronized DataCache2 getInstance(Context applicationContext, boolean doLoad) {
		// load if there is no instance yet OR a reload is asked for OR the contents are not loaded
		if (instance == null || doLoad || !instance.isLoaded()) {
			if (instance == null) {
				instance = new DataCache2(applicationContext);
			}
			instance.initialize();
		}
		return instance;
	}

	/**
	 * Explicitly reload the cached contents
	 */
	public synchronized void refresh() {
		initialize();
	}
	
	/**
	 * The helper must exist before loadContents, because getConnectionSource reads it; it is
	 * released right after, so the helper is null between loads.
	 */
	private synchronized void initialize() {
		loaded = false;
		if (helper == null) {
			helper = createHelper(context);
			helperCreated = true;
		}
		loadContents();
		releaseHelper();
		initialized = true;
	}
	
	private synchronized void loadContents() {
		// A fresh map is built and assigned in the finally block, so even when a query fails the
		// old contents are replaced by whatever was read, while loaded stays false.
		Map<String, String> cache = new HashMap<String, String>();
		try {
			ConnectionSource connectionSource = getConnectionSource();
			if (connectionSource != null) {
				try {
					MultilingualContentDao mlcontentDao = DaoFactory
							.getMultilingualContentDao(connectionSource);
					String currentLang = AppUtils.getInstanceLocaleStrings(context).getLocale().getLanguage(); // get all content in the current language
					if (loadedLanguage == null || !loadedLanguage.equals(currentLang)) {
						List<MultilingualContent> contents = mlcontentDao.getAll(currentLang);
						for (MultilingualContent content : contents) {
							cache.put(content.getContentId() + currentLang, content.getText());
						}
						// When the current language is English the first pass already stored the
						// "en" keys, so the second query is skipped.
						if (!currentLang.equals("en")) {
							contents = mlcontentDao.getAll("en"); // get all content for default language
							for (MultilingualContent content : contents) {
								cache.put(content.getContentId() + "en", content.getText());
							}
						}
					}
					loaded = true;
				} catch (SQLException e) {
					Log.e("DataCache", "SQL exception getting transactions", e);
				}
			}
		} finally {
			contents = cache;
		}
	}

	public DataHelper getHelper() {
		if (helper == null) {
			if (!helperCreated) {
				Log.e("DataCache", "A call has not been made to onCreate() yet so the helper is null");
			} else if (initialized) {
				Log.e("DataCache",
						"A call to onDestroy has already been made and the helper cannot be used after that point");
			} else {
				Log.e("DataCache", "Helper is null for some unknown reason");
			}
		}
		// The field is returned even when null, after logging which state led there.
		return helper;
	}
	
	public ConnectionSource getConnectionSource() {
		return getHelper().getConnectionSource();
	}

	/** 
	 * Get a helper for this action.
	 */ 
	protected DataHelper createHelper(Context context) {
		DataHelper helper = BraneVexHelperManager.getHelper(context, BraneVexHelperManager.defaultOpenHelperLoader);
		Log.i("DataCache", "DataCache : got new helper " + helper + " from BraneVexHelperManager");
		return helper;
	}

	/**
	 * Release the helper instance that we previously read using {@link #createHelper(Context)}.
	 */
	protected void releaseHelper() {
		if (helper != null) {
			BraneVexHelperManager.releaseHelper();
			Log.i("DataCache", "DataCache: helper " + helper + " was released, set to null");
			helper = null;
		}
	}

	public boolean isLoaded() {
		return loaded;
	}
	
	/**
	 * An id may carry a default after a pipe: "CTID5|Hello" looks up "CTID5" plus the language,
	 * then "CTID5en", and returns "Hello" if both miss; without a pipe the default is "". The
	 * language is read from the locale on the first call unless setLanguage set it.
	 */
	public String translate(String contentId) {
		if (StringUtils.isEmpty(contentId)) return "";
		if (contentId.startsWith("CTID")) {
			if (language == null)
				language = AppUtils.getInstanceLocaleStrings(context).getLocale().getLanguage();
			String res = null;
			// The limit of -1 keeps trailing empty pieces, so "CTID5|" gives an empty default, and
			// "CTID5|a|b" uses only "a".
			String[] ids = contentId.split("\\|", -1);
			String _contentId = "";
			String defaultValue = "";
			if (ids.length >= 2) {
				defaultValue = ids[1];
				_contentId = ids[0];
			} else {
				_contentId = contentId;
			}
			if (contents != null)
				res = contents.get(_contentId + language);
			
			if (res == null && !language.equals("en")) {
				res = contents.get(_contentId + "en");
			}
			if (res == null)
				return defaultValue;
			return res;
		} else
			return contentId;
	}
	/**
	 * Looks up only the English entry, uses the whole string as the id without splitting off a
	 * pipe part, and returns "" when nothing is found.
	 */
	public String translateDefault(String contentId) {
		if (StringUtils.isEmpty(contentId)) return "";
		if (contentId.startsWith("CTID")) {
			String res = null;
			if (contents != null)
				res = contents.get(contentId + "en");
			if (res == null)
				return "";
			return res;
		} else
			return contentId;
	}
	/**
	 * Changes only the language used by translate; the map is not reloaded, so only the locale
	 * language and English loaded earlier can resolve.
	 */
	public void setLanguage(String lang) {
		language = lang;
	}
}

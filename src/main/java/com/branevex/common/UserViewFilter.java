/*
 * Keeps one process-wide filter that records whether personal and business items are shown and
 * which account and biller ids are hidden, personal or business. getInstance(Context) first tries
 * the JSON copy in shared preferences, then rebuilds the id sets from the database, while
 * getInstanceFromDB goes straight to the database. loadDBData sorts each account and biller by
 * system label, records the hidden ones, repairs a show setting that would leave nothing visible,
 * and writes the result back to preferences. The instance and the database helper are static, and
 * loading and saving synchronize on one lock.
 */
package com.branevex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.DataHelper;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBiller;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This is a handler for all the Filter selected 
 */
public class UserViewFilter implements Serializable{
	private static final long serialVersionUID = 1L;

	public static final String STORED_DATA_PREF = "user_view_filter";

	private static final String TAG = "UserViewFilter";

	private static DataHelper helper;

	/**
	 * Gson skips only static fields, so the stored JSON holds the two show flags and the six id
	 * sets but not the instance, helper or lock.
	 */
	private static Gson GSON_BUILDER = new GsonBuilder().excludeFieldsWithModifiers(new int[]{Modifier.STATIC}).create();

	private static Object lock = new Object();

	private static UserViewFilter instance = null;

	/**
	 * Once forceInit() sets it, it stays true until getInstanceFromDB clears it, so each
	 * getInstance(Context) call in between rebuilds from the database.
	 */
	private static boolean forceInit = false;

	private boolean showPersonalAccounts = true;

	private boolean showBusinessAccounts = true;

	private Set<String> hiddenAccountIds = new HashSet<String>();

	private Set<String> personalAccountIds = new HashSet<String>();

	private Set<String> businessAccountIds = new HashSet<String>();

	private Set<Integer> hiddenBillerIds = new HashSet<Integer>();

	private Set<Integer> personalBillerIds = new HashSet<Integer>();

	private Set<Integer> businessBillerIds = new HashSet<Integer>();

	public static void forceInit(){
		forceInit = true;
	}

	/*
	 * Get the instance of the UserViewFilter from the memory,
	 * or a new default one if it has not been loaded yet.
	 */
	public static UserViewFilter getInstance(){
		// Falls back to a fresh default filter that is not stored in instance, so changes to it
		// are not seen by later callers.
		return instance != null ? instance : new UserViewFilter();
	}

	/*
	 * Get the instance of the UserViewFilter, loading it from the saved preference data
	 * or the db data when it is not loaded yet or a reload was forced.
	 */
	public static UserViewFilter getInstance(Context context){
		// The unsynchronized check is a fast path, and it is repeated inside the lock because
		// another thread may have loaded the instance meanwhile. With an instance already loaded
		// and forceInit set, loadPreferenceData does nothing and only the database reload runs.
		if (instance == null || forceInit) {
			synchronized (lock) {
				loadPreferenceData(context);
				if(instance == null || forceInit){
					loadDBData(context);
				}
			}
		}

		return instance;
	}
	/*
	 * Get an instance of the UserViewFilter from the database
	 * This will update/overwrite the filter data saved in the preference.
	 */
	public static UserViewFilter getInstanceFromDB(Context context){
		// Clears the forced-reload flag before rebuilding, so the next getInstance(Context) call
		// can reuse the loaded instance.
		forceInit = false;
		return loadDBData(context);
	}

	private static UserViewFilter loadDBData(Context context) {
		try {		
			// Preference data is read first so the saved show flags survive. Only when nothing was
			// stored does a default filter, with both flags on, become the base.
			if (instance == null) {
				loadPreferenceData(context);

				if (instance == null) {
					instance = new UserViewFilter();
				}
			}

			ConnectionSource connection = getConnection(context);
			// Without a connection, the instance is returned as loaded from preferences or as the
			// default, and nothing is saved.
			if (connection != null) {
				UserBillerDao billerDao = DaoFactory.getUserBillerDao(connection);
				UserAccountDao accountDao = DaoFactory.getUserAccountDao(connection);

				List<UserBiller> billers = billerDao.queryForAll();
				List<UserAccount> accounts = accountDao.queryForAll();

				List<String> allAccountIds = new ArrayList<String>();
				List<String> personalAccountIds = new ArrayList<String>();
				List<String> businessAccountIds = new ArrayList<String>();
				for (UserAccount account : accounts) {
					// Only a label equal to business, ignoring case, counts as business; any other
					// label, null included, counts as personal. An account with hidden
					// transactions also goes on the hidden list, whatever its label.
					if ("business".equalsIgnoreCase(account.getSystemLabel())) {
						businessAccountIds.add(account.getId());
					}else{
						personalAccountIds.add(account.getId());
					}
					if(account.isHideAccountTxns()){
						allAccountIds.add(account.getId());
					}
				}

				List<Integer> allBillerIds = new ArrayList<Integer>();
				List<Integer> personalBillerIds = new ArrayList<Integer>();
				List<Integer> businessBillerIds = new ArrayList<Integer>();

				for (UserBiller biller : billers) {
					if ("business".equalsIgnoreCase(biller.getSystemLabel())) {
						businessBillerIds.add(biller.getId());
					}else{
						personalBillerIds.add(biller.getId());
					}
					// Inactive billers make up the hidden biller set.
					if(!biller.isActive()){
						allBillerIds.add(biller.getId());
					}
				}

				instance.setHiddenAccountIds(allAccountIds);
				instance.setPersonalAccountIds(personalAccountIds);
				instance.setBusinessAccountIds(businessAccountIds);

				instance.setHiddenBillerIds(allBillerIds);
				instance.setPersonalBillerIds(personalBillerIds);
				instance.setBusinessBillerIds(businessBillerIds);

				// Each reset fires when only one side is shown and that shown side has no accounts
				// and no billers. For example, business hidden, personal shown, zero personal
				// accounts and zero personal billers sets showBusinessAccounts back to true. The
				// two cases need opposite flags, so at most one applies.
				boolean resetBusiness = (!instance.showBusinessAccounts && instance.showPersonalAccounts && personalAccountIds.size() == 0 && personalBillerIds.size() == 0);
				boolean resetPersonal = (!instance.showPersonalAccounts && instance.showBusinessAccounts && businessAccountIds.size() == 0 && businessBillerIds.size() == 0);

				if(resetPersonal){
					instance.showPersonalAccounts = true;
				}

				if(resetBusiness){
					instance.showBusinessAccounts = true;
				}

				saveToPreferenceData(context);
			}

		} catch (Exception ex) {
			// A failure during the queries is logged, and the instance is returned in whatever
			// state it had reached.
			Log.e(TAG, "Failed to load UserViewFilter account data"+ ex);
		} finally {
			// Runs on success and failure alike, dropping the static helper that getConnection
			// cached so the next load fetches it again.
			releaseHelper();
		}

		return instance;
	}

	private static void loadPreferenceData(Context context) {
		try {
			// Reads preferences only while no instance exists; an existing instance is left as it
			// is, even with forceInit set. Any exception while reading or parsing leaves instance
			// unchanged.
			if (instance == null) {
				synchronized (lock) {
					if (instance == null) {
						SharedPreferences storedService = context.getSharedPreferences(STORED_DATA_PREF, Context.MODE_PRIVATE);
						String serializedObject = storedService.getString("data", null);
						if (serializedObject != null) {
							UserViewFilter filter = GSON_BUILDER.fromJson(serializedObject, UserViewFilter.class);
							instance = filter;
							Log.i(TAG,"Loaded "+instance);
						}
					}
				}
			}
		} catch (Exception ex) {
		}

	}

	private static void saveToPreferenceData(Context context) {
		try {
			if(instance != null){
				synchronized (lock) {
					// save the filter to preference
					Log.i(TAG,"Saving "+instance);
					String serailizedObject = GSON_BUILDER.toJson(instance);
					// commit writes the JSON synchronously under the key data, replacing any
					// earlier copy.
					context.getSharedPreferences(STORED_DATA_PREF, Context.MODE_PRIVATE).edit().putString("data", serailizedObject).commit();
				}
			}
		} catch (Exception ex) {
			Log.e(TAG,"Failed to load UserViewFilter data"+ ex);
		} catch (OutOfMemoryError me) {
			Log.e(TAG,"Failed to load UserViewFilter data"+ me);
		}
	}

	/*
	 * This method will overwrite the previous values stored and only activate the selected accounts
	 */
	public boolean modifyShowAccounts(Context context, boolean showPersonalAccounts, boolean showBusinessAccounts) {
		boolean changed = false;
		// Saves only when at least one flag differs, and the return value tells the caller whether
		// anything changed. The save writes the shared static instance.
		if (showPersonalAccounts != this.showPersonalAccounts || showBusinessAccounts != this.showBusinessAccounts) {
			this.showPersonalAccounts = showPersonalAccounts;
			this.showBusinessAccounts = showBusinessAccounts;
			saveToPreferenceData(context);
			changed = true;
		}
		return changed;
	}


	/**
	 * These list overloads, used by loadDBData, copy into a new HashSet and drop duplicate ids.
	 * The public Set setters below keep the caller's set itself.
	 */
	private void setHiddenAccountIds(List<String> accountIds) {
		hiddenAccountIds = new HashSet<String>();
		hiddenAccountIds.addAll(accountIds);
	}

	private void setPersonalAccountIds(List<String> accountIds) {
		personalAccountIds = new HashSet<String>();
		personalAccountIds.addAll(accountIds);
	}

	private void setBusinessAccountIds(List<String> accountIds) {
		businessAccountIds = new HashSet<String>();
		businessAccountIds.addAll(accountIds);
	}

	private void setHiddenBillerIds(List<Integer> billerIds) {
		hiddenBillerIds = new HashSet<Integer>();
		hiddenBillerIds.addAll(billerIds);
	}

	private void setPersonalBillerIds(List<Integer> billerIds) {
		personalBillerIds = new HashSet<Integer>();
		personalBillerIds.addAll(billerIds);
	}

	private void setBusinessBillerIds(List<Integer> billerIds) {
		businessBillerIds = new HashSet<Integer>();
		businessBillerIds.addAll(billerIds);
	}	

	public boolean isShowPersonalAccounts() {
		return showPersonalAccounts;
	}

	public void setShowPersonalAccounts(boolean showPersonalAccounts) {
		this.showPersonalAccounts = showPersonalAccounts;
	}

	public boolean isShowBusinessAccounts() {
		return showBusinessAccounts;
	}

	public void setShowBusinessAccounts(boolean showBusinessAccounts) {
		this.showBusinessAccounts = showBusinessAccounts;
	}

	/**
	 * The getters return the live sets, so a caller's edits change this filter directly.
	 */
	public Set<String> getHiddenAccountIds() {
		return hiddenAccountIds;
	}

	public void setHiddenAccountIds(Set<String> hiddenAccountIds) {
		this.hiddenAccountIds = hiddenAccountIds;
	}

	public Set<String> getPersonalAccountIds() {
		return personalAccountIds;
	}

	public void setPersonalAccountIds(Set<String> personalAccountIds) {
		this.personalAccountIds = personalAccountIds;
	}

	public Set<String> getBusinessAccountIds() {
		return businessAccountIds;
	}

	public void setBusinessAccountIds(Set<String> businessAccountIds) {
		this.businessAccountIds = businessAccountIds;
	}

	public Set<Integer> getHiddenBillerIds() {
		return hiddenBillerIds;
	}

	public void setHiddenBillerIds(Set<Integer> hiddenBillerIds) {
		this.hiddenBillerIds = hiddenBillerIds;
	}

	public Set<Integer> getPersonalBillerIds() {
		return personalBillerIds;
	}

	public void setPersonalBillerIds(Set<Integer> personalBillerIds) {
		this.personalBillerIds = personalBillerIds;
	}

	public Set<Integer> getBusinessBillerIds() {
		return businessBillerIds;
	}

	public void setBusinessBillerIds(Set<Integer> businessBillerIds) {
		this.businessBillerIds = businessBillerIds;
	}

	/**
	 * True when the last load found at least one business account or business biller; personal ids
	 * play no part.
	 */
	public boolean isFilterEnabled(){
		return this.getBusinessAccountIds().size() > 0 || this.getBusinessBillerIds().size() > 0;
	}

	public static ConnectionSource getConnection(Context context) {

		DataHelper helper = getHelper(context);
		return helper != null ? helper.getConnectionSource() : null;
	}			

	public static DataHelper getHelper(Context context) {
		// The helper is cached in a static field until releaseHelper clears it.
		if (helper == null) {
			helper = getHelperInternal(context);
		}

		return helper;
	}

	protected static DataHelper getHelperInternal(Context context) {
		return BraneVexHelperManager.getHelper(context, BraneVexHelperManager.defaultOpenHelperLoader);
	}

	protected static void releaseHelper() {
		if (helper != null) {
			BraneVexHelperManager.releaseHelper();
			helper = null;
		}
	}

	@Override
	public String toString() {
		StringBuffer string = new StringBuffer("UserViewFilter{");
		string.append("showPersonalAccounts=").append(showPersonalAccounts);
		string.append(", showBusinessAccounts=").append(showBusinessAccounts);
		string.append(", hiddenAccountIds=").append(hiddenAccountIds);
		string.append(", personalAccountIds=").append(personalAccountIds);
		string.append(", businessAccountIds=").append(businessAccountIds);
		string.append(", hiddenBillerIds=").append(hiddenBillerIds);
		string.append(", personalBillerIds=").append(personalBillerIds);
		string.append(", businessBillerIds=").append(businessBillerIds);
		string.append('}');

		return string.toString();
	}

}

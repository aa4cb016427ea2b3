/*
 * Brings stored data up to the running app version by running one patcher per version step. Step
 * number n maps to a class named PatcherVn, found by reflection; a number with no such class is
 * skipped and still counts as done.
 */
package com.branevex.patch;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.model.User;

public class PatchManager {

	public static final String TAG = "PatchManager";


	public static void applyPatches(Context context, ConnectionSource connectionSource, User user, final BasePatcher.OnProgressUpdateListener onProgressUpdateListener) {

		int verCode = AppUtils.getAppVersionCode(context);
		// Defaults to 3 when no version is stored.
		int dbVer = AppUtils.getIntPref(context, "moneyview.version", 3 );
		
		if(dbVer < verCode) {
			AppUtils.putBoolPref(context, "moneyview.upgraded", true);
			AppUtils.putLongPref(context, "moneyview.version.ts." + verCode, System.currentTimeMillis());
		}
		
		while (dbVer < verCode) {
			try {
				BasePatcher po = getPatcher(context, connectionSource, user, dbVer, onProgressUpdateListener);
				if (po != null) {
					po.apply();
				}
				// Example: stored 100 and app 103 runs PatcherV100, V101 and V102; an exception
				// breaks out and leaves the later steps unrun.
				dbVer++;
			} catch (Exception e) { 
				// stop patching on failure
				break;
			}
		}	
			
		// Written even after a break, so a failed step is not retried.
		AppUtils.putIntPref(context, "moneyview.version",verCode);

 	}
  
	public static BasePatcher getPatcher(Context context, ConnectionSource connectionSource, User user, int dbVer, BasePatcher.OnProgressUpdateListener onProgressUpdateListener) {

	    try {
	    	Object po = Class.forName("com.branevex.patch.PatcherV" + dbVer).newInstance();
	    	if (po instanceof BasePatcher) {
	    		BasePatcher pp = (BasePatcher)po;
	    		pp.setContext(context);
	    		pp.setConnection(connectionSource);
	    		pp.setUser(user);
	    		pp.setOnProgressUpdateListener(onProgressUpdateListener);
	    		return (BasePatcher)po;
	    	}
		} catch (ClassNotFoundException e) {
			// ignore
		} catch (InstantiationException e) {
			// ignore
		} catch (IllegalAccessException e) {
			// ignore
		}
		return null;
	
	}
}

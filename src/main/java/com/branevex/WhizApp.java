/*
 * Application subclass that runs process-wide setup once when the app starts. It sets up crash
 * reporting, a static application context and the DAO factory's context. It then runs app
 * initialization with an analytics service and sets up Branch referral tracking.
 */
package com.branevex;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.branevex.analytics.AnalyticsService;
import com.j256.ormlite.dao.BaseDaoFactory;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

public class WhizApp extends Application {

	private static Context appContext;

	public void onCreate() {
		super.onCreate();

		Fabric.with(this, new Crashlytics());

		setAppContext(getApplicationContext());
		// The DAO factory reads its dao_config raw resource through this context.
		BaseDaoFactory.context = getApplicationContext();

		// Both context assignments above come before initialize, so they are already set when it
		// runs.
		AppInitializer.initialize(this, new AnalyticsService(this));

		Branch.getAutoInstance(this);
	}

	public void onTerminate() {
		super.onTerminate();
	}

	public static void setAppContext(Context context) {
		appContext = context;
	}

}

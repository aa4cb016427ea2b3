/*
 * Base activity that owns a database helper for its whole life, counts how often each activity
 * class has been opened, sets up a toolbar as the action bar, and runs a background load through
 * CoreActivityLoadTask on every resume. Subclasses fill in setUpViews and the load hooks. Pausing
 * cancels the load, releases resources and unregisters the updates receiver, while the helper is
 * released only in onDestroy.
 */
package com.branevex.coreui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils2;
import com.branevex.db.DataHelper;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.utils.AppFileStorage;

public abstract class CoreActivity extends AppCompatActivity {

	public Context context;
	volatile boolean helperCreated = false;
	volatile boolean helperDestroyed = false;
	volatile DataHelper helper;
	protected String userKey;
	private Toolbar toolbar;
	String title;
	CoreActivityLoadTask loadTask;
	private boolean resumed;

	protected boolean firstTimeLoad = true;
	protected long loadCount = 0;
	ProgressBar progressBar;

	/**
	 * Built during construction with this activity, before onCreate runs.
	 */
	public volatile AppFileStorage storage = new AppFileStorage(this) ;

	protected abstract void setUpViews();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Created before super.onCreate so the helper already exists when the superclass and
		// setUpViews run.
		if (helper == null) {
			helper = createHelper(this);
			helperCreated = true;
		}

		super.onCreate(savedInstanceState);
		context = this;
		String name = getClass().getName();
		// The count is kept per activity class name in preferences and read before the increment.
		// The first opening reads 0 and counts as first-time; a third opening logs count 2 and
		// stores 3.
		loadCount = AppUtils2.getPrefLong(this, "count."+name, 0);
		firstTimeLoad = (loadCount == 0);

		if (this.firstTimeLoad) {
			Log.i("BaseActivity", "loading activity (first time): "+getScreenName());
		}else{
			Log.i("BaseActivity", "loading activity (count: "+loadCount+"): "+getScreenName());
		}
		loadCount++;
		AppUtils2.putPrefLong(this, "count."+name, loadCount);

		try{			
			// A failure to read the version name leaves userKey null.
			userKey = AppUtils2.getVersionName(this);
		}catch(Exception ex){}

		// setUpViews runs before createToolbar so that a toolbar from the layout can be found by
		// id.
		setUpViews();		
		progressBar = createProgressBar();
		if(toolbar == null){
			toolbar = createToolbar();
		}

		//This means toolbar is created in layout xml.
		if (getSupportActionBar() == null) {
			// When the theme gives no action bar, the toolbar becomes the action bar and gets
			// click listeners. When one already exists, the toolbar is hidden instead.
			if (toolbar != null) {
				setSupportActionBar(toolbar);
				toolbar.setOnClickListener( new ToolbarClickListener(CoreActivity.this));
				toolbar.setOnLongClickListener( new ToolbarLongClickListener(CoreActivity.this));
			}
		}else{
			if (toolbar != null) {
				toolbar.setVisibility(View.GONE);
			}
		}

		if(getSupportActionBar() != null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeEnabled());
			getSupportActionBar().setHomeButtonEnabled(isHomeEnabled());
		}
	}

	protected ProgressBar createProgressBar() {
		return null;
	}

	protected Toolbar createToolbar() {
		return ((Toolbar)findViewById(R.id.toolbar_layout));
	}

	public boolean isFirstTimeLoad() {
		return firstTimeLoad;
	}

	public long getLoadCount() {
		return loadCount;
	}

	@Override
	public void setTitle(CharSequence title) {
		// title must not be null. It is kept as a string even when there is no action bar yet.
		this.title = title.toString();
		if(getSupportActionBar() != null){
			getSupportActionBar().setTitle(this.title);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		AppUtils2.setSessionFlag(true);
		AppUtils2.setCurrentActivity(this);
		initializeDataAsync();

		// Registration needs both a receiver and a filter. onPause unregisters by calling
		// getUpdatesHandler again, so it must return the same receiver each time.
		if(getUpdatesHandler() != null &&  getIntentFilter() != null){
			registerReceiver(getUpdatesHandler(), getIntentFilter());
		}
	}

	public String getScreenName(){
		return getClass().getSimpleName();
	}

	@Override
	protected void onPause() {
		// beforePause runs while the activity is still resumed, ahead of the framework's onPause.
		beforePause();
		super.onPause();
		resumed = false;
		AppUtils2.setSessionFlag(false);
		AppUtils2.setCurrentActivity((Activity)null);
		// Cancelling and clearing loadTask lets the next onResume start a new load; a cancelled
		// task skips onDataLoaded.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		releaseResources();
		if (getUpdatesHandler() != null) {
			unregisterReceiver(getUpdatesHandler());
		}
	}

	/**
	 * Releases resources when the activity is paused.
	 */
	protected void releaseResources() {
	}

	public AppFileStorage getStorage() {
		return storage;
	}

	public boolean openActivity(Class<? extends CoreActivity> activityClass){
		return openActivity(activityClass, false);
	}

	protected boolean openActivity(Class<? extends CoreActivity> activityClass, boolean forResult){
		return openActivity(activityClass, forResult, null);
	}

	protected boolean openActivity(Class<? extends CoreActivity> activityClass, Bundle data){
		return openActivity(activityClass, false, data);
	}

	protected boolean openActivity(Class<? extends CoreActivity> activityClass, boolean forResult, Bundle data){
		// Uses the context field set in onCreate. With forResult it starts with request code 1,
		// and it returns true in every case.
		Intent i = new Intent(context, activityClass);
		if(data != null){
			i.putExtras(data);
		}
		if(forResult){
			startActivityForResult(i, 1);
		}else{
			startActivity(i);
		}

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseHelper();
		helperDestroyed = true;
	}

	/**
	 * Get the database helper, logging why it is null if it is.
	 */
	public DataHelper getHelper() {
		// The helper is created in onCreate and released in onDestroy; outside that span a null is
		// logged with the likely reason.
		if (helper == null) {
			if (!helperCreated) {
				Log.e("BaseActivity", "A call has not been made to onCreate() yet so the helper is null");
			} else if (helperDestroyed) {
				Log.e("BaseActivity", "A call to onDestroy has already been made and the helper cannot be used after that point");
			} else {
				Log.e("BaseActivity", "Helper is null for some unknown reason");
			}
		}
		return helper;
	}

	public ConnectionSource getConnection() {
		DataHelper helper = getHelper();
		return helper != null ? helper.getConnectionSource() : null;
	}

	protected DataHelper createHelper(Context context) {
		return BraneVexHelperManager.getHelper(context, BraneVexHelperManager.defaultOpenHelperLoader);
	}

	protected void releaseHelper() {
		if (helper != null) {
			BraneVexHelperManager.releaseHelper();
			helper = null;
		}
	}

	protected void beforePause() {
	}

	public void refreshView(){}

	public void initializeDataAsync() {
		if(shouldLoadData()){
			// Skips when the activity is finishing or a load is already running.
			if(isFinishing()); else 
				if(loadTask == null) {
					loadTask = new CoreActivityLoadTask(this);

					// The thread pool lets this load run alongside other AsyncTasks, while
					// execute() uses AsyncTask's default serial executor.
					if (useThreadPool()) {
						loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						loadTask.execute();
					}
				}
		}
	}

	protected boolean useThreadPool() {
		return true;
	}   

	protected boolean shouldLoadData() {
		return true;
	}

	public boolean isActivityResumed(){
		return resumed;
	}

	/**
	 * Runs first in the background, before loadData().
	 */
	protected void prepareData(){}

	/**
	 * Any data loading should be done here. This will be run in the background.
	 */
	protected void loadData(){}

	/**
	 * Runs in the background after loadData().
	 */
	protected void loadExtraData() {
	}

	/**
	 * After loading data the values should be updated into corresponding views here. This will be run in main thread. 
	 */
	protected void onDataLoaded(){}

	/**
	 * Any extra modification of the views can be done here. This will be run in main thread.
	 */
	protected void onViewReady(){}

	public void initializeView(){
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	public void setToolbar(Toolbar toolbar) {
		this.toolbar = toolbar;
	}

	public BroadcastReceiver getUpdatesHandler(){
		return null;
	}

	public IntentFilter getIntentFilter(){
		return null;
	}

	public void onToolBarClickListener(){

	}

	public boolean onToolBarLongClickListener(){
		return true;
	}

	public boolean isHomeEnabled() {
		return true;
	}
}

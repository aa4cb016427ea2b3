/*
 * AsyncTask that runs the activity's prepareData, loadData and loadExtraData in order off the main
 * thread. Then, on the main thread, it hides the progress bar, calls onDataLoaded, initializeView
 * and onViewReady, and clears loadTask so initializeDataAsync can start another load.
 */
package com.branevex.coreui;

import android.os.AsyncTask;
import android.view.View;

class CoreActivityLoadTask extends AsyncTask<Void, Void, Void> {
    final CoreActivity activity;
    
    CoreActivityLoadTask(CoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // progressBar is null unless the activity overrides createProgressBar.
        if(activity.progressBar != null){
        	activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected Void loadInBackground(Void... params) {
        activity.prepareData();
        activity.loadData();
        activity.loadExtraData();
        return null;
    }

    protected void onLoadFinished(Void data) {
    	if(activity.progressBar != null){
    		activity.progressBar.setVisibility(View.GONE);
    	}
        activity.onDataLoaded();
        activity.initializeView();
        activity.onViewReady();
        activity.loadTask = null;
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        return loadInBackground(params);
    }
    
    @Override
    protected void onPostExecute(Void data) {
        onLoadFinished(data);
    }
    
}

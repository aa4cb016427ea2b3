/*
 * AsyncTask that calls the fragment's loadDataInBackground off the main thread. It then, on the
 * main thread, hides loadingView, calls onDataLoaded and clears the fragment's loadTask so another
 * load can start.
 */
package com.branevex.coreui;

import android.os.AsyncTask;
import android.view.View;

class BaseFragmentLoadTask extends AsyncTask<Void, Void, Void> {
    final BaseFragment fragment;
    
    public BaseFragmentLoadTask(BaseFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Runs on the main thread before the background work.
        if(fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
    
    protected Void loadInBackground(Void... params) {
        fragment.loadDataInBackground();
        return null;
    }

    protected void onLoadFinished(Void data) {
        // Goes to AsyncTask's own onPostExecute rather than this class's override, which would
        // call onLoadFinished again.
        super.onPostExecute(data);
        if(fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        fragment.onDataLoaded();
        fragment.loadTask = null;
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

/*
 * Base fragment that runs a subclass's loadDataInBackground on the thread pool each time it
 * resumes, shows loadingView while loading, and cancels the load on pause. A database helper is
 * taken lazily from BraneVexHelperManager on first use and released in onDestroy.
 */
package com.branevex.coreui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.DataHelper;
import com.branevex.db.BraneVexHelperManager;

public abstract class BaseFragment extends Fragment {

    BaseFragmentLoadTask loadTask;
    protected View loadingView;
    
    /**
     * helperCreated and destroyed let getHelper tell a first call apart from use after onDestroy;
     * onCreate resets both.
     */
    volatile boolean helperCreated = false;
    volatile boolean destroyed = false;
    volatile DataHelper helper;

    public BaseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helperCreated = false;
        destroyed = false;
        
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Cancelling and nulling loadTask lets the next onResume start a fresh load. A cancelled
        // AsyncTask does not reach onPostExecute, so onDataLoaded is skipped.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
            if(loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
        releaseOnPause();
    }
    
    /**
     * Called when the fragment is paused, to release resources.
     */
    protected void releaseOnPause() {}

    
    @Override
    public void onResume() {
        super.onResume();
        if(loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        startLoading();
    }

    protected abstract void loadDataInBackground();
    
    public abstract void onDataLoaded();
    
    public void startLoading() {
        // A load already in flight is not started twice; BaseFragmentLoadTask clears loadTask when
        // it finishes.
        if (loadTask == null) {
            loadTask = new BaseFragmentLoadTask(this);
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    
    public boolean isLoadingEnabled() {
        return true;
    }


    public ConnectionSource getConnection() {
        DataHelper helper = getHelper();
        return helper!=null?helper.getConnectionSource():null;
    }
    
    @Override
    public void onDestroy() {
        // Releases the manager's helper and marks the fragment destroyed so that getHelper reports
        // any later use.
        releaseHelper();
        destroyed = true;
        super.onDestroy();
    }
        

    public DataHelper getHelper() {
        if (helper == null) {
            // Only the first call creates the helper, from the fragment's current activity. Later
            // nulls are logged, with a distinct message after onDestroy, and null is returned.
            if (!helperCreated) {
                if(helper == null){
                    helper = createHelper(getActivity());
                    helperCreated = true;
                }
            } else if (destroyed) {
                Log.e("BaseFragment", "A call to onDestroy has already been made and the helper cannot be used after that point");
            } else {
                Log.e("BaseFragment", "Helper is null for some unknown reason");
            }
        }
        return helper;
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
    
    
    public String getLogTag(){
        return "BaseFragment";
    }
}

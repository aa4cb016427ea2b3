/*
 * Base for dialogs that read the database off the main thread. Each resume starts a LoadTask
 * unless one is already running. The task calls loadInBackground on a worker thread, then
 * onLoadFinished on the main thread, then clears loadTask so a later resume can load again.
 * Pausing cancels the task, which keeps onLoadFinished from running for that load. Subclasses
 * override those two hooks and, optionally, shouldLoad and useThreadPool.
 */
package com.branevex.dialogs;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.DataHelper;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.User;

/**
 * Dialog fragment that holds one database helper from BraneVexHelperManager, releases it in
 * onDestroy, and runs a load task on every resume.
 */
public class BaseHelperDialogFragment extends DialogFragment {

    /**
     * Volatile because it is read from the load thread as well as the main thread.
     */
    volatile DataHelper dataHelper;
    LoadTask loadTask;
    private User currentUser;
    /**
     * Together these flags tell getHelper whether a null helper was never made, was released in
     * onDestroy, or is missing for another reason. onCreate resets both.
     */
    volatile boolean helperCreated = false;
    volatile boolean destroyed = false;


    public ConnectionSource getConnectionSource() {
        // Returns null when no helper could be had, so callers must check before using the result.
        DataHelper dataHelper = getHelper();
        if(dataHelper != null) {
            return dataHelper.getConnectionSource();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helperCreated = false;
        destroyed = false;
    }

    @Override
    public void onDestroy() {
        releaseHelper();
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        startLoadTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    public DataHelper getHelper() {
        if (dataHelper == null) {
            // The helper is created at most once per onCreate. After releaseHelper sets it to
            // null, helperCreated stays true, so this returns null with a log entry instead of
            // opening a new one.
            if (!helperCreated) {
                if (dataHelper == null) {
                    dataHelper = createHelper(getActivity());
                    helperCreated = true;
                }
            } else if (destroyed) {
                Log.e("BaseDialogFragment", "A call to onDestroy has already been made and the helper cannot be used after that point");
            } else {
                Log.e("BaseDialogFragment", "Helper is null for some unknown reason");
            }
        }
        return dataHelper;
    }

    protected DataHelper createHelper(Context context) {
        DataHelper helper = BraneVexHelperManager.getHelper(context, BraneVexHelperManager.defaultOpenHelperLoader);
        Log.i("BaseDialogFragment", this + ": got new helper " + helper + " from BraneVexHelperManager");
        return helper;
    }

    protected void releaseHelper() {
        if (dataHelper != null) {
            // Gives back the reference taken in createHelper. dataHelper is then cleared so no
            // later call uses the released helper.
            BraneVexHelperManager.releaseHelper();
            Log.i("BaseDialogFragment", this + ": helper " + dataHelper + " was released, set to null");
            dataHelper = null;
        }
    }

    void loadCurrentUser() {
        try {
            // Falls back to an empty id when no user id is stored. Any exception from the lookup
            // is swallowed and leaves currentUser null.
            String userId = AppUtils.getStringPrefWithDefault(getActivity(), "user_id", "");
            currentUser = DaoFactory.getUserDao(getConnectionSource()).queryForId(userId);
        } catch (Exception exception) {
            // the user stays unset when it can't be loaded
        }
    }

    public User getCurrentUser() {
        // Caches only a found user; while it is null, every call queries again.
        if(currentUser != null) {
            return currentUser;
        } else {
            loadCurrentUser();
            return currentUser;
        }
    }

    public void startLoadTask() {
        if (!shouldLoad()) {
            return;
        }
        // Prevents a second concurrent load. LoadTask resets the field when it finishes, and
        // onPause clears it when cancelling.
        if (loadTask == null) {
            loadTask = new LoadTask(this);
            // The shared pool lets this load run alongside other AsyncTasks, whereas execute()
            // would queue it behind them on the serial executor.
            if (useThreadPool()) {
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                loadTask.execute();
            }
        }
    }

    protected boolean useThreadPool() {
        return true;
    }

    protected boolean shouldLoad() {
        return true;
    }

    public void onLoadFinished() {

    }

    protected void loadInBackground() {

    }
}

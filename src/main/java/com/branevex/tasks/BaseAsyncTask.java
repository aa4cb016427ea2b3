/*
 * Base for tasks that report their lifecycle through optional callbacks assigned by callers
 * instead of subclass overrides. AsyncTask calls all three hooks on the UI thread.
 */
package com.branevex.tasks;

import android.os.AsyncTask;

public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    ResultCallback progressListener;
    TaskResultListener resultListener;
    ActionCallback preExecuteListener;

    /**
     * preExecuteListener fires before the superclass hook, and before doInBackground starts.
     */
    @Override protected void onPreExecute() {
        if (preExecuteListener != null) {
            preExecuteListener.onComplete();
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Result result) {
        if (resultListener != null) {
            resultListener.onResult(result);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        super.onProgressUpdate(values);
        // progressListener is called without a null check, so a subclass that publishes progress
        // needs it assigned.
        progressListener.onResult(values);
    }

    public void setResultListener(TaskResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setPreExecuteListener(ActionCallback preExecuteListener) {
        this.preExecuteListener = preExecuteListener;
    }

}

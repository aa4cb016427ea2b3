/*
 * AsyncTask that runs its fragment's loadInBackground on a worker thread and onLoadFinished on the
 * main thread. It then clears the fragment's loadTask so a later resume may start a fresh load.
 */
package com.branevex.dialogs;

import android.os.AsyncTask;

class LoadTask extends AsyncTask<Void, Void, Void> {
    final BaseHelperDialogFragment owner;

    LoadTask(final BaseHelperDialogFragment baseHelperDialogFragment) {
        owner = baseHelperDialogFragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onLoadFinished(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Void loadInBackground(Void... voids) {
        owner.loadInBackground();
        return null;
    }

    protected void onLoadFinished(Void result) {
        owner.onLoadFinished();
        owner.loadTask = null;
    }
}

/*
 * Runs SplitUtils.verifySplitMember for the given message on a background thread, with the task's
 * activity as context. Nothing further happens on the main thread once it returns.
 */
package com.branevex.tasks;

import android.os.AsyncTask;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.utils.SplitUtils;

public class BillAttachmentTask extends AsyncTask<Void, Void, Void> {
  private ConnectionSource connectionSource;
  private BaseActivity activity;
  private String message;

  public BillAttachmentTask(BaseActivity activity, ConnectionSource connectionSource, String message) {
    super();
    this.activity = activity;
    this.connectionSource = connectionSource;
    this.message = message;
  }

  @Override
  protected Void doInBackground(Void... params) {
    SplitUtils.verifySplitMember(this.activity, message);
    return null;
  }
  
  @Override
  protected void onPostExecute(Void result) {
    
  }
}

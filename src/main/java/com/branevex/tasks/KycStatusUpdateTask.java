/*
 * Submits KYC details in the background behind a blocking progress dialog, then either refreshes
 * the activity's data or closes it. onPreExecute shows the dialog, and doInBackground sets
 * statusUpdated only after the submission returns. onPostExecute dismisses the dialog and picks
 * the outcome from that flag.
 */
package com.branevex.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.resources.StringIds;
import com.branevex.utils.InvestmentUtils;


public class KycStatusUpdateTask extends AsyncTask<Void, Void, Void> {
  private final BaseActivity activity;
  private ProgressDialog progressDialog;
  private boolean statusUpdated = false;
  
  public KycStatusUpdateTask(BaseActivity activity){
    this.activity = activity;
  }
  
  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    progressDialog = new ProgressDialog(activity);
    // Back cannot dismiss the dialog, and FLAG_KEEP_SCREEN_ON below keeps the display awake while
    // it shows.
    progressDialog.setCancelable(false);
    progressDialog.setIndeterminate(true);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progressDialog.setTitle(StringIds.kyc_status_update_wait);
    progressDialog.show();
    progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override
  protected Void doInBackground(Void... params) {
    ConnectionSource connectionSource = activity.getConnection();
    
    try {
      if (connectionSource != null){
        InvestmentUtils.submitKycDetails(activity, connectionSource);
        // Reached only when the connection exists and submitKycDetails returns without throwing. A
        // null connection leaves the flag false, which onPostExecute treats as failure.
        statusUpdated = true;
      }
    } catch (Exception e) {
      Log.e("CoreLib", "error updating the KYC status", e);
    }
    return null;
  }
  
  @Override
  protected void onPostExecute(Void result) {
    super.onPostExecute(result);
    
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    
    if (statusUpdated){
      activity.initializeDataAsync();
      com.branevex.utils.AppUtils.showToast(activity, activity.getString(StringIds.application_status_updated));
    } else {
      // On failure the screen is closed and the retry-later toast is shown instead of refreshing
      // data.
      activity.finish();
      com.branevex.utils.AppUtils.showToast(activity, activity.getString(StringIds.kyc_status_update_failed_try_later));
    }
    
  }
}

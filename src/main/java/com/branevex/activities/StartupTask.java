/*
 * Runs one launcher startup step as an AsyncTask. Before it starts, unless accounts are already
 * shown, the launcher switches to an indeterminate initializing progress screen. The background
 * step calls showIfscDialog, and afterwards unverifyUser runs on the main thread.
 */
package com.branevex.activities;

import android.os.AsyncTask;

import com.branevex.resources.StringIds;
import android.view.View;

class StartupTask extends AsyncTask<Void, Void, Void> {
  final LauncherActivity activity; 

StartupTask(LauncherActivity launcheractivity)
{
    activity = launcheractivity;
}

@Override
protected Void doInBackground(Void... avoid)
{
    activity.showIfscDialog();
    return null;
}

@Override
protected void onPostExecute(Void void1)
{
    super.onPostExecute(void1);
    activity.unverifyUser();
}

@Override
protected void onPreExecute()
{
    super.onPreExecute();
    // Skipped when the account list is already showing, so that list is not replaced by the
    // progress screen.
    if (!activity.accountsShown)
    {
        activity.progressBar.setIndeterminate(true);
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.progressTitleText.setText(StringIds.initializing_money_view);
        activity.pageIndicator.setVisibility(View.GONE);
        activity.pickAccountLayout.setVisibility(View.GONE);
        activity.firstRunScreen.setVisibility(View.VISIBLE);
    }
}
}

/*
 * Deletes the selected bill's snapshot file on a background thread, then on the main thread closes
 * the fragment's progress dialog and hides the snapshots card.
 */
package com.branevex.fragments;

import android.os.AsyncTask;
import android.view.View;

import com.branevex.utils.StringUtils;

import java.io.File;

class DeleteSnapshotTask extends AsyncTask<Void, Void, Void> {

  final UserBillHistoryFragment owner;

  DeleteSnapshotTask(UserBillHistoryFragment owner) {
    this.owner = owner;
  }

  @Override
  protected Void doInBackground(Void... params) {
    String filePath = owner.selectedBill.getSnapShotPath();
    // The path is cleared on the bill before the file is touched, so the bill stops pointing at it
    // even when no file exists.
    owner.selectedBill.setSnapShotPath("");
    if (!StringUtils.isEmpty(filePath)) {
      File file = new File(filePath);
      if (file.exists()) {
        file.delete();
      }
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void aVoid) {
    super.onPostExecute(aVoid);
    owner.progressDialog.dismiss();
    owner.progressDialog = null;
    owner.snapshotsCard.setVisibility(View.GONE);
  }
}

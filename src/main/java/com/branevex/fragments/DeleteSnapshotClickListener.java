/*
 * Asks the user to confirm deleting the selected bill's snapshot, using an alert dialog whose two
 * buttons hand off to the confirm and cancel listeners.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.view.View;

import com.branevex.AppResources.StringIds;

class DeleteSnapshotClickListener implements View.OnClickListener {

  /**
   * Fragment that ConfirmDeleteListener reaches through this object to run the deletion.
   */
  final UserBillHistoryFragment owner;

  DeleteSnapshotClickListener(UserBillHistoryFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
      owner.getActivity());
    alertDialogBuilder.setTitle(StringIds.delete_snapshot);
    alertDialogBuilder.setMessage(StringIds.delete_snapshot_msg);
    alertDialogBuilder.setPositiveButton(StringIds.text_delete,
      new ConfirmDeleteListener(this));
    alertDialogBuilder.setNegativeButton(StringIds.cancel,
      new CancelDeleteListener(this));
    alertDialogBuilder.show();
  }
}

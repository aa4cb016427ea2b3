/*
 * Positive button of the delete-snapshot dialog: it closes the dialog, then asks the history
 * fragment, reached through the parent listener, to delete the snapshot.
 */
package com.branevex.fragments;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

  final DeleteSnapshotClickListener parent;

  ConfirmDeleteListener(DeleteSnapshotClickListener owner) {
    parent = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    parent.owner.deleteSnapshot();
  }
}

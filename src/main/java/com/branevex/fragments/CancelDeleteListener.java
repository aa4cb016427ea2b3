/*
 * Negative button of the delete-snapshot dialog; it closes the dialog and leaves the snapshot and
 * selected bill untouched.
 */
package com.branevex.fragments;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

  final DeleteSnapshotClickListener parent;

  CancelDeleteListener(DeleteSnapshotClickListener owner) {
    parent = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}

/*
 * Handles the close button: logs the landing-close event with an empty bundle, dismisses the
 * dialog, then finishes the host activity, so closing also leaves the screen.
 */
package com.branevex.dialogs;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class MyItReturnsCloseListener implements View.OnClickListener {

  final MyItReturnsDialogFragment dialog;

  MyItReturnsCloseListener(MyItReturnsDialogFragment dialog) {
    this.dialog = dialog;
  }

  public void onClick(View v) {
    Bundle bundle = new Bundle();
    AppUtils.logBundleEvent(dialog.getActivity(), "IT Return landing close", bundle);
    dialog.dismiss();
    dialog.getActivity().finish();
  }
}

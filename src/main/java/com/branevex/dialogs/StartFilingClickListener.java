/*
 * Handles the start-filing button: logs an event with action "Start Filing", shows a toast and
 * dismisses the dialog. Unlike the close button, it leaves the host activity running.
 */
package com.branevex.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.branevex.AppUtils;
import com.branevex.resources.StringIds;

class StartFilingClickListener implements View.OnClickListener {

  final MyItReturnsDialogFragment dialog;

  StartFilingClickListener(MyItReturnsDialogFragment dialog) {
    this.dialog = dialog;
  }

  public void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putString("Action", "Start Filing");
    AppUtils.logBundleEvent(dialog.getActivity(), "IT Return landing start", bundle);
    Toast.makeText(dialog.getActivity(), StringIds.taking_to_itreturn, Toast.LENGTH_LONG).show();
    dialog.dismiss();
  }
}

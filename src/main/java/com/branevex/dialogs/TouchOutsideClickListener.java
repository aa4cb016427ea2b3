/*
 * Cancels the dialog only when it is cancelable, currently showing and allows outside-touch
 * cancel; otherwise the tap is ignored.
 */
package com.branevex.dialogs;

import android.view.View;

class TouchOutsideClickListener implements View.OnClickListener {
  final BottomSheetDialog2 dialog;

  TouchOutsideClickListener(BottomSheetDialog2 bottomSheetDialog2) {
    dialog = bottomSheetDialog2;
  }

  public void onClick(View view) {
    if (dialog.cancelable && dialog.isShowing() && dialog.shouldCancelOnTouchOutside()) {
      dialog.cancel();
    }

  }
}

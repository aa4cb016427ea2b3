/*
 * Relays bottom sheet events from the behavior to BottomSheetDialog2's optional userCallback.
 */
package com.branevex.dialogs;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

class BottomSheetStateForwarder extends BottomSheetBehavior.BottomSheetCallback {
  final BottomSheetDialog2 dialog;

  BottomSheetStateForwarder(BottomSheetDialog2 bottomSheetDialog2) {
    this.dialog = bottomSheetDialog2;
  }

  public void onStateChanged(View bottomSheet, int newState) {
    // Reaching the hidden state dismisses the dialog before the user callback hears of the change.
    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
      dialog.dismiss();
    }

    if (dialog.userCallback != null) {
      dialog.userCallback.onStateChanged(bottomSheet, newState);
    }
  }

  public void onSlide(View bottomSheet, float slideOffset) {
    if (dialog.userCallback != null) {
      dialog.userCallback.onSlide(bottomSheet, slideOffset);
    }
  }
}

/*
 * Dismisses the product tour dialog it holds, whichever view was clicked.
 */
package com.branevex.dialogs;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
  final ProductTourDialogFragment dialog;


  DismissClickListener(ProductTourDialogFragment dialog) {
    this.dialog = dialog;
  }

  public void onClick(View v) {
    dialog.dismiss();
  }
}

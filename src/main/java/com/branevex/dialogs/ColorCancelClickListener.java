/*
 * Click handler for the color picker dialog's cancel button; it only dismisses the fragment, so no
 * color is reported to any listener.
 */
package com.branevex.dialogs;

import android.view.View;

class ColorCancelClickListener implements View.OnClickListener {
    final ColorPickerDialogFragment fragment;

    ColorCancelClickListener(ColorPickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}

/*
 * Select-button handler for the color picker dialog: it reports the picker's current color to the
 * fragment's listener, if one is set, and then dismisses the dialog.
 */
package com.branevex.dialogs;

import android.view.View;

import com.larswerkman.holocolorpicker.ColorPicker;

class ColorSelectClickListener implements View.OnClickListener {
    final ColorPickerDialogFragment fragment;
    final ColorPicker picker;

    ColorSelectClickListener(ColorPickerDialogFragment fragment, ColorPicker picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        if (fragment.colorListener != null) {
            fragment.colorListener.onColorSelected(picker.getColor());
        }
        fragment.dismiss();
    }
}

/*
 * Callback that receives the color, as an int, chosen in the picker dialog.
 */
package com.branevex.dialogs;

public interface ColorSelectedListener {
    void onColorSelected(int color);
}

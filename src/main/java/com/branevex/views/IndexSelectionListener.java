/*
 * Callback interface receiving the integer index of a selected item.
 */
package com.branevex.views;

public interface IndexSelectionListener {
    void onIndexSelected(int index);
}

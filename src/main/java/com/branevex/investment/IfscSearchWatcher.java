/*
 * After every edit of the IFSC picker's search box, passes the whole current text to its
 * filterByAddress method; the other two callbacks do nothing.
 */
package com.branevex.investment;

import android.text.Editable;
import android.text.TextWatcher;

class IfscSearchWatcher implements TextWatcher {

    final IfscPickerDialog picker;

    IfscSearchWatcher(IfscPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        picker.filterByAddress(s.toString());
    }
}

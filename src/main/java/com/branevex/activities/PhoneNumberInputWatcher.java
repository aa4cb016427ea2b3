/*
 * Switches the PAN field's keyboard between capital letters and digits as the watched text's
 * length changes. Lengths up to 4, and 9 or more, get a caps text keyboard, while 5 to 8 get a
 * numeric one. A length of exactly 10 changes nothing.
 */
package com.branevex.activities;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;

import com.branevex.AppUtils;

class PhoneNumberInputWatcher implements TextWatcher {

    PhoneNumberInputWatcher(InvestmentProductsActivity activity){
        this.activity =activity;
    }

    final InvestmentProductsActivity activity;

    public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Switch the keyboard between letters and digits as the PAN is typed
        if (s.length() != 10) {
            if (s.length() <= 4) {
                // The input-type test means the switch happens only on the first length that
                // crosses a boundary, not on every keystroke.
                if ((this.activity.panNumberEdit.getInputType() & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) != InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) {
                    // Each branch hides the keyboard, changes the type, then calls
                    // showFilterSummary; keep the three branches in step when editing one.
                    AppUtils.hideKeyboardFor(this.activity.panNumberEdit, this.activity);
                    this.activity.panNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    this.activity.showFilterSummary(this.activity.panNumberEdit);
                }
            } else if (s.length() <= 4 || s.length() >= 9) {
                if (s.length() >= 9 && (this.activity.panNumberEdit.getInputType() & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) != InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) {
                    AppUtils.hideKeyboardFor(this.activity.panNumberEdit, this.activity);
                    this.activity.panNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    this.activity.showFilterSummary(this.activity.panNumberEdit);
                }
            } else if ((this.activity.panNumberEdit.getInputType() & 2) != 2) {
                AppUtils.hideKeyboardFor(this.activity.panNumberEdit, this.activity);
                this.activity.panNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                this.activity.showFilterSummary(this.activity.panNumberEdit);
            }
        }
    }
}

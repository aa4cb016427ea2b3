/*
 * Writes the entry tapped in one of AdditionalInfoFragment's choice dialogs into that dialog's
 * target EditText.
 */
package com.branevex.lending.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

class OptionSelectListener implements DialogInterface.OnClickListener{
    final AdditionalInfoFragment outer;
    final EditText target;
    final CharSequence[] options;


    OptionSelectListener(AdditionalInfoFragment outer,EditText target,CharSequence[] options_){
        this.outer = outer;
        this.target = target;
        this.options = options_;
    }
    /**
     * i is the tapped row, so options must be the same array passed to setItems for the stored
     * text to match what was shown.
     */
    public void onClick(DialogInterface dialogInterface,int i){
        this.target.setText(this.options[i]);
    }
}

/*
 * Writes the item tapped in a pick-list dialog into the EditText that opened it, and closes the
 * dialog.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

class ChoiceSelectListener implements android.content.DialogInterface.OnClickListener{

    final KycUserInfoFragment fragment;

    final EditText field;
    final CharSequence[] sequences;

    ChoiceSelectListener(KycUserInfoFragment fragment,EditText field,CharSequence[] sequences)
    {
        this.fragment=fragment;
        this.field=field;
        this.sequences=sequences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // which indexes the array the dialog was built from, so sequences must be that same array
        // or the wrong label is written.
        field.setText(sequences[which]);
    }
}

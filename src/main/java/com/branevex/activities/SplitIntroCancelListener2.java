/*
 * Cancel handler for the split intro dialog that, like its OK button, continues to the activity's
 * updateFilterText.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class SplitIntroCancelListener2 implements DialogInterface.OnCancelListener {

    final SplitButtonClickListener owner;
    SplitIntroCancelListener2(SplitButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.activity.updateFilterText();
    }
}

/*
 * Logs a Touch Settings Show Balance event carrying the fragment's source each time the attached
 * switch changes; the checked state is neither logged nor saved here.
 */
package com.branevex.dialogs;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.branevex.activities.BaseActivity;

class ShowBalanceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ProtectBalanceDialogFragment fragment;

    ShowBalanceCheckListener(ProtectBalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Bundle params = new Bundle();
        params.putString("source", fragment.source);
        ((BaseActivity) fragment.getActivity()).logEvent("Touch Settings Show Balance", params);
    }
}

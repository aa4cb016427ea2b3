/*
 * Opens the fragment's politically-exposed-person dialog, using the text from the pep_dialog_txt
 * string resource, when the info icon is tapped.
 */
package com.branevex.fragments;

import android.view.View;

import com.branevex.R;

class PepInfoClickListener2 implements View.OnClickListener {
    final InvestmentKycUserInfoFragment owner;

    PepInfoClickListener2(InvestmentKycUserInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showPepDialog(owner.activity.getString(R.string.pep_dialog_txt));
    }
}

/*
 * Shows the fragment's PEP alert with the pep_dialog_txt message when its info view is clicked.
 */
package com.branevex.fragments;

import android.view.View;

import com.branevex.resource.ResourceIds;

class PepInfoClickListener implements View.OnClickListener{
    final KycUserInfoFragment fragment;

    PepInfoClickListener(KycUserInfoFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.showPepAlert(fragment.activity.getString(ResourceIds.pep_dialog_txt));
    }
}

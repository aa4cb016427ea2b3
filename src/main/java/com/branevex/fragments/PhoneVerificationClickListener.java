/*
 * Opens the phone-number verification screen, tagged with the source "Split", when the
 * self-profile area is tapped.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.PhoneNumberVerificationActivity;

class PhoneVerificationClickListener implements View.OnClickListener
{
    final SplitNewGroupFragment fragment;


    PhoneVerificationClickListener(SplitNewGroupFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v)
    {
        // The flag makes the fragment's next loadDataInBackground copy the me-contact's name and
        // number into the self member.
        fragment.awaitingVerification = true;
        Intent myIntent = new Intent(fragment.getActivity(), PhoneNumberVerificationActivity.class);
        myIntent.putExtra("source","Split");
        fragment.startActivity(myIntent);
    }
}

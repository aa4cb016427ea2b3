/*
 * Dialog button handler that shares a nearby-ATM message. It builds a plain-text ACTION_SEND
 * intent with the found_atm_nearby text and the share_atm_subject subject, and launches it through
 * a system chooser. It then dismisses the dialog and logs a "share" action.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.branevex.R;

class ShareAtmIntentListener implements DialogInterface.OnClickListener{
    final AtmLocatorMapActivity activity;

    ShareAtmIntentListener(AtmLocatorMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The second argument fills a format placeholder in the found_atm_nearby string resource.
        String shareBody = activity.context.getString(R.string.found_atm_nearby, "https://share.example/AtmWithCash");

        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.context.getString(R.string.share_atm_subject));
        // createChooser makes the user pick the receiving app each time; the chooser's title comes
        // from R.string.search.
        activity.context.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.search)));


        dialog.dismiss();

        Bundle bundle = new Bundle();
        bundle.putString("Action", "share");
        activity.logEvent("Find Cash Info", bundle);

    }
}

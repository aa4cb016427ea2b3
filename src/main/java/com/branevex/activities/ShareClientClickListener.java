package com.branevex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ShareClientClickListener implements View.OnClickListener {

    final String clientName;

    final String shareUrl;

    final ShareClientAdapter adapter;

    ShareClientClickListener(ShareClientAdapter adapter, String clientName, String shareUrl) {
        this.adapter = adapter;
        this.clientName = clientName;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onClick(View v) {
        Bundle params = new Bundle();
        params.putString("source", clientName);
        adapter.activity.logEvent("Referral Share", params);
        // "Messages" is matched ignoring case, and that branch builds an SMS intent instead of
        // using shareUrl.
        if ("Messages".equalsIgnoreCase(clientName)) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            // The template receives two arguments. For code AB12, these are the link
            // referralBaseUrl + "AB12", then "AB12" itself.
            sendIntent.putExtra("sms_body", String.format(adapter.activity.shareTemplate.getShareMessage(), adapter.activity.referralBaseUrl + adapter.activity.referralDetails.getReferralCode(), adapter.activity.referralDetails.getReferralCode()));
            sendIntent.setType("vnd.android-dir/mms-sms");
            adapter.activity.startActivity(sendIntent);
        } else {
            adapter.activity.shareToClient(clientName, shareUrl);
        }
    }
}

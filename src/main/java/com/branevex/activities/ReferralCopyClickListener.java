package com.branevex.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.branevex.AppResources;

class ReferralCopyClickListener implements View.OnClickListener {

    final ReferralInfoActivity activity;

    ReferralCopyClickListener(ReferralInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code is read from referralDetails when the click happens, so referralDetails must
        // already be set by then.
        ClipData clip = ClipData.newPlainText("REFERRAL_CODE", activity.referralDetails.getReferralCode());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity, AppResources.StringIds.copied_to_clipbrd, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Opens a share chooser for a blog entry as plain text, with the entry title in the subject and a
 * message built from its link and the user's referral code.
 */
package com.branevex.activities;

import android.content.Intent;
import android.view.View;

import com.branevex.db.model.BlogEntry;
import com.branevex.resources.StringIds;
import com.branevex.utils.StringUtils;

class ShareBlogClickListener implements View.OnClickListener {
    final BlogReaderActivity activity;
    final BlogEntry entry;

    ShareBlogClickListener(BlogReaderActivity activity, BlogEntry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Pocket Ledger: " + entry.getTitle());

        String referralCode = activity.getCurrentUser().getReferralCode();

        // Falls back to the device id when there is no referral code, and to an empty string when
        // both are empty.
        if (StringUtils.isEmpty(referralCode)) {
            referralCode = activity.getCurrentUser().getDeviceId();
        }

        referralCode = StringUtils.isEmpty(referralCode) ? "" : referralCode;
        intent.putExtra(android.content.Intent.EXTRA_TEXT,
                activity.getString(StringIds.blog_share_text, entry.getLinkUrl(), referralCode));
        activity.startActivity(Intent.createChooser(intent, activity.getString(StringIds.share_title)));
    }
}

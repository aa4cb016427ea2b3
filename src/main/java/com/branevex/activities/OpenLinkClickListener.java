/*
 * Opens the blog entry's link in BrowserActivity, passed under the "url" extra; the intent is
 * built from activity.context and started from the activity.
 */
package com.branevex.activities;

import android.content.Intent;
import android.view.View;

import com.branevex.db.model.BlogEntry;

class OpenLinkClickListener implements View.OnClickListener {
    final BlogReaderActivity activity;
    final BlogEntry entry;

    OpenLinkClickListener(BlogReaderActivity activity, BlogEntry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, BrowserActivity.class);
        intent.putExtra("url", entry.getLinkUrl());
        activity.startActivity(intent);
    }
}

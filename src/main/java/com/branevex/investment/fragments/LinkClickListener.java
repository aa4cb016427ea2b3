/*
 * Opens a link in the in-app browser activity when the view is clicked, passing it as the "url"
 * extra. Links ending in ".pdf", case-insensitively, are URL-encoded and wrapped in a viewer
 * address first.
 */
package com.branevex.investment.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.activities.BrowserActivity;

import java.net.URLEncoder;

class LinkClickListener implements View.OnClickListener {

    final String url;
    final ProductPageFragment owner;

    LinkClickListener(ProductPageFragment owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // PDFs are shown through an embedded online viewer
        if(url.toLowerCase().endsWith(".pdf")) {
            bundle.putString("url", "http://docs.google.com/gview?embedded=true&url="+URLEncoder.encode(url));
        } else {
            bundle.putString("url", url);
        }
        // The owner fragment starts the activity, with its activity field as the intent's context.
        owner.startActivity(new Intent(owner.activity, BrowserActivity.class).putExtras(bundle));
    }
}

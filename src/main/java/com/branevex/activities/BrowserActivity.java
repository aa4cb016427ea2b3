/*
 * Shows a web page inside the app, with JavaScript enabled. The page URL, the title and whether to
 * hide the toolbar come from intent extras, with a blog URL as the default. The page is loaded
 * each time the screen resumes. Back and the toolbar home button step back through the page
 * history before leaving the screen.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.branevex.coreui.CoreActivity;
import com.branevex.coreui.R;

public class BrowserActivity extends CoreActivity {

    private WebView webView;
    String url, title = "Finance App Blog";
    private boolean hideToolbar = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getIntent().getExtras();
        url = "http://finance-app.example/blog/";
        if (bundle != null) {

            // The flag is read as a string, and Boolean.valueOf returns true only for "true",
            // ignoring case. Any other value or a missing string leaves the toolbar visible.
            if (bundle.containsKey("hide_toolbar")) {
                String strValue = bundle.getString("hide_toolbar");
                hideToolbar = Boolean.valueOf(strValue);
            }

            if (bundle.containsKey("url")) {
                url = bundle.getString("url");
            }
            else {
                url = "http://finance-app.example/blog/";
            }

            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
        }

        webView = (WebView) this.findViewById(R.id.browser);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new BrowserChromeClient(this));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;
        switch(item.getItemId()) {

            // Home is routed through onBackPressed, so it also walks back through the web history
            // before closing the screen.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;


           default:
               result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void setUpViews() {
        setContentView(R.layout.browser);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume reloads the starting URL every time the screen comes back to the
        // foreground.
        webView.loadUrl(this.url);

        if (hideToolbar && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public String getScreenName() {
        return "Web Browser";
    }

    @Override
    public void onBackPressed() {
        // Steps back within the web view while it has history. Only when the history is empty does
        // back close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }
}

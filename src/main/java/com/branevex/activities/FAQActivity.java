/*
 * Shows a FAQ web page chosen by the "Type" extra and the app's language, optionally jumping to an
 * anchor. The URL is an entry of urls followed by "_", the language code and ".html", plus "#" and
 * the "view_id" extra when one is given.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.utils.StringUtils;

public class FAQActivity extends BaseActivity {

	public static final String[] urls = new String[] { "http://finance-portal.example/faq-app", "http://fintech-services.example/greenaccountfaq",
			"http://finance-portal.example/faq/faq_loans" };

	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String locale = AppUtils.getInstanceLocaleStrings(this).getLocale().getLanguage();
		int type = getIntent().getIntExtra("Type", 0);
		String parentId = getIntent().getStringExtra("view_id");
		String locale_url;
		// Types beyond the table use the last entry: Type 7 with language "en" loads the third URL
		// followed by "_en.html".
		if (type > urls.length - 1)
			type = urls.length - 1;
		locale_url = urls[type] + "_" + locale + ".html";
		if (StringUtils.isNotEmpty(parentId)) {
			locale_url += "#" + parentId;
		}
		webView = (WebView) findViewById(AppResources.ViewIds.faq_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new FaqWebChromeClient(this, type));
		webView.loadUrl(locale_url);


		if (StringUtils.isNotEmpty(parentId)) {
			// A link to a specific question slides the screen up from below instead of using the
			// default transition.
			overridePendingTransition(AppResources.AnimationResources.slide_up, AppResources.AnimationResources.do_nothing);
		}
		getToolbar().setNavigationOnClickListener(new FaqBackClickListener(this));
	}

	@Override
	protected void setUpViews() {
		setContentView(AppResources.LayoutRes.faq_view);
	}
	
	@Override
	public String getScreenName() {
		return "FAQ";
	}
}

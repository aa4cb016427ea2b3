/*
 * Reloads the captcha when either reload control is tapped. It first resets the views to show the
 * page. With no "captcha_reload_method" configured it simply reloads the WebView; otherwise the
 * configured entries choose, per resource, between a full retry and a plain reload.
 */
package com.branevex.billpay;

import android.view.View;
import android.widget.Toast;

import com.branevex.activities.BaseActivity;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.utils.StringUtils;

import java.util.Iterator;

class CaptchaReloadListener implements View.OnClickListener {
	final CaptchaProcessor processor;
	final BaseActivity activity;

	CaptchaReloadListener(CaptchaProcessor captchaProcessor, BaseActivity activity) {
		this.processor = captchaProcessor;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		processor.reloadView.setVisibility(View.VISIBLE);
		processor.failedView.setVisibility(View.GONE);
		processor.captchaWebView.setVisibility(View.VISIBLE);
		String captchaReloadMethod = processor.bundle.getString("captcha_reload_method");
		// A missing or blank setting falls back to a plain WebView reload.
		if (StringUtils.isBlank(captchaReloadMethod)) {
			processor.captchaWebView.reload();
		} else {
			// Entries have the form "<resource part>:<PAGE-RELOAD|NORMAL>"
			Iterator<String> methods = AppUtils.splitCsv(captchaReloadMethod).iterator();
			while (methods.hasNext()) {
				String next = methods.next();
				String tokens[] = next.split(":");
				// Each entry whose resource part appears in hookResource, ignoring case, takes
				// effect, so several matching entries all run; for example "captcha:NORMAL"
				// matches any hook URL containing "captcha".
				if (processor.hookResource.toLowerCase().contains(tokens[0].trim().toLowerCase())) {
					// PAGE-RELOAD asks the callback to retry the whole step rather than reloading
					// only the image page.
					if (tokens[1].trim().equalsIgnoreCase("PAGE-RELOAD")) {
						processor.callback.onRetry();
					} else if (tokens[1].trim().equalsIgnoreCase("NORMAL")) {
						processor.captchaWebView.reload();
					} else {
						String message = activity.getString(R.string.invalid_captcha_load);
						AppUtils.showRedToast(processor.activity, message, Toast.LENGTH_LONG);
					}
				}
			}
		}
	}
}

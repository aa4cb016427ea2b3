/*
 * Handles the captcha submit button: blank input is refused with an error icon, a toast and a
 * shake. Otherwise the text goes to the callback, followed by any stored script, the completion
 * call and an analytics event.
 */
package com.branevex.billpay;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.branevex.activities.BaseActivity;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.utils.StringUtils;

class CaptchaSubmitListener implements View.OnClickListener {
	final CaptchaProcessor processor;
	final BaseActivity activity;

	CaptchaSubmitListener(CaptchaProcessor captchaProcessor, BaseActivity activity) {
		this.processor = captchaProcessor;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String captchaString = processor.captchaInput.getText().toString().trim();
		// The text has been trimmed above, so input made only of spaces counts as blank and
		// nothing is sent.
		if (StringUtils.isBlank(captchaString)) {
			processor.captchaInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info_error, 0);
			AppUtils.showRedToast(processor.activity, activity.getString(R.string.enter_text_in_image), Toast.LENGTH_LONG);
			processor.showCaptchaShake();
		} else {
			// The captcha text must reach the callback before onComplete is called below.
			Bundle capchaData = new Bundle();
			capchaData.putString("#captcha_text#", captchaString);
			processor.callback.onPaymentData(capchaData);
			// A script saved by handleResponse is passed through onError before the step
			// completes.
			if (StringUtils.isNotBlank(processor.script)) {
				processor.callback.onError(processor.script);
			}
			processor.callback.onComplete();
			Bundle params = new Bundle();
			params.putString("Biller", processor.billerName);
			params.putString("Direction", "Forward");
			processor.activity.logEvent("Bill Pay Captcha", params);
		}
	}
}

/*
 * Clickable text span on the launcher that opens the privacy policy or the terms of service in a
 * WebBrowserDialog. The showPrivacy flag given at construction decides which one, and the span
 * drops the usual link underline.
 */
package com.branevex.activities;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.branevex.dialogs.WebBrowserDialog;
import com.branevex.resources.StringIds;

class PolicyLinkSpan extends ClickableSpan
  {
	boolean showPrivacy = true;
    final LauncherActivity activity;
    

    public PolicyLinkSpan(LauncherActivity activity, Boolean showPrivacy) {
		this.activity = activity; 
		this.showPrivacy = showPrivacy;
	}



	@Override
	public void onClick(View view)
    {
        // Both choices show the dialog under the same fragment tag, with its title taken from a
        // string resource.
        if (showPrivacy) {
        	WebBrowserDialog.newInstance(activity.getString(StringIds.privacy_policy), "http://finance-app.example/privacy-policy.html").show(activity.getSupportFragmentManager(), WebBrowserDialog.getFragmentTag());
        } else {
        	WebBrowserDialog.newInstance(activity.getString(StringIds.header_terms), "http://finance-app.example/terms-of-service.html").show(activity.getSupportFragmentManager(), WebBrowserDialog.getFragmentTag());
        }
    }
    
    @Override
    public void updateDrawState(TextPaint textpaint)
    {
        super.updateDrawState(textpaint);
        // Runs after the default link styling, so the link colour stays but the underline is
        // removed.
        textpaint.setUnderlineText(false);
    }
}

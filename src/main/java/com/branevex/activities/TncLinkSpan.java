/*
 * Clickable span for the terms text on the loan review screen. A tap calls the fragment's
 * openTermsPage, and the link is drawn without an underline.
 */
package com.branevex.activities;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class TncLinkSpan extends ClickableSpan
{
    final LoanFinalReviewFragment fragment;
    
    
    TncLinkSpan(LoanFinalReviewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.openTermsPage();
    }

    @Override
    public void updateDrawState(TextPaint textpaint)
    {
        // Default link styling is applied first, then only the underline is turned off.
        super.updateDrawState(textpaint);
        textpaint.setUnderlineText(false);
    }
}

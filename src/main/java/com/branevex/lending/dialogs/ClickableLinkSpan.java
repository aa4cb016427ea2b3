/*
 * A text span that opens its LoanPlanSelectFragment's feedback sheet when tapped. It draws without
 * the usual link underline.
 */
package com.branevex.lending.dialogs;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ClickableLinkSpan extends ClickableSpan {
    final LoanPlanSelectFragment owner;

    ClickableLinkSpan(LoanPlanSelectFragment loanPlanSelectFragment) {
        this.owner = loanPlanSelectFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.showFeedbackSheet();
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Called after the default styling so that only the underline is turned off.
        textPaint.setUnderlineText(false);
    }
}

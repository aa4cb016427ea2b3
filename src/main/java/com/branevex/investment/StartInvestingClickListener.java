/*
 * Start-investing button handler for InvestmentActivity. When investing is not allowed it shows an
 * alert built from the activity's message resource; otherwise it logs the product, code, page and
 * test variant, then continues through resumeFlow.
 */
package com.branevex.investment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppR;
import com.branevex.AppUtils;

class StartInvestingClickListener implements View.OnClickListener {

    final InvestmentActivity activity;

    StartInvestingClickListener(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Blocked unless investing is allowed. The dialog has only an OK button.
        if (!activity.investAllowed) {
            new AlertDialog.Builder(activity).setMessage(activity.messageResId).setPositiveButton(AppR.string.text_ok, new InvestDialogDismissListener(this)).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("Investment Product", activity.product.getEnglishName(activity));
            bundle.putString("Investment Product Code", activity.product.getCode());
            // ViewPager items count from zero, so one is added: the first scheme page, item 0, is
            // logged as page 1.
            bundle.putInt("Scheme Page Number", activity.viewPager.getCurrentItem() + 1);
            bundle.putString("Investment Product AB Variant", activity.product.getAbTestVariantEventName());
            AppUtils.logBundleEvent(activity.context, "Green Account Start Investing", bundle);
            activity.resumeFlow();
        }
    }
}

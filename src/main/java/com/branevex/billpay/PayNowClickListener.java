/*
 * Pay button handler. It takes the bank from the grid choice, or from the spinner when no grid
 * args are set, logs the step, and splits that bank's args on "@@@@". If the first part starts
 * with SELF-NB, it opens a confirmation dialog for the bank's own URL. Otherwise it sends the
 * parts to the biller callback as a payment bundle, then calls onRetry, or fires IME_ACTION_GO on
 * editorActionListener when paymentModeFirst is set.
 */
package com.branevex.billpay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.branevex.AppUtils;
import com.branevex.AppResources.StringIds;
import com.branevex.utils.StringUtils;

class PayNowClickListener implements View.OnClickListener {
    private final NetBankingFragment fragment;

    PayNowClickListener(final NetBankingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String bankName = fragment.selectedBankName;

        if (StringUtils.isEmpty(fragment.selectedBankArgs)) {
            final int selected = fragment.bankSpinner.getSelectedItemPosition();

            // Position 0 counts as no bank chosen: the screen shakes, a red toast asks for a bank,
            // and nothing is sent.
            if (selected == 0) {
                fragment.shakeView();
                AppUtils.showRedToast(fragment.activity, fragment.activity.getString(StringIds.error_select_a_bank), Toast.LENGTH_LONG);
                return;
            }

            // The spinner's args are written into the shared field, so they persist until a later
            // spinner or grid change replaces them.
            fragment.selectedBankArgs = fragment.argsArray[selected];
            bankName = fragment.bankNames[selected];
        }

        final String[] nbArgs = fragment.selectedBankArgs.split("@@@@");

        final Bundle props = new Bundle();
        props.putString("Biller", fragment.billerName);
        props.putString("Step", "Pay NetBanking");
        props.putString("Bank", bankName);
        props.putString("Mode", "NB");
        props.putString("Direction", "Forward");
        fragment.activity.logEvent("Bill Pay Mode", props);

        // Banks paid on their own site: the URL follows the "$$$$" marker
        if (nbArgs[0].startsWith("SELF-NB")) {
            // Takes the text after the first "$$$$"; for "SELF-NB$$$$X" that is "X".
            String selfNbUrl = nbArgs[0].split("\\$\\$\\$\\$")[1];

            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(selfNbUrl));

            fragment.showConfirmDialog(intent, bankName);
            return;
        }

        Bundle paymentData = new Bundle();

        // Each part is keyed by its position, so "A@@@@B" yields #nb_arg_0# = A and #nb_arg_1# =
        // B.
        for (int i = 0; i < nbArgs.length; i++) {
            paymentData.putString("#nb_arg_" + i + "#", nbArgs[i]);
        }

        paymentData.putString("#payment_mode#", "NB");

        fragment.bankCallback.onPaymentData(paymentData);

        if (!fragment.paymentModeFirst) {
            fragment.bankCallback.onRetry();
            return;
        }

        TextView.OnEditorActionListener actionListener = fragment.editorActionListener;
        // Called with a null view and event, so the listener the fragment was given must accept
        // both.
        actionListener.onEditorAction(null, EditorInfo.IME_ACTION_GO, null);
    }
}

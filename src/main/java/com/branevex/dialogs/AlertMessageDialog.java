/*
 * Builds a titled alert with a message and two buttons. Each text is taken from the arguments or,
 * when missing or empty, from a default resource. Button listeners and a cancel callback can be
 * supplied through setters. onCreateDialog reads them only once, when it builds the dialog, so
 * they must be set before the fragment is shown. Any listener left unset falls back to one that
 * just dismisses.
 */
package com.branevex.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.branevex.AppResources;
import com.branevex.utils.StringUtils;

public class AlertMessageDialog extends DialogFragment {
     /**
      * Notified from onCancel, which covers back press and touches outside the dialog, not button
      * clicks.
      */
     private DialogCancelCallback cancelListener;
     private DialogInterface.OnClickListener defaultListener = new DismissClickListener2(this);
     private DialogInterface.OnClickListener positiveListener;
     private DialogInterface.OnClickListener negativeListener;

     @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        String messageString = null;
        String positiveButtonText = null;
        String negativeButtonText = null;
        if(bundle != null) {
            messageString = bundle.getString("message", null);
            positiveButtonText = bundle.getString("positiveButtonText", null);
            negativeButtonText = bundle.getString("negativeButtonText", null);
        }
        // Each of the three values falls back to its own resource when absent or empty,
        // independently of the others.
        if (!StringUtils.isNotEmpty(messageString)) {
            messageString = getString(AppResources.StringIds.no_connectivity);
        }
        if (!StringUtils.isNotEmpty(positiveButtonText)) {
            positiveButtonText = getString(AppResources.StringIds.ignore);
        }

        if (!StringUtils.isNotEmpty(negativeButtonText)) {
            negativeButtonText = getString(AppResources.StringIds.settings);
        }
        String messageString1 = messageString;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Stored back into the fields, so later reads see the default rather than null.
        if (positiveListener == null) {
            positiveListener = defaultListener;
        }

        if (negativeListener == null) {
            negativeListener = defaultListener;
        }
        // Set the alert dialog title
        builder.setMessage(messageString1).setTitle(AppResources.StringIds.alert).setPositiveButton(positiveButtonText, positiveListener)
                .setNegativeButton(negativeButtonText, negativeListener);

        AlertDialog alertDialog = builder.create();

        // Both calls are needed: the fragment flag governs cancelling by back press, the dialog
        // flag governs cancelling by a touch outside it.
        this.setCancelable(true);

        alertDialog.setCanceledOnTouchOutside(true);

        return alertDialog;
    }

    /**
     * Takes effect only if called before onCreateDialog builds the dialog.
     */
    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancelled();
        }
    }

    public void setCancelListener(DialogCancelCallback listener) {
        cancelListener = listener;
    }
}

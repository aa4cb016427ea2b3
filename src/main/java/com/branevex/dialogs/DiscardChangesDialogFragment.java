/*
 * Asks the user whether to discard unsaved changes, offering a discard button and a no button.
 * Callers may supply a click listener for either button; when onCreateDialog builds the dialog, it
 * fills in any missing one with a listener that only dismisses. The dialog cannot be closed by the
 * back key or by tapping outside, and onStart sets both button labels again.
 */
package com.branevex.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import com.branevex.AppResources.StringIds;

public class DiscardChangesDialogFragment extends android.support.v4.app.DialogFragment {

    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private CancelCallback cancelCallback;
    private DialogInterface.OnClickListener defaultListener = new DiscardDismissListener(this);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (positiveListener == null) {
            positiveListener = defaultListener;
        }
        if (negativeListener == null) {
            negativeListener = defaultListener;
        }
        builder.setMessage(StringIds.discard_unsaved_changes)
                .setPositiveButton(StringIds.dialog_button_label_discard, positiveListener)
                .setNegativeButton(StringIds.no, negativeListener);
        AlertDialog dialog = builder.create();
        // Tapping outside is blocked here, and setCancelable(false) also blocks the back key, so
        // the two buttons remain the only way to close it.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, hence the check before
        // reading the buttons.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            Button btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            btnPositive.setText(StringIds.dialog_button_label_discard);
            btnNegative.setText(StringIds.no);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelCallback != null) {
            cancelCallback.onCancelled();
        }
    }

    /**
     * Takes effect only if called before onCreateDialog, because the listener is handed to the
     * builder there.
     */
    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }
}

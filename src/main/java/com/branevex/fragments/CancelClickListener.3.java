package com.branevex.fragments;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Logs the cancellation with its source, then cancels the dialog.
 */
class CancelClickListener implements android.content.DialogInterface.OnClickListener 
{
	final BillerTypeDialog fragment;
	
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Cancelled");
        bundle.putString("source", fragment.source);
        fragment.getBaseActivity().logEvent("Add Biller", bundle);
        // cancel() also dismisses the dialog.
        dialoginterface.cancel();
    }

    CancelClickListener(BillerTypeDialog billertypedialog)
    {
        fragment = billertypedialog;
    }
}

/*
 * Dismisses the dialog whose button was clicked; used by the spanned-message alert.
 */
package com.branevex.utils;

import android.content.DialogInterface;

final class SpannedAlertDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

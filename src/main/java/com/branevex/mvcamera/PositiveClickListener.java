package com.branevex.mvcamera;

import android.content.DialogInterface;

/**
 * Ok on the rationale dialog: asks the system for the denied permissions.
 */
class PositiveClickListener implements DialogInterface.OnClickListener {
    final RuntimePermissionActivity activity;
    final String[] permissions;

    PositiveClickListener(RuntimePermissionActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestPermissionsFor(permissions);
    }
}

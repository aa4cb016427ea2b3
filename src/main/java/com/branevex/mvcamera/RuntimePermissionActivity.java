package com.branevex.mvcamera;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Checks the permissions listed in the requested_permission extra and requests the denied ones. It
 * finishes with RESULT_OK and a boolean under the same key.
 */
public class RuntimePermissionActivity extends AppCompatActivity {

    private static final int REQUEST_CODE_PERMISSION = 1;

    @Override
    protected void onStart() {
        super.onStart();

        setVisible(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get the denied ones of the permission(s) which were requested
        final ArrayList<String> deniedPermissions = getDeniedPermissions(
                getIntent().getStringArrayListExtra("requested_permission"));

        final ArrayList<String> rationalePermissions = getRationalePermissions(deniedPermissions);

        // The platform reports a rationale only for permissions the user has denied before, so a
        // first request goes straight to the system dialog.
        if (!rationalePermissions.isEmpty()) {
            // we have to show an explanation before requesting the permission(s)
            String message = getString(R.string.squarecamera__request_write_storage_permission_text);
            // append the permissions which should be explained, starting with the second one
            for (int i = 1; i < rationalePermissions.size(); i++) {
                message += ", " + rationalePermissions.get(i);
            }
            // show the same rationale for all permissions
            showRationaleDialog(
                    message,
                    deniedPermissions.toArray(new String[deniedPermissions.size()]));
        } else {
            if (!deniedPermissions.isEmpty()) {
                // request all permissions which should be requested (all denied permissions)
                requestPermissionsFor(
                        deniedPermissions.toArray(new String[deniedPermissions.size()]));
            } else {
                // all requested permissions are already granted
                finishWithResult(true);
            }
        }
    }

    /**
     * Gets the denied permissions.
     *
     * @param permissions the requested permissions
     * @return all denied permissions of the given permissions array
     */
    private ArrayList<String> getDeniedPermissions(final ArrayList<String> permissions) {
        // get all denied permissions
        final ArrayList<String> deniedPermissions = new ArrayList<>(permissions.size());
        for (final String permission : permissions) {
            // ask the system, if the permission is denied
            if (ContextCompat.checkSelfPermission(this,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                // denied permissions will be returned
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    /**
     * Gets the permissions which have to show an explanation before requesting.
     *
     * @param permissions the permissions which should be requested
     * @return all permissions which have to show an explanation before requesting
     */
    private ArrayList<String> getRationalePermissions(final ArrayList<String> permissions) {
        // check all permissions which have to show a rationale first
        final ArrayList<String> rationalePermissions = new ArrayList<>(permissions.size());
        for (final String permission : permissions) {
            // if the permission should show a rationale, add it
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permission)) {
                rationalePermissions.add(permission);
            }
        }
        return rationalePermissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                boolean permissionGranted = grantResults.length > 0;
                // we can have multiple permissions to check
                for (int grantResult : grantResults) {
                    // if a grantResult is not PERMISSION_GRANTED, we stop the search
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false;
                        break;
                    }
                }
                finishWithResult(permissionGranted);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Shows the permission rationale dialog, which explains the need for the given permission(s).
     *
     * @param message     the rationale message which explains the need for the permission(s)
     * @param permissions the permissions which have to be requested
     */
    private void showRationaleDialog(final String message, final String[] permissions) {
        // The dismiss listener fires on every way the dialog closes, including after the Ok or
        // Cancel click handlers.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("Ok",
                        new PositiveClickListener(this, permissions))
                .setNegativeButton("Cancel",
                        new NegativeClickListener(this))
                .setOnCancelListener(
                        new CancelListener(this))
                .setOnDismissListener(
                        new DismissListener(this))
                .create()
                .show();
    }

    /**
     * Requests the given permissions.
     *
     * @param permissions the permissions which should be requested
     */
    void requestPermissionsFor(final String[] permissions) {
        ActivityCompat.requestPermissions(this,
                permissions,
                REQUEST_CODE_PERMISSION);
    }

    /**
     * Finishes the activity with the result.
     *
     * @param result if the permission request was granted or not
     */
    void finishWithResult(final boolean result) {
        // The result code is always RESULT_OK, so callers must read the boolean extra to learn the
        // outcome.
        final Intent extra = new Intent();
        extra.putExtra("requested_permission",
                result);
        setResult(RESULT_OK,
                extra);
        finish();
    }

}

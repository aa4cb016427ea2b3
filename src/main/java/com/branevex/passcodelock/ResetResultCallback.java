package com.branevex.passcodelock;

import android.view.View;
import android.widget.Toast;

import com.branevex.AppResources;
import com.branevex.tasks.TaskResultListener;
import com.branevex.tasks.UpdatePasswordResult;

class ResetResultCallback implements TaskResultListener {

    final AbstractPasscodeKeyboardActivity activity;

    ResetResultCallback(AbstractPasscodeKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object value) {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.INVISIBLE);
        }
        // value must be an UpdatePasswordResult or null, and null counts as failure. On failure
        // the keypad is unlocked and the prompt reset so the user can try again.
        if ((value == null) || !((UpdatePasswordResult) value).success) {
            activity.setKeypadEnabled(true);
            if (activity.startIndexing()) {
                activity.topMessage.setText(activity.unverifyUser());
            } else {
                activity.topMessage.setText(AppResources.StringIds.passcode_enter_passcode);
            }
            activity.showToast(activity.getString(AppResources.StringIds.passcode_server_error));
            activity.dumpSmsAndEmail();
        } else {
            String previousPassword = ((UpdatePasswordResult) value).previousPassword;
            Toast toast = null;

            // The cleared toast shows only outside startIndexing mode and only when no previous
            // password came back.
            if (!activity.startIndexing() && (previousPassword == null)) {
                toast = Toast.makeText(activity, activity.getString(AppResources.StringIds.passcode_cleared), Toast.LENGTH_LONG);
            }

            if (toast != null) {
                toast.show();
            }

            // Extra pincode mode is switched off before the screen finishes.
            if (activity.startIndexing()) {
                activity.setExtraPincodeMode(false);
            }

            activity.finish();
        }
    }
}

package com.branevex.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.branevex.AppResources;
import com.branevex.client.UserClient;
import com.branevex.utils.ContactUtils;
import com.branevex.utils.StringUtils;

class MissedCallTask extends AsyncTask<Void, Void, Void> {

    /**
     * Stays false when the feature is off, the missed-call number is empty, or the request returns
     * false; each of these leads to the feature-disabled toast.
     */
    private boolean callEnabled = false;

    private String phoneNumber;

    final PhoneNumberVerificationActivity activity;

    MissedCallTask(PhoneNumberVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The number is read here because views must be accessed on the main thread, not inside
        // doInBackground.
        this.phoneNumber = activity.phoneText.getText().toString().trim();
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (activity.missedCallEnabled && StringUtils.isNonEmpty(activity.missedCallNumber)) {
            UserClient userClient = new UserClient(activity, activity.getCurrentUser());
            if (null != userClient) {
                // The Indian country code is stripped from the number before it is sent.
                callEnabled = userClient.requestMissCall(ContactUtils.stripIndianCode(phoneNumber));
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (callEnabled) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + activity.missedCallNumber));
            // The dialer is started for a result with request code 1101.
            activity.startActivityForResult(intent, 1101);
        } else {
            Toast.makeText(activity, AppResources.StringIds.miss_call_feature_disabled, Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Displays diagnostic status for install attribution. It shows whether the user is new or
 * existing, the last ping date, and whether the attribution, registration and user quality events
 * were sent. The text views are looked up in onCreate, and onResume refills them from shared
 * preferences each time the screen becomes visible.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.utils.StringUtils;

public class AttributionStatusActivity extends BaseActivity {

    private TextView existingUserPingView;
    private TextView attributionStatusView;
    private TextView userQualityStatusView;
    private TextView registrationStatusView;
    private TextView existingUserPingDateView;
    private TextView attributionStatusDateView;
    private TextView userQualityStatusDateView;
    private TextView registrationStatusDateView;


    private String logTag = AttributionStatusActivity.class.getSimpleName();

    @Override
    protected void setUpViews() {
        setContentView(R.layout.attribution_status);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.mat_attribution));

        existingUserPingView = (TextView) findViewById(R.id.existing_user_ping);
        attributionStatusView = (TextView) findViewById(R.id.attribution_status);
        userQualityStatusView = (TextView) findViewById(R.id.user_quality_status);
        registrationStatusView = (TextView) findViewById(R.id.registration_status);
        existingUserPingDateView = (TextView) findViewById(R.id.existing_user_ping_date);
        attributionStatusDateView = (TextView) findViewById(R.id.attribution_status_date);
        userQualityStatusDateView = (TextView) findViewById(R.id.user_quality_status_date);
        registrationStatusDateView = (TextView) findViewById(R.id.registration_status_date);
    }

    @Override
    protected void onResume() {
        super.onResume();

        onLoadFailed();
    }

    /**
     * Reads every value from preferences on each call, so the screen reflects changes made while
     * it was in the background. A missing date preference reads as null and is shown as the
     * not-sent string.
     */
    private void onLoadFailed() {

        boolean existingUser = AppUtils.getBoolPref(this, "existing_user", false);
        int attrTriggerCount = AppUtils.getIntPref(this, "mat_attr_count", 0);
        // Unlike the other dates, this one defaults to a display string rather than null, so it is
        // always shown as is.
        String lastPingDate = AppUtils.getStringPrefWithDefault(this, "last_ping_date", "Last Ping: N/A");
        String attributionDate = AppUtils.getStringPrefWithDefault(this, "mat_attr_date", null);
        String registrationDate = AppUtils.getStringPrefWithDefault(this, "mat_reg_date", null);
        String uqDate = AppUtils.getStringPrefWithDefault(this, "mat_uq_date", null);

        if (existingUser) {
            existingUserPingView.setText(R.string.existing_user);
        } else {
            existingUserPingView.setText(R.string.new_user);
        }

        existingUserPingDateView.setText(lastPingDate);

        String statusText = getString(R.string.mat_attribution);
        // Both branches add the trigger count to the label when it is positive. For a count of 3
        // the label becomes the attribution title followed by "[3]". Only the date text depends on
        // whether a date was stored.
        if (StringUtils.isNotEmpty(attributionDate)) {
            if (attrTriggerCount > 0) {
                statusText = statusText + "[" + attrTriggerCount + "]";
            }
            attributionStatusDateView.setText(attributionDate);
        } else {
            if (attrTriggerCount > 0) {
                statusText = statusText + "[" + attrTriggerCount + "]";
            }
            attributionStatusDateView.setText(R.string.not_sent);
        }
        attributionStatusView.setText(statusText);

        registrationStatusView.setText(R.string.regn_event);

        if (StringUtils.isNotEmpty(registrationDate)) {
            registrationStatusDateView.setText(registrationDate);
        } else {
            registrationStatusDateView.setText(R.string.not_sent);
        }

        userQualityStatusView.setText(R.string.usr_qlty_evnt);
        if (StringUtils.isNotEmpty(uqDate)) {
            userQualityStatusDateView.setText(uqDate);
        } else {
            userQualityStatusDateView.setText(R.string.not_sent);
        }
    }
}

/*
 * About screen showing app version, device ANDROID_ID and when SMS data was last updated, with
 * extra balance and server lines for QA testers. Clicks on the feedback, FAQ, rate, social and
 * privacy entries are routed through onClick; social and privacy taps log an analytics event with
 * source "Menu" before calling connect with codes 1 to 3. Rating tries the Play Store app and
 * falls back to the web page.
 */
package com.branevex.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.lending.loan.LoanFileHelper;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.branevex.utils.DateUtils2;

import java.util.Date;

public class AboutActivity  extends BaseActivity implements View.OnClickListener {
    private TextView versionText;
    private TextView smsUpdatedText;
    private TextView deviceIdText;


    @Override
    protected void setUpViews() {
        setContentView(R.layout.activity_about);
        setTitle(getString(R.string.text_menu_about));
    }

    protected void sendFeedback() {
        // The class name is registered with the passcode manager's skipped activities before the
        // feedback screen opens; request code 101 comes back to onActivityResult, which only
        // passes it to super.
        PasscodeManagerHolder.getInstance().getManager().addSkippedActivity(getClass().getName());
        Intent intent = new Intent(context, SendFeedbackActivity.class);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups need activity_about already set as the content view, which setUpViews
        // does.
        versionText = (TextView) findViewById(R.id.txv_version);
        smsUpdatedText = (TextView) findViewById(R.id.txv_sms_updated);
        deviceIdText = (TextView) findViewById(R.id.txv_device_id);
        // Text is the version label, the version name, then the code in parentheses, e.g. name 3.2
        // and code 45 give "...3.2 (45)".
        versionText.setText(getString(R.string.text_version)  + AppUtils.getAppVersionName((Context) this) + " (" + AppUtils.getAppVersionCode((Context) this) + ")");
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceIdText.setText(getString(R.string.device_id) + android_id);

        if (AppUtils.isQaWhizTester(getConnection())) {
            TextView avgBalView = (TextView) findViewById(R.id.txv_bank_balance);
            avgBalView.setVisibility(View.VISIBLE);
            // Average bank balance computed by AppUtils with the argument 90, formatted with the
            // shared currency format.
            avgBalView.setText("Avg Bank Balance: "+com.branevex.AppUtils2.getCurrencyFormat().format(AppUtils.getAverageBankBalance(this,
                    getConnection(), 90)));
        }

        // Same tester check as the block above, so both blocks show together; these lines show the
        // base and loans server URLs.
        if (AppUtils.isQaWhizTester(getConnection())) {
            TextView buildServer = (TextView) findViewById(R.id.txv_build_server);
            buildServer.setVisibility(View.VISIBLE);
            buildServer.setText("Server: " + AppUtils.baseUrl);
            TextView lendingServer = (TextView) findViewById(R.id.txv_lending_server);
            lendingServer.setVisibility(View.VISIBLE);
            lendingServer.setText("Server: " + LoanFileHelper.loansUrl);
        }
        // Both prefs default to 0, which is read as never recorded.
        final long lpst = AppUtils.getLongPref(this, "lpst", 0L);
        final long rpst = AppUtils.getLongPref(this, "last_sms_recd_time", 0L);
        if (lpst > 0 || rpst > 0) {
            // Shows the later of the two times, e.g. lpst 1000 and rpst 2000 picks 2000; if both
            // are 0 the no-SMS message shows instead.
            long updateTime = lpst > rpst ? lpst : rpst;
            smsUpdatedText.setText(getString(R.string.last_sms_updated) + DateUtils2.formatDate(new Date(updateTime), "dd MMM HH:mm"));
        } else {
            smsUpdatedText.setText(R.string.no_sms_read_msg);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Toolbar home is handled as back and reported as consumed; every other item goes to
            // super.
            case android.R.id.home:
                result = true;
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // One bundle variable is shared, but each branch builds a fresh bundle before logging.
        Bundle b;
        int resourceId = view.getId();
        if (resourceId == R.id.txv_feedback) {
            sendFeedback();
        } else if (resourceId == R.id.txv_faq) {
            startFaq();
        } else if (resourceId == R.id.txv_rate) {
            openPlayStore();
        } else if (resourceId == R.id.txv_facebook) {
            b = new Bundle();
            b.putString("source", "Menu");
            logEvent("Facebook", b);
            connect(1);
        } else if (resourceId == R.id.txv_twitter) {
            b = new Bundle();
            b.putString("source", "Menu");
            logEvent("Twitter", b);
            connect(2);
        } else if (resourceId == R.id.txv_privacy) {
            b = new Bundle();
            b.putString("source", "Menu");
            logEvent("Privacy Policy", b);
            connect(3);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void openPlayStore() {
        try {
            // The Rate Us event is logged only after startActivity returns, so when no market
            // handler exists the App event is skipped and the catch logs Mode Web instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + getPackageName())));
            final Bundle bundle = new Bundle();
            bundle.putString("Mode", "App");
            bundle.putString("source", "Button");
            bundle.putString("Action", "Done");
            logEvent("Rate Us", bundle);
        } catch (ActivityNotFoundException anfe) {
            // Fallback opens the same package page as a web URL and logs the same keys with Mode
            // Web.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + getPackageName())));
            final Bundle bundle = new Bundle();
            bundle.putString("Mode", "Web");
            bundle.putString("Action", "Done");
            bundle.putString("source", "Button");
            logEvent("Rate Us", bundle);
        }
    }



}

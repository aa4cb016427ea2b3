/*
 * Screen that shows four tutorial steps built from string resources through setUpViews and
 * onLoadFailed. The "source" intent extra picks the mode: when it matches the continue label, a
 * countdown starts by posting to a CounterHandler tied to this activity; otherwise a proceed
 * button is shown. Pressing back sets result 99 for the caller.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branevex.R;

public class AadhaarTutorialActivity extends BaseActivity {

    Button proceedButton;
    View counterContainer;
    TextView counterText;
    private TextView step1Text;
    private TextView step2Text;
    private TextView step3Text;
    private TextView step4Text;
    private TextView disclaimerText;
    String source;
    String actionLabel;
    int countdownSeconds = 5;
    /**
     * The handler gets this activity; countdownSeconds, starting at 5, is the value shown in the
     * first counter text.
     */
    Handler timerHandler = new CounterHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setUpViews() {
        overridePendingTransition(R.anim.slide_up, R.anim.do_nothing);
        setContentView(R.layout.activity_aadhaar_tutorial);
        // onLoadFailed binds and fills every view, so it has to run after setContentView or the
        // findViewById calls return null.
        onLoadFailed();
    }

    private void onLoadFailed() {
        proceedButton = (Button) findViewById(R.id.btn_proceed_now);
        counterContainer = findViewById(R.id.counter_container);
        counterText = (TextView) findViewById(R.id.txv_counter);
        step1Text = (TextView) findViewById(R.id.txv_step_1);
        step2Text = (TextView) findViewById(R.id.txv_step_2);
        step3Text = (TextView) findViewById(R.id.txv_step_3);
        step4Text = (TextView) findViewById(R.id.txv_step_4);
        disclaimerText = (TextView) findViewById(R.id.txv_disclaimer);

        disclaimerText.setText(getString(R.string.msg_invest_info_bottom_bar)
                + "\n" + getString(R.string.mf_risk_hint));

        // Resource pieces are joined before Html.fromHtml, so markup opened in one string and
        // closed in the next is still parsed; step 3 stays plain text.
        Spanned styledStep1 = Html.fromHtml(getString(R.string.generate_otp)
                + getString(R.string.and_authenticate));
        Spanned styledStep2 = Html.fromHtml(getString(R.string.check_on)
                + getString(R.string.consent_declaration));

        Spanned styledStep4 = Html.fromHtml(
                getString(R.string.first_tap_on) + getString(R.string.generate_pdf)
                        + getString(R.string.and_then) + getString(R.string.bold_submit));

        step1Text.setText(styledStep1);
        step2Text.setText(styledStep2);
        step3Text.setText(getString(R.string.txt_step_3_aadhaar_tutorial));
        step4Text.setText(styledStep4);

        proceedButton.setOnClickListener(new AadhaarProceedClickListener(this));

        source = getIntent().getStringExtra("source");
        // Case-insensitive match against the continue label; a missing extra gives null, which
        // never matches, so that case takes the try-again branch.
        if (getString(R.string.btn_continue).equalsIgnoreCase(source)) {
            actionLabel = "Continue";
            counterContainer.setVisibility(View.VISIBLE);
            proceedButton.setVisibility(View.GONE);
            counterText.setText(getString(R.string.counter_txt_aadhaar_tutorial, countdownSeconds));
            Message countDownMessage = new Message();
            countDownMessage.what = 0;
            // The first tick is message 0, delivered to timerHandler one second later.
            timerHandler.sendMessageDelayed(countDownMessage, 1000);
        } else {
            actionLabel = "Try Again";
            counterContainer.setVisibility(View.GONE);
            proceedButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives 99.
        setResult(99);
        super.onBackPressed();
    }



}

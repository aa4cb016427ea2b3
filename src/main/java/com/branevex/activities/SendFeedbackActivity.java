/*
 * Collects user feedback, with a previously saved screenshot when one decodes, and saves it in the
 * background when isSendFeedbackAllowed is called. Two intent flags shape the form: one preselects
 * the "other" type with its own hint, the other switches to a payment-aborted mode that hides the
 * type choices, rating and send button and shows the menu's send action. dumpSharedPrefs builds a
 * UserFeedback from the form, app and device details and the current user, then starts
 * SaveFeedbackTask on the thread pool.
 */
package com.branevex.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.db.model.UserFeedback;
import com.branevex.utils.StringUtils;

import java.io.FileInputStream;
import java.util.Date;

@SuppressWarnings("FieldCanBeLocal")
public class SendFeedbackActivity extends BaseActivity {
    /**
     * Read from the "PROPERTY_NODATAFLOW_OTHER_BANK_SELECTED" extra; checks the "other" radio and
     * sets a matching hint.
     */
    boolean otherBankSelected = false;
    private TextView titleView;
    private RadioGroup feedbackTypeGroup;
    private RadioButton bugRadio, featureRadio, otherRadio;
    EditText feedbackText;
    RatingBar ratingBar;
    Button sendButton;
    ProgressBar progressBar;
    private Bitmap screenshot;
    private ImageView screenshotView;
    private View separatorView;
    private TextView ratingLabel;
    /**
     * Read from the "payment_aborted" extra; selects the reduced form, a fixed feedback type and a
     * zero star rating.
     */
    private boolean paymentAborted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FileInputStream inputStream = null;
        try {
            // The stream is closed in finally with close errors ignored; when no bitmap results,
            // the image view is hidden below.
            inputStream = storage.openInputStream("screenshot");
            screenshot = BitmapFactory.decodeStream(inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        otherBankSelected = getIntent().getBooleanExtra("PROPERTY_NODATAFLOW_OTHER_BANK_SELECTED", false);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        feedbackTypeGroup = (RadioGroup) findViewById(R.id.feedback_type);
        bugRadio = (RadioButton) findViewById(R.id.feedback_type_bug);
        featureRadio = (RadioButton) findViewById(R.id.feedback_type_feature);
        otherRadio = (RadioButton) findViewById(R.id.feedback_type_other);
        feedbackText = (EditText) findViewById(R.id.feedback_text);
        feedbackText.setOnTouchListener(new FeedbackTouchListener(this));
        screenshotView = (ImageView) findViewById(R.id.feedback_screen_image);
        if (screenshot != null) {
            screenshotView.setImageBitmap(screenshot);
        } else {
            screenshotView.setVisibility(View.GONE);
        }

        ratingBar = (RatingBar) findViewById(R.id.feedback_rating);
        ratingLabel = (TextView) findViewById(R.id.feedback_rating_label);
        titleView = (TextView) findViewById(R.id.title);
        separatorView = findViewById(R.id.line_separator);
        sendButton = (Button) findViewById(R.id.feedback_send_btn);
        sendButton.setOnClickListener(new SendFeedbackClickListener(this));

        FeedbackTextWatcher textWatcher = new FeedbackTextWatcher(this);
        feedbackText.addTextChangedListener(textWatcher);
        ratingBar.setOnRatingBarChangeListener(new FeedbackRatingListener(this));
        if (otherBankSelected) {
            // Applied before the payment-aborted branch, so in that mode onLoadFailed's hint
            // replaces this one.
            otherRadio.setChecked(true);
            feedbackText.setHint(getResources().getString(R.string.no_data_flow_feedback_hint));
        }
        paymentAborted = getIntent().getBooleanExtra("payment_aborted", false);
        if (paymentAborted) {
            setTitle(getString(R.string.your_feedback));
            // The send button is hidden in this mode, so the menu is rebuilt with the send action
            // shown instead.
            onLoadFailed();
            setShowSendFeedback(true);
            supportInvalidateOptionsMenu();
            overridePendingTransition(R.anim.slide_up, R.anim.do_nothing);
        } else {
            setTitle(getString(R.string.send_feedback));
            if (!otherBankSelected) {
                feedbackText.setHint(R.string.enter_your_comment);
            }
        }
    }

    /**
     * Reduces the form for the payment-aborted mode: hides the type radios, rating and send
     * button, draws the separator light gray at least 1 dp tall, shows a non-empty "title" extra
     * as an 18sp black heading and sets its own hint.
     */
    private void onLoadFailed() {
        bugRadio.setVisibility(View.GONE);
        featureRadio.setVisibility(View.GONE);
        otherRadio.setVisibility(View.GONE);
        ratingLabel.setVisibility(View.GONE);
        ratingBar.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        String title = getIntent().getStringExtra("title");
        separatorView.setBackgroundColor(getResources().getColor(R.color.light_gray));
        separatorView.setMinimumHeight((int) AppUtils.dpToPxFloat(context, 1f));
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setTextColor(Color.BLACK);
        }

        feedbackText.setHint(R.string.what_all_info_missing);
    }

    final void dumpSharedPrefs() {
        UserFeedback feedback = new UserFeedback();
        if (paymentAborted) {
            feedback.setFeedbackType("investment_payment_aborted");
            feedback.setStarRating(0);
        } else {
            // The type follows the checked radio, and "other" is also used when no radio is
            // checked; the comment text is sent as typed, even when empty.
            int selectedRadioId = this.feedbackTypeGroup.getCheckedRadioButtonId();
            if (R.id.feedback_type_bug == selectedRadioId) {
                feedback.setFeedbackType("bug");
            } else if (R.id.feedback_type_feature == selectedRadioId) {
                feedback.setFeedbackType("feature");
            } else {
                feedback.setFeedbackType("other");
            }
            feedback.setStarRating(this.ratingBar.getRating());
        }
        feedback.setFeedbackComments(this.feedbackText.getText().toString());
        feedback.setAppName(AppUtils.getAppPackageName((Context) this));
        feedback.setAppVersion(AppUtils.getAppVersionCode((Context) this));
        feedback.setDeviceModel(Build.MODEL);
        feedback.setDeviceManufacturer(Build.MANUFACTURER);
        feedback.setDeviceSdk(String.valueOf(Build.VERSION.SDK_INT));
        feedback.setDate(new Date());
        // getCurrentUser() must return a user here, since its id is read without a null check.
        feedback.setUserId(getCurrentUser().getId());
        SaveFeedbackTask task = new SaveFeedbackTask(this, feedback);
        // Runs on the shared thread pool rather than the default serial executor, so the save can
        // overlap other tasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void setUpViews() {
        setContentView(R.layout.feedback);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getScreenName() {
        return "Feedback";
    }

    @Override
    protected boolean isSendFeedbackAllowed() {
        // Starts a save on every call and always returns true, so each call submits another
        // feedback record.
        dumpSharedPrefs();
        return true;
    }
}

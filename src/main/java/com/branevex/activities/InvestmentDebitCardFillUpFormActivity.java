/*
 * Collects the extra details for an investment debit card request, shows them back for review,
 * then submits them. The screen has two states tracked in step: 1 shows the editable form, 2 shows
 * the read-only review, and the same next button validates and builds the request in state 1 and
 * starts SubmitDebitCardTask in state 2. loadData supplies the stored investor record and current
 * user, which initializeView uses to prefill name, mobile, email and date of birth. Back in state
 * 2 returns to the form instead of leaving, and the terms checkbox must be ticked before either
 * next action runs.
 */
package com.branevex.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.branevex.AppResources;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.RmfDebitCardRequest;
import com.branevex.db.model.User;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class InvestmentDebitCardFillUpFormActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private, unlike the other inputs; dates in it are written and parsed here as
     * dd/MM/yyyy.
     */
    EditText dobField;
    private EditText motherMaidenNameField;
    private View nameParent;
    private View mobileParent;
    private View emailParent;
    private View dobParent;
    private View motherMaidenParent;
    private AppCompatCheckBox tncCheckBox;
    private TextView tncText;
    private TextView reviewNameText;
    private TextView reviewEmailText;
    private TextView reviewMobileText;
    private TextView reviewDobText;
    private TextView reviewMotherMaidenText;
    private TextView reviewCardNameText;
    private TextView reviewAddressText;
    private Button nextButton;
    public String folioNumber;
    /**
     * Built from the form fields by onLoadFailed and only filled once step reaches 2; it is the
     * object handed to SubmitDebitCardTask.
     */
    RmfDebitCardRequest debitCardRequest;
    private InvestorDetails investorDetails;
    private User currentUser;
    private View formParent;
    private View reviewParent;
    private EditText nameField;
    private EditText mobileField;
    private EditText emailField;
    /**
     * 1 means the form is visible, 2 means the review is visible; showFormState sets it back to 1
     * and dumpSharedPrefs sets it to 2.
     */
    int step = 1;
    /**
     * Receives the date picked in the dialog opened from the date-of-birth field.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DobDateSetListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied into the request as its folio number; null if the extra is missing.
        folioNumber = getIntent().getStringExtra("extra_folio_number");

        setTitle(AppResources.StringIds.additional_info);

        formParent =  findViewById(AppResources.ViewIds.i_debit_card_form_parent);
        nameField =  (EditText)findViewById(AppResources.ViewIds.i_debit_form_name);
        mobileField =  (EditText)findViewById(AppResources.ViewIds.i_debit_form_mobile_number);
        emailField =  (EditText)findViewById(AppResources.ViewIds.i_debit_form_email);
        dobField =  (EditText) findViewById(AppResources.ViewIds.i_debit_dob);
        motherMaidenNameField =  (EditText)findViewById(AppResources.ViewIds.i_debit_form_mother_maiden_name);
        mobileParent =  findViewById(AppResources.ViewIds.i_debit_form_mobile_number_parent);
        nameParent =  findViewById(AppResources.ViewIds.i_debit_form_name_parent);
        emailParent =  findViewById(AppResources.ViewIds.i_debit_form_email_parent);
        dobParent =  findViewById(AppResources.ViewIds.i_debit_dob_parent);
        motherMaidenParent =  findViewById(AppResources.ViewIds.i_debit_form_mother_maiden_name_parent);
        tncCheckBox = (AppCompatCheckBox) findViewById(AppResources.ViewIds.i_debit_form_tnc);
        tncText = (TextView)findViewById(AppResources.ViewIds.i_debit_form_tnc_text);

        reviewParent = findViewById(AppResources.ViewIds.i_debit_card_form_review_parent);
        reviewNameText = (TextView)findViewById(AppResources.ViewIds.i_debit_card_form_review_details_name);
        reviewEmailText = (TextView)findViewById(AppResources.ViewIds.i_debit_card_form_review_details_email);
        reviewMobileText = (TextView)findViewById(AppResources.ViewIds.i_debit_card_form_review_details_mobile_number);
        reviewDobText = (TextView)findViewById(AppResources.ViewIds.i_debit_card_form_review_details_dob);
        reviewMotherMaidenText = (TextView)findViewById(AppResources.ViewIds.i_debit_card_form_review_details_mothers_maiden);
        reviewCardNameText = (TextView)findViewById(AppResources.ViewIds.i_debit_card_form_review_name);
        reviewAddressText = (TextView)findViewById(AppResources.ViewIds.i_debit_card_form_review_address);

        nextButton =  (Button)findViewById(AppResources.ViewIds.i_debit_form_next_button);

        // Made clickable so taps reach onClick, which opens a date picker for this field.
        dobField.setClickable(true);
        dobField.setOnClickListener(this);
        nextButton.setOnClickListener( this);

    }

    @Override
    protected void setUpViews() {
        setContentView(AppResources.LayoutRes.activity_investment_debit_card_form);
    }

    @Override
    protected void loadData() {
        try {
            InvestorDetailsDao investorDetailsDao= (InvestorDetailsDao) BaseDaoFactory.getInstance().getDao(getConnection(), InvestorDetails.class);

            // The first investor row supplies name, PAN, birth date and KYC address; if the table
            // is empty or the query throws, investorDetails stays null.
            List<InvestorDetails> investorDetailsList = investorDetailsDao.queryForAll();

            if(investorDetailsList!=null && !investorDetailsList.isEmpty())
                investorDetails = investorDetailsList.get(0);

            currentUser = getCurrentUser();


        } catch (SQLException e) {
            e.printStackTrace();
        }
        super.loadData();
    }

    @Override
    public void initializeView() {

        super.initializeView();
        // Passing true starts in form state without logging the form event; only the
        // back-from-review path logs it.
        showFormState(true);

        // Missing investor or user data leaves the matching field empty for the user to type.
        nameField.setText(investorDetails==null?"":investorDetails.getName());
        mobileField.setText(currentUser==null?"":currentUser.getPhoneNumber());
        emailField.setText(currentUser==null?"":currentUser.getEmail());

        if(investorDetails!=null && investorDetails.getDateOfBirth()!=null){
            dobField.setText(com.branevex.utils.DateUtils2.formatDate(investorDetails.getDateOfBirth(), "dd/MM/yyyy"));

        }

        nameField.setText(investorDetails==null?"":investorDetails.getName());

        // The terms message needs a bracketed part, which becomes the tappable link;
        // LinkMovementMethod is what lets that span receive clicks.
        tncText.setText(buildTermsText(getString(AppResources.StringIds.msg_tnc_invest)), TextView.BufferType.SPANNABLE);
        tncText.setMovementMethod(LinkMovementMethod.getInstance());


    }

    @Override
    public void onClick(View v) {

      if(v.getId() == AppResources.ViewIds.i_debit_dob){
            Calendar dtpCal = Calendar.getInstance(TimeZone.getDefault());
            Date date = null;
            try {
                // Reopens the picker on the date already in the field; an unparseable value is
                // printed and treated as no date.
                date = TextUtils.isEmpty(dobField.getText())?null:com.branevex.utils.DateUtils2.parseDate("dd/MM/yyyy", dobField.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Without a date of birth, start the picker 18 years back
            if (date==null)
                date = com.branevex.utils.DateUtils2.addYears(new Date(), -18);

            dtpCal.setTime(date);
            // Calendar months are zero-based, as DatePickerDialog expects, so the month is passed
            // through unchanged.
            DatePickerDialog dtpd = new DatePickerDialog(this, AppResources.ResourceIds.BranevexDialog, dateSetListener,
                    dtpCal.get(Calendar.YEAR), dtpCal.get(Calendar.MONTH), dtpCal.get(Calendar.DAY_OF_MONTH));
            // Not cancelable, so back presses and outside taps do not dismiss it; only its own
            // buttons close it.
            dtpd.setCancelable(false);
            dtpd.setTitle(getString(AppResources.StringIds.text_dob));
            dtpd.show();
        }else if(v.getId() == AppResources.ViewIds.i_debit_form_next_button){

            // The terms checkbox gates both steps; while unchecked, only the agree toast is shown.
            if(tncCheckBox.isChecked()){
                if(step==1){
                    onLoadFailed();

                }else{
                    // In step 2 the request built during step 1 is submitted on the shared thread
                    // pool, keeping the work off the UI thread.
                    new SubmitDebitCardTask(this,debitCardRequest).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            }else{
                com.branevex.utils.AppUtils.showToast(this,getString(AppResources.StringIds.msg_tnc_agree));
            }

        }

    }

    /**
     * Checks the fields top to bottom and reports only the first empty one, with a red toast and
     * focus moved to its container; e.g. with name filled and mobile empty, only the phone message
     * shows. With every field filled it builds the request and moves to review.
     */
    private void onLoadFailed() {
        if(TextUtils.isEmpty(nameField.getText())) {
            com.branevex.AppUtils.showRedToast(InvestmentDebitCardFillUpFormActivity.this, getString(AppResources.StringIds.please_enter_name_on_card), Toast.LENGTH_LONG);
            showFilterSummary(nameParent);
        }else if(TextUtils.isEmpty(mobileField.getText())) {
            com.branevex.AppUtils.showRedToast(InvestmentDebitCardFillUpFormActivity.this, getString(AppResources.StringIds.please_enter_phone_number), Toast.LENGTH_LONG);
            showFilterSummary(mobileParent);
        }else if(TextUtils.isEmpty(emailField.getText())) {
            com.branevex.AppUtils.showRedToast(InvestmentDebitCardFillUpFormActivity.this, getString(AppResources.StringIds.please_enter_email), Toast.LENGTH_LONG);
            showFilterSummary(emailParent);
        }else if(TextUtils.isEmpty(dobField.getText())) {
            com.branevex.AppUtils.showRedToast(InvestmentDebitCardFillUpFormActivity.this, getString(AppResources.StringIds.please_enter_dob), Toast.LENGTH_LONG);
            showFilterSummary(dobParent);
        }else if(TextUtils.isEmpty(motherMaidenNameField.getText())) {
            com.branevex.AppUtils.showRedToast(InvestmentDebitCardFillUpFormActivity.this, getString(AppResources.StringIds.please_enter_mothers_maiden_name), Toast.LENGTH_LONG);
            showFilterSummary(motherMaidenParent);
        }else {
            // Any exception while building the request is reported and the form is shown again on
            // step 1, though debitCardRequest may already hold a partly filled object.
            try {
                debitCardRequest = new RmfDebitCardRequest();
                debitCardRequest.setFolioNo(folioNumber);
                // A null investorDetails throws here and ends in the catch below, so the user
                // stays on the form.
                debitCardRequest.setPanNo(investorDetails.getPanNo());
                debitCardRequest.setNameOnCard(nameField.getText().toString());
                debitCardRequest.setMobileNo(mobileField.getText().toString());
                debitCardRequest.setEmail(emailField.getText().toString());
                // The date must parse as dd/MM/yyyy; a ParseException also lands in the catch.
                debitCardRequest.setDob(com.branevex.utils.DateUtils2.parseDate("dd/MM/yyyy", dobField.getText().toString()));
                debitCardRequest.setMotherMaidenName(motherMaidenNameField.getText().toString());
                // Reached only when every field was filled and the request built without error.
                dumpSharedPrefs();

            }catch (Exception e){
                e.printStackTrace();
                showFormState(true);
                com.branevex.AppUtils.showRedToast(InvestmentDebitCardFillUpFormActivity.this, "Unable to continue, please try again", Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // From review, back returns to the form and logs the form event instead of closing the
        // screen; any other step uses the normal back behaviour.
        if(step == 1){
            super.onBackPressed();
        }else if(step == 2){
            showFormState(false);
        }else{
            super.onBackPressed();
        }
    }


    /**
     * Switches to the review panel and fills it from debitCardRequest, so it must run after the
     * request is built; the address comes from investorDetails with the PINCODE label replaced by
     * the localized pin code text.
     */
    private void dumpSharedPrefs() {

        formParent.setVisibility(View.GONE);
        reviewParent.setVisibility(View.VISIBLE);
        setTitle(AppResources.StringIds.review);
        nextButton.setText(AppResources.StringIds.text_submit);

        reviewNameText.setText(debitCardRequest.getNameOnCard());
        reviewEmailText.setText(debitCardRequest.getEmail());
        reviewMobileText.setText(debitCardRequest.getMobileNo());
        reviewDobText.setText(com.branevex.utils.DateUtils2.formatDate(debitCardRequest.getDob(), "dd/MM/yyyy"));
        reviewMotherMaidenText.setText(debitCardRequest.getMotherMaidenName());
        reviewAddressText.setText(investorDetails.getFormattedKycAddress().replace("PINCODE", getString(AppResources.StringIds.pin_code).toUpperCase()));
        // Setting step to 2 is what makes the next tap submit instead of validating again.
        step = 2;
        trackReview("debit card review");

    }

    /**
     * Restores the editable form and resets step to 1; the form event is logged only when isTrack
     * is false.
     */
    private void showFormState(boolean isTrack) {
        formParent.setVisibility(View.VISIBLE);
        reviewParent.setVisibility(View.GONE);
        setTitle(AppResources.StringIds.additional_info);
        nextButton.setText(AppResources.StringIds.btn_continue);
        step = 1;
        if(!isTrack){
            trackReview("debit card form");
        }

    }

    /**
     * Runs FocusViewRunnable for the given container through runOnUiThread.
     */
    protected void showFilterSummary(View focusView){
        runOnUiThread(new FocusViewRunnable(this,focusView));
    }

    // Strips the brackets and makes the text between them clickable
    private SpannableStringBuilder buildTermsText(String str) {
        // Example: "Agree to [Terms] now" gives at 9 and "]" at 15, so to is 14; after stripping,
        // "Terms" spans 9 up to 14 exclusive in "Agree to Terms now", which is why one is
        // subtracted. The search for "]" starts at at, so an earlier "]" is skipped.
        int at = str.indexOf("[");
        int to = str.indexOf("]", at) - 1;

        str = str.replace("[", "").replace("]", "");

        SpannableStringBuilder b = new SpannableStringBuilder(str);

        b.setSpan(new TermsClickableSpan(InvestmentDebitCardFillUpFormActivity.this), at, to, 0);

        return b;
    }

    /**
     * Opens the terms page in the in-app browser activity, passing its address and title as
     * extras.
     */
    final void showIfscDialog() {

        Bundle bundle1 = new Bundle();
        bundle1.putString("url", "http://company.example/terms-and-conditions.html");
        bundle1.putString("title", getString(AppResources.StringIds.txt_tnc));
        startActivity(new Intent(InvestmentDebitCardFillUpFormActivity.this, com.branevex.activities.BrowserActivity.class).putExtras(bundle1));
    }

    public void trackProceed(String destination) {
        Bundle params = new Bundle();
        params.putString("Destination", destination);
        com.branevex.AppUtils.logBundleEvent(this, "Green Account Debit Card Form Proceed", params);
    }

    /**
     * Logs the review-flow event: "debit card review" on entering review and "debit card form" on
     * going back to the form.
     */
    public void trackReview(String destination) {
        Bundle params = new Bundle();
        params.putString("Destination", destination);
        com.branevex.AppUtils.logBundleEvent(this, "Green Account Debit Card Review Proceed", params);
    }
}

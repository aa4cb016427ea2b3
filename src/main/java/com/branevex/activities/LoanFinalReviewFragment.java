/*
 * Shows the final review screen of a loan application: the borrower's photo and contact details,
 * the chosen bank account, the loan figures and a terms link. onAttach stores the host
 * LendingApplicationActivity and the two link texts, and onViewCreated finds the views.
 * populateViews fills the views when onDataLoaded fires while the fragment is attached. onResume
 * sets the action bar title and step subtitle, and the link's span calls back into openTermsPage.
 * All values shown come from the host activity, not from a load of this fragment's own.
 */
package com.branevex.activities;

import android.graphics.Color;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Bank;
import com.branevex.fragments.PeriodFragment;
import com.branevex.lending.LendingApplicationActivity;
import com.branevex.lending.loan.LoanFileHelper;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.BitmapUtils2;
import com.branevex.utils.DateUtils2;

public class LoanFinalReviewFragment extends PeriodFragment
{

    /**
     * These view fields stay null until onViewCreated, and populateViews expects them to be set.
     */
    private TextView accountNumberText;
    /**
     * Set in onAttach by casting the host, so this fragment can only live in a
     * LendingApplicationActivity.
     */
    private LendingApplicationActivity lendingActivity;
    private TextView bankNameText;
    private ImageView bankImageView;
    private TextView emailText;
    private TextView emiAmountText;
    private TextView firstEmiDateText;
    private TextView loanAmountText;
    private TextView mobileText;
    /**
     * proceedingText and tncText are joined into one string, and only the tncText part becomes
     * clickable.
     */
    private String proceedingText;
    private TextView processingFeeText;
    private TextView repayableAmountText;
    private TextView tenureText;
    private TextView tncLinkText;
    private String tncText;
    private TextView transferredAmountText;
    private ImageView userImageView;
    private TextView usernameText;

    public LoanFinalReviewFragment()
    {
    }

    /**
     * Takes no arguments because everything shown is read from the host activity.
     */
    public static LoanFinalReviewFragment newInstance()
    {
        return new LoanFinalReviewFragment();
    }

    @Override
    public String getLogTag()
    {
        return "LendFragmentFinalReview";
    }

    /**
     * Nothing is loaded here; onDataLoaded reads the host's values directly.
     */
    @Override
    protected void loadDataInBackground()
    {
    }

    @Override
    public void onDataLoaded()
    {
        // The guard stops a callback that arrives after detach from touching views or a missing
        // activity.
        if (isAdded() && getActivity() != null)
            populateViews();
    }

    
    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Inflated with no parent view, so no container's layout params are applied to the root.
        return View.inflate(getActivity(), LayoutRes.lend_fragment_final_loan_review_application, null);
    }

    
    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        userImageView = (ImageView)view.findViewById(ViewIds.loan_review_application_user_iv);
        bankImageView = (ImageView)view.findViewById(ViewIds.loan_review_application_user_bank_iv);
        usernameText = (TextView)view.findViewById(ViewIds.txv_loan_review_application_username);
        mobileText = (TextView)view.findViewById(ViewIds.txv_loan_review_application_mobile);
        emailText = (TextView)view.findViewById(ViewIds.txv_loan_review_application_email);
        tncLinkText = (TextView)view.findViewById(ViewIds.tv_lend_review_tnc);
        bankNameText = (TextView)view.findViewById(ViewIds.txv_loan_review_application_user_bank_name);
        accountNumberText = (TextView)view.findViewById(ViewIds.txv_loan_review_application_user_account_number);
        loanAmountText = (TextView)view.findViewById(ViewIds.txv_loan_review_application_user_loan_amount);
        processingFeeText = (TextView)view.findViewById(ViewIds.txv_loan_review_application_processing_fee_amount);
        transferredAmountText = (TextView)view.findViewById(ViewIds.txv_loan_review_application_transferred_to_ac_amount);
        emiAmountText = (TextView)view.findViewById(ViewIds.txv_loan_review_application_emi_amount);
        tenureText = (TextView)view.findViewById(ViewIds.txv_loan_review_application_period);
        firstEmiDateText = (TextView)view.findViewById(ViewIds.txv_loan_review_application_first_emi_date);
        repayableAmountText = (TextView)view.findViewById(ViewIds.txv_loan_review_application_amount_repayable_amount);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        updateStepTitle();
    }

    private void populateViews()
    {
        // Returns early if onAttach has not yet supplied the host.
        if (lendingActivity == null)
            return;
        // Looks up the image saved as "selfie_proof". A null or empty Uri leaves the user image as
        // laid out.
        Uri uri = LoanFileHelper.getJpgUri(lendingActivity, "selfie_proof");

        if (lendingActivity.getBankAccount() != null)
        {
            // The bank is found by id in the cached bank map to load its logo. The name and
            // display account id come from the account itself.
            Bank bank = DataCache.getInstance(activity).getBanksById().get(lendingActivity.getBankAccount().getBankId());
            AppUtils.loadBankLogo(lendingActivity, bankImageView, bank);
            bankNameText.setText(lendingActivity.getBankAccount().getBankName());
            accountNumberText.setText(lendingActivity.getBankAccount().getDisplayAccountId());
        }
        if (uri != null && !android.net.Uri.EMPTY.equals(uri))
        {
            Bitmap bitmap = BitmapUtils2.decodeBitmap(getActivity(), uri);
            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            roundedDrawable.setCircular(true);
            userImageView.setImageDrawable(roundedDrawable);
        }
        // Full name is the first name and last name joined by one space.
        usernameText.setText((new StringBuilder()).append(lendingActivity.getCurrentUser().getFirstName()).
        		append(" ").append(lendingActivity.getCurrentUser().getLastName()).toString());
        emailText.setText(lendingActivity.getCurrentUser().getEmail());
        mobileText.setText(lendingActivity.getCurrentUser().getPhoneNumber());
        // All money values use the app's secondary number format.
        loanAmountText.setText(AppUtils.getSecondaryNumberFormat().format(lendingActivity.getLoanDetails().getLoanAmount()));
        processingFeeText.setText(AppUtils.getSecondaryNumberFormat().format(lendingActivity.getLoanDetails().getProcessingFee()));
        transferredAmountText.setText(AppUtils.getSecondaryNumberFormat().format(lendingActivity.getLoanDetails().getTransferrableAmount()));
        emiAmountText.setText(AppUtils.getSecondaryNumberFormat().format(lendingActivity.getLoanDetails().getLoanEmi()));
        // Tenure is the month count followed by " Month"; for example, 12 gives "12 Month".
        tenureText.setText((new StringBuilder()).append(lendingActivity.getLoanDetails().getLoanTenure()).append(" Month").toString());
        firstEmiDateText.setText(DateUtils2.formatDate(lendingActivity.getLoanDetails().getFirstEmiDate(), "dd MMM"));
        // Repayable amount is the loan amount plus the host's total interest; for example, 50000
        // and 4500 give 54500 before formatting.
        repayableAmountText.setText(AppUtils.getSecondaryNumberFormat().format(lendingActivity.getLoanDetails().getLoanAmount().doubleValue() + lendingActivity.getTotalInterest()));
        SpannableString spannablestring = new SpannableString((new StringBuilder()).append(proceedingText).append(tncText).toString());
        // The span runs from the end of proceedingText to the end of the string, so only the terms
        // words respond to taps.
        spannablestring.setSpan(new TncLinkSpan(this), proceedingText.length(), spannablestring.length(), 33);
        tncLinkText.setText(spannablestring);
        // LinkMovementMethod is what routes taps on the text to the span's onClick.
        tncLinkText.setMovementMethod(LinkMovementMethod.getInstance());
        tncLinkText.setHighlightColor(Color.BLUE);
    }

    /**
     * Called from TncLinkSpan; opens the loan terms page in BrowserActivity, passing a url extra
     * and a title extra.
     */
    final void openTermsPage()
    {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://finance-app.example/tnc/tnc-loans-en.html");
        bundle.putString("title", lendingActivity.getString(StringIds.txt_tnc));
        Intent intent = (new Intent(lendingActivity, BrowserActivity.class)).putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Makes no change when the host has no support action bar.
     */
    private void updateStepTitle()
    {
        if (lendingActivity.getSupportActionBar() == null)
            return;
        lendingActivity.setTitle(getString(StringIds.lend_title_additional_info));
        // The step is 4 when the mobile number is verified and 5 otherwise, but it is 5 whenever
        // the host has an additional step. For example, a verified user with no additional step
        // sees step 4 of getTotalSteps().
        int i = 5;
        if (lendingActivity.getCurrentUser().isMobileVerified())
            i = 4;
        int j = 5;
        if (!lendingActivity.hasAdditionalStep)
            j = i;
        // The review title is the one left showing, because it is set after the earlier title.
        lendingActivity.setTitle(getString(StringIds.lend_title_review));
        lendingActivity.getSupportActionBar().setSubtitle(getString(StringIds.lend_txt_sub_step, new Object[] {
            String.valueOf(j), String.valueOf(lendingActivity.getTotalSteps())
        }));
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The texts are read here so they exist before populateViews builds the link.
        lendingActivity = (LendingApplicationActivity)activity;
        proceedingText = getString(StringIds.loan_application_review_proceding_txt);
        tncText = getString(StringIds.tnc_txt);
    }
	
}

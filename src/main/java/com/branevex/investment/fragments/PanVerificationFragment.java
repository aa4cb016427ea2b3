/*
 * Drives the PAN check screen of the investment flow: the user types a PAN, checks it through an
 * InvestorDetailsSaveTask, confirms eligibility checkboxes, and proceeds either into the host
 * InvestmentActivity's flow or into a KYC launch. The text watcher callbacks reset the screen on
 * edits that do not leave exactly 10 characters. After a result, updateForPanState and showKycFlow
 * set the layout, and isVerifiedFlow records which path the proceed button takes. This fragment is
 * handed to the save task as its InvestorDetailsListener, and onDetailsSaved dispatches on the
 * returned PAN status. The listener classes in this package read the package-visible fields, and
 * EKycActivity results arrive in onActivityResult under request code 32543.
 */
package com.branevex.investment.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.branevex.AppUtils;
import com.branevex.KycLauncher;
import com.branevex.activities.EKycActivity;
import com.branevex.client.MutualFundClient;
import com.branevex.db.UserFolioDao;
import com.branevex.db.model.FolioInvestorDetails;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.User;
import com.branevex.db.model.UserFolio;
import com.branevex.fragments.PeriodFragment;
import com.branevex.investment.InvestmentActivity;
import com.branevex.investment.InvestorDetailsListener;
import com.branevex.investment.InvestorDetailsSaveTask;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.InvestmentUtils;
import com.branevex.utils.StringUtils;


import java.util.List;

public class PanVerificationFragment extends PeriodFragment implements TextWatcher, View.OnClickListener, InvestorDetailsListener {

    private TextView                  noPanView;
    private TextView                  panInfoView;
    private Button                    verifyButton;
    private Button                    proceedButton;
    /**
     * Host activity, set in onAttach; package-visible so the listener classes can reach it and its
     * product data.
     */
    InvestmentActivity                investmentActivity;
    MutualFundClient                  session;
    private LinearLayout              noKycContainer;
    private CheckBox                  minorCheckBox;
    private TextView                  nameView;
    private LinearLayout              nameContainer;
    private LinearLayout              taxStatusContainer;
    /**
     * PAN input; the AllCaps filter and afterTextChanged keep it uppercase, free of spaces and at
     * most 10 characters long.
     */
    EditText                          panEdit;
    /**
     * True only after updateForPanState(true). It makes proceed resume the host flow instead of
     * launching KYC, and it stops verifyPan from starting another check.
     */
    private boolean                   isVerifiedFlow        = false;
    /**
     * At most one check task is tracked. verifyPan cancels a running one before starting its
     * replacement, and onDestroy cancels it.
     */
    private InvestorDetailsSaveTask   panCheckTask          = null;
    EditText                          cityEdit;
    /**
     * Choices for the city dialog; CityDialogListener indexes this array by the tapped position,
     * and onCreateView uses the first entry as the field's default.
     */
    CharSequence[]                    cities                = {"Bangalore", "Pune", "Mumbai", "Delhi", "Kolkata", "Hyderabad", "Chennai", "Others"};
    private CheckBox                  politicalCheckBox;
    private ImageView                 politicalInfoIcon;
    private CheckBox                  indianCitizenCheckBox;
    private CheckBox                  bornCheckBox;
    private CheckBox                  taxPayerCheckBox;
    private TextView                  infoClickView;
    TextView                          cityInfoView;
    /**
     * Set by the background load when any UserFolio row exists; onDataLoaded then locks PAN
     * editing.
     */
    private boolean                   hasFolios             = false;
    /**
     * Set when EKycActivity returns next=invest; it makes the data load refresh the investor
     * details and lock PAN editing.
     */
    private boolean                   hasStartedInvest      = false;

    @Override
    protected void loadDataInBackground() {
        // Any exception is printed and swallowed, leaving the flags as they were, so a failed
        // folio query keeps the PAN field editable. A null or empty folio list also leaves
        // hasFolios false.
        try {
            if (hasStartedInvest) {
                investmentActivity.loadInvestorDetails();
            }
            List<UserFolio> folios = ((UserFolioDao) BaseDaoFactory.getInstance().getDao(getConnection(), UserFolio.class)).queryForAll();
            if (folios != null && folios.size() > 0) {
                hasFolios = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDataLoaded() {
        investmentActivity.setTitle(StringIds.pan_review);
        // Both flags only ever disable the field; nothing here re-enables it, so once locked it
        // stays locked for this view.
        if (hasStartedInvest) {
            if (investmentActivity.getInvestorDetails() != null) {
                nameView.setText(investmentActivity.getInvestorDetails().getName());
            }
            panEdit.setEnabled(false);
        }
        if (hasFolios) {
            panEdit.setEnabled(false);
        }

    }

    public static PanVerificationFragment newInstance() {
        PanVerificationFragment h = new PanVerificationFragment();
        return h;
    }

    @Override
    public String getLogTag() {
        return "FragmentPANVerification";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be an InvestmentActivity; any other host throws
        // ClassCastException here.
        this.investmentActivity = (InvestmentActivity) activity;
        this.session = new MutualFundClient(this.investmentActivity, investmentActivity.getCurrentUser());
        investmentActivity.onLoadFailed().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume; it replaces any earlier navigation listener on the shared toolbar.
        investmentActivity.getToolbar().setNavigationOnClickListener(new ToolbarBackListener(this));
        // The root view must be focusable and focused to receive key events; otherwise
        // BackKeyListener2 never sees the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener2(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.frag_pan_verification, container, false);
        noPanView = (TextView) v.findViewById(ViewIds.txv_frag_kyc_no_pan);
        panInfoView = (TextView) v.findViewById(ViewIds.txv_frag_kyc_info_pan);
        cityInfoView = (TextView) v.findViewById(ViewIds.txv_invest_pan_info_city);
        panEdit = (EditText) v.findViewById(ViewIds.edt_frag_kyc_pan);
        // AllCaps upper-cases letters as they are typed, so the entered PAN fits the uppercase
        // pattern check in verifyPan.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.AllCaps();
        panEdit.setFilters(filters);

        nameView = (TextView) v.findViewById(ViewIds.txv_frag_kyc_name);
        cityEdit = (EditText) v.findViewById(ViewIds.edt_invest_pan_city);
        verifyButton = (Button) v.findViewById(ViewIds.btn_verify_pan);
        noKycContainer = (LinearLayout) v.findViewById(ViewIds.container_nokyc_info);
        proceedButton = (Button) v.findViewById(ViewIds.btn_frag_kyc_proceed);
        infoClickView = (TextView) v.findViewById(ViewIds.txv_info_click_info);
        proceedButton.setOnClickListener(this);
        cityEdit.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        // Stays disabled until onTextChanged sees exactly 10 characters or
        // updateForPanState(false) enables it.
        verifyButton.setEnabled(false);
        politicalInfoIcon = (ImageView) v.findViewById(ViewIds.imv_political_info);
        politicalInfoIcon.setOnClickListener(this);
        nameContainer = (LinearLayout) v.findViewById(ViewIds.container_name_investment);
        taxStatusContainer = (LinearLayout) v.findViewById(ViewIds.container_tax_status);
        indianCitizenCheckBox = (CheckBox) v.findViewById(ViewIds.cb_invest_indian);
        minorCheckBox = (CheckBox) v.findViewById(ViewIds.cb_invest_indian_minor);
        taxPayerCheckBox = (CheckBox) v.findViewById(ViewIds.cb_invest_indian_tax_payer);
        bornCheckBox = (CheckBox) v.findViewById(ViewIds.cb_invest_born);
        politicalCheckBox = (CheckBox) v.findViewById(ViewIds.cb_invest_political);
        panEdit.setOnFocusChangeListener(new PanFocusListener(this));
        InvestorDetails details = investmentActivity.getInvestorDetails();
        if (details != null) {
            nameView.setText(details.getName());
            // The saved PAN is filled in before the text watcher is attached, so restoring it does
            // not pass through onTextChanged. For any length other than 10, that callback would
            // clear the host's investor details and undo the restored layout.
            panEdit.setText(details.getPanNo());
            updateForPanState("VALID".equalsIgnoreCase(details.getPanStatus()));
        }
        panEdit.addTextChangedListener(this);
        if (details != null) {
            // PAN editing is locked only when a KYC mode is recorded and the status is VALID,
            // compared case-insensitively.
            if (StringUtils.isNotEmpty(details.getKycMode()) && "VALID".equalsIgnoreCase(details.getPanStatus())) {
                panEdit.setEnabled(false);
            }
        }
        // The default city is set before CityTextWatcher is attached, so that watcher never sees
        // the initial value.
        cityEdit.setText(cities[0]);
        cityEdit.addTextChangedListener(new CityTextWatcher(this));
        minorCheckBox.setOnCheckedChangeListener(new AgeCheckedListener(this));
        politicalCheckBox.setOnCheckedChangeListener(new PoliticalCheckedListener(this));
        taxPayerCheckBox.setOnCheckedChangeListener(new PanTaxPayerCheckListener(this));
        bornCheckBox.setOnCheckedChangeListener(new PanBornInIndiaCheckListener(this));
        indianCitizenCheckBox.setOnCheckedChangeListener(new PanCitizenCheckListener(this));

        return v;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.txv_frag_kyc_no_pan) {
            Bundle props = new Bundle();
            props.putString("Investment Product Code", investmentActivity.getProduct().getCode());
            props.putString("Investment Product", investmentActivity.getProduct().getEnglishName(getActivity()));
            props.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
            AppUtils.logBundleEvent(investmentActivity, "Green Account Identity Page Touch Remind Later", props);
            // The dialog cannot be cancelled, so OK, which finishes the host activity, is the only
            // way out.
            new AlertDialog.Builder(investmentActivity).setTitle(getString(StringIds.app_name)).setMessage(StringIds.msg_pan_next_time).setCancelable(false)
                    .setPositiveButton(StringIds.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            investmentActivity.finish();
                        }
                    }).show();

        } else if (id == proceedButton.getId()) {
            onProceedClicked();
        } else if (id == cityEdit.getId()) {
            showCityDialog();
        } else if (id == verifyButton.getId()) {
            // The label reads proceed only after updateForPanState(false), that is, for an
            // unverified PAN. The button then opens EKycActivity for the PAN stored on the host
            // instead of checking again.
            if (verifyButton.getText().toString().equalsIgnoreCase(getString(StringIds.proceed))) {
                startActivityForResult(new Intent(investmentActivity, EKycActivity.class).putExtra("pan_no", investmentActivity.getInvestorDetails().getPanNo()), 32543);

            } else {
                // Trimmed and upper-cased so that verifyPan's length and pattern checks see the
                // canonical form; for example, " abcde1234f " becomes "ABCDE1234F", which has 10
                // characters.
                verifyPan(panEdit.getText().toString().toUpperCase().trim());
            }
        } else if (id == politicalInfoIcon.getId()) {
            showPepDialog(investmentActivity.getString(StringIds.pep_dialog_txt));
        }

    }

    private void showPepDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(investmentActivity);
        // The OK handler is empty; an AlertDialog dismisses itself after one of its buttons is
        // clicked.
        builder.setMessage(text).setTitle(StringIds.title_alert_pep).setPositiveButton(StringIds.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showCityDialog() {
        new AlertDialog.Builder(investmentActivity).setItems(cities, new CityDialogListener(this)).create().show();
    }

    /**
     * Checks the boxes in a fixed order (born, citizen, tax payer, then minorCheckBox) and shows a
     * toast for the first unchecked one. Nothing is logged or launched until all four are checked.
     */
    private void onProceedClicked() {
        if (!bornCheckBox.isChecked()) {
            com.branevex.utils.AppUtils.showToast(investmentActivity, getString(StringIds.msg_indian_born));
        } else if (!indianCitizenCheckBox.isChecked()) {
            com.branevex.utils.AppUtils.showToast(investmentActivity, getString(StringIds.msg_indian_citizen));
        } else if (!taxPayerCheckBox.isChecked()) {
            com.branevex.utils.AppUtils.showToast(investmentActivity, getString(StringIds.msg_indian_tax_payer));
        } else if (!minorCheckBox.isChecked()) {
            com.branevex.utils.AppUtils.showToast(investmentActivity, getString(StringIds.msg_minor_secondary));
        } else {
            Bundle props = new Bundle();
            props.putString("Investment Product Code", investmentActivity.getProduct().getCode());
            props.putString("Investment Product", investmentActivity.getProduct().getEnglishName(getActivity()));
            props.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
            // The KYC page mode is computed again for the launch below; both calls pass the same
            // activity and connection.
            props.putString("KYC Page Mode", InvestmentUtils.getKycPageMode(activity, getConnection()));
            AppUtils.logBundleEvent(investmentActivity, "Green Account Identity Start Application", props);
            AppUtils.logContextEvent(investmentActivity, "GA Identity Start Application", props);

            if (isVerifiedFlow) {
                FolioInvestorDetails folioInvestorDetails = new FolioInvestorDetails();
                // The political checkbox decides the individual info code: RPEP when checked, NA
                // otherwise.
                if (politicalCheckBox.isChecked()) {
                    folioInvestorDetails.setIndividualInfo("RPEP");
                } else {
                    folioInvestorDetails.setIndividualInfo("NA");
                }
                investmentActivity.setFolioInvestorDetails(folioInvestorDetails);
                investmentActivity.resumeFlow();

            } else {
                User user = investmentActivity.getCurrentUser();
                // Passes the host's stored PAN, the user's phone and email, the full name built as
                // first name, a space and last name, and whether the stored KYC mode is ekyc
                // (case-insensitive). The host is finished right after the launch.
                KycLauncher.getInstance(activity).launchKyc(InvestmentUtils.getKycPageMode(activity, getConnection()), investmentActivity.getInvestorDetails().getPanNo(),
                        user.getPhoneNumber(), user.getEmail(), user.getFirstName() + " " + user.getLastName(),
                        "ekyc".equalsIgnoreCase(investmentActivity.getInvestorDetails().getKycMode()));
                investmentActivity.finish();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; any other result leaves the screen as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 32542) {
                if (data.hasExtra("kyc") && data.getStringExtra("kyc").equalsIgnoreCase("success")) {
                    investmentActivity.finish();
                }
            }
            if (requestCode == 32543) {
                // The next extra picks the follow-up. video shows the KYC application layout,
                // invest marks the investment as started and shows the verified layout, and finish
                // closes the host; any other value does nothing.
                if (data.hasExtra("next")) {
                    if (data.getStringExtra("next").equalsIgnoreCase("video")) {
                        showKycFlow();
                    } else if (data.getStringExtra("next").equalsIgnoreCase("invest")) {
                        // Set before the verified layout is shown, so later data loads reload the
                        // investor details and lock the PAN field.
                        hasStartedInvest = true;
                        updateForPanState(true);
                        hideKeyboard(panEdit);
                    } else if (data.getStringExtra("next").equalsIgnoreCase("finish")) {
                        investmentActivity.finish();
                    }
                }
            }
        }
    }

    /**
     * Checks connectivity first and logs the tap. It then starts a PAN check when the text has
     * exactly 10 characters and matches InvestmentUtils.panPattern; for any other length it resets
     * the screen to its unverified state.
     */
    private void verifyPan(String text) {

        if (!com.branevex.AppUtils2.isNetworkAvailable(investmentActivity)) {
            com.branevex.utils.AppUtils.showToast(investmentActivity, getResources().getString(StringIds.error_no_connectivity));
            return;
        }

        Bundle props = new Bundle();
        props.putString("Investment Product", investmentActivity.getProduct().getEnglishName(getActivity()));
        props.putString("Investment Product Code", investmentActivity.getProduct().getCode());
        props.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
        AppUtils.logBundleEvent(investmentActivity, "Green Account Identity Page Touch Pan Check", props);
        AppUtils.logContextEvent(investmentActivity, "GA Identity Page Touch Pan Check", props);

        // A 10-character string that fails the pattern only shows a toast and keeps the current
        // layout.
        if (text.length() == 10) {

            if (!InvestmentUtils.panPattern.matcher(text).matches()) {
                com.branevex.utils.AppUtils.showToast(investmentActivity, investmentActivity.getString(StringIds.enter_a_valid_pan_number));
            } else {
                // When the PAN is already verified, no new check starts; only the keyboard is
                // hidden.
                if (!isVerifiedFlow) {
                    InvestorDetails inputDetails = new InvestorDetails();
                    inputDetails.setPanNo(text.toString());
                    inputDetails.setTaxStatus("INDIVIDUAL");

                    // A finished earlier task is replaced without cancelling; only a running one
                    // is cancelled first.
                    if (panCheckTask == null) {
                        panCheckTask = new InvestorDetailsSaveTask(investmentActivity, this);
                        // This fragment is passed as the InvestorDetailsListener; onDetailsSaved
                        // hands the outcome to handlePanStatus.
                        panCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, inputDetails);
                    } else {
                        if (panCheckTask.getStatus() == AsyncTask.Status.RUNNING) {
                            panCheckTask.cancel(true);
                            panCheckTask = null;
                        }
                        panCheckTask = new InvestorDetailsSaveTask(investmentActivity, this);
                        panCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, inputDetails);
                    }

                }
                hideKeyboard(panEdit);
            }
        } else {
            if (panCheckTask != null) {
                if (panCheckTask.getStatus() == AsyncTask.Status.RUNNING) {
                    panCheckTask.cancel(true);
                    panCheckTask = null;
                }
            }
            isVerifiedFlow = false;
            proceedButton.setVisibility(View.GONE);
            infoClickView.setVisibility(View.GONE);
            nameContainer.setVisibility(View.GONE);

            panInfoView.setVisibility(View.VISIBLE);
            cityEdit.setVisibility(View.GONE);
            // Clearing the host's details, together with the relabelled button below, makes verify
            // run a fresh check instead of opening EKycActivity for an old PAN.
            investmentActivity.setInvestorDetails(null);
            verifyButton.setText(StringIds.btn_verify);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Exactly 10 characters only enables verify and leaves the rest of the layout alone; every
        // other length also resets the screen to unverified.
        if (s.length() == 10) {
            verifyButton.setEnabled(true);
        } else {
            // The PAN format is 5 letters, 4 digits, 1 letter: switch the keyboard accordingly
            if (s.length() <= 4) {
                // Each branch switches only when the wanted type is not already set, so the
                // keyboard is hidden and reshown once per boundary rather than on every keystroke.
                // Example: at length 4 the fifth character, still a letter, comes next, so caps
                // text is kept.
                if ((panEdit.getInputType() & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) != InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) {
                    AppUtils.hideKeyboardFor(panEdit, investmentActivity);
                    panEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    showKeyboard(panEdit);
                }
            } else if (s.length() > 4 && s.length() < 9) {
                // Lengths 5 to 8 mean one of the four digits comes next; for example, after
                // "ABCDE" the numeric keyboard appears.
                if ((panEdit.getInputType() & InputType.TYPE_CLASS_NUMBER) != InputType.TYPE_CLASS_NUMBER) {
                    AppUtils.hideKeyboardFor(panEdit, investmentActivity);
                    panEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    showKeyboard(panEdit);
                }
            } else if (s.length() >= 9) {

                // At length 9 only the last letter remains. This branch also catches 11 or more
                // characters, which afterTextChanged then trims back to 10.
                if ((panEdit.getInputType() & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) != InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) {
                    AppUtils.hideKeyboardFor(panEdit, investmentActivity);
                    panEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    showKeyboard(panEdit);
                }
            }
            // Any edit that leaves other than 10 characters drops an earlier result: the verified
            // flag, the name and proceed views, and the host's investor details.
            verifyButton.setEnabled(false);

            isVerifiedFlow = false;
            proceedButton.setVisibility(View.GONE);
            infoClickView.setVisibility(View.GONE);
            nameContainer.setVisibility(View.GONE);
            panInfoView.setVisibility(View.VISIBLE);
            noPanView.setVisibility(View.GONE);
            verifyButton.setVisibility(View.VISIBLE);
            verifyButton.setText(StringIds.btn_verify);
            cityEdit.setVisibility(View.GONE);
            investmentActivity.setInvestorDetails(null);
            noKycContainer.setVisibility(View.GONE);

        }
    }

    /**
     * SHOW_IMPLICIT requests the keyboard without forcing it; it is used after each input type
     * switch.
     */
    public void showKeyboard(EditText editText) {
        ((InputMethodManager) investmentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Sets the layout after a PAN result. true shows the name, the valid message and a
     * start-saving proceed button, and marks the flow verified. false shows only the verify
     * button, relabelled proceed and enabled, which onClick turns into an EKycActivity launch.
     */
    private void updateForPanState(boolean validPan) {
        taxStatusContainer.setVisibility(View.GONE);
        panInfoView.setVisibility(View.GONE);
        if (validPan) {
            nameContainer.setVisibility(View.VISIBLE);
            noPanView.setVisibility(View.VISIBLE);
            proceedButton.setVisibility(View.VISIBLE);
            infoClickView.setVisibility(View.VISIBLE);
            hideKeyboard(panEdit);
            noPanView.setText(StringIds.msg_pan_valid);
            verifyButton.setVisibility(View.GONE);
            isVerifiedFlow = true;
            proceedButton.setText(StringIds.start_saving);
            noKycContainer.setVisibility(View.GONE);
            cityEdit.setVisibility(View.GONE);

        } else {

            proceedButton.setVisibility(View.GONE);
            nameContainer.setVisibility(View.GONE);
            noPanView.setVisibility(View.GONE);
            verifyButton.setText(StringIds.proceed);
            infoClickView.setVisibility(View.GONE);
            // Enabled whatever the field's length, because this path reads the PAN from the host's
            // investor details, not from the field.
            verifyButton.setEnabled(true);
            verifyButton.setVisibility(View.VISIBLE);
            isVerifiedFlow = false;
            noKycContainer.setVisibility(View.GONE);
            cityEdit.setVisibility(View.GONE);

        }
    }

    /**
     * Layout used when EKycActivity answers video: proceed, labelled start KYC application,
     * becomes the only action. isVerifiedFlow false sends that click to the KYC launch branch of
     * onProceedClicked.
     */
    private void showKycFlow() {
        proceedButton.setVisibility(View.VISIBLE);
        infoClickView.setVisibility(View.VISIBLE);
        nameContainer.setVisibility(View.GONE);
        noPanView.setVisibility(View.GONE);
        proceedButton.setText(StringIds.start_kyc_appln);
        infoClickView.setVisibility(View.GONE);
        verifyButton.setVisibility(View.GONE);
        isVerifiedFlow = false;
        noKycContainer.setVisibility(View.VISIBLE);
        cityEdit.setVisibility(View.GONE);
        taxStatusContainer.setVisibility(View.GONE);
    }

    protected void hideKeyboard(EditText editText) {
        // The field's window token identifies the window whose keyboard is hidden; flag 0 adds no
        // conditions.
        InputMethodManager imm = (InputMethodManager) investmentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces are stripped here. setText re-enters these watcher callbacks with the cleaned
        // text, so this pass returns early. Example: "ABC DE" becomes "ABCDE" with the cursor at
        // index 5, its end.
        String string = s.toString().replaceAll(" ", "");
        if (!s.toString().equals(string)) {
            panEdit.setText(string);
            panEdit.setSelection(string.length());
            return;
        }
        if (s.length() == 10) {
            hideKeyboard(panEdit);
        }
        // Text longer than 10 characters, for example a pasted 12, is cut to its first 10 and
        // written back, which runs the watchers again at length 10.
        if (s.length() > 10) {
            s.delete(10, s.length());
            panEdit.setText(s);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (panCheckTask != null) {
            // A running check is cancelled with thread interruption allowed when the fragment is
            // destroyed.
            if (panCheckTask.getStatus() == AsyncTask.Status.RUNNING) {
                panCheckTask.cancel(true);
                panCheckTask = null;
            }
        }
    }

    /**
     * Dispatches on the returned status. VALID shows the verified layout and name; INVALID opens
     * EKycActivity for that PAN under request code 32543; ERROR_PAN_ALREADY_IN_USE shows the link
     * dialog. Other statuses change nothing, and null details are reported as a connectivity
     * error.
     */
    private void handlePanStatus(InvestorDetails details) {

        if (details != null) {

            switch (details.getPanStatus()) {
                case "VALID":
                    updateForPanState(true);
                    nameView.setText(details.getName());
                    Bundle props = new Bundle();
                    props.putString("Investment Product Code", investmentActivity.getProduct().getCode());
                    props.putString("Investment Product", investmentActivity.getProduct().getEnglishName(getActivity()));
                    props.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
                    AppUtils.logBundleEvent(investmentActivity, "Green Account PAN Verified", props);
                    AppUtils.logContextEvent(investmentActivity, "GA PAN Verified", props);
                    // Reuses the same properties under the event name that the checkbox listeners
                    // also log.
                    AppUtils.logBundleEvent(investmentActivity, "Green Account Identity KYC Page", props);
                    break;
                case "INVALID":
                    startActivityForResult(new Intent(investmentActivity, EKycActivity.class).putExtra("pan_no", details.getPanNo()), 32543);
                    Bundle props1 = new Bundle();
                    props1.putString("Investment Product Code", investmentActivity.getProduct().getCode());
                    props1.putString("Investment Product", investmentActivity.getProduct().getEnglishName(getActivity()));
                    props1.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
                    AppUtils.logBundleEvent(investmentActivity, "Green Account PAN Unverified", props1);
                    break;
                case "ERROR_PAN_ALREADY_IN_USE":
                    showLinkDialog();
                    Bundle props2 = new Bundle();
                    props2.putString("Investment Product Code", investmentActivity.getProduct().getCode());
                    props2.putString("Investment Product", investmentActivity.getProduct().getEnglishName(getActivity()));
                    props2.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
                    AppUtils.logBundleEvent(investmentActivity, "Green Account PAN Already In Use", props2);
                    break;

                default:
                    break;
            }
        } else {
            com.branevex.utils.AppUtils.showToast(investmentActivity, getString(StringIds.error_no_connectivity));
        }
    }

    /**
     * Cannot be cancelled, so the user must choose Link, which starts a PanVerifyTask, or Cancel,
     * which finishes the host activity.
     */
    private void showLinkDialog() {
        new AlertDialog.Builder(investmentActivity).setMessage(StringIds.msg_pan_linked).setCancelable(false)
                .setPositiveButton(StringIds.text_link, new LinkDialogListener(this)).setNegativeButton(StringIds.cancel, new CancelDialogListener3(this))
                .create().show();
    }

    @Override
    public void onDetailsDeleting() {
        investmentActivity.setInvestorDetails(null);

    }

    @Override
    public void onDetailsSaving(InvestorDetails details) {
        investmentActivity.setInvestorDetails(details);

    }

    @Override
    public void onDetailsSaved(InvestorDetails details) {
        // Null details mean the check produced nothing, and handlePanStatus shows a connectivity
        // toast for that.
        handlePanStatus(details);
    }
}

/*
 * Shows and handles the KYC personal-details screen of the investment application. It covers
 * gender, marital status, residency declarations, the occupation, wealth-source, income and
 * address-type pickers, optional manual entry of name, address and bank details, and acceptance of
 * the terms. All values are read from and written to the investor details held by the host
 * InvestmentApplicationActivity; the helper listeners in this package also update them through the
 * package-private fields. onCreateView finds the views, attaches listeners and then calls
 * loadSavedData to refill them, and onDestroyView calls saveDraft to write the current text back.
 * submitForm validates in a fixed order, converts picker labels to codes, fills the investor
 * details and starts SubmitKycTask.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.branevex.AppUtils2;
import com.branevex.R;
import com.branevex.activities.BrowserActivity;
import com.branevex.coreui.BaseFragment;
import com.branevex.investment.InvestmentApplicationActivity;
import com.branevex.investment.SubmitKycTask;
import com.branevex.utils.AddressType;
import com.branevex.utils.AnnualIncome;
import com.branevex.utils.AppUtils;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.IncomeSource;
import com.branevex.utils.Occupation;
import com.branevex.utils.StringUtils;

import java.util.Date;
import java.util.Objects;

public class InvestmentKycUserInfoFragment extends BaseFragment implements View.OnClickListener {
    private TextView termsView;
    private CheckBox termsCheckBox;
    /**
     * Static, so it is shared by every instance of this fragment; each onCreate rebuilds it from
     * the string resource.
     */
    private static SpannableStringBuilder termsText;
    private CheckBox bornIndianCheckBox;
    /**
     * Package-private because IndianCitizenChangeListener2 re-checks it.
     */
    CheckBox indianCitizenCheckBox;
    private CheckBox taxPayerCheckBox;
    private CheckBox minorCheckBox;
    private CheckBox politicalCheckBox;
    /**
     * Found only in the manual-entry branch of onCreateView; DobDateSetListener writes the picked
     * date into it.
     */
    EditText dobField;
    private EditText incomeField;
    private EditText occupationField;
    private EditText wealthField;
    private EditText addressTypeField;
    private Button nextButton;
    /**
     * The host activity cast in onAttach; the listener classes read it to reach the investor
     * details and to log events.
     */
    InvestmentApplicationActivity activity;
    /**
     * Set only by DobDateSetListener, so it holds the last date picked in this fragment instance
     * and is read by saveManualFields.
     */
    Date dateOfBirth;
    /**
     * Pattern shared by the date field, the DOB listener and the declaration date, for example
     * 05-03-1990.
     */
    String dateFormat = new String("dd-MM-yyyy");
    private View rootView;
    private RadioGroup genderGroup;
    private RadioGroup maritalGroup;
    private EditText birthCityField;
    /**
     * Filled by submitForm and put back into the birth-city field by onCreateView, so the value
     * survives while the instance is retained.
     */
    String birthPlace="";
    private EditText nameField;
    private EditText fatherSpouseNameField;
    private EditText corStreetField;
    private EditText corCityField;
    private EditText corStateField;
    private EditText corCountryField;
    private EditText corPinField;
    private EditText perStreetField;
    private EditText perCityField;
    private EditText perStateField;
    private EditText perCountryField;
    private EditText perPinField;
    private EditText bankNameField;
    private EditText bankAccountField;
    private EditText bankIfscField;
    private EditText bankChequeField;
    /**
     * Decides whether the manual name, address and bank fields are shown, validated, loaded and
     * saved; onCreateView assigns it before any of those checks run.
     */
    private boolean manualEntryEnabled = false;


    @Override
    protected void loadDataInBackground() {
    }

    @Override
    public String getLogTag() {
        return "FragmentKYCUserInfo";
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onAttach(Activity parentActivity) {
        super.onAttach(parentActivity);

        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        activity = (InvestmentApplicationActivity) parentActivity;
        activity.invalidateOptionsMenu();
        activity.setTitle(activity.getString(R.string.title_kyc_app));
        // Sets the "kyc.form.info" preference to true on every attach.
        AppUtils2.putPrefBoolean(parentActivity, "kyc.form.info", true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, such as birthPlace and dateOfBirth, across
        // configuration changes, while its views are still rebuilt in onCreateView.
        setRetainInstance(true);
        termsText = colorBracketedTerms(getString(R.string.msg_tnc_invest));
    }

    // Highlights every [bracketed] part of the text in the primary color.
    private SpannableStringBuilder colorBracketedTerms(String termsString) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(termsString);

        for (int pos = termsString.indexOf("["); pos != -1; pos = termsString.indexOf("[", pos)) {

            int endPos = termsString.indexOf("]", pos) + 1;

            spannable.setSpan(
                    new ForegroundColorSpan(
                            getResources().getColor(R.color.branevex_primary_color)
                    ),
                    pos,
                    endPos,
                    0
            );
            // Moving pos past the closing bracket lets the loop's indexOf find the next '[' rather
            // than the same one.
            pos = endPos;
        }

        return spannable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs again each time the view is rebuilt, so every field reference below is refreshed,
        // while values held in fields of the retained instance carry over.
        rootView = inflater.inflate(R.layout.frag_kyc_user_info, container, false);

        termsView = (TextView) rootView.findViewById(R.id.txv_frag_inv_app_tnc);
        termsView.setText(termsText);
        termsView.setOnClickListener(this);

        nextButton = (Button) rootView.findViewById(R.id.btn_next_pan_kyc);
        nextButton.setOnClickListener(this);

        genderGroup = (RadioGroup) rootView.findViewById(R.id.rg_inv_gender);
        maritalGroup = (RadioGroup) rootView.findViewById(R.id.rg_inv_marital);

        incomeField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_income);
        occupationField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_occ);
        wealthField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_wealth);
        birthCityField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_birth_city);
        birthCityField.setText(birthPlace);

        wealthField.setOnClickListener(this);
        occupationField.setOnClickListener(this);
        incomeField.setOnClickListener(this);

        addressTypeField = (EditText) rootView.findViewById(R.id.edt_inv_declaration_address_type);
        addressTypeField.setOnClickListener(this);
        // These defaults are shown first; loadSavedData may replace them with stored labels
        // further down.
        occupationField.setText(Occupation.getDefault());
        wealthField.setText(IncomeSource.getDefault());
        incomeField.setText(AnnualIncome.getDefault());
        addressTypeField.setText(AddressType.getDefault());

        // The group listeners are attached before loadSavedData runs, so its check() calls also
        // fire them: they write the same gender and marital status back to the investor details
        // and log analytics events.
        genderGroup.setOnCheckedChangeListener(new GenderChangeListener2(this));
        maritalGroup.setOnCheckedChangeListener(new MaritalStatusChangeListener2(this));

        termsCheckBox = (CheckBox) rootView.findViewById(R.id.cb_frag_inv_app_tnc);

        indianCitizenCheckBox = (CheckBox) rootView.findViewById(R.id.cb_invest_indian);
        indianCitizenCheckBox.setOnCheckedChangeListener(new IndianCitizenChangeListener2(this));

        minorCheckBox = (CheckBox) rootView.findViewById(R.id.cb_invest_indian_minor);
        taxPayerCheckBox = (CheckBox) rootView.findViewById(R.id.cb_invest_indian_tax_payer);
        bornIndianCheckBox = (CheckBox) rootView.findViewById(R.id.cb_invest_born);
        politicalCheckBox = (CheckBox) rootView.findViewById(R.id.cb_invest_political);

        ImageView pepInfo = (ImageView) rootView.findViewById(R.id.imv_political_info);
        pepInfo.setOnClickListener(new PepInfoClickListener2(this)
        )
        ;
        // This listener logs whenever the box changes, including the setChecked(true) in
        // loadSavedData.
        termsCheckBox.setOnCheckedChangeListener(new TermsCheckChangeListener(this));

        manualEntryEnabled = false;
        View manualEntryLayout =  rootView.findViewById(R.id.layout_frag_kyc_manual_entry);
        if(manualEntryEnabled){
            manualEntryLayout.setVisibility(View.VISIBLE);
            nameField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_name);
            fatherSpouseNameField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_father_spouse_name);
            dobField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_dob);
            corStreetField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_cor_street);
            corCityField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_cor_city);
            corStateField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_cor_state);
            corCountryField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_cor_country);
            corPinField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_cor_pin);
            perStreetField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_per_street);
            perCityField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_per_city);
            perStateField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_per_state);
            perCountryField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_per_country);
            perPinField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_per_pin);
            // When the address proof is valid, the permanent-address label and fields are hidden;
            // submitForm, loadSavedData and saveManualFields skip the same fields under the same
            // condition.
            if(activity.isAddressProofValid()){
                ((TextView)rootView.findViewById(R.id.txv_frag_kyc_per_address_label)).setVisibility(View.GONE);
                perStreetField.setVisibility(View.GONE);
                perCityField.setVisibility(View.GONE);
                perStateField.setVisibility(View.GONE);
                perCountryField.setVisibility(View.GONE);
                perPinField.setVisibility(View.GONE);
            }
            bankNameField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_bank_name);
            bankAccountField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_bank_acc_no);
            bankChequeField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_bank_chq_no);
            bankIfscField = (EditText) rootView.findViewById(R.id.edt_frag_kyc_bank_ifsc);
            // The date field opens a picker instead of accepting typed text.
            dobField.setOnClickListener(new DobClickListener(this));
        }else {
            manualEntryLayout.setVisibility(View.GONE);
        }

        // Must run after every view above has been found, because it writes into them.
        loadSavedData();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // The terms text and next button are matched through their own view ids, and the pickers
        // are matched against layout ids. Only the four picker fields reach the EditText casts,
        // since they are the only other views registered with this listener.
        int id = view.getId();

        if (id == termsView.getId()) {
            openTermsPage();
        } else if (id == nextButton.getId()) {
            submitForm();
        }else if(id == R.id.edt_frag_kyc_occ) {
            showPickerDialog(Occupation.getLabels(), (EditText) view);
        }else if(id == R.id.edt_frag_kyc_wealth) {
            showPickerDialog(IncomeSource.getLabels(), (EditText) view);
        }else if(id == R.id.edt_frag_kyc_income) {
            showPickerDialog(AnnualIncome.getLabels(), (EditText) view);
        }else if(id == addressTypeField.getId()) {
            showPickerDialog(AddressType.getLabels(), (EditText) view);
        }
    }



    /**
     * Passes the page address and the localized title to BrowserActivity as "url" and "title"
     * extras.
     */
    private void openTermsPage() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://company.example/terms-and-conditions.html");
        bundle.putString("title", activity.getString(R.string.txt_tnc));

        startActivity(new Intent(activity, BrowserActivity.class).putExtras(bundle));
    }

    /**
     * The declarations are checked one at a time and stop at the first that fails, so only one
     * toast appears. Manual fields are checked all together, so every empty field gets its own
     * error before a single toast is shown.
     */
    public void submitForm() {
        if (genderGroup.getCheckedRadioButtonId() == -1) {
            showMessage(activity.getString(R.string.msg_gender));
            return;
        }
        if (maritalGroup.getCheckedRadioButtonId() == -1) {
            showMessage(activity.getString(R.string.msg_marital));
            return;
        }
        if(!bornIndianCheckBox.isChecked()){
            AppUtils.showToast(activity, getString(R.string.msg_indian_born));
            return;
        }
        if(!indianCitizenCheckBox.isChecked()){
            AppUtils.showToast(activity, getString(R.string.msg_indian_citizen));
            return;
        }
        if(!taxPayerCheckBox.isChecked()){
            AppUtils.showToast(activity, getString(R.string.msg_indian_tax_payer));
            return;
        }
        if(!minorCheckBox.isChecked()){
            AppUtils.showToast(activity, getString(R.string.msg_minor_secondary));
            return;
        }
        if (!termsCheckBox.isChecked()) {
            showMessage(activity.getString(R.string.msg_tnc));
            return;
        }

        // proceed stays true only if no field below is empty; each empty field gets an inline
        // error instead of ending the check early.
        if(manualEntryEnabled){
            boolean proceed = true;
            if (StringUtils.isEmpty(nameField.getText().toString())){
                nameField.setError("Please enter you name");
                proceed = false;
            }
            if (StringUtils.isEmpty(fatherSpouseNameField.getText().toString())){
                fatherSpouseNameField.setError("Please enter you father/spouse name");
                proceed = false;
            }
            if (StringUtils.isEmpty(dobField.getText().toString())){
                dobField.setError("Please enter your date of birth");
                proceed = false;
            }
            if (StringUtils.isEmpty(corStreetField.getText().toString())){
                corStreetField.setError("Please enter the Street");
                proceed = false;
            }
            if (StringUtils.isEmpty(corCityField.getText().toString())){
                corCityField.setError("Please enter the City name");
                proceed = false;
            }
            if (StringUtils.isEmpty(corStateField.getText().toString())){
                corStateField.setError("Please enter the State");
                proceed = false;
            }
            if (StringUtils.isEmpty(corCountryField.getText().toString())){
                corCountryField.setError("Please enter the Country");
                proceed = false;
            }
            if (StringUtils.isEmpty(corPinField.getText().toString())){
                corPinField.setError("Please enter the Pincode");
                proceed = false;
            }
            // The permanent address is required only when it is shown, that is when the address
            // proof is not valid.
            if(!activity.isAddressProofValid()){
                if (StringUtils.isEmpty(perStreetField.getText().toString())){
                    perStreetField.setError("Please enter the Street");
                    proceed = false;
                }
                if (StringUtils.isEmpty(perCityField.getText().toString())){
                    perCityField.setError("Please enter the City name");
                    proceed = false;
                }
                if (StringUtils.isEmpty(perStateField.getText().toString())){
                    perStateField.setError("Please enter the State");
                    proceed = false;
                }
                if (StringUtils.isEmpty(perCountryField.getText().toString())){
                    perCountryField.setError("Please enter the Country");
                    proceed = false;
                }
                if (StringUtils.isEmpty(perPinField.getText().toString())){
                    perPinField.setError("Please enter the Pincode");
                    proceed = false;
                }
            }
            if (StringUtils.isEmpty(bankNameField.getText().toString())){
                bankNameField.setError("Please enter the Bank name");
                proceed = false;
            }
            if (StringUtils.isEmpty(bankAccountField.getText().toString())){
                bankAccountField.setError("Please enter the Account No");
                proceed = false;
            }
            if (StringUtils.isEmpty(bankIfscField.getText().toString())){
                bankIfscField.setError("Please enter the IFSC code");
                proceed = false;
            }
            if (StringUtils.isEmpty(bankChequeField.getText().toString())){
                bankChequeField.setError("Please enter the Cheque No");
                proceed = false;
            }
            if(!proceed) {
                AppUtils.showToast(getContext(), "Please enter all the mandatory fields");
                return;
            }
        }

        // The pickers show display labels, so each is turned back into its code before storing;
        // saveDraft, by contrast, stores the raw labels.
        String income = AnnualIncome.codeForLabel(incomeField.getText().toString());
        String occupation = Occupation.codeForLabel(occupationField.getText().toString());
        String wealth = IncomeSource.codeForLabel(wealthField.getText().toString());
        String address = AddressType.codeForLabel(addressTypeField.getText().toString());
        // A blank or whitespace-only entry becomes "India". The value is also kept in the
        // birthPlace field so onCreateView can show it again.
        birthPlace = birthCityField.getText().toString().trim();
        if(StringUtils.isEmpty(birthPlace)){
            birthPlace = "India";
        }
        if(manualEntryEnabled){
            saveManualFields();
        }
        // Nationality is always stored as "INDIAN" here.
        activity.getInvestorDetails().setKycNationality("INDIAN");
        activity.getInvestorDetails().setBirthPlace(birthPlace);
        activity.getInvestorDetails().setOccupation(occupation);
        activity.getInvestorDetails().setKycAddressType(address);
        activity.getInvestorDetails().setSourceOfWealth(wealth);
        activity.getInvestorDetails().setGrossAnnualIncome(income);
        // Submission returns earlier when the minor box is unchecked, so this always stores false;
        // likewise the three declarations below always store true.
        activity.getInvestorDetails().setUnderAge(!minorCheckBox.isChecked());
        activity.getInvestorDetails().setBornIndian(bornIndianCheckBox.isChecked());
        activity.getInvestorDetails().setIndianCitizen(indianCitizenCheckBox.isChecked());
        activity.getInvestorDetails().setIndianTaxPayerOnly(taxPayerCheckBox.isChecked());
        // A checked box stores "RPEP", otherwise "NA"; loadSavedData re-checks the box only for
        // "RPEP".
        if(politicalCheckBox.isChecked()){
            activity.getInvestorDetails().setPoliticalExposure("RPEP");
        }else {
            activity.getInvestorDetails().setPoliticalExposure("NA");
        }
        // Gender and marital status are written again from the groups, since the earlier checks
        // already guarantee that each group has a selection.
        if (genderGroup.getCheckedRadioButtonId() == R.id.rb_inv_app_male) {
            activity.getInvestorDetails().setKycGender("M");
        } else if (genderGroup.getCheckedRadioButtonId() == R.id.rb_inv_app_female) {
            activity.getInvestorDetails().setKycGender("F");
        }

        if (maritalGroup.getCheckedRadioButtonId() == R.id.rb_inv_app_single) {
            activity.getInvestorDetails().setKycMaritalStatus("S");
        } else if (maritalGroup.getCheckedRadioButtonId() == R.id.rb_inv_app_married) {
            activity.getInvestorDetails().setKycMaritalStatus("M");
        }
        // requireNonNull throws before the task starts if activity is null. THREAD_POOL_EXECUTOR
        // runs the task in parallel instead of queuing it on AsyncTask's default serial executor.
        new SubmitKycTask(Objects.requireNonNull(activity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Package-private and called by PepInfoClickListener2; the OK button only dismisses the
     * dialog.
     */
    final void showPepDialog(String message) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setTitle(R.string.title_alert_pep)
                .setPositiveButton(R.string.ok, new DismissClickListener2(this))
                .create();
        dialog.show();
    }

    private void showMessage(String text) {
        AppUtils.showToast(activity, text);
    }

    /**
     * Does nothing when the activity has no investor details. Otherwise it pre-checks the terms
     * box and refills every field, falling back to the defaults for empty picker values.
     */
    private void loadSavedData(){
        if(activity.getInvestorDetails() != null){
            termsCheckBox.setChecked(true);
            String gender = activity.getInvestorDetails().getKycGender();
            // A stored "M" in any case selects male, and any other non-empty value selects female.
            if(!StringUtils.isEmpty(gender)){
                if(gender.equalsIgnoreCase("M")){
                    genderGroup.check(R.id.rb_inv_app_male);
                }else {
                    genderGroup.check(R.id.rb_inv_app_female);
                }
            }

            gender = activity.getInvestorDetails().getKycMaritalStatus();
            // The same variable is reused for marital status: "M" selects married, and any other
            // non-empty value selects single.
            if(!StringUtils.isEmpty(gender)){
                if(gender.equalsIgnoreCase("M")){
                    maritalGroup.check(R.id.rb_inv_app_married);
                }else {
                    maritalGroup.check(R.id.rb_inv_app_single);
                }
            }
            if(manualEntryEnabled){
                nameField.setText(activity.getInvestorDetails().getName());
                fatherSpouseNameField.setText(activity.getInvestorDetails().getKycFatherSpouseName());
                dobField.setText(DateUtils2.format(activity.getInvestorDetails().getDateOfBirth(), dateFormat));
                corStreetField.setText(activity.getInvestorDetails().getKycCorrespondenceAddressStreet());
                corCityField.setText(activity.getInvestorDetails().getKycCorrespondenceAddressCity());
                corStateField.setText(activity.getInvestorDetails().getKycCorrespondenceAddressState());
                corCountryField.setText(activity.getInvestorDetails().getKycCorrespondenceAddressCountry());
                corPinField.setText(activity.getInvestorDetails().getKycCorrespondenceAddressPincode());
                if(!activity.isAddressProofValid()){
                    perStreetField.setText(activity.getInvestorDetails().getKycPermanentAddressStreet());
                    perCityField.setText(activity.getInvestorDetails().getKycPermanentAddressCity());
                    perStateField.setText(activity.getInvestorDetails().getKycPermanentAddressState());
                    perCountryField.setText(activity.getInvestorDetails().getKycPermanentAddressCountry());
                    perPinField.setText(activity.getInvestorDetails().getKycPermanentAddressPincode());
                }
                bankAccountField.setText(activity.getInvestorDetails().getBankAccNo());
                bankIfscField.setText(activity.getInvestorDetails().getBankIfsc());
                bankChequeField.setText(activity.getInvestorDetails().getChequeNo());
            }

            // These read the labels written by saveDraft; the address-type field reads the
            // residential status, which is where saveDraft stores it.
            birthCityField.setText(activity.getInvestorDetails().getBirthPlace());
            addressTypeField.setText(activity.getInvestorDetails().getKycResidentialStatus());
            occupationField.setText(activity.getInvestorDetails().getOccupation());
            wealthField.setText(activity.getInvestorDetails().getSourceOfWealth());
            incomeField.setText(activity.getInvestorDetails().getGrossAnnualIncome());
            if(StringUtils.isEmpty(addressTypeField.getText().toString())){
                addressTypeField.setText(AddressType.getDefault());
            }
            if(StringUtils.isEmpty(occupationField.getText().toString())){
                occupationField.setText(Occupation.getDefault());
            }
            if(StringUtils.isEmpty(wealthField.getText().toString())){
                wealthField.setText(IncomeSource.getDefault());
            }
            if(StringUtils.isEmpty(incomeField.getText().toString())){
                incomeField.setText(AnnualIncome.getDefault());
            }
            // Only "RPEP" in any case checks the box; other values leave it as it is.
            if(StringUtils.isNotEmpty(activity.getInvestorDetails().getPoliticalExposure())) {
                if ("RPEP".equalsIgnoreCase(activity.getInvestorDetails().getPoliticalExposure())) {
                    politicalCheckBox.setChecked(true);
                }
            }
        }
    }

    /**
     * Builds a plain list dialog whose choice is handled by EditTextChoiceListener, which gets the
     * target field and the same item array.
     */
    private void showPickerDialog(CharSequence[] items, EditText editText) {
        android.support.v7.app.AlertDialog pickerDialog = new android.support.v7.app.AlertDialog.Builder(activity).setItems(items, new EditTextChoiceListener(this, editText, items)).create();
        pickerDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Writing the draft when the view goes away lets loadSavedData restore the typed values
        // when the view is rebuilt.
        saveDraft();
    }

    /**
     * The name and address fields are trimmed, but the bank fields are stored untrimmed. The
     * declaration place is the correspondence city, and the declaration date is today in
     * dateFormat.
     */
    private void saveManualFields(){
        activity.getInvestorDetails().setName(nameField.getText().toString().trim());
        activity.getInvestorDetails().setKycFatherSpouseName(fatherSpouseNameField.getText().toString().trim());
        activity.getInvestorDetails().setDateOfBirth(dateOfBirth);
        activity.getInvestorDetails().setKycDeclarationPlace(corCityField.getText().toString().trim());
        activity.getInvestorDetails().setKycDeclarationDate(DateUtils2.toFormattedDate(new Date(), dateFormat));
        activity.getInvestorDetails().setKycCorrespondenceAddressStreet(corStreetField.getText().toString().trim());
        activity.getInvestorDetails().setKycCorrespondenceAddressCity(corCityField.getText().toString().trim());
        activity.getInvestorDetails().setKycCorrespondenceAddressState(corStateField.getText().toString().trim());
        activity.getInvestorDetails().setKycCorrespondenceAddressCountry(corCountryField.getText().toString().trim());
        activity.getInvestorDetails().setKycCorrespondenceAddressPincode(corPinField.getText().toString().trim());
        if(!activity.isAddressProofValid()){
            activity.getInvestorDetails().setKycPermanentAddressStreet(perStreetField.getText().toString().trim());
            activity.getInvestorDetails().setKycPermanentAddressCity(perCityField.getText().toString().trim());
            activity.getInvestorDetails().setKycPermanentAddressState(perStateField.getText().toString().trim());
            activity.getInvestorDetails().setKycPermanentAddressCountry(perCountryField.getText().toString().trim());
            activity.getInvestorDetails().setKycPermanentAddressPincode(perPinField.getText().toString().trim());
        }
        activity.getInvestorDetails().setBankAccNo(bankAccountField.getText().toString());
        activity.getInvestorDetails().setBankIfsc(bankIfscField.getText().toString());
        activity.getInvestorDetails().setChequeNo(bankChequeField.getText().toString());
    }
    /**
     * Stores the picker fields as their visible labels, not the codes that submitForm stores, and
     * keeps the address-type label as the residential status.
     */
    public void saveDraft(){
        if(manualEntryEnabled){
            saveManualFields();
        }
        activity.getInvestorDetails().setBirthPlace(birthCityField.getText().toString().trim());
        activity.getInvestorDetails().setKycResidentialStatus(addressTypeField.getText().toString());
        activity.getInvestorDetails().setOccupation(occupationField.getText().toString());
        activity.getInvestorDetails().setSourceOfWealth(wealthField.getText().toString());
        activity.getInvestorDetails().setGrossAnnualIncome(incomeField.getText().toString());
    }
}

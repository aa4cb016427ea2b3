/*
 * Collects the personal part of a KYC application: gender, marital status, birth city, occupation,
 * source of wealth, income, address type and several declaration checkboxes. It copies these into
 * the investor details of the hosting KYCSinglePageApplicationActivity before starting
 * KycSubmitTask. onCreateView wires the views to this class and to small listener classes in the
 * package, which write choices straight into the same investor details and log analytics events.
 * Pick-list fields hold display labels, and submitForm converts them to codes. saveFormData (run
 * from onDestroyView) and restoreSavedData (run when a draft exists) carry field text across view
 * rebuilds through that shared object.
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

import com.branevex.activities.BrowserActivity;
import com.branevex.AppUtils2;
import com.branevex.coreui.BaseFragment;
import com.branevex.investment.KYCSinglePageApplicationActivity;
import com.branevex.investment.KycSubmitTask;
import com.branevex.resource.ColorResources;
import com.branevex.resource.IdRes;
import com.branevex.resource.LayoutRes;
import com.branevex.resource.ResourceIds;
import com.branevex.utils.AddressType;
import com.branevex.utils.AnnualIncome;
import com.branevex.utils.AppUtils;
import com.branevex.utils.IncomeSource;
import com.branevex.utils.Occupation;
import com.branevex.utils.StringUtils;

import java.util.Objects;

public class KycUserInfoFragment extends BaseFragment implements  View.OnClickListener{

    /**
     * Set in onAttach; the package's listener classes read it directly, so it must be set before
     * any view callback fires.
     */
    KYCSinglePageApplicationActivity activity;

    private EditText occupationField;
    private EditText wealthField;
    private EditText incomeField;
    private EditText addressTypeField;

    private CheckBox tncCheckBox;
    CheckBox indianCitizenCheckBox;
    private CheckBox minorCheckBox;
    private CheckBox taxPayerCheckBox;
    private CheckBox bornIndianCheckBox;
    private CheckBox politicalCheckBox;

    private TextView tncTextView;
    /**
     * Static, so one styled text is shared by every instance; it is rebuilt from the current
     * resources in each onCreate.
     */
    private static SpannableStringBuilder tncText;

    private Button nextButton;

    private View rootView;

    private RadioGroup genderGroup;
    private RadioGroup maritalGroup;

    private EditText birthCityField;
    /**
     * Seeds birthCityField when the view is built. Only submitForm updates it, and because the
     * instance is retained, the value survives view rebuilds.
     */
    String birthCity ="";

    public static KycUserInfoFragment newInstance() {
        return new KycUserInfoFragment();
    }

    @Override
    protected void loadDataInBackground() {

    }
    @Override
    public void onDataLoaded() {

    }


    @Override
    public String getLogTag()
    {
        return "FragmentKYCUserInfo";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        this.activity = (KYCSinglePageApplicationActivity) activity;
        this.activity.invalidateOptionsMenu();
        this.activity.setTitle(this.activity.getString(ResourceIds.title_kyc_app));
        // Stores true under "kyc.form.info" through AppUtils2 on every attach, not only the first.
        AppUtils2.putPrefBoolean(activity,"kyc.form.info",true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across configuration changes, and onCreate, with
        // its tncText rebuild, is not run again then.
        setRetainInstance(true);
        tncText = highlightBrackets(getString(ResourceIds.msg_tnc_invest));
    }

    // colours every "[...]" section of the message
    private SpannableStringBuilder highlightBrackets(String msg){
        SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
        int index = msg.indexOf("[");
        while(index != -1){
            // For example, in "Accept [terms] now" the '[' is at 7 and the ']' at 13, so end is 14
            // and the span covers "[terms]", brackets included. The next search starts at 14,
            // finds nothing and ends the loop. The message must pair each '[' with a later ']'.
            int end = msg.indexOf("]",index) + 1;
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(ColorResources.branevex_primary_color)),index,end,0);
            index = msg.indexOf("[",end);
        }
        return ssb;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false, so the container only supplies layout params and the fragment
        // returns the view for the framework to attach.
        rootView = inflater.inflate(
                LayoutRes.frag_kyc_user_info, container, false);

        tncTextView = (TextView) rootView.findViewById(IdRes.txv_frag_inv_app_tnc);
        tncTextView.setText(tncText);
        tncTextView.setOnClickListener(this);

        nextButton = (Button)rootView.findViewById(IdRes.btn_next_pan_kyc);
        nextButton.setOnClickListener(this);

        genderGroup = (RadioGroup)rootView.findViewById(IdRes.rg_inv_gender);
        maritalGroup = (RadioGroup)rootView.findViewById(IdRes.rg_inv_marital);

        incomeField = (EditText)rootView.findViewById(IdRes.edt_frag_kyc_income);
        occupationField = (EditText)rootView.findViewById(IdRes.edt_frag_kyc_occ);
        wealthField = (EditText)rootView.findViewById(IdRes.edt_frag_kyc_wealth);
        birthCityField = (EditText)rootView.findViewById(IdRes.edt_frag_kyc_birth_city);
        ((ImageView)rootView.findViewById(IdRes.imv_political_info)).setOnClickListener(new PepInfoClickListener(this));

        // Shows the city kept from the last submit; restoreSavedData below may replace it with the
        // draft's birth place.
        birthCityField.setText(birthCity);
        wealthField.setOnClickListener(this);
        occupationField.setOnClickListener(this);
        incomeField.setOnClickListener(this);

        addressTypeField = (EditText)rootView.findViewById(IdRes.edt_inv_declaration_address_type);
        addressTypeField.setOnClickListener(this);

        // Defaults are set first so these fields are never blank; when a draft exists,
        // restoreSavedData below overwrites them with its values.
        occupationField.setText(Occupation.getDefault());
        wealthField.setText(IncomeSource.getDefault());
        incomeField.setText(AnnualIncome.getDefault());

        addressTypeField.setText(AddressType.getDefault());

        // These listeners are attached before restoreSavedData runs, so its check() calls fire
        // them; they write the same values back into the investor details and log touch events.
        genderGroup.setOnCheckedChangeListener(new GenderChangeListener(this));
        maritalGroup.setOnCheckedChangeListener(new MaritalStatusChangeListener(this));

        tncCheckBox = (CheckBox)rootView.findViewById(IdRes.cb_frag_inv_app_tnc);
        indianCitizenCheckBox = (CheckBox)rootView.findViewById(IdRes.cb_invest_indian);
        indianCitizenCheckBox.setOnCheckedChangeListener(new IndianCitizenChangeListener(this));

        minorCheckBox = (CheckBox)rootView.findViewById(IdRes.cb_invest_indian_minor);
        taxPayerCheckBox = (CheckBox)rootView.findViewById(IdRes.cb_invest_indian_tax_payer);
        bornIndianCheckBox = (CheckBox)rootView.findViewById(IdRes.cb_invest_born);
        politicalCheckBox = (CheckBox)rootView.findViewById(IdRes.cb_invest_political);

        restoreSavedData();

        // Attached only after restoreSavedData, so ticking the box for a restored draft logs no
        // terms event.
        tncCheckBox.setOnCheckedChangeListener(new TermsCheckedListener(this));
        // The manual-entry section is hidden every time the view is built.
        rootView.findViewById(IdRes.layout_frag_kyc_manual_entry).setVisibility(View.GONE);
        return rootView;
    }

    /**
     * Uses the framework AlertDialog, whose only button dismisses it through DismissClickListener.
     */
    final void showPepAlert(String pepAlertMsg) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
        .setMessage(pepAlertMsg)
        .setTitle(ResourceIds.title_alert_pep)
        .setPositiveButton(ResourceIds.ok, new DismissClickListener(this))
        .create();
        alertDialog.show();
    }


    @Override
    public void onClick(View view) {
        // The terms text and the next button are matched by their runtime ids, the pick-list
        // fields by resource constants. For a pick-list click, the clicked view itself is passed
        // as the EditText that receives the choice. Other ids do nothing.
        int id = view.getId();

        if (id == tncTextView.getId()) {
            openTermsAndConditions();

        } else if (id == nextButton.getId()) {
            submitForm();

        } else if (id == IdRes.edt_frag_kyc_occ) {
            showChoiceDialog(com.branevex.utils.Occupation.getLabels(), (EditText) view);

        } else if (id == IdRes.edt_frag_kyc_wealth) {
            showChoiceDialog(IncomeSource.getLabels(), (EditText) view);

        } else if (id == IdRes.edt_frag_kyc_income) {
            showChoiceDialog(AnnualIncome.getLabels(), (EditText) view);

        } else if (id == addressTypeField.getId()) {
            showChoiceDialog(AddressType.getLabels(), (EditText) view);
        }
    }

    private void openTermsAndConditions() {

        // Passes the page address and the localized title to BrowserActivity as "url" and "title"
        // extras.
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://company.example/terms-and-conditions.html");
        bundle.putString("title", activity.getString(ResourceIds.txt_tnc));
        startActivity(new Intent(activity, BrowserActivity.class).putExtras(bundle));
    }

    public void submitForm() {

        // The checks run in a fixed order and stop at the first failure, showing one toast and
        // storing nothing. For example, with a gender chosen but no marital status, only
        // msg_marital is shown.
        if(genderGroup.getCheckedRadioButtonId() == -1) {
            showMessage(activity.getString(ResourceIds.msg_gender));
        }
        else if(maritalGroup.getCheckedRadioButtonId() == -1) {
            showMessage(activity.getString(ResourceIds.msg_marital));
        }
        else if(!bornIndianCheckBox.isChecked()){
            AppUtils.showToast(activity, getString(ResourceIds.msg_indian_born));
        }
        else if(!indianCitizenCheckBox.isChecked()){
            AppUtils.showToast(activity, getString(ResourceIds.msg_indian_citizen));
        }
        else if(!taxPayerCheckBox.isChecked()) {
            AppUtils.showToast(activity, getString(ResourceIds.msg_indian_tax_payer));
        }
        else if(!minorCheckBox.isChecked()){
            AppUtils.showToast(activity, getString(ResourceIds.msg_minor_secondary));
        }
        else if(!tncCheckBox.isChecked()) {
            showMessage(activity.getString(ResourceIds.msg_tnc));
        }
        else {
            // The fields hold display labels, and codeForLabel turns each one into the code stored
            // for submission.
            String income = AnnualIncome.codeForLabel(incomeField.getText().toString());
            String occupation =  Occupation.codeForLabel(occupationField.getText().toString());
            String wealth =  IncomeSource.codeForLabel(wealthField.getText().toString());
            String addressType = AddressType.codeForLabel(addressTypeField.getText().toString());

            birthCity = birthCityField.getText().toString().trim();
            if(StringUtils.isEmpty(birthCity)){
                birthCity = "India"; // if blank default is taken as India
            }
            // Email and mobile come from the KYC user, and nationality is always set to "INDIAN".
            activity.getInvestorDetails().setKycEmailId(activity.getKycUser().getEmail());
            activity.getInvestorDetails().setKycContactMobile(activity.getKycUser().getPhoneNumber());
            activity.getInvestorDetails().setKycNationality("INDIAN");
            activity.getInvestorDetails().setBirthPlace(birthCity);

            activity.getInvestorDetails().setOccupation(occupation);
            activity.getInvestorDetails().setKycAddressType(addressType);
            activity.getInvestorDetails().setSourceOfWealth(wealth);
            activity.getInvestorDetails().setGrossAnnualIncome(income);

            // These four flags and political exposure are stored only when the mode matches "ekyc"
            // (case ignored). Every box was verified as checked above, so this writes underAge
            // false and the other three true.
            if("ekyc".equalsIgnoreCase(activity.getInvestorDetails().getKycMode())){

                activity.getInvestorDetails().setUnderAge(!minorCheckBox.isChecked());
                activity.getInvestorDetails().setBornIndian(bornIndianCheckBox.isChecked());
                activity.getInvestorDetails().setIndianCitizen(indianCitizenCheckBox.isChecked());
                activity.getInvestorDetails().setIndianTaxPayerOnly(taxPayerCheckBox.isChecked());

                // A ticked political box is stored as "RPEP", an unticked one as "NA".
                if(politicalCheckBox.isChecked()){
                    activity.getInvestorDetails().setPoliticalExposure("RPEP");
                }else{
                    activity.getInvestorDetails().setPoliticalExposure("NA");
                }
            }

            // Gender and marital status are written again from the checked buttons, so the stored
            // values match the groups at submit time even if a change listener left an older
            // value.
            if(genderGroup.getCheckedRadioButtonId() == IdRes.rb_inv_app_male) {
                activity.getInvestorDetails().setKycGender("M");
            }
            else if(genderGroup.getCheckedRadioButtonId() == IdRes.rb_inv_app_female){
                activity.getInvestorDetails().setKycGender("F");
            }

            if(maritalGroup.getCheckedRadioButtonId() == IdRes.rb_inv_app_single){
                activity.getInvestorDetails().setKycMaritalStatus("S");
            }
            else if(maritalGroup.getCheckedRadioButtonId() == IdRes.rb_inv_app_married){
                activity.getInvestorDetails().setKycMaritalStatus("M");
            }

            // requireNonNull throws NullPointerException if the fragment has no activity. The task
            // runs on AsyncTask's shared thread pool rather than the serial executor, with an
            // empty parameter array.
            new KycSubmitTask(Objects.requireNonNull(activity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
        }
    }

    private void showMessage(String message) {
        AppUtils.showToast(activity, message);
    }

    private void restoreSavedData() {
        // Runs only for a saved draft that has investor details; otherwise the defaults set in
        // onCreateView stay.
        if(activity.draftSaved && activity.getInvestorDetails() != null) {

            // The terms box is ticked for any restored draft, whatever the draft holds.
            tncCheckBox.setChecked(true);
            String gender = activity.getInvestorDetails().getKycGender();

            if(!com.branevex.utils.StringUtils.isEmpty(gender)) {
                // Any non-empty gender other than "M" (case ignored) selects female; for example,
                // both "f" and "X" check the female button.
                if(gender.equalsIgnoreCase("M"))
                    genderGroup.check(IdRes.rb_inv_app_male);
                else
                    genderGroup.check(IdRes.rb_inv_app_female);
            }

            String marital = activity.getInvestorDetails().getKycMaritalStatus();

            if(!com.branevex.utils.StringUtils.isEmpty(marital)) {

                // Likewise, "M" (any case) selects married and any other non-empty status selects
                // single.
                if(marital.equalsIgnoreCase("M"))
                    maritalGroup.check(IdRes.rb_inv_app_married);
                else
                    maritalGroup.check(IdRes.rb_inv_app_single);

            }
            birthCityField.setText(activity.getInvestorDetails().getBirthPlace());
            // The address type is read back from the residential-status field, which is where
            // saveFormData writes it.
            addressTypeField.setText(activity.getInvestorDetails().getKycResidentialStatus());
            occupationField.setText(activity.getInvestorDetails().getOccupation());
            wealthField.setText(activity.getInvestorDetails().getSourceOfWealth());
            incomeField.setText(activity.getInvestorDetails().getGrossAnnualIncome());

            // A blank restored value falls back to its list's default; for example, a draft with
            // no occupation shows Occupation.getDefault().
            if(StringUtils.isEmpty(addressTypeField.getText().toString()))
                addressTypeField.setText(AddressType.getDefault());

            if(StringUtils.isEmpty(occupationField.getText().toString()))
                occupationField.setText(Occupation.getDefault());

            if(StringUtils.isEmpty(wealthField.getText().toString()))
                wealthField.setText(IncomeSource.getDefault());

            if(StringUtils.isEmpty(incomeField.getText().toString()))
                incomeField.setText(AnnualIncome.getDefault());

        }
    }

    private void showChoiceDialog(CharSequence[] selections,EditText choiceField){
        // Uses the support-library dialog and hands the same selections array to the listener, so
        // the tapped index maps back to the label that was shown.
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(activity).setItems(selections,new ChoiceSelectListener(this,choiceField,selections)).create();
        dialog.show();
    }

    /*
    * calling form data save method onDestroyView() to ensure that data is saved before form
    * is destroyed
    *
    * */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveFormData();
    }

    public void saveFormData(){
        // Stores the visible labels, not the codes that submitForm stores, so restoreSavedData can
        // put them back into the fields unchanged. Birth place is trimmed here too. Gender and
        // marital status are not saved here because their listeners already store them.
        activity.getInvestorDetails().setBirthPlace(birthCityField.getText().toString().trim());
        activity.getInvestorDetails().setKycResidentialStatus(addressTypeField.getText().toString());
        activity.getInvestorDetails().setOccupation(occupationField.getText().toString());
        activity.getInvestorDetails().setSourceOfWealth(wealthField.getText().toString());
        activity.getInvestorDetails().setGrossAnnualIncome(incomeField.getText().toString());
    }
}

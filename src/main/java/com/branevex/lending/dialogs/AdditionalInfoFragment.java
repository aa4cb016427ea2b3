/*
 * Collects a loan applicant's education, occupation, experience, loan purpose, employer, residence
 * type and employment type on the hosting LendingApplicationActivity's loan application. onAttach
 * stores the activity, and onViewCreated binds the fields and registers this fragment as their
 * click and checked-change listener. onDataLoaded fills the views from the application, and
 * saveFields copies them back. Tapping a choice field opens an AlertDialog whose
 * OptionSelectListener writes the picked entry into that field. onDataLoaded and saveFields use
 * views bound in onViewCreated, so they must run after it.
 */
package com.branevex.lending.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.branevex.AppResources;
import com.branevex.fragments.PeriodFragment;
import com.branevex.lending.LendingApplicationActivity;

public class AdditionalInfoFragment extends PeriodFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    static String FRAGMENT_TAG = "LendFrgAdditionalInfo";
    /**
     * This array is static and is passed to capitalizeAll, which rewrites it in place. After the
     * first purpose dialog, every instance therefore shares the title-cased values; for example,
     * "OTHERS" becomes "Others".
     */
    private static String[] PURPOSE_OPTIONS = new String[]{"Electronics Purchase", "Car/2-wheeler Purchase", "Events", "Repay Other Loans", "Medical Expenses", "Education", "Travel/Vacation", "Business Expenses", "Home Furnishing", "OTHERS"};
    private LendingApplicationActivity lendingActivity;
    private EditText employerEdit;
    private EditText educationEdit;
    private EditText experienceEdit;
    private EditText occupationEdit;
    private EditText purposeEdit;
    private CheckBox selfEmployedBox;
    private RadioButton rentedRadio;
    private RadioButton ownedRadio;
    /**
     * Education entries are recapitalized on every education click, but "< 12th Grade", "12th
     * Grade", "Graduation" and "Post Graduation" come out unchanged.
     */
    private String[] EDUCATION_OPTIONS = new String[]{"< 12th Grade", "12th Grade", "Graduation", "Post Graduation"};
    /**
     * Experience and occupation entries are shown exactly as written here, while saveFields stores
     * them uppercased.
     */
    private CharSequence[] EXPERIENCE_OPTIONS = {"< 2 years", "2+ years", "5+ years", "10+ years"};
    private CharSequence[] OCCUPATION_OPTIONS = {"Entry Level Executive", "Mid Level Management", "Senior Level Management/Executive", "Business Owner", "Small Business/Trade", "Consultant/Freelancer", "Unemployed", "Retired", "Other"};

    public static AdditionalInfoFragment newInstance() {
        return new AdditionalInfoFragment();
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // The cast requires the host to be a LendingApplicationActivity; any other activity throws
        // ClassCastException here.
        this.lendingActivity = (LendingApplicationActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu below would never be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater){
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(AppResources.Menus.lend_menu_frag, menu);
    }

    @Override
    protected void loadDataInBackground(){
    }

    @Override
    public void onDataLoaded(){
        // If there is no activity or no loan application, the views keep their current contents.
        if (this.lendingActivity != null && this.lendingActivity.getLoanApplication() != null) {
            this.educationEdit.setText(this.lendingActivity.getLoanApplication().getEducationLevel());
            this.occupationEdit.setText(this.lendingActivity.getLoanApplication().getOccupation());
            this.experienceEdit.setText(this.lendingActivity.getLoanApplication().getWorkExperience());
            this.purposeEdit.setText(this.lendingActivity.getLoanApplication().getLoanPurpose());
            this.employerEdit.setText(this.lendingActivity.getLoanApplication().getEmployerName());
            // The comparisons ignore case, so the "Rented"/"Owned" values that saveFields writes
            // match, and so would any stored casing. If the value matches neither, both radio
            // buttons are left untouched.
            if ("Rented".equalsIgnoreCase(this.lendingActivity.getLoanApplication().getResidenceType())) {
                this.rentedRadio.setChecked(true);
            } else if ("Owned".equalsIgnoreCase(this.lendingActivity.getLoanApplication().getResidenceType())) {
                this.ownedRadio.setChecked(true);
            }
            // An employment type other than the two known values leaves the checkbox as it was.
            if ("Self-Employed".equalsIgnoreCase(this.lendingActivity.getLoanApplication().getEmploymentType())) {
                this.selfEmployedBox.setChecked(true);
            } else if ("Employed".equalsIgnoreCase(this.lendingActivity.getLoanApplication().getEmploymentType())) {
                this.selfEmployedBox.setChecked(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState){
        // The null root means the framework, not this call, attaches the returned view to the
        // container.
        return View.inflate(getActivity(), AppResources.LayoutRes.lend_frag_additional_info, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        this.selfEmployedBox = (CheckBox) view.findViewById(AppResources.ViewIds.cb_self_employed);
        // The checked listener is registered before onDataLoaded can tick the box, so loading
        // "Self-Employed" also disables the employer field through onCheckedChanged.
        this.selfEmployedBox.setOnCheckedChangeListener(this);
        this.employerEdit = (EditText) view.findViewById(AppResources.ViewIds.edt_emp_name);
        this.educationEdit = (EditText) view.findViewById(AppResources.ViewIds.edt_education);
        this.experienceEdit = (EditText) view.findViewById(AppResources.ViewIds.edt_experience);
        this.purposeEdit = (EditText) view.findViewById(AppResources.ViewIds.edt_purpose_of_loan);
        this.occupationEdit = (EditText) view.findViewById(AppResources.ViewIds.edt_occupation);
        this.rentedRadio = (RadioButton) view.findViewById(AppResources.ViewIds.accomodation_type_rented_rb);
        this.ownedRadio = (RadioButton) view.findViewById(AppResources.ViewIds.accomodation_type_owned_rb);
        // These fields are filled by picking from a dialog in onClick.
        this.occupationEdit.setOnClickListener(this);
        this.educationEdit.setOnClickListener(this);
        this.purposeEdit.setOnClickListener(this);
        this.experienceEdit.setOnClickListener(this);
    }

    private void showOptionsDialog(EditText view, CharSequence[] items){
        // setItems list dialogs close themselves after a tap, and OptionSelectListener copies the
        // tapped entry into view.
        new AlertDialog.Builder(this.activity).setItems(items, new OptionSelectListener(this, view, items)).create().show();
    }

    @Override
    public String getLogTag(){
        return "LendFragmentAdditionalInfo";
    }

    @Override
    public void onClick(View view){
        // The tapped view is matched by ID against the four choice fields; any other view does
        // nothing.
        int id = view.getId();
        if (id == this.educationEdit.getId()) {
            showOptionsDialog(this.educationEdit, capitalizeAll(this.EDUCATION_OPTIONS));
        } else if (id == this.experienceEdit.getId()) {
            showOptionsDialog(this.experienceEdit, this.EXPERIENCE_OPTIONS);
        } else if (id == this.occupationEdit.getId()) {
            showOptionsDialog(this.occupationEdit, this.OCCUPATION_OPTIONS);
        } else if (id == this.purposeEdit.getId()) {
            showOptionsDialog(this.purposeEdit, capitalizeAll(PURPOSE_OPTIONS));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b){
        // Ticking self-employed disables the employer field, and unticking re-enables it. Any text
        // already typed stays in the field and is still saved by saveFields.
        if (b) {
            this.employerEdit.setEnabled(false);
        } else {
            this.employerEdit.setEnabled(true);
        }
    }

    public void saveFields(){
        if (this.lendingActivity != null && this.lendingActivity.getLoanApplication() != null) {
            // Education, occupation and experience are stored uppercased; for example,
            // "Graduation" becomes "GRADUATION", and onDataLoaded later shows that uppercase text.
            // Purpose and employer are stored as typed.
            this.lendingActivity.getLoanApplication().setEducationLevel(this.educationEdit.getText().toString().toUpperCase());
            this.lendingActivity.getLoanApplication().setOccupation(this.occupationEdit.getText().toString().toUpperCase());
            this.lendingActivity.getLoanApplication().setWorkExperience(this.experienceEdit.getText().toString().toUpperCase());
            this.lendingActivity.getLoanApplication().setLoanPurpose(this.purposeEdit.getText().toString());
            this.lendingActivity.getLoanApplication().setEmployerName(this.employerEdit.getText().toString());
            // If neither radio button is checked, the stored residence type is left unchanged.
            if (this.rentedRadio.isChecked()) {
                this.lendingActivity.getLoanApplication().setResidenceType("Rented");
            } else if (this.ownedRadio.isChecked()) {
                this.lendingActivity.getLoanApplication().setResidenceType("Owned");
            }
            // Unlike residence type, employment type is always written: "Employed" whenever the
            // box is unticked.
            if (this.selfEmployedBox.isChecked()) {
                this.lendingActivity.getLoanApplication().setEmploymentType("Self-Employed");
            } else {
                this.lendingActivity.getLoanApplication().setEmploymentType("Employed");
            }
        }
    }

    // Capitalizes every entry in place and returns the same array.
    public String[] capitalizeAll(String[] strArr){
        for (int i = 0; i < strArr.length; i++) {
            strArr[i] = capitalizeWords(strArr[i]);
        }
        return strArr;
    }

    /**
     * The method lowercases the whole string, splits it on runs of whitespace, uppercases each
     * word's first character and rejoins the words with single spaces. For example, "OTHERS"
     * becomes "Others" and "Repay Other Loans" stays the same. An empty string, or one with
     * leading whitespace, yields an empty token, and charAt(0) then throws
     * StringIndexOutOfBoundsException.
     */
    public String capitalizeWords(String str){
        String[] split = str.toLowerCase().split("\\s+");
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < split.length; i++) {
            stringBuffer.append(Character.toUpperCase(split[i].charAt(0))).append(split[i].substring(1)).append(" ");
        }
        return stringBuffer.toString().trim();
    }

    @Override
    public void onResume(){
        super.onResume();
        // The title and step subtitle are reapplied each time the fragment becomes visible.
        updateSubtitle();
    }

    private void updateSubtitle(){
        // The step number defaults to 4 and stays 4 in review mode. Otherwise it is 3 when the
        // user's mobile number is verified and 4 when it is not; for example, a verified user
        // outside review mode sees step "3" of getTotalSteps().
        int i = 4;
        // Without an action bar, neither the title nor the subtitle is set.
        if (this.lendingActivity.getSupportActionBar() != null) {
            this.lendingActivity.setTitle(getString(AppResources.StringIds.lend_title_additional_info));
            int i2 = this.lendingActivity.getCurrentUser().isMobileVerified() ? 3 : 4;
            if (!this.lendingActivity.isReviewMode) {
                i = i2;
            }
            this.lendingActivity.getSupportActionBar().setSubtitle(getString(AppResources.StringIds.lend_txt_sub_step, new Object[]{String.valueOf(i), String.valueOf(this.lendingActivity.getTotalSteps())}));
        }
    }
}

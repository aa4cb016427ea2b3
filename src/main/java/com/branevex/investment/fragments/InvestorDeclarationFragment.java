/*
 * Collects an investor's declaration before an investment: birth city, occupation, source of
 * wealth, annual income, address type and an optional nominee. onCreateView binds the fields and
 * gives each option field its default, then onViewCreated replaces those defaults with any values
 * the host activity already holds. Option fields open a pick list handled by
 * AccountNumberPickListener. The nominee field launches InvestNomineeActivity, and its result is
 * stored on the host activity. nomineeName and birthCity outlive the view, so a rebuilt view shows
 * them again.
 */
package com.branevex.investment.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.db.model.FolioInvestorDetails;
import com.branevex.db.model.FolioNomineeDetails;
import com.branevex.fragments.PeriodFragment;
import com.branevex.investment.InvestNomineeActivity;
import com.branevex.investment.InvestmentActivity;
import com.branevex.utils.AddressType;
import com.branevex.utils.AnnualIncome;
import com.branevex.utils.IncomeSource;
import com.branevex.utils.Occupation;
import com.branevex.utils.StringUtils;

import java.util.Date;

public class InvestorDeclarationFragment extends PeriodFragment implements View.OnClickListener {
    /**
     * Host activity, set in onAttach; most methods read product, scheme, investor and nominee data
     * from it.
     */
    InvestmentActivity investmentActivity;

    EditText addressTypeInput, birthCityInput, occupationInput, wealthInput, incomeInput;

    private EditText nomineeInput, nameInput;

    private CheckBox nomineeCheckBox;

    private LinearLayout nomineeContainer;

    Date birthDate;
    Button proceedButton;

    /**
     * nomineeRequired is cleared and nomineeAdded is set once the nominee screen returns
     * RESULT_OK.
     */
    boolean nomineeRequired = true, nomineeAdded = false;

    /**
     * Copied into the inputs whenever the view is created; a non-empty nomineeName switches the
     * layout to its nominee-added state.
     */
    String nomineeName = "", birthCity = "";

    @Override
    public String getLogTag() {
        return "FragmentInvestUserDeclaration";
    }

    /**
     * Both loading hooks do nothing; the fields are filled from the host activity when the view is
     * built.
     */
    @Override
    protected void loadDataInBackground() {
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the fragment is attached to any other activity type.
        investmentActivity = (InvestmentActivity) activity;
        investmentActivity.onLoadFailed().setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so stored investor values overwrite the defaults set there.
        fillFromInvestorDetails();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_invest_declaration, container, false);

        incomeInput = (EditText) view.findViewById(R.id.edt_frag_kyc_income);

        occupationInput = (EditText) view.findViewById(R.id.edt_frag_kyc_occ);

        wealthInput = (EditText) view.findViewById(R.id.edt_frag_kyc_wealth);

        birthCityInput = (EditText) view.findViewById(R.id.edt_frag_kyc_birth_city);
        birthCityInput.setOnFocusChangeListener(new BirthPlaceFocusListener(this));
        birthCityInput.setText(birthCity);

        nomineeInput = (EditText) view.findViewById(R.id.edt_frag_inv_nominee);
        nomineeContainer = (LinearLayout) view.findViewById(R.id.container_nominee_declaration);

        wealthInput.setOnClickListener(this);
        occupationInput.setOnClickListener(this);
        incomeInput.setOnClickListener(this);
        nomineeInput.setOnClickListener(this);

        addressTypeInput = (EditText) view.findViewById(R.id.edt_inv_declaration_address_type);
        addressTypeInput.setOnClickListener(this);

        // Defaults shown until fillFromInvestorDetails supplies stored values.
        occupationInput.setText(Occupation.getDefault());
        wealthInput.setText(IncomeSource.getDefault());
        incomeInput.setText(AnnualIncome.getDefault());
        addressTypeInput.setText(AddressType.getDefault());

        nameInput = (EditText) view.findViewById(R.id.txv_frag_kyc_name);
        nomineeCheckBox = (CheckBox) view.findViewById(R.id.cb_invest_nominee);

        proceedButton = (Button) view.findViewById(R.id.btn_frag_kyc_proceed);

        // A nominee chosen earlier hides the checkbox and shows the nominee row with the proceed
        // label.
        if (StringUtils.isNotEmpty(nomineeName)) {
            nomineeCheckBox.setVisibility(View.GONE);
            nomineeInput.setText(nomineeName);
            proceedButton.setText(getString(R.string.btn_proceed));
            nomineeContainer.setVisibility(View.VISIBLE);
        }

        // IdentityToggleListener and InvestProceedListener both receive the fragment, so they can
        // reach its package-visible fields, including nomineeRequired and nomineeAdded.
        nomineeCheckBox.setOnCheckedChangeListener(new IdentityToggleListener(this));

        proceedButton.setOnClickListener(new InvestProceedListener(this));

        // The name field stays empty when the activity holds no investor details.
        if (investmentActivity.getInvestorDetails() != null) {
            nameInput.setText(investmentActivity.getInvestorDetails().getName());
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Each option field logs an analytics event tagged with the current product's code,
        // English name and AB variant, then opens the matching label list, so getProduct must not
        // be null. The nominee field logs nothing and opens the nominee screen.
        if (v.getId() == R.id.edt_frag_kyc_occ) {
            Bundle bundle = new Bundle();
            bundle.putString("Investment Product Code", investmentActivity.getProduct().getCode());
            bundle.putString("Investment Product", investmentActivity.getProduct().getEnglishName(getActivity()));
            bundle.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
            AppUtils.logBundleEvent(investmentActivity, "Green Account Identity Touch Occupation", bundle);
            showOptionsDialog(Occupation.getLabels(), (EditText) v);
        } else if (v.getId() == R.id.edt_frag_kyc_wealth) {
            Bundle bundle = new Bundle();
            bundle.putString("Investment Product Code", investmentActivity.getProduct().getCode());
            bundle.putString("Investment Product", investmentActivity.getProduct().getEnglishName(getActivity()));
            bundle.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
            AppUtils.logBundleEvent(investmentActivity, "Green Account Identity Touch Source of Wealth", bundle);
            showOptionsDialog(IncomeSource.getLabels(), (EditText) v);
        } else if (v.getId() == R.id.edt_frag_kyc_income) {
            Bundle bundle = new Bundle();
            bundle.putString("Investment Product Code", investmentActivity.getProduct().getCode());
            bundle.putString("Investment Product", investmentActivity.getProduct().getEnglishName(getActivity()));
            bundle.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
            AppUtils.logBundleEvent(investmentActivity, "Green Account Identity Touch Income Level", bundle);
            showOptionsDialog(AnnualIncome.getLabels(), (EditText) v);
        } else if (v.getId() == addressTypeInput.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("Investment Product Code", investmentActivity.getProduct().getCode());
            bundle.putString("Investment Product", investmentActivity.getProduct().getEnglishName(getActivity()));
            bundle.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
            AppUtils.logBundleEvent(investmentActivity, "Green Account Identity Touch Address Type", bundle);
            showOptionsDialog(AddressType.getLabels(), (EditText) v);
        } else if (v.getId() == nomineeInput.getId()) {
            showNomineeActivity();
        }
    }

    /**
     * Needs non-null getScheme() and getInvestorDetails(). A nominee already held is sent as JSON
     * so the screen starts from it.
     */
    final void showNomineeActivity() {
        Intent nomineeIntent = new Intent(investmentActivity, InvestNomineeActivity.class);
        nomineeIntent.putExtra("AMC_ID", investmentActivity.getScheme().getAmcId());
        nomineeIntent.putExtra("PAN_NO", investmentActivity.getInvestorDetails().getPanNo());
        nomineeIntent.putExtra("FOLIO_NO", investmentActivity.generateFolioNo());

        if (investmentActivity.getNominee() != null) {
            nomineeIntent.putExtra("nominee", new Gson().toJson(investmentActivity.getNominee()));
        }

        // 4533: request code of the nominee screen
        startActivityForResult(nomineeIntent, 4533);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the nominee screen's request code is handled; any other code falls through to
        // break.
        switch (requestCode) {
            case 4533:
                // On RESULT_OK the nominee counts as added even when no nominee extra comes back;
                // data must be non-null here or hasExtra throws.
                if (resultCode == Activity.RESULT_OK) {
                    nomineeRequired = false;
                    nomineeAdded = true;
                    nomineeCheckBox.setVisibility(View.GONE);
                    // Same label as the restore path in onCreateView, passed here as a resource
                    // id.
                    proceedButton.setText(R.string.btn_proceed);

                    if (data.hasExtra("nominee")) {

                        // The returned JSON replaces any nominee the activity held, and its name
                        // is kept in nomineeName so a rebuilt view shows it.
                        investmentActivity.setNominee(new Gson().fromJson(data.getStringExtra("nominee"), FolioNomineeDetails.class));
                        nomineeContainer.setVisibility(View.VISIBLE);

                        // Reads the nominee back right after setNominee, so it relies on the
                        // activity returning what was just stored.
                        nomineeName = investmentActivity.getNominee().getName();

                        nomineeInput.setText(nomineeName);
                    }
                } else {
                    //if back button is pressed at nominee adding screen
                    if (resultCode == Activity.RESULT_CANCELED) {
                        // A nominee kept from an earlier visit leaves the row visible after a
                        // cancel; other result codes change nothing.
                        if (investmentActivity.getNominee() == null) {
                            nomineeContainer.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    private void showOptionsDialog(final CharSequence[] options, final EditText valueContainer) {
        // The dialog lists the given labels; AccountNumberPickListener handles the tap and
        // receives the target field and the same array.
        new AlertDialog.Builder(investmentActivity).setItems(options, new AccountNumberPickListener(this, valueContainer, options)).create().show();
    }

    private void fillFromInvestorDetails() {
        // A null result leaves every default in place.
        FolioInvestorDetails folioInvestorDetails = investmentActivity.showIfscDialog();

        if (folioInvestorDetails != null) {
            // Each non-empty stored field overrides its default; code-valued fields become display
            // labels through labelForCode, while birth place is shown as stored.
            if (StringUtils.isNotEmpty(folioInvestorDetails.getBirthPlace()))
                birthCityInput.setText(folioInvestorDetails.getBirthPlace());
            if (StringUtils.isNotEmpty(folioInvestorDetails.getOccupation()))
                occupationInput.setText(Occupation.labelForCode(folioInvestorDetails.getOccupation()));
            if (StringUtils.isNotEmpty(folioInvestorDetails.getSourceOfWealth()))
                wealthInput.setText(IncomeSource.labelForCode(folioInvestorDetails.getSourceOfWealth()));
            if (StringUtils.isNotEmpty(folioInvestorDetails.getGrossAnnualIncome()))
                incomeInput.setText(AnnualIncome.labelForCode(folioInvestorDetails.getGrossAnnualIncome()));
            if (StringUtils.isNotEmpty(folioInvestorDetails.getKycAddressType()))
                addressTypeInput.setText(AddressType.labelForCode(folioInvestorDetails.getKycAddressType()));
        }
    }
}

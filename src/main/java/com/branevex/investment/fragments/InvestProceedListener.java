/*
 * Handles the proceed button of InvestorDeclarationFragment. When no nominee is required and none
 * has been added, it first sends the user to InvestNomineeActivity for a result. Otherwise it logs
 * an analytics event, turns the form's labels into codes, fills a FolioInvestorDetails object and
 * hands it to the host activity before resuming the flow. It reads the fragment's nomineeRequired,
 * nomineeAdded and birthDate, writes its birthCity, and takes investor, scheme and user data from
 * the host activity.
 */
package com.branevex.investment.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.db.model.FolioInvestorDetails;
import com.branevex.investment.InvestNomineeActivity;
import com.branevex.utils.AddressType;
import com.branevex.utils.AnnualIncome;
import com.branevex.utils.IncomeSource;
import com.branevex.utils.Occupation;
import com.branevex.utils.StringUtils;

class InvestProceedListener implements View.OnClickListener {
    final InvestorDeclarationFragment fragment;

    InvestProceedListener(InvestorDeclarationFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // Only the case where neither flag is set takes this branch; a required nominee or one
        // already added both go straight to saving the details.
        if (!this.fragment.nomineeRequired && !this.fragment.nomineeAdded) {
            if (!this.fragment.nomineeRequired) {
                Intent intent = new Intent(this.fragment.investmentActivity, InvestNomineeActivity.class);
                intent.putExtra("AMC_ID", this.fragment.investmentActivity.getScheme().getAmcId());
                intent.putExtra("PAN_NO", this.fragment.investmentActivity.getInvestorDetails().getPanNo());
                intent.putExtra("FOLIO_NO", this.fragment.investmentActivity.generateFolioNo());
                // Request code 4533 identifies this request when the nominee screen returns its
                // result.
                this.fragment.startActivityForResult(intent, 4533);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("Investment Product Code", this.fragment.investmentActivity.getProduct().getCode());
            bundle.putString("Investment Product", this.fragment.investmentActivity.getProduct().getEnglishName(this.fragment.getActivity()));
            bundle.putString("Investment Product AB Variant", this.fragment.investmentActivity.getProduct().getAbTestVariantEventName());
            AppUtils.logBundleEvent(this.fragment.investmentActivity, "Green Account Identity Proceed To Investment", bundle);
            // Each codeForLabel call maps the text shown in a field back to the code stored in the
            // details object.
            String annualIncome = AnnualIncome.codeForLabel(this.fragment.incomeInput.getText().toString());
            String occupation = Occupation.codeForLabel(this.fragment.occupationInput.getText().toString());
            String sourceOfWealth = IncomeSource.codeForLabel(this.fragment.wealthInput.getText().toString());
            String addressType = AddressType.codeForLabel(this.fragment.addressTypeInput.getText().toString());
            this.fragment.birthCity = this.fragment.birthCityInput.getText().toString().trim();
            // An empty or blank birth city, e.g. "  " trimmed to "", is stored as "India".
            if (StringUtils.isEmpty(this.fragment.birthCity)) {
                this.fragment.birthCity = "India";
            }

            // The details object is the one returned by showIfscDialog. Each field set below
            // overwrites what it held, and country and tax status are fixed values.
            FolioInvestorDetails details = this.fragment.investmentActivity.showIfscDialog();
            details.setAmcId(this.fragment.investmentActivity.getScheme().getAmcId());
            details.setBirthPlace(this.fragment.birthCity);
            details.setContactMobile(this.fragment.investmentActivity.getCurrentUser().getPhoneNumber());
            details.setCountry("INDIA");
            details.setEmailId(this.fragment.investmentActivity.getCurrentUser().getEmail());
            details.setFolioNo(this.fragment.investmentActivity.generateFolioNo());
            details.setGrossAnnualIncome(annualIncome);
            details.setKycAddressType(addressType);
            details.setDateOfBirth(this.fragment.birthDate);
            details.setName(this.fragment.investmentActivity.getInvestorDetails().getName());
            details.setOccupation(occupation);
            details.setSourceOfWealth(sourceOfWealth);
            details.setPanNo(this.fragment.investmentActivity.getInvestorDetails().getPanNo());
            details.setTaxStatus("INDIVIDUAL");
            // The details are stored on the activity before the flow resumes.
            this.fragment.investmentActivity.setFolioInvestorDetails(details);
            this.fragment.investmentActivity.resumeFlow();
        }

    }
}

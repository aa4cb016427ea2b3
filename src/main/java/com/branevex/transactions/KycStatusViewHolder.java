/*
 * Caches the views of the KYC status row and starts its status sections hidden, so a bound row
 * shows only what binding turns back on. hideStatusSections runs last in the constructor, after
 * every lookup, and is public so binding code can call it again to reset the row.
 */
package com.branevex.transactions;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.R;

class KycStatusViewHolder extends BaseViewHolder{
    final InvestmentProductsAdapter productsAdapter;
    View progressParent;
    private ImageView progressImage;
    TextView progressText;
    /**
     * Not touched by hideStatusSections, nor are progressText, registrationHeading,
     * registrationImage and registrationStatus.
     */
    View progressBar;
    View registrationParent;
    TextView registrationHeading;
    ImageView registrationImage;
    TextView registrationStatus;
    TextView registrationReason;
    TextView registrationNote;
    View operationContainer;
    View operationDivider;
    /**
     * Hidden by default along with resubmitButton, so both stay GONE until something sets them
     * visible.
     */
    Button aadharButton;
    Button resubmitButton;

    KycStatusViewHolder(InvestmentProductsAdapter adapter, View itemView) {
        super(adapter, itemView);
        productsAdapter = adapter;
        progressParent = itemView.findViewById(R.id.kyc_status_progress_parent);
        progressImage = (ImageView) itemView.findViewById(R.id.kyc_status_progress_image);
        progressText = (TextView) itemView.findViewById(R.id.kyc_status_progress_text);
        progressBar = itemView.findViewById(R.id.kyc_status_progress);
        registrationParent = itemView.findViewById(R.id.kyc_status_registration_parent);
        registrationHeading = (TextView) itemView.findViewById(R.id.kyc_status_registration_status_heading);
        registrationImage = (ImageView) itemView.findViewById(R.id.kyc_status_registration_status_image);
        registrationStatus = (TextView) itemView.findViewById(R.id.kyc_status_registration_status);
        registrationReason = (TextView) itemView.findViewById(R.id.kyc_status_registration_status_reason);
        registrationNote = (TextView) itemView.findViewById(R.id.kyc_status_registration_status_note);
        operationContainer = itemView.findViewById(R.id.kyc_status_operation_container);
        operationDivider = itemView.findViewById(R.id.kyc_status_operation_container_divider);
        aadharButton = (Button) itemView.findViewById(R.id.kyc_status_aadhar_button);
        resubmitButton = (Button) itemView.findViewById(R.id.kyc_status_resubmit);

        // Must come after the lookups, since it dereferences the fields they set; called earlier
        // it would throw NullPointerException.
        hideStatusSections();
    }

    /**
     * Sets eight views to GONE, which takes them out of layout rather than only making them
     * invisible.
     */
    public void hideStatusSections() {
        progressParent.setVisibility(View.GONE);
        registrationParent.setVisibility(View.GONE);
        // Note and reason are hidden on their own as well, so making registrationParent visible
        // later still leaves them GONE until each is shown separately.
        registrationNote.setVisibility(View.GONE);
        registrationReason.setVisibility(View.GONE);
        resubmitButton.setVisibility(View.GONE);
        aadharButton.setVisibility(View.GONE);
        // Container and divider are hidden together, leaving no stray divider when the operation
        // row is off.
        operationContainer.setVisibility(View.GONE);
        operationDivider.setVisibility(View.GONE);
    }
}

/*
 * Handles a pick from the address-proof type list by writing the chosen label into the owner
 * fragment's proof type field, logging it as an analytics event, and reconfiguring the expiry
 * field for that type. It works only through fields of AddressProofImageCaptureFragment, so it
 * changes state that the owner reads later when picking and checking a date: expiryRequired,
 * expiryDate, today and maxDate.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils2;
import com.branevex.resource.ResourceIds;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.IdProofType;

import java.text.ParseException;

class AddressProofTypeListener implements DialogInterface.OnClickListener {

        final AddressProofImageCaptureFragment owner;

        AddressProofTypeListener(AddressProofImageCaptureFragment o) {
            owner = o;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The clicked row index i is used directly as an index into IdProofType.getLabels(),
            // so the list's rows have to appear in that same order.
            String addressProofType = IdProofType.getLabels()[i];
            owner.proofTypeEdit.setText(addressProofType);

            Bundle params = new Bundle();
            params.putString("Investment KYC Application", owner.activity.getTitle().toString());
            params.putString("Investment KYC Application Touch Address Proof Type", addressProofType);
            AppUtils2.logEvent(owner.activity, "Green Account KYC Address Proof Type", params);
            // Clearing both the text and expiryDate drops a date chosen for the previous type,
            // whose allowed range may differ from the new one.
            owner.expiryEdit.setText("");
            owner.expiryDate = null;

            owner.showSampleImage(true, addressProofType);

            // Labels are compared case-insensitively; these two types carry no expiry, so the
            // field is hidden and not required.
            if (IdProofType.VOTER_ID.getLabel().equalsIgnoreCase(addressProofType) || IdProofType.AADHAAR_CARD.getLabel().equalsIgnoreCase(addressProofType)) {
                owner.expiryRequired = false;
                owner.expiryEdit.setVisibility(View.GONE);
            }
            else {
                owner.expiryRequired = true;
                owner.expiryEdit.setVisibility(View.VISIBLE);
            }

            if (IdProofType.GAS_BILL.getLabel().equalsIgnoreCase(addressProofType)) {
                owner.expiryEdit.setHint(ResourceIds.hint_bill_date);
                // For bills and statements the range is set to the last three months up to now.
                // Other types take an expiry from today onward, with maxDate back at its default.
                owner.today = DateUtils2.addMonths(DateUtils2.currentDate(null), -3);
                owner.maxDate = DateUtils2.currentDate(null);
            }
            else if(IdProofType.BANK_STATEMENT.getLabel().equalsIgnoreCase(addressProofType)) {
                owner.expiryEdit.setHint(ResourceIds.hint_statement_date);
                owner.today = DateUtils2.addMonths(DateUtils2.currentDate(null), -3);
                owner.maxDate = DateUtils2.currentDate(null);
            }
            else {
                owner.expiryEdit.setHint(ResourceIds.hint_proof_expiry);
                owner.today = DateUtils2.currentDate(null);
                // If parsing fails, maxDate keeps the value it held before, which may be the range
                // left by an earlier bill or statement choice.
                try {
                    owner.maxDate = DateUtils2.parseDate(owner.dateFormat, "31-12-2099");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

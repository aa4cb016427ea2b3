/*
 * Reacts to the "same address" toggle of a KycDocumentFragment. It shows or hides the second
 * address block, updates the tick icon and flips the upload flags of any captured
 * permanent-address images, then refreshes the continue button.
 */
package com.branevex.fragments;

import android.view.View;
import android.widget.CompoundButton;

import com.branevex.investment.CaptureRequest;

class SameAddressToggleListener implements CompoundButton.OnCheckedChangeListener {
    final KycDocumentFragment form;

    SameAddressToggleListener(KycDocumentFragment form)
    {
        this.form=form;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // When checked, captured permanent front and back images are marked false in the upload
        // map, and the tick is shown only when both first address images exist; otherwise it is
        // left as it was.
        if(isChecked){
            form.address2Container.setVisibility(View.GONE);
            if(form.activity.getAddressImage() != null
                    && form.activity.getAddressImage2() != null)
                form.tickAddressImage.setVisibility(View.VISIBLE);
            if(form.activity.getAddressImage3() != null)
                form.activity.getUploadStatus().put(CaptureRequest.REQUEST_PER_ADDRESS_FRONT,false);
            if(form.activity.getAddressImage4() != null)
                form.activity.getUploadStatus().put(CaptureRequest.REQUEST_PER_ADDRESS_BACK,false);
        }
        else{
            // When unchecked, the tick is hidden if either permanent image is missing, and
            // existing ones are marked true. For example, with image 3 captured and image 4
            // missing, the tick is hidden and only the front entry becomes true.
            form.address2Container.setVisibility(View.VISIBLE);
            if(form.activity.getAddressImage3() == null || form.activity.getAddressImage4() == null)
                form.tickAddressImage.setVisibility(View.INVISIBLE);
            if(form.activity.getAddressImage3() != null)
                form.activity.getUploadStatus().put(CaptureRequest.REQUEST_PER_ADDRESS_FRONT,true);
            if(form.activity.getAddressImage4() != null)
                form.activity.getUploadStatus().put(CaptureRequest.REQUEST_PER_ADDRESS_BACK,true);
        }
        // Runs after both branches so the continue button reflects the new upload map.
        form.activity.updateContinueButton();
    }
}

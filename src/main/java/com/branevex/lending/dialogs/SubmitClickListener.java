/*
 * Forwards the feedback sheet's submit button click to the owner's submitFeedback.
 */
package com.branevex.lending.dialogs;

import android.view.View;

class SubmitClickListener implements View.OnClickListener{
    final FeedbackBottomSheet owner;

    SubmitClickListener(FeedbackBottomSheet owner){
        this.owner = owner;
    }

    public void onClick(View view){
        this.owner.submitFeedback();
    }
}

/*
 * Handles the feedback sheet's dismiss button and tells the host it has finished when back had
 * been pressed.
 */
package com.branevex.lending.dialogs;

import android.view.View;

class DismissClickListener implements View.OnClickListener{
    final FeedbackBottomSheet owner;

    DismissClickListener(FeedbackBottomSheet owner){
        this.owner = owner;
    }

    public void onClick(View view){
        // onFinished runs only when the owner's backPressed flag is set and the owner is still
        // attached. Dismissal always happens, and allowing state loss lets it run after state is
        // saved.
        if (this.owner.backPressed && this.owner.getActivity() != null) {
            this.owner.listener.onFinished();
        }
        this.owner.dismissAllowingStateLoss();
    }
}

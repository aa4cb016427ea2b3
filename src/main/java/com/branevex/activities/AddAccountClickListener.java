/*
 * Opens CreateAccountActivity when the bound view is clicked, passing the parent activity's
 * selectedPageIndex as the "source" extra.
 */
package com.branevex.activities;

import android.content.Intent;
import android.view.View;

class AddAccountClickListener implements View.OnClickListener{
    final AllAccountDetailsActivity activity;


    AddAccountClickListener(AllAccountDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, CreateAccountActivity.class);
        // The index is read at click time, so it is the page showing then, not when the listener
        // was built.
        intent.putExtra("source", activity.selectedPageIndex);
        activity.startActivity(intent);
    }
}

/*
 * Click handler that shows the product tour dialog for the account's product id. The other two
 * arguments and the fragment tag are empty strings, and the dialog is shown through the activity's
 * support fragment manager.
 */
package com.branevex.activities;

import android.view.View;

import com.branevex.db.model.UserAccount;
import com.branevex.dialogs.ProductTourDialogFragment;

final class ProductInfoClickListener implements View.OnClickListener {

    final UserAccount account;
    final BaseActivity activity;

    ProductInfoClickListener(final UserAccount account, final BaseActivity baseActivity) {
        this.account = account;
        activity = baseActivity;
    }

    public void onClick(View v) {
        ProductTourDialogFragment.newInstance("", this.account.getProductId(), "").show(activity.getSupportFragmentManager(), "");
    }

}

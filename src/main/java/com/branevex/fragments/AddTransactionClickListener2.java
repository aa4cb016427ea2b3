/*
 * Opens the add-transaction screen from a period category fragment and tags the launch with a
 * "source" extra that says where it came from.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.AddNeoTransactionActivity;
import com.branevex.activities.BaseActivity;

class AddTransactionClickListener2 implements View.OnClickListener {

    final PeriodCategoryFragment fragment;

    AddTransactionClickListener2(PeriodCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, AddNeoTransactionActivity.class);
        // When the fragment's context is a BaseActivity, its screen name becomes the source; any
        // other context falls back to the fixed label "Txn View".
        if (fragment.context instanceof BaseActivity) {
            intent.putExtra("source", ((BaseActivity) fragment.context).getScreenName());
        } else {
            intent.putExtra("source", "Txn View");
        }
        fragment.startActivity(intent);
    }
}

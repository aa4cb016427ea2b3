package com.branevex.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchableActivity activity;

    SearchItemClickListener(SearchableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent ttIntent = new Intent(activity.context, EditNeoTransactionActivity.class);
        // position indexes activity.transactions directly, so that list must be in the same order
        // as the adapter's rows.
        ttIntent.putExtra("txnId", activity.transactions.get(position).getId());
        ttIntent.putExtra("source", "Search");
        activity.startActivity(ttIntent);
    }

}

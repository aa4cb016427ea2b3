/*
 * Records the text of the tapped autocomplete suggestion on the transaction editor in
 * lastAutocompleteName, storing null when the adapter has no item at that position.
 */
package com.branevex.activities;

import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener2 implements AdapterView.OnItemClickListener
{
    final EditNeoTransactionActivity activity;



    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        if (adapterView.getItemAtPosition(position) != null) {
            // The stored value is the item's toString(), so an adapter of non-String items stores
            // whatever that method returns.
            activity.lastAutocompleteName = adapterView.getItemAtPosition(position).toString();
            return;
        }
        activity.lastAutocompleteName = null;
    }

    AccountItemClickListener2(final EditNeoTransactionActivity activity) {
        this.activity = activity;
    }
}

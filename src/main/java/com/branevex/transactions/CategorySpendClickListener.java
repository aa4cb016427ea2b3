/*
 * Opens the category transactions screen for the tapped row after logging an analytics event. It
 * passes the adapter's current period type, the date range as epoch milliseconds and the row's
 * category id as the filter.
 */
package com.branevex.transactions;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.BaseActivity;
import com.branevex.activities.CategoryTransactionsActivity;

class CategorySpendClickListener implements View.OnClickListener {
    final CategorySpendViewHolder holder;
    final CategorySpendAdapter adapter;

    CategorySpendClickListener(CategorySpendViewHolder holder, CategorySpendAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ((BaseActivity) holder.adapter.context).logEvent("Touch Top spends areas");
        Intent intent = new Intent(holder.adapter.context, CategoryTransactionsActivity.class);
        intent.putExtra("viewType", "category");
        intent.putExtra("period_type", holder.adapter.periodType);
        // startDate and endDate are assigned only by the adapter's setFilter, so that call must
        // have happened before any tap.
        intent.putExtra("beg_date", holder.adapter.startDate.getTime());
        intent.putExtra("end_date", holder.adapter.endDate.getTime());
        intent.putExtra("filter", holder.adapter.items.get(holder.getLayoutPosition()).getCategory().getCategoryId());

        holder.adapter.context.startActivity(intent);
    }
}

/*
 * Lists the user's dues grouped into loans, receivables and payables, each group under its own
 * section row, and summarises them as a you-get or you-owe title, an item count and the absolute
 * net amount. setDues sorts the incoming accounts into the groups, rebuilds the combined list the
 * adapter draws from and recomputes the totals. onDataLoaded creates the adapter over that
 * combined list and hands it the totals. Both paths end by refreshing the empty-state panel.
 */
package com.branevex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.SummaryFragment;
import com.branevex.common.UserViewFilter;
import com.branevex.db.model.UserAccount;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.transactions.AccountListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DuesFragment extends SummaryFragment {


    /**
     * Flattened list shown by the adapter, with section rows interleaved among accounts; it is
     * refilled in place because the adapter holds this instance.
     */
    private ArrayList<UserAccount> allDues = new ArrayList<>();
    private ArrayList<UserAccount> receivables = new ArrayList<>();
    private ArrayList<UserAccount> loans = new ArrayList<>();
    private ArrayList<UserAccount> payables = new ArrayList<>();
    public RecyclerView recyclerView;
    private AccountListAdapter adapter;
    public View emptyView;
    public TextView emptyTitle, emptySubtitle;
    public ImageView emptyImage;
    /**
     * Equals receivableTotal plus payableTotal; payableTotal is zero or negative, since only
     * balances at or below -1 are added to it.
     */
    private double netTotal;
    private double payableTotal;
    private double receivableTotal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(LayoutRes.recycler_view, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(ViewIds.recyclerview);
        this.emptyView = view.findViewById(ViewIds.no_list_view_parent);
        this.emptyTitle = (TextView) view.findViewById(ViewIds.no_list_title);
        this.emptySubtitle = (TextView) view.findViewById(ViewIds.no_list_sub_title);
        this.emptyImage = (ImageView) view.findViewById(ViewIds.no_list_image);
        return view;
    }

    @Override
    protected void loadDataInBackground() {

    }

    @Override
    public void onDataLoaded() {
        setupRecycler(recyclerView);
    }

    private void setupRecycler(RecyclerView recyclerView) {
        updateEmptyState();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new AccountListAdapter((BaseActivity) getActivity(), allDues);
        adapter.setViewMode(3);
        UserViewFilter userViewFilter = UserViewFilter.getInstance(getActivity());
        boolean showSystemLabels = userViewFilter == null || (userViewFilter.getBusinessAccountIds().size() == 0 && userViewFilter.getBusinessBillerIds().size() == 0);
        adapter.setShowSystemLabels(showSystemLabels);
        // setDues repeats these two calls whenever the totals change after the adapter exists.
        adapter.setTotalReceivable(receivableTotal);
        adapter.setTotalPayable(payableTotal);

        recyclerView.setAdapter(adapter);
        updateEmptyState();
    }

    public void updateEmptyState() {
        // Returns early before inflation or once the fragment is detached.
        if (emptySubtitle == null || getContext() == null) {
            return;
        }
        if (allDues == null || allDues.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyTitle.setText(getString(StringIds.no_dues_title));
            emptySubtitle.setText(getString(StringIds.no_dues_description));
            emptyImage.setImageResource(DrawableRes.ic_mat_loans);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void setDues(List<UserAccount> data) {
        allDues.clear();
        receivables.clear();
        loans.clear();
        payables.clear();

        netTotal = 0;
        receivableTotal = 0;
        payableTotal = 0;

        if (data != null) {
            for (UserAccount account : data) {
                double balance = account.getBankBalanceAsOfNow();

                // Loans are matched by type regardless of case, get item view type 14, and are
                // kept out of both totals whatever their balance.
                if ("loan".equalsIgnoreCase(account.getType())) {
                    loans.add(account.setViewType(14));
                } else if (balance >= 1) {
                    receivables.add(account);
                    receivableTotal += balance;
                } else if (balance <= -1) {
                    payables.add(account);
                    payableTotal += balance;
                }
            }
            // Example: receivables of 500 and 300 with a payable of -200 give receivableTotal 800,
            // payableTotal -200 and netTotal 600.
            netTotal = receivableTotal + payableTotal;
            // each non-empty group is preceded by its own section row
            if (!loans.isEmpty()) {
                // The order is loans, then receivables, then payables; each header is a blank
                // UserAccount marked only by its view type, 13 here.
                allDues.add(new UserAccount().setViewType(13));
                allDues.addAll(loans);
            }
            if (!receivables.isEmpty()) {
                allDues.add(new UserAccount().setViewType(11));
                allDues.addAll(receivables);
            }
            if (!payables.isEmpty()) {
                allDues.add(new UserAccount().setViewType(12));
                allDues.addAll(payables);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.setTotalReceivable(receivableTotal);
            adapter.setTotalPayable(payableTotal);
        }
        updateViews();
        updateEmptyState();
    }

    @Override
    public String getTitle(Context context) {
        // A zero net counts as you-get; with a netTotal of -300 the title is you-owe.
        return netTotal >= 0 ? context.getResources().getString(StringIds.you_get) :
            context.getResources().getString(StringIds.you_owe);
    }

    @Override
    public String getSubtitle(Context context) {

        // The count adds the three group sizes, so section rows are not counted.
        return allDues != null && !allDues.isEmpty() ?
            context.getResources().getString(StringIds._dues_loans, (loans.size() + payables.size() + receivables.size())) :
            context.getResources().getString(StringIds.no_dues);
    }

    @Override
    public String getHighlight(Context context) {

        // The sign is dropped because the title carries the direction, so a netTotal of -300 and
        // one of 300 both show 300.
        return netTotal >= 0 ? AppUtils.getSecondaryNumberFormat().format(netTotal) :
            AppUtils.getSecondaryNumberFormat().format(-1*netTotal);
    }
}

/*
 * Shows the user's bank accounts in a list and summarises them for a parent summary screen as a
 * title, a card count and a negated balance total. setAccounts fills the shared list and
 * recomputes the total, while onDataLoaded builds the adapter over that same list, so later
 * setAccounts calls only need to notify it. updateEmptyState swaps between the list and an
 * empty-state panel whenever either path runs.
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

public class BankAccountsFragment extends SummaryFragment {


    /**
     * Passed by reference to the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<UserAccount> accounts = new ArrayList<>();
    public RecyclerView recyclerView;
    private AccountListAdapter adapter;
    public View emptyView;
    public TextView emptyTitle, emptySubtitle;
    public ImageView emptyImage;
    /**
     * Sum of getBankBalanceAsOfNow over the current accounts, reset on each setAccounts call.
     */
    private double balance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated views are kept in fields, and updateEmptyState returns early until
        // emptySubtitle has been set here.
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
        adapter = new AccountListAdapter((BaseActivity) getActivity(), accounts);
        adapter.setViewMode(1);
        UserViewFilter userViewFilter = UserViewFilter.getInstance(getActivity());
        // System labels show only when no filter exists or it holds neither business account ids
        // nor business biller ids.
        boolean showSystemLabels = userViewFilter == null || (userViewFilter.getBusinessAccountIds().size() == 0 && userViewFilter.getBusinessBillerIds().size() == 0);
        adapter.setShowSystemLabels(showSystemLabels);

        recyclerView.setAdapter(adapter);
        updateEmptyState();
    }

    public void updateEmptyState() {
        // Skips the work before the views are inflated or while detached, since getString needs an
        // attached context.
        if (emptySubtitle == null || getContext() == null) {
            return;
        }
        if (accounts == null || accounts.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyTitle.setText(getString(StringIds.no_cards_title));
            emptySubtitle.setText(getString(StringIds.no_cards_description));
            emptyImage.setImageResource(DrawableRes.ic_mat_no_credit_card);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void setAccounts(List<UserAccount> data) {
        accounts.clear();
        // Totals are rebuilt from scratch; a null list leaves zero accounts and a zero balance.
        balance = 0;
        if (data != null) {
            for (UserAccount account : data) {
                balance += account.getBankBalanceAsOfNow();
            }
            accounts.addAll(data);
        }
        // The adapter exists only after onDataLoaded; before that, the refilled list is picked up
        // when the adapter is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateViews();
        updateEmptyState();
    }

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(StringIds.current_outstanding);
    }

    @Override
    public String getSubtitle(Context context) {

        return accounts != null && !accounts.isEmpty() ? context.getResources().getString(StringIds._credit_card, accounts.size()) :
            context.getResources().getString(StringIds.no_cards);
    }

    @Override
    public String getHighlight(Context context) {

        // Balances are shown with the sign flipped, so a total of 2500 appears as -2500 once
        // formatted; zero is passed as a literal 0 so the multiplication cannot produce negative
        // zero.
        return AppUtils.getSecondaryNumberFormat().format(balance != 0 ? -1*balance:0);
    }
}

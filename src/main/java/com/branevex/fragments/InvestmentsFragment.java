/*
 * Lists the user's investment accounts and summarises them for a parent summary screen as a fixed
 * title, a subtitle that depends on whether any exist, and their summed balance. setInvestments
 * refills the list the adapter holds and recomputes the total, while onDataLoaded builds the
 * adapter over that list. When the list is empty, updateEmptyState shows a panel whose button
 * opens the investment products screen. In a business-only view, that panel's subtitle and button
 * are hidden.
 */
package com.branevex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class InvestmentsFragment extends SummaryFragment {


    /**
     * The same instance the adapter wraps, so it is refilled in place.
     */
    private ArrayList<UserAccount> investments = new ArrayList<>();
    public RecyclerView recyclerView;
    public FrameLayout recyclerParent;
    public LinearLayout noListView;
    public View emptyView;
    public TextView emptyTitle, emptySubtitle;
    public ImageView emptyImage;
    public Button emptyButton;
    private AccountListAdapter adapter;
    /**
     * Plain sum of getBankBalanceAsOfNow over the investments; it is shown without any sign
     * change.
     */
    private double total;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(LayoutRes.recycler_view, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(ViewIds.recyclerview);
        this.recyclerParent = (FrameLayout) view.findViewById(ViewIds.recycler_view_parent);
        this.noListView = (LinearLayout) view.findViewById(ViewIds.no_list_view);
        this.emptyView = view.findViewById(ViewIds.no_list_view_parent);
        this.emptyImage = (ImageView) view.findViewById(ViewIds.no_list_image);
        this.emptyButton = (Button) view.findViewById(ViewIds.no_list_button);
        this.emptyTitle = (TextView) view.findViewById(ViewIds.no_list_title);
        this.emptySubtitle = (TextView) view.findViewById(ViewIds.no_list_sub_title);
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
        adapter = new AccountListAdapter((BaseActivity) getActivity(), investments);
        adapter.setViewMode(2);
        UserViewFilter userViewFilter = UserViewFilter.getInstance(getActivity());
        // System labels show only when there is no filter, or when the filter holds no business
        // account ids and no business biller ids.
        boolean showSystemLabels = userViewFilter == null || (userViewFilter.getBusinessAccountIds().size() == 0 && userViewFilter.getBusinessBillerIds().size() == 0);
        adapter.setShowSystemLabels(showSystemLabels);

        recyclerView.setAdapter(adapter);
        updateEmptyState();
    }

    public void updateEmptyState() {

        UserViewFilter filter = UserViewFilter.getInstance();
        // Business-only means business accounts are shown and personal accounts are hidden; any
        // other combination counts as not business-only.
        boolean isBusinessView = filter.isShowBusinessAccounts() && !filter.isShowPersonalAccounts();

        // Returns before inflation or once detached, since getString needs a context.
        if (emptySubtitle == null || getContext() == null) {
            return;
        }

        if (investments == null || investments.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyTitle.setText(getString(StringIds.txt_investments_and_tax_saver));
            emptyImage.setImageResource(DrawableRes.ic_mat_no_investments);
            // The button is made visible here and then set again below by the business-only check,
            // which decides its final state.
            emptyButton.setVisibility(View.VISIBLE);
            emptyButton.setText(StringIds.try_now);
            // A new listener is attached on every empty-state refresh and replaces the previous
            // one.
            emptyButton.setOnClickListener(new TryInvestmentClickListener(this));
            emptySubtitle.setText(getString(StringIds.no_investments_description));
            // For example, a user viewing only business accounts sees just the title and the
            // image.
            if (isBusinessView) {
                emptySubtitle.setVisibility(View.GONE);
                emptyButton.setVisibility(View.GONE);
            } else {
                emptySubtitle.setVisibility(View.VISIBLE);
                emptyButton.setVisibility(View.VISIBLE);
            }

            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void setInvestments(List<UserAccount> data) {
        investments.clear();
        // A null list leaves no investments and a zero total.
        total = 0;
        if (data != null) {
            for (UserAccount account : data) {
                total += account.getBankBalanceAsOfNow();
            }
            investments.addAll(data);
        }
        // The adapter is null until onDataLoaded; in that case the new contents are picked up when
        // it is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateViews();
        updateEmptyState();
    }

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(StringIds.total_investment);
    }

    @Override
    public String getSubtitle(Context context) {

        return investments != null && !investments.isEmpty() ?
            context.getResources().getString(StringIds.mutual_funds) : context.getResources().getString(StringIds.no_investments_yet);
    }

    @Override
    public String getHighlight(Context context) {

        // For accounts of 1000 and 2500, the highlight is 3500 in the secondary number format.
        return AppUtils.getSecondaryNumberFormat().format(total);
    }
}

/*
 * Dialog that lists the user's active bank accounts that were not created by the user, and reports
 * the one tapped. loadInBackground reads all accounts, keeps the qualifying ones keyed by id, and
 * sorts them with AccountComparator. onLoadFinished builds the recycler adapter on the view found
 * in onCreateView. The adapter's selection callback dismisses the dialog and forwards the account
 * to the AccountPickListener, which setListener must have supplied.
 */
package com.branevex.lending.dialogs;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.activities.BaseActivity;
import com.branevex.cache.AccountMap;
import com.branevex.common.UserViewFilter;
import com.branevex.db.model.UserAccount;
import com.branevex.dialogs.BaseHelperDialogFragment;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;
import com.branevex.transactions.AccountListAdapter;
import com.branevex.transactions.AccountSelectionCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AccountSelectDialog extends BaseHelperDialogFragment implements AccountSelectionCallback {
    private RecyclerView recyclerView;
    private AccountListAdapter accountAdapter;
    /**
     * Filled by loadInBackground and handed to the adapter directly, so the adapter shows exactly
     * this list.
     */
    private List<UserAccount> accounts = new ArrayList<>();
    /**
     * Set through setListener; onAccountSelected calls it without a null check, so it must be set
     * before any tap.
     */
    private AccountPickListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadInBackground() {
        super.loadInBackground();
        try {
            List<UserAccount> accountList = DaoFactory.getUserAccountDao(getConnectionSource(), true).queryForAll();
            // Accounts are collected by id here before being copied into the list.
            HashMap uniqueAccountMap = new AccountMap<>();
            //only pick those accounts which are bank accounts. remove cards, wallets etc.
            for (UserAccount account : accountList) {
                if (account.isAccountInactive()) {
                    continue;
                }
                // Only type bank (case-insensitive) and not user-created is kept; inactive
                // accounts were already skipped above.
                if ("bank".equalsIgnoreCase(account.getType()) && !account.isUserCreated()) {
                    uniqueAccountMap.put(account.getId(), account);
                }
            }
            // Cleared before refilling so that a repeated load does not append the same accounts
            // again.
            accounts.clear();
            for (UserAccount account : (Collection<UserAccount>) uniqueAccountMap.values()) {
                accounts.add(account);
            }
        } catch (SQLException e) {
            // On a query failure the list keeps its earlier contents, possibly empty, and is still
            // sorted below.
            Log.e("BaseDialogFragment", "error getting user accounts", e);
        }
        // Runs on every load, including after a failed query.
        Collections.sort(accounts, new AccountComparator(this));
    }

    private void setupRecycler(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        accountAdapter = new AccountListAdapter((BaseActivity) getActivity(), accounts);
        accountAdapter.setBalancesHidden(true);
        accountAdapter.setViewMode(0);
        accountAdapter.setListener(this);
        UserViewFilter instance = UserViewFilter.getInstance(getActivity());
        // System labels show only when there is no filter, or when the filter has neither business
        // accounts nor business billers.
        boolean showLabels = instance == null || ((instance.getBusinessAccountIds().size() == 0) && (instance.getBusinessBillerIds().size() == 0));
        accountAdapter.setShowSystemLabels(showLabels);
        recyclerView.setAdapter(accountAdapter);
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // With no accounts the adapter is never created, so the recycler stays empty.
        if (!accounts.isEmpty()) {
            setupRecycler(recyclerView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), LayoutRes.lend_dialog_select_account, null);
        recyclerView = view.findViewById(ViewIds.recyclerview);

        // Removes the window title so that only the inflated layout shows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    /**
     * Tag string for showing and finding this dialog in the fragment manager.
     */
    public static String fragmentTag() {
        return "LendSelectBankAccountDialogFragment";
    }

    @Override
    public void onAccountSelected(UserAccount account) {
        // The dialog closes before the listener runs, so the listener sees it already dismissed.
        dismiss();
        listener.onAccountPicked(account);
    }

    public void setListener(AccountPickListener listener) {
        this.listener = listener;
    }
}

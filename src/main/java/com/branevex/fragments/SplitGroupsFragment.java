/*
 * Lists the user's split groups as cards, leaving out ad-hoc groups, and shows a no-data view when
 * there are none. The add button goes through AddGroupButtonListener. With no own contact the user
 * is sent to phone verification (request code 1), and a successful verification then opens group
 * creation (request code 2), whose result reloads the list. The own contact is set by each load
 * and read by that listener.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.activities.CreateGroupActivity;
import com.branevex.db.ContactDao;
import com.branevex.db.SplitGroupDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.SplitGroup;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;
import com.branevex.transactions.SplitGroupListAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SplitGroupsFragment extends PeriodFragment {

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView groupCardsList;

    /**
     * Null after a failed query, empty when no group qualifies; onDataLoaded treats both as no
     * data.
     */
    List<SplitGroup> groups;
    Contact contact;
    private FloatingActionButton addButton;

    private SplitGroupListAdapter groupsAdapter;

    private View noDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_split_groups, container, false);

        noDataView = view.findViewById(ViewIds.no_data_layout);
        groupCardsList = (RecyclerView) view.findViewById(ViewIds.groupCardsList);
        // The adapter keeps a list of its own, filled through replaceGroups in onDataLoaded,
        // whether the groups were loaded before or after the view was made.
        groupsAdapter = new SplitGroupListAdapter(getActivity(), null);
        groupCardsList.setAdapter(groupsAdapter);

        layoutManager = new LinearLayoutManager(getActivity());
        groupCardsList.setLayoutManager(layoutManager);

        addButton = (FloatingActionButton) view.findViewById(ViewIds.add_button);
        addButton.setOnClickListener(new AddGroupButtonListener(this));

        return view;
    }

    /**
     * Uses request code 2, distinct from code 1 used for the phone verification screen, so the
     * result reloads the list.
     */
    final void openCreateGroup() {
        Intent i = new Intent(getActivity(), CreateGroupActivity.class);
        i.putExtra("PROPERTY_NEW_GROUP_CREATION", true);
        startActivityForResult(i, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 comes from VerifyPhoneDialogListener2; a cancelled verification does nothing, and
        // every other code reloads.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                openCreateGroup();
            }
        } else {
            startLoading();
        }
    }

    @Override
    protected void loadDataInBackground() {
        try {
            SplitGroupDao splitGroupDao = DaoFactory.getSplitGroupDao(getConnection());
            ContactDao contactDao = DaoFactory.getContactDao(getConnection());
            // A null contact makes the add button prompt for phone verification.
            contact = contactDao.getFirstMeContact();

            List<SplitGroup> availableGroups = splitGroupDao.getAllUndeletedGroups();
            // Assigned before the null check, so a null result leaves an empty list, which shows
            // the no-data view.
            groups = new ArrayList<>();
            if (availableGroups == null)
                return;

            for (SplitGroup group : availableGroups) {
                // Example: of three undeleted groups with one ad-hoc, two cards are shown.
                if (!group.isAdhoc()) {
                    groups.add(group);
                }
            }
        } catch (SQLException sqe) {
            groups = null;
            Log.e("SplitGroupsActivity", "", sqe);
        }
    }

    @Override
    public void onDataLoaded() {
        if (groups == null || groups.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            groupCardsList.setVisibility(View.GONE);
        } else {
            groupCardsList.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            // The adapter is given the list only when there are groups; with none, the old cards
            // stay in the hidden list.
            groupsAdapter.replaceGroups(groups);
        }
    }
}

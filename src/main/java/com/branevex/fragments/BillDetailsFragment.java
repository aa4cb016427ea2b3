/*
 * Shows the loaded billers and their bills in a vertical RecyclerView through BillsAdapter. After
 * the base class loads data, onDataLoaded marks it ready, and groupTemplatesByBiller hands copies
 * of the biller list and bill map, plus the template index, to the adapter. While resumed it
 * listens for "biller_type_update" broadcasts, which BillerTypeReceiver handles and which may
 * start a payment.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.branevex.BillsAdapter;
import com.branevex.activities.BaseActivity;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class BillDetailsFragment extends BaseBillFragment {

    private LinearLayout initContainer;
    private RecyclerView billRecyclerView;
    private BillsAdapter billAdapter;
    protected ArrayList<UserBiller> billers2 = new ArrayList<UserBiller>();
    protected SparseArray<List<UserBill>> billsByBillerId2 = new SparseArray<List<UserBill>>();
    /**
     * Created once per fragment so that onResume and onPause register and unregister the same
     * instance.
     */
    private final BroadcastReceiver typeUpdateReceiver = new BillerTypeReceiver(this);

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(LayoutRes.fragment_user_bill_details, container, false);
        initContainer = (LinearLayout) view.findViewById(ViewIds.init_container);

        billRecyclerView = (RecyclerView) view.findViewById(ViewIds.rv_bill_details);
        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip a full
        // relayout on updates.
        billRecyclerView.setHasFixedSize(true);
        billRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        billRecyclerView.setLayoutManager(mLayoutManager);

        // The hosting activity must be a BaseActivity, or this cast throws.
        billAdapter = new BillsAdapter((BaseActivity) getActivity());
        billRecyclerView.setAdapter(billAdapter);

		return view;
	}

    @Override
    protected void loadDataInBackground() {
        super.loadDataInBackground();
        if (getActivity() == null) return;
        // Leaves readyToShow false after the base load; only onDataLoaded sets it true.
        readyToShow = false;
    }

    @Override
    public void onDataLoaded() {
        readyToShow = true;
        groupTemplatesByBiller();
    }

    @Override
    protected void groupTemplatesByBiller() {
        // Returns early when detached or before onDataLoaded, so the views are never filled from a
        // partial load.
        if (getActivity() == null || !readyToShow) return;
        super.groupTemplatesByBiller();
        initContainer.setVisibility(View.GONE);
        // The adapter receives separate containers, so clearing billers and billsByBillerId in
        // releaseOnPause or on the next load does not empty them; the bill lists inside are still
        // the same objects.
        billsByBillerId2.clear();
        billers2.clear();
        List<UserBill> list;
        if (this.billers != null && this.billers.size() > 0 && this.billsByBillerId != null) {
            for (UserBiller b : this.billers) {
                // A biller with no entry in the bill map is still added to billers2 below, but it
                // gets no bill list.
                list = this.billsByBillerId.get(b.getId());
                if (list != null) {
                    billsByBillerId2.put(b.getId(), list);
                }
            }
        }
        billers2.addAll(this.billers);
        billAdapter.setBillData(billers2, billsByBillerId2, templatesByBillerId, accountProductIds, hasBusinessFilter);
        billRecyclerView.setVisibility(View.VISIBLE);
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
    }

	@Override
    public void onResume(){
        super.onResume();
        IntentFilter iff= new IntentFilter();
        iff.addAction("biller_type_update");
        // From API 33 a runtime receiver must state whether it is exported; RECEIVER_NOT_EXPORTED
        // keeps out broadcasts sent by other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(typeUpdateReceiver, iff, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(typeUpdateReceiver, iff);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume; unregistering a receiver that isn't registered
        // throws IllegalArgumentException.
        getActivity().unregisterReceiver(typeUpdateReceiver);
    }

	@Override
	protected void releaseOnPause() {
		super.releaseOnPause();
	}
}

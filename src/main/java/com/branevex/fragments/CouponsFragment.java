/*
 * Lists the active coupons, each with a terms text for its campaign when one is stored.
 * loadDataInBackground reads the coupons and the per-campaign terms from the database into fields,
 * and onDataLoaded reads those fields to show either an empty-state view or the list. The adapter
 * is built on the first load with data and fed new data on later loads. onCreateView must have run
 * first, because it binds both views and reads the argument that decides whether a redeem header
 * goes above the list.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.CouponsAdapter;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;
import com.branevex.db.AppPropertyDao;
import com.branevex.db.model.Coupons;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for the Coupons page.
 *
 */
public class CouponsFragment extends PeriodFragment {

    private ListView couponsList;
    private Context context;
    private List<Coupons> coupons;
	/**
	 * Keys are lowercased campaign names. A campaign whose stored terms are empty or absent has no
	 * entry.
	 */
	private Map<String, String> termsByCampaign;
	private CouponsAdapter couponsAdapter;
    private View noCouponsView;
	private LayoutInflater inflater;
	/**
	 * Taken from the "show_redeem_view" argument, and false when there are no arguments or the key
	 * is missing.
	 */
	private boolean showRedeemView = false;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		final View v = this.inflater.inflate(LayoutRes.fragment_mv_credit_details, container, false);
        noCouponsView = v.findViewById(ViewIds.noCouponsMsgView);
		couponsList = (ListView) v.findViewById(ViewIds.mvCreditDetailsList);

		Bundle bundle = getArguments();
		showRedeemView = bundle != null && bundle.containsKey("show_redeem_view") ?
				bundle.getBoolean("show_redeem_view") : false;

		return v;
	}

	@Override
	protected void loadDataInBackground() {
        //if this fragment died because of some reason
        if (getActivity() == null) {
            return;
        }
		// The map is rebuilt on each load, so terms from an earlier load are not kept.
		termsByCampaign = new HashMap<>();
		ConnectionSource connection = getConnection();
		if (connection != null) {
			try {
				// If this query throws, coupons keeps whatever it held before and the terms map
				// stays empty.
				coupons = DaoFactory.getCouponsDao(connection).getAllActiveCoupons();
				if (!coupons.isEmpty()) {
					// Fetch the TnC for the available coupons.
					AppPropertyDao appPropertyDao = DaoFactory.getAppPropertyDao(connection);

					for (Coupons coupon : coupons) {
						// Lowercasing lets names that differ only in case share one lookup. For
						// example, "Summer" and "SUMMER" both read "summer.voucher.tnc", and only
						// the first such coupon queries it.
						String campaignName = coupon.getCampaignName().toLowerCase();
						// Only names that already have terms are skipped, so a campaign with empty
						// terms is queried again for each of its coupons.
						if (!termsByCampaign.containsKey(campaignName)) {
							String value = appPropertyDao.getString(campaignName + ".voucher.tnc");
							if (StringUtils.isNotEmpty(value)) {
								termsByCampaign.put(campaignName, value);
							}
						}
					}
				}
			} catch (SQLException e) {
				Log.e("MVCreditsFragment", "error getting coupons list", e);
			}
		}
	}

	@Override
	public void onDataLoaded() {
        //if this fragment died because of some reason
        if (getActivity() == null) {
            return;
        }

		// coupons is null when no connection was available or the query failed before any earlier
		// load set it.
		if (coupons == null || coupons.isEmpty()) {
            noCouponsView.setVisibility(View.VISIBLE);
            couponsList.setVisibility(View.GONE);
		}
        else {
            noCouponsView.setVisibility(View.GONE);
            couponsList.setVisibility(View.VISIBLE);
            // The header and adapter are created only once. Later loads replace only the data, so
            // the header is never added twice.
            if(couponsAdapter == null)
            {
                if (showRedeemView) {
                    View v = inflater.inflate(LayoutRes.item_header_redeem_referral, null);
                    couponsList.addHeaderView(v);
                }
                couponsAdapter = new CouponsAdapter(getActivity(), coupons, termsByCampaign);
                couponsList.setAdapter(couponsAdapter);
            }
            else
            {
                couponsAdapter.setCoupons(coupons, termsByCampaign);
            }
		}
	}
}

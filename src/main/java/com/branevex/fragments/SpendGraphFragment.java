/*
 * Draws a cumulative spend line for the selected period. loadDataInBackground queries expense
 * transactions between the inherited begDate and endDate and sums them per day into a sorted map.
 * onDataLoaded walks each day of the range, adds that day's total to a running sum, and emits one
 * graph point per day. For a month period with no expenses, the range switches to the previous
 * month if that month has any, which changes begDate and endDate for the rest of the fragment.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;
import com.branevex.graph.GraphData;
import com.branevex.graph.GraphPoint;
import com.branevex.graph.LineGraph;
import com.branevex.utils.DateUtils2;

import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class SpendGraphFragment extends PeriodFragment {

    private SpendGraphListener listener;

	/**
	 * Keys are day starts, so transactions on the same day share one entry. The map is cleared at
	 * the start of each load.
	 */
	private TreeMap<Date, Double> dailySpend = new TreeMap<Date, Double>();
	/**
	 * Never changed in this class, so the previous-month fallback applies to every empty month
	 * period.
	 */
	private boolean includeFallbackMonth = true;

    LineGraph spendGraph;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View layout = inflater.inflate(AppResources.LayoutRes.fragment_spend_graph, container, false);
		spendGraph = (LineGraph) layout.findViewById(AppResources.ViewIds.spend_graph);
		return layout;
	}

	@Override
	protected void loadDataInBackground() {
		if (getActivity() != null) {
			ConnectionSource conn = getConnection();
			if (conn != null) {
				try {
					dailySpend.clear();
					
					UserTransactionDao dao = DaoFactory.getUserTransactionDao(conn, true);
					List<UserTransaction> txnList = dao.getExpenseTxnList(begDate, endDate);

					// with no spend in the current month, fall back to the previous month
					if (includeFallbackMonth && "month".equalsIgnoreCase(periodType) && txnList.isEmpty()) {
						// Stepping one day back from begDate lands in the prior month when the
						// period starts on the 1st. That month's start and end then become the
						// candidate range, which is kept only if it has expenses.
						Date dt1tmp = DateUtils2.getMonthStart(DateUtils2.addDays(begDate, -1));
						Date dt2tmp = DateUtils2.getMonthEnd(dt1tmp);
						List<UserTransaction> list0 = dao.getExpenseTxnList(dt1tmp, dt2tmp);
						if (!list0.isEmpty()) {
							txnList = list0;
							begDate = dt1tmp;
							endDate = dt2tmp;
						}
					}
					
					// Amounts are summed per day start. A day with several transactions ends up
					// with their total.
					for (UserTransaction txn : txnList) {
						Date txnDate = DateUtils2.getDayStart(txn.getTxnDate());
						Double spend = dailySpend.get(txnDate);
						if (spend == null) {
							spend = 0d;
						}
						spend += txn.getAmount();
						dailySpend.put(txnDate, spend);
					}
				} catch (Exception e) {
					Log.e("BaseFragment", "error initializing spend data", e);
				}
			}
		}
	}

	@Override
	public void onDataLoaded() {
		GraphData spendData = new GraphData();
		spendData.setSelectedIndex(Color.parseColor("#FFBB33"));
		spendData.setEnabled(false);

		// Days without spend add zero but still get a point, so the line is flat there. For
		// example, 100 on day 0 and 50 on day 2 give the points 100, 100, 150.
		int day = 0;
		double totalSpend = 0d;
		Date dt = DateUtils2.getDayStart(begDate);
		while (DateUtils2.isOnOrBefore(dt, endDate)) {
			Double spend = dailySpend.get(dt);
			totalSpend += spend != null ? spend : 0;
			spendData.addPoint(new GraphPoint(day++, totalSpend));
			dt = DateUtils2.addDays(dt, 1);
		}

		spendGraph.clearLines();
        if (spendData.getPointCount() > 0) {
			// The Y range tops out 20% above the final total, so a total of 150 gives 180 and
			// leaves headroom above the line.
			spendGraph.setRangeY(0f, (float) (totalSpend * 1.2));
            spendGraph.addLine(spendData);
            spendGraph.selectLine(0);
        }
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // listener is set only when the activity implements SpendGraphListener; otherwise it
            // stays null. onDetach clears it again.
            if (activity instanceof SpendGraphListener) {
                listener = (SpendGraphListener) activity;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}

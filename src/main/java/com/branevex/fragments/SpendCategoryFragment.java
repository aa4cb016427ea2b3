/*
 * Shows spending by category for the selected period as a pie chart and a ranked list.
 * loadDataInBackground sums expense transactions per category into categoryTotals. For month or
 * year periods it also sums an earlier comparison window into monthlyCategoryTotals. onDataLoaded
 * then sorts and filters those totals, builds the pie data and passes the items, the comparison
 * totals and the grand total to the adapter. The two maps are shared between the load and display
 * steps, so onDataLoaded depends on a load having filled them.
 */
package com.branevex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.branevex.graph.PieChartHelper;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.CategoryTotal;
import com.branevex.cache.AccountMap;
import com.branevex.cache.DataCache;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserTransaction;
import com.branevex.transactions.CategorySpendAdapter;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SpendCategoryFragment extends PeriodFragment {

	private boolean limitToTop = false;
	/**
	 * Keyed by category id. Each CategoryTotal accumulates the amounts of the selected period's
	 * transactions in that category.
	 */
	private Map<String, CategoryTotal> categoryTotals = new AccountMap<CategoryTotal>();
	/**
	 * Same shape as categoryTotals but for the comparison window before the selected period. It
	 * stays empty for other period types.
	 */
	private Map<String, CategoryTotal> monthlyCategoryTotals = new AccountMap<CategoryTotal>();
	
	private TextView pieChartText;
	CategorySpendAdapter adapter;
	private LinearLayout noDataTop;
	private View showMoreArea;
	private View spendTitle;
	private View pieChartContainer;
	private RecyclerView categoryList;
	private PieChart pieChart;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		
		View rootView = inflater.inflate(AppResources.LayoutRes.fragment_spend_category, container, false);

		noDataTop = (LinearLayout) rootView.findViewById(AppResources.ViewIds.no_data_top_spend);

		showMoreArea = rootView.findViewById(AppResources.ViewIds.show_more_spend_area);
		spendTitle = rootView.findViewById(AppResources.ViewIds.spend_title);
		View titleDivider = rootView.findViewById(AppResources.ViewIds.spend_title_divider);

		categoryList = (RecyclerView) rootView.findViewById(AppResources.ViewIds.spend_area_category_list);
		// The adapter starts with no items and is filled in onDataLoaded. Nested scrolling is off,
		// so the list scrolls with its parent instead of on its own.
		adapter = new CategorySpendAdapter(activity, null);
		categoryList.setNestedScrollingEnabled(false);
		categoryList.setAdapter(adapter);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
		categoryList.setLayoutManager(linearLayoutManager);

		// -- start of chart--
		pieChart = (PieChart) rootView.findViewById(AppResources.ViewIds.spend_area_piegraph_big);
		pieChartContainer = rootView.findViewById(AppResources.ViewIds.spend_area_piegraph_container);
		pieChartText = (TextView) rootView.findViewById(AppResources.ViewIds.spend_area_piegraph_big_text);

		pieChart.setRenderer(new PieChartRenderer(pieChart, pieChart.getAnimator(),
				pieChart.getViewPortHandler()));

		// The show-more area, the spend title and its divider are all kept hidden by this
		// fragment.
		showMoreArea.setVisibility(View.GONE);
		spendTitle.setVisibility(View.GONE);
		titleDivider.setVisibility(View.GONE);


		return rootView;
	}

	@Override
	protected void loadDataInBackground() {
		if (getActivity() != null) {
			ConnectionSource dbConn = getConnection();
			if (dbConn != null) {
				try {
					// Both maps are cleared first, so a reload starts from zero instead of adding
					// to the previous totals. If a query then fails, the maps keep whatever was
					// summed before the exception.
					categoryTotals.clear();
					monthlyCategoryTotals.clear();

					UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(dbConn, true);
					List<UserTransaction> txnList = userTransactionDao.getExpenseTxnList(begDate, endDate);
					
					Date monthBeg, monthEnd;
					// For a year period the comparison window runs from the start of begDate's
					// year to begDate shifted back by one. For any other type it is the whole
					// month containing begDate shifted back by one.
					if ("year".equalsIgnoreCase(periodType)) {
						monthBeg = DateUtils2.startOfYear(begDate);
						monthEnd = DateUtils2.shiftDate(begDate, -1);
					} else {
						monthBeg = DateUtils2.startOfMonth(DateUtils2.shiftDate(begDate, -1));
						monthEnd = DateUtils2.endOfMonth(monthBeg);
					}
					// For period types other than month and year, the window is computed but no
					// comparison totals are gathered.
					if ("month".equalsIgnoreCase(periodType) || "year".equalsIgnoreCase(periodType)) {
						// totals for the period before the selected one
						List<UserTransaction> monthTxns = userTransactionDao.getExpenseTxnList(monthBeg, monthEnd);
					
						for (UserTransaction txn: monthTxns) {
							
								Category cat = DataCache.getInstance(getActivity()).getCategoriesById().get(txn.getCategoryId());
	
								CategoryTotal catTotal = null;
								// A transaction whose category id is not in the cached category
								// map is skipped and counts toward no total.
								if (cat == null) continue;
								catTotal = monthlyCategoryTotals.get(cat.getCategoryId());
	
								// The first transaction of a category creates its entry, and later
								// ones add to it.
								if (catTotal == null) {
									catTotal = new CategoryTotal(cat);
									monthlyCategoryTotals.put(catTotal.getCategory().getCategoryId(), catTotal);
								}
	
								catTotal.addAmount(txn.getAmount());
	
						}
					}
					// and then iterate through selected transactions
					for (UserTransaction txn: txnList) {
						
							Category cat = DataCache.getInstance(getActivity()).getCategoriesById().get(txn.getCategoryId());

							CategoryTotal catTotal = null;
							if (cat == null) continue;
							catTotal = categoryTotals.get(cat.getCategoryId());

							if (catTotal == null) {
								catTotal = new CategoryTotal(cat);
								categoryTotals.put(catTotal.getCategory().getCategoryId(), catTotal);
							}

							catTotal.addAmount(txn.getAmount());

					}

				} catch (Exception e) {
					Log.e("BaseFragment", "error initializing category data", e);
				}
			}
		}
	}

	@Override
	public void onDataLoaded() {
		if (getActivity() != null) {
			// The adapter is emptied first, and the list is rebuilt from categoryTotals' values.
			adapter.setItems(null);

			List<CategoryTotal> items = new ArrayList<>(categoryTotals.values());
			if (items != null) {

				// Items are sorted largest total first, then every category with a total below
				// 1.00 is dropped. For example, Rent 900, Food 120.5 and Fuel 0.4 become Rent,
				// Food.
				Collections.sort(items, new CategoryTotalComparator(this));
				for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
					CategoryTotal categoryTotal = (CategoryTotal) iterator.next();
					if (categoryTotal.getTotal() < 1.00) {
						iterator.remove();
					}
				}
			}

			double nTotal = (double) 0;

			if (pieChart != null) {
				pieChart.clear();
				PieChartHelper.setUp(pieChart);

				List<Entry> yEntries = new ArrayList<Entry>();
				List<String> xEntries = new ArrayList<String>();
				List<Integer> colors = new ArrayList<Integer>();

				// nTotal sums every remaining category before any top-three cut, so the example
				// above gives 1020.5.
				for (CategoryTotal ct : items) {
					nTotal = nTotal + ct.getTotal();
				}

				// When limitToTop is set, only the first three sorted items are charted and
				// listed. nTotal still covers all of them, so their shares can add up to less than
				// 1.
				if (limitToTop) {  //show only top 3
					if (items.size() >= 3) {
						items = items.subList(0, 3);
					} else if (!items.isEmpty()) {
						items = items.subList(0, items.size());
					}
				}

				int i = 0;
				// Colors, names and entries are appended in the same order, with i as the entry
				// index, so slice i gets colors[i] and xEntries[i]. In the example, Rent's entry
				// value is 900 / 1020.5, about 0.88.
				for (CategoryTotal ct : items) {

					Category category = ct.getCategory();
					// A missing category or a zero color code draws the slice in
					// AppUtils.redColor.
					int color = (category != null) ? category.getColorCode() : 0;
					if (color == 0) {
						// no color code - fall back to the default color
						color = AppUtils.redColor;
					}

					colors.add(color);
					xEntries.add(ct.getCategory().getName());

					// each category's share of the total
					yEntries.add(new Entry((float) (ct.getTotal() / nTotal) % 100.0f, i));
					i++;
				}
				if (!items.isEmpty())
					pieChartContainer.setVisibility(View.VISIBLE);

				// nTotal is 0 when no item is left, and then the center text shows the no-data
				// message instead of a total.
				if (nTotal > 0) {
					pieChartText.setText(StringUtils.labelWithValue(activity.getString(AppResources.StringIds.spend_tab_title) + "\n", AppUtils.getSecondaryNumberFormat().format(nTotal)));
				} else {
					pieChartText.setText(activity.getString(AppResources.StringIds.no_data_available));
				}

				PieDataSet dataSet = createDataSet(yEntries, colors);
				PieData data = createPieData(xEntries, dataSet);
				pieChart.setData(data);

				// Value labels and the legend are switched off, so the slices carry no numbers and
				// the figures appear only in the center text and the list.
				pieChart.getData().setDrawValues(false);
				pieChart.getLegend().setEnabled(false);
			}

			// An empty list hides the chart container and shows the no-data view, which overrides
			// the earlier visibility call.
			if (items.size() == 0) {
				pieChartContainer.setVisibility(View.GONE);
				noDataTop.setVisibility(View.VISIBLE);
			} else {
				pieChartContainer.setVisibility(View.VISIBLE);
				noDataTop.setVisibility(View.GONE);
			}
			// setFilter passes the range, the comparison totals and nTotal, and it is called
			// before setItems.
			adapter.setFilter(periodType, begDate, endDate, monthlyCategoryTotals, nTotal);
			adapter.setItems(items);

		}
	}

	// data methods

	private PieDataSet createDataSet(List<Entry> yEntries, List<Integer> colors) {
		// Slices have no gap between them and shift out by 5 when selected. Value drawing is
		// disabled here and again on the PieData.
		PieDataSet dataSet = new PieDataSet(yEntries, "");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		dataSet.setDrawValues(false);
		dataSet.setColors(colors);
		return dataSet;
	}

	private PieData createPieData(List<String> xEntries, PieDataSet dataSet) {
		PieData data = new PieData(xEntries, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(16f);
		data.setDrawValues(false);
		data.setValueTextColor(Color.WHITE);
		return data;
	}



}

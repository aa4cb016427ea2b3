/*
 * Draws a bar chart of spend per period (day, week, month or year) and shows details for one
 * selected period. onCreateView reads the arguments and builds the list of period start dates
 * ending at begDate. loadDataInBackground sums matching expense transactions into a PeriodTotal
 * per period start, and onDataLoaded renders the chart and the account-type tag. The helper
 * classes work through shared fields: ChartSelectionListener changes selectedDate and autoSelect
 * and re-renders, PeriodClickListener reads selectedDate and periodType, and ChartAnimationTask
 * animates chart. periodSelectionListener is told when the selection moves.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.common.UserViewFilter;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TrendFragment extends PeriodFragment {
	
	private Context context;
	

	/**
	 * Keyed by prefs.periodStart of each transaction date; a period gets a bar only if its entry
	 * in periods equals one of these keys.
	 */
	HashMap<Date, PeriodTotal> periodTotals = new HashMap<Date, PeriodTotal> ();
	/**
	 * Replaced with begDate in onCreateView, so the newest period starts out selected.
	 */
	Date selectedDate = DateUtils2.truncateToDay(null);
	
	private String filter;
	BarChart chart;
	/**
	 * When true, the next render posts the chart animation once and then resets the flag.
	 */
	boolean animateOnDraw = false;
	PeriodSelectionListener periodSelectionListener = null;
	
	/**
	 * Compared case-insensitively: "summary" disables bar taps, "full" shows the clickable details
	 * panel, and "full" or "nospend" hide the monthly summary button.
	 */
	private String viewType = "summary";
		
	private TextView selectedPeriodSpend;	
	private TextView selectedPeriodCount;
	private TextView selectedPeriodLabel;

	private float selectedAmount = 0F;
	private int selectedCount = 0;
	
	private boolean showProgress = false;
	
	private ProgressBar progressBar; 
	
	private View monthlySummaryButton;
	private TextView accountTypeText;

	/**
	 * Period start dates, oldest first, filled by fillPeriods in onCreateView.
	 */
	List<Date> periods = new ArrayList<Date>();
	
	/**
	 * Filled by renderChart with each drawn bar's label; ChartSelectionListener maps a tapped
	 * bar's label back to its period through this map.
	 */
	HashMap<String, Date> periodByLabel = new HashMap<String, Date>();
	/**
	 * One label per chart entry, indexed by x value, with "" for padding bars.
	 */
	ArrayList<String> labels = new ArrayList<String>();
	
	private TextView noTrendMessage;
	
	/**
	 * True until the user taps a bar; while true, renderChart picks and highlights a bar itself.
	 */
	boolean autoSelect = true;
	/**
	 * x index of the last real bar; renderChart updates it only when fewer than six bars are
	 * drawn.
	 */
	int lastPeriodIndex = 0;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// Arguments must be set before the view is created, since containsKey is called on them
		// directly.
		Bundle args = getArguments();
		filter = args.containsKey("filter") ? args.getString("filter") : null;
		viewType = args.containsKey("viewType") ? args.getString("viewType") : "summary";
		showProgress = args.getBoolean("show_progress", false);
		
		// fillPeriods reads begDate, so the inherited period bounds must already be set here.
		fillPeriods();
		selectedDate = begDate;
	
		View rootView = inflater.inflate(
				AppResources.LayoutRes.fragment_trend, container, false);
		
		chart = (BarChart) rootView.findViewById(AppResources.ViewIds.barchart);
		chart.setDescription("");	
		chart.setDrawValueAboveBar(true);
		chart.setDrawBarShadow(false);
		chart.setScaleEnabled(false);
		chart.setNoDataText("");
		chart.setBackgroundResource(AppResources.DrawableRes.graph_bg);
		
		View periodDetailsContainer = rootView.findViewById(AppResources.ViewIds.periodDetailsContainer);
		// The details panel exists only in the full view, where tapping it opens that period's
		// transactions.
		if (isFullView()) {
			periodDetailsContainer.setVisibility(View.VISIBLE);
			periodDetailsContainer.setOnClickListener(new PeriodClickListener(this));
		} else {
			periodDetailsContainer.setVisibility(View.GONE);
		}
				
		selectedPeriodSpend = (TextView) rootView.findViewById(AppResources.ViewIds.selectedPeriodSpend);
		selectedPeriodCount = (TextView) rootView.findViewById(AppResources.ViewIds.selectedPeriodCount);
		selectedPeriodLabel = (TextView) rootView.findViewById(AppResources.ViewIds.selectedPeriod);
		
		
		progressBar = (ProgressBar) rootView.findViewById(AppResources.ViewIds.show_progress);
		
		
		monthlySummaryButton = rootView.findViewById(AppResources.ViewIds.monthly_summary_btn);
		accountTypeText = (TextView) rootView.findViewById(AppResources.ViewIds.account_type_tv);
		if (!isFullView() && !isNoSpendView()){
			monthlySummaryButton.setVisibility(View.VISIBLE);
		} else {
			monthlySummaryButton.setVisibility(View.GONE);
		}
		noTrendMessage = (TextView) rootView.findViewById(AppResources.ViewIds.no_trend_msg);

		return rootView;
	}
	


	public boolean isSummaryView() {
		return "summary".equalsIgnoreCase(viewType);
	}
	
	public boolean isFullView() {
		return "full".equalsIgnoreCase(viewType);
	}
	
	public boolean isNoSpendView() {
		return "nospend".equalsIgnoreCase(viewType);
	}

	// collects the period start dates ending at begDate, oldest first
	private void fillPeriods() {
		// Counts per type are 12 months, 25 weeks, 30 days or 6 years; a month begDate, for
		// example, yields it and the 11 months before it. Any other periodType leaves periods
		// empty.
		if ("month".equalsIgnoreCase(periodType)) {
			Date date = begDate;
			for (int i=0; i<12; i++) {
				periods.add(0, date);
				date = DateUtils2.addMonths(date, -1);
			}
		} else if("week".equalsIgnoreCase(periodType)) {
			Date date = begDate;
			for (int i=0; i<25; i++) {
				periods.add(0, date);
				date = DateUtils2.addDays(date, -7);
			}			
		} else if("day".equalsIgnoreCase(periodType)) {
			Date date = begDate;
			for (int i=0; i<30; i++) {
				periods.add(0, date);
				date = DateUtils2.addDays(date, -1);
			}				
		} else if("year".equalsIgnoreCase(periodType)) {
			Date date = begDate;
			for (int i=0; i<6; i++) {
				periods.add(0, date);
				date = DateUtils2.addMonths(date, -12);
			}				
		}
	}
	
	@Override
	public void onDataLoaded() {
		renderChart();
		updateAccountTag();
	}
	
	/**
	 * The tag appears only when the filter has business accounts or billers. It reads business
	 * when only business accounts are shown, personal when only personal ones are, and both
	 * otherwise. A null filter instance leaves the tag as it is.
	 */
	protected void updateAccountTag(){
		if (accountTypeText!=null) {
			UserViewFilter currentFilter = UserViewFilter.getInstance();
			if (currentFilter!=null) {
				if (currentFilter.getBusinessAccountIds().size()!=0 || currentFilter.getBusinessBillerIds().size()!= 0) {
					accountTypeText.setVisibility(View.VISIBLE);
					if (currentFilter.isShowBusinessAccounts() && !currentFilter.isShowPersonalAccounts()) {
						accountTypeText.setText(AppResources.StringIds.system_label_business);
						accountTypeText.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes.tag_business));
					} else if(!currentFilter.isShowBusinessAccounts() && currentFilter.isShowPersonalAccounts()) {
						accountTypeText.setText(AppResources.StringIds.system_label_personal);
						accountTypeText.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes.tag_personal));
					} else {
						accountTypeText.setText(AppResources.StringIds.system_label_both);
						accountTypeText.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes.tag_all_accounts));
					}
 				} else {
 					accountTypeText.setVisibility(View.GONE);
 				}
			}
		}
	}

	/**
	 * A missing total and a total summing to exactly 0 both count as empty; a negative total
	 * counts as non-empty.
	 */
	private boolean isEmptyPeriod(Date period) {
		PeriodTotal pt = periodTotals.get(period);
		float amount = pt!=null ? (float) pt.getAmount() : 0F;
		return amount==0F;
	}
	
	/**
	 * Scans from the newest period backwards and returns null when every period is empty.
	 */
	private Date findLastNonEmptyPeriod() {
		for(int i=periods.size()-1; i>=0; i--) {
			Date period = periods.get(i);
			if (!isEmptyPeriod(period))
				return period;
		}
		return null;
	}

	
	private void renderChart() {
		if (getActivity() == null)
			return;

		// fall back to the latest period with spend when the selected one is empty
		PeriodTotal pt = periodTotals.get(selectedDate);
		if ((pt!=null ? (float) pt.getAmount() : 0F)==0F) {
			Date np = findLastNonEmptyPeriod();
			if (np!=null) {
				selectedDate = np;
				if (periodSelectionListener!=null) {
					// This fallback reports offset 0, whereas a bar tap reports the bar's x index.
					periodSelectionListener.onPeriodSelected(0, periods.size());
				}
			}
		}
		
	 
		ArrayList<com.github.mikephil.charting.data.BarEntry> entries = new ArrayList<com.github.mikephil.charting.data.BarEntry>();
		labels.clear();
		
		PeriodTotal selectedTotal = periodTotals.get(selectedDate);
		selectedAmount = selectedTotal != null ? (float) selectedTotal.getAmount() : 0F;
		selectedCount = selectedTotal != null ? selectedTotal.getCount() : 0;
		
		int beginIndex = 0;
		int xvalue = 0;
		int activePeriods = 0;
		// Only the newest 12 periods are charted, although loading covers all of them. For
		// example, 25 weeks give beginIndex 13 and 30 days give 18.
		if(periods.size() > 12){
			beginIndex = periods.size() - 12;
		}
		for(int i= beginIndex; i < periods.size(); i++) {
			Date period = periods.get(i);
			PeriodTotal periodTotal = periodTotals.get(period);
			float amount = periodTotal != null ? (float)periodTotal.getAmount() : 0F;
			// Skipping empty periods keeps x values consecutive over drawn bars only, so labels
			// and entries stay aligned.
			if (amount==0F) {
				continue;				
			}
			activePeriods++;
						
			int count = periodTotal!=null ? periodTotal.getCount() : 0;
			// selectedAmount and selectedCount are set above from the selected period's total,
			// whether or not that period has a bar.
			if (period.equals(selectedDate)) {
				selectedAmount = amount;
				selectedCount = count;
			}
			String periodLabel = prefs.formatPeriod(periodType, period, true);
			labels.add(periodLabel);
			periodByLabel.put(periodLabel, period);

			entries.add(new com.github.mikephil.charting.data.BarEntry(amount, xvalue));				
			xvalue++;
		}
		// pad the chart with empty bars up to six
		if(entries.size() < 6) {
			int j;
			if (entries.size()>0) {
				// Example: 4 real bars set lastPeriodIndex to 3, and two padding bars are added at
				// x 4 and 5. With six or more real bars the old value is kept.
				lastPeriodIndex = entries.size()-1;
			}
			j = 6 - entries.size();
			for(int i = 0; i < j; i++) {
				entries.add(new com.github.mikephil.charting.data.BarEntry(0F, xvalue));
				labels.add("");
				xvalue++;
			}	
		}

		com.github.mikephil.charting.data.BarDataSet dataSet = new com.github.mikephil.charting.data.BarDataSet(entries, "");
		dataSet.setHighLightColor(Color.WHITE);
		dataSet.setDrawValues(false);
		dataSet.setBarSpacePercent(45f);
		dataSet.setColor(getResources().getColor(AppResources.Colors.branevex_primary_dark_color));
		dataSet.setValueFormatter(new CurrencyValueFormatter(this));
		com.github.mikephil.charting.data.BarData data2 = new com.github.mikephil.charting.data.BarData(labels, dataSet);
		chart.setData(data2);
		// Shows exactly six bars at a time; any further bars are reached by scrolling.
		chart.setVisibleXRange(6f, 6f);
		
		if(autoSelect && entries.size() > 0){
			// xvalue equals entries.size() here, so this tests the last bar. A real last bar is
			// highlighted and the view is scrolled to show the final six, e.g. 9 bars start the
			// view at x 3. A padding last bar moves the highlight to lastPeriodIndex.
			if(entries.get(xvalue-1).getVal() > 0){
				chart.highlightValue(entries.get(entries.size()-1).getXIndex(), dataSet.getStackSize()-1);
				chart.moveViewToX( (float) (entries.size()-6));
			}else{
				chart.moveViewToX((float) lastPeriodIndex);
				chart.highlightValue(entries.get(lastPeriodIndex).getXIndex(), dataSet.getStackSize()-1);
			}
		}
		
		chart.setGridBackgroundColor(getResources().getColor(AppResources.Colors.graph_bg));
		chart.setDrawGridBackground(false);
		
		com.github.mikephil.charting.components.XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
		xAxis.setTextColor(Color.WHITE);
		xAxis.setDrawAxisLine(false);
		xAxis.setDrawGridLines(false);
		xAxis.setLabelsToSkip(0);
				
		com.github.mikephil.charting.components.YAxis yAxis = chart.getAxisLeft();
		yAxis.setTextColor(Color.WHITE);
		yAxis.setValueFormatter(new com.github.mikephil.charting.utils.LargeValueFormatter());
		yAxis.setDrawGridLines(false);
		yAxis.setDrawAxisLine(false);
					
		chart.getAxisRight().setEnabled(false);
		chart.getLegend().setEnabled(false);

		// With no non-empty period among those charted, the chart is hidden in favour of the
		// no-trend message.
		if(activePeriods == 0) {
			
			chart.setVisibility(View.GONE);
			noTrendMessage.setVisibility(View.VISIBLE);
		} else {
			
			chart.setVisibility(View.VISIBLE);
			noTrendMessage.setVisibility(View.GONE);
		}
		
		// The listener receives these exact entries and this data set so it can re-highlight the
		// last real bar when a padding bar is tapped.
		if (!isSummaryView()) {
			chart.setOnChartValueSelectedListener(new ChartSelectionListener(this, entries, dataSet));
		} else {
			chart.setClickable(false);
		}
		chart.notifyDataSetChanged();
		chart.invalidate();
		
		if (animateOnDraw) {	    		
			// Posted 30 ms later, after the invalidate above, and run only once per request.
			chart.postDelayed(new ChartAnimationTask(this), 30);
			animateOnDraw = false;
		}
		
		selectedPeriodSpend.setText(AppUtils.getSecondaryNumberFormat().format(selectedAmount));
		// The details show the selected period's range from its start to prefs.periodEnd, even
		// when no bar is highlighted.
		Date pe = prefs.periodEnd(periodType, selectedDate);
		selectedPeriodLabel.setText(prefs.formatRange(periodType, selectedDate, pe));
		// The count is followed by the singular suffix only when it is exactly 1.
		selectedPeriodCount.setText(selectedCount + (selectedCount==1 ? 
				getActivity().getString(AppResources.StringIds.msg_trend_txn) : getActivity().getString(AppResources.StringIds.msg_trend_txns)));
		
		if (progressBar!=null) {
			progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
		}
		if (getView() != null) {
			getView().setVisibility(View.VISIBLE);
		}
	}

	
	@Override
	protected void loadDataInBackground() {
		// Checked before clearing so a detached fragment keeps its previous totals.
		if (getActivity() == null)
			return;

		periodTotals.clear();
		ConnectionSource connSource = getConnection();
		if (connSource == null)
			return;
		
		try {
			UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(connSource, true);
			List<UserTransaction> txns;
			
			// periods.get(0) is the oldest period start, so the query covers every period up to
			// the inherited endDate; an empty periods list makes this throw into the catch below.
			Log.w("TrendFragment", "fetching txns for period: " + periods.get(0) + " - " + endDate);
			
			// Without a filter, monthly periods use the monthly trend query and every other type
			// uses the general one; a filter is always passed to the filtered variant.
			if (filter == null || filter.length() == 0) {
				if ("month".equalsIgnoreCase(periodType)) {
					txns = txnDao.getExpenseTrendMonthly(periods.get(0), endDate);
				} else {				
					txns = txnDao.getExpenseTrend(periods.get(0), endDate);
				}
			} else { 
				txns = txnDao.getExpenseTrend(filter, periods.get(0), endDate);
			}
			
			Log.w("TrendFragment", "got txn count: " + txns.size());
			
			// sum amount and count of the transactions per period
			for (UserTransaction txn : txns){
				// Example: three transactions in the same week land in one PeriodTotal with the
				// sum of their amounts and a count of 3.
				Date periodStart = prefs.periodStart(periodType, txn.getTxnDate());
				PeriodTotal pt = periodTotals.get(periodStart);
				if (pt==null) {
					pt = new PeriodTotal(periodStart);
					periodTotals.put(periodStart, pt);
				}
				pt.setAmount(pt.getAmount() + txn.getAmount());
				pt.setCount(pt.getCount() + 1);
			}
			
		} catch (Exception e) {
			// A failure is only logged, and the totals keep whatever was summed before it.
			Log.e("TrendFragment", "error in initializing trend data", e);
		}
	}

	
	public void setPeriodSelectionListener(PeriodSelectionListener periodSelectionListener) {
		this.periodSelectionListener = periodSelectionListener;
	}
	
	/**
	 * Reflects bar taps and renderChart's fallback to the latest non-empty period.
	 */
	public Date getSelectedDate() {
		return selectedDate;
	}	

	
	
}

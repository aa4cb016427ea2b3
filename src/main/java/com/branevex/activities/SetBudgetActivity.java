/*
 * Lets the user set a monthly budget, either by typing an amount into a plain field or by starting
 * from a chart of recent monthly spending. loadData sums personal expenses for the six full months
 * before the current one into monthlyTotals. When the earliest of those transactions is at least
 * three months from endDate, it also adds each month's positive net cash-wallet inflow and clears
 * useDefaultBudget. initializeView reads that flag once: default mode shows only the entry field,
 * while chart mode calls showIfscDialog to draw a six-slot line chart with a dashed average line
 * and prefill the field.
 */
package com.branevex.activities;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SetBudgetActivity extends BaseActivity {
	static final String TAG = SetBudgetActivity.class.getSimpleName();
	/**
	 * Average of the charted monthly totals, truncated to a whole number and then rounded down to
	 * a multiple of 100; it feeds both the limit line and the prefilled amount.
	 */
	private long averageBudget;
	/**
	 * Filled by loadData with six month starts, oldest first, ending with the month before the
	 * current one.
	 */
	private List<Date> months = new ArrayList<>();
	/**
	 * Guards initializeView so the listeners are attached once; a repeated TextWatcher
	 * registration would stack.
	 */
	private boolean viewInitialized = false;
	/**
	 * Stays true unless loadData finds enough history, which selects the plain-entry layout
	 * instead of the chart.
	 */
	private boolean useDefaultBudget = true;
	/**
	 * Black with alpha rising from fully transparent, drawn top to bottom behind the chart as a
	 * shade.
	 */
	private final int[] gradientColors = new int[]{
			Color.parseColor("#00000000"), Color.parseColor("#04000000"),
			Color.parseColor("#08000000"), Color.parseColor("#0f000000"), Color.parseColor("#10000000"),
			Color.parseColor("#18000000"), Color.parseColor("#1f000000") };
	LineChart chart;
	EditText budgetEditText;
	/**
	 * Keys come from periodHelper.periodStart for each transaction, and showIfscDialog looks them
	 * up with the dates in months.
	 */
	private HashMap<Date, BudgetValues> monthlyTotals = new HashMap<>();
	String source = "";
	/**
	 * Rewritten for every month in the cash-wallet loop, so after loadData it holds only the last
	 * month's net value.
	 */
	private double netCashWallet = 0.0;
	private Button setNowButton;
	private TextView subHeader, removeBudgetMessage;
	private View budgetContainer, noDataLayout;
	private RelativeLayout chartLayout;

	@Override
	protected boolean isBroadcastEnabled() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra leaves source null, and the equalsIgnoreCase check below then simply
		// fails.
		source = getIntent().getStringExtra("source");
		onBannerInfoClicked();
	}

	/**
	 * Binds the views by id, so it only finds them once the set_budget layout from setUpViews is
	 * in place. The remove-budget message appears only when the screen was opened from Settings.
	 */
	private void onBannerInfoClicked() {

		setNowButton = (Button) (findViewById(ViewIds.set_now_btn));
		budgetEditText = (EditText) findViewById(ViewIds.budgetET);
		subHeader = (TextView) findViewById(ViewIds.tv_sub_hedaer);
		budgetContainer = findViewById(ViewIds.set_budget_container);
		noDataLayout = findViewById(ViewIds.no_data_top_part_layout);
		chartLayout = (RelativeLayout) findViewById(ViewIds.line_chart_layout);
		removeBudgetMessage = (TextView) findViewById(ViewIds.msg_remove_budget);
		if ("Settings".equalsIgnoreCase(source))
			removeBudgetMessage.setVisibility(View.VISIBLE);
		chart = (LineChart) findViewById(ViewIds.line_chart);

	}

	@Override
	protected void setUpViews() {
		this.setContentView(LayoutRes.set_budget);
	}


	@Override
	protected void loadData() {
		ConnectionSource connectionSource = getConnection();
		if (connectionSource != null) {
			try {
				monthlyTotals.clear();
				months.clear();
				Date now = new Date();
				// Steps back one month from the current month's start so the current, partial
				// month is never included; if the current month is M, the loop then yields M-6
				// through M-1.
				Date start = DateUtils2.startOfMonth(now);
				start = DateUtils2.addMonths(start, -1);
				for (int i = 0; i < 6; i++) {
					// Inserting at index 0 while walking backwards keeps the list in ascending
					// order.
					months.add(0, start);
					start = DateUtils2.addMonths(start, -1);
				}

				UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource, false);
				// The range runs from the oldest month's start to the end of last month, matching
				// the six entries in months.
				List<UserTransaction> trends = userTransactionDao.getPersonalExpenseTrendMonthly(months.get(0),
						DateUtils2.endOfMonth(DateUtils2.addMonths(now, -1)));
				Date earliestDate = null;
				for (UserTransaction userTxn : trends) {
					// Falls back to getDate when a transaction has no txnDate.
					Date txnDate = userTxn.getTxnDate() != null ? userTxn.getTxnDate() : userTxn.getDate();
					if (earliestDate == null || earliestDate.after(txnDate)) {
						earliestDate = txnDate;
					}
					Date month = periodHelper.periodStart(periodType, txnDate);
					BudgetValues values = monthlyTotals.get(month);
					if (values == null) {
						// Each month's accumulator is created lazily, so months with no expenses
						// have no entry and chart as zero.
						values = new BudgetValues(this);
						monthlyTotals.put(month, values);
					}
					values.setAmount(values.getAmount() + userTxn.getAmount());
					values.setCount(values.getCount() + 1);
				}
				// A null earliestDate means no expenses were found, which keeps the default,
				// chart-less mode.
				if (earliestDate != null && DateUtils2.monthsBetween(endDate, earliestDate) >= 3) {
					useDefaultBudget = false;
				}
				if (!useDefaultBudget) {
					for (Date month : months) {
						double cashWalletTotal = 0.0;
						List<UserTransaction> userTransactions = userTransactionDao.getCreditCashTxnsToCashWallet(month, DateUtils2.endOfMonth(month));
						for (UserTransaction transaction : userTransactions) {
							cashWalletTotal += transaction.getAmount();
						}
						List<UserTransaction> userDebitTransactions = userTransactionDao.getDebitCashTxnsFromCashWallet(month, DateUtils2.endOfMonth(month));
						double cashWalletDebitTotal = 0.0;
						for (UserTransaction transaction : userDebitTransactions) {
							cashWalletDebitTotal += transaction.getAmount();
						}
						// Credits into the cash wallet minus debits out of it. Only a positive
						// net, for example 5000 in and 3000 out giving 2000, is added to that
						// month's spending and counted as one more entry.
						netCashWallet = cashWalletTotal - cashWalletDebitTotal;

						if (netCashWallet > 0.0) {
							BudgetValues values = monthlyTotals.get(month);
							if (values == null) {
								// Unlike the expense loop, the new accumulator is stored only by
								// the put below, which happens on both paths.
								values = new BudgetValues(this);
							}
							values.setAmount(values.getAmount() + netCashWallet);
							values.setCount(values.getCount() + 1);
							monthlyTotals.put(month, values);
						}
					}
				}
			} catch (Exception e) {
				// Any failure leaves monthlyTotals holding whatever was summed so far and
				// useDefaultBudget at its current value.
				Log.e(TAG, "error in getting expenses", e);
			}
		}
	}

	@Override
	public void initializeView() {
		super.initializeView();
		if (!viewInitialized) {
			if (useDefaultBudget) {
				subHeader.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
				budgetEditText.setHint(getString(StringIds.enter_budget_amount));
				budgetEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				chartLayout.setVisibility(View.GONE);
				// Prefills the saved budget only when it is positive; otherwise the hint stays
				// visible.
				if (AppUtils.getBudgetSetting(context) > 0) {
					budgetEditText.setText(AppUtils.getSecondaryNumberFormat().format(AppUtils.getBudgetSetting(this)));
					budgetEditText.setSelection(budgetEditText.getText().length());
				}
			} else {
				budgetEditText.setHint("");
				subHeader.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
				chartLayout.setVisibility(View.VISIBLE);
				GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
				// The bounds come from the layout's current position, which is zero-sized if it
				// has not been laid out yet.
				drawable.setBounds(chartLayout.getLeft(), chartLayout.getTop(), chartLayout.getRight(), chartLayout.getBottom());

				// setBackground exists only from API 16, so older devices use the deprecated
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					chartLayout.setBackground(drawable);
				} else {
					chartLayout.setBackgroundDrawable(drawable);
				}
				showIfscDialog();
			}
			budgetContainer.setVisibility(View.VISIBLE);
			ImageView close = (ImageView) (findViewById(ViewIds.close_button));
			close.setOnClickListener(new SetBudgetDoneListener(this));
			setNowButton.setOnClickListener(new SetBudgetSaveListener(this));
			budgetEditText.addTextChangedListener(new BudgetTextWatcher(this));
			viewInitialized = true;
			// Keeps the soft keyboard hidden when the screen first appears, even though the field
			// is prefilled.
			AppUtils.hideKeyboardFor(budgetEditText, this);
		}
	}

	/**
	 * Builds and styles the spending chart from months and monthlyTotals and prefills the budget
	 * field. Months with a zero total are skipped, so the points sit at consecutive x indexes with
	 * no gaps.
	 */
	private void showIfscDialog() {
		ArrayList<com.github.mikephil.charting.data.Entry> yVals = new ArrayList<>();
		ArrayList<String> xVals = new ArrayList<>();
		ArrayList<Float> amounts = new ArrayList<>();
		// Limits the chart to the newest six months; since loadData always builds exactly six,
		// this starts at 0.
		int j = months.size() > 6 ? months.size() - 6 : 0;
		int dataPoint = 0;
		for (int i = j; i < months.size(); i++) {
			Date month = months.get(i);
			BudgetValues monthTotal = monthlyTotals.get(month);
			float value = monthTotal != null ? (float) monthTotal.getAmount() : 0.0f;
			if (value != 0.0f) {
				amounts.add(value);
				yVals.add(new com.github.mikephil.charting.data.Entry(value, dataPoint));
				xVals.add(periodHelper.formatPeriod(periodType, month, true));
				dataPoint++;
			}
		}
		float total = 0 ;
		for (float x : amounts){
			total += x;
		}
		// With no non-zero months, this is 0f/0 = NaN, and casting NaN to long yields 0. Example:
		// totals 12000, 13000 and 12037 average to 12345.67, truncate to 12345, then round down to
		// 12300.
		averageBudget = (long) (total / amounts.size());
		//round down to a multiple of 100
		averageBudget = (averageBudget / 100) * 100;

		// A saved positive budget wins over the computed average when prefilling the field.
		int budget = AppUtils.getBudgetSetting(this);
		if (budget > 0) {
			budgetEditText.setText(AppUtils.getSecondaryNumberFormat().format(budget));
			budgetEditText.setSelection(budgetEditText.getText().length());
		} else {
			budgetEditText.setText(AppUtils.getSecondaryNumberFormat().format(averageBudget));
			budgetEditText.setSelection(budgetEditText.getText().length());
		}
		// With no points the chart is hidden in favour of the no-data layout, but it is still
		// configured below.
		if (yVals.size() == 0) {
			noDataLayout.setVisibility(View.VISIBLE);
			chartLayout.setVisibility(View.GONE);
		} else if (yVals.size() < 6) {
			// Pads with zero entries and blank labels up to six x slots so the chart width stays
			// fixed. For example, four real points get two padding entries at indexes 4 and 5.
			int min_size = 6 - yVals.size();
			for (j = 0; j < min_size; j++) {
				yVals.add(new com.github.mikephil.charting.data.BarEntry(0f, dataPoint));
				xVals.add("");
				dataPoint++;
			}
		}
		com.github.mikephil.charting.data.LineDataSet dataSet = new com.github.mikephil.charting.data.LineDataSet(yVals, "");
		dataSet.setHighLightColor(Color.BLACK);
		dataSet.setCircleColor(Color.TRANSPARENT);
		dataSet.setCircleSize(6f);
		dataSet.setFillColor(Color.argb(127, 0, 70, 43));
		dataSet.setDrawValues(false);
		dataSet.setLineWidth(2f);
		dataSet.setDrawFilled(true);
		dataSet.setCircleColorHole(0);
		dataSet.setValueFormatter(new BudgetValueFormatter(this));

		com.github.mikephil.charting.data.LineData data = new com.github.mikephil.charting.data.LineData(xVals, dataSet);
		chart.setData(data);
		// Fixes the viewport at exactly six x slots and, with scaling and dragging disabled, shows
		// every month at once.
		chart.setVisibleXRange(6f, 6f);
		chart.setGridBackgroundColor(Color.TRANSPARENT);
		chart.setContentDescription("");
		chart.setDescription("");

		chart.setScaleEnabled(false);
		chart.setDragEnabled(false);
		com.github.mikephil.charting.components.XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
		xAxis.setTextColor(Color.argb(138, 0, 0, 0));
		xAxis.setDrawAxisLine(false);
		xAxis.setDrawGridLines(false);
		xAxis.setLabelsToSkip(0);
		xAxis.setYOffset(24f);
		com.github.mikephil.charting.components.YAxis yAxis = chart.getAxisLeft();
		yAxis.setStartAtZero(true);
		// Draws a dashed horizontal line at the rounded average, labelled with that amount in the
		// secondary number format.
		com.github.mikephil.charting.components.LimitLine averageBudgetLimit = new com.github.mikephil.charting.components.LimitLine(averageBudget, AppUtils.getSecondaryNumberFormat().format(averageBudget));
		averageBudgetLimit.enableDashedLine(AppUtils.dpToPxFloat(context, 12f), AppUtils.dpToPxFloat(context, 12f), 0f);
		averageBudgetLimit.setLabelPosition(com.github.mikephil.charting.components.LimitLine.LimitLabelPosition.POS_RIGHT);
		averageBudgetLimit.setYOffset(2f);
		averageBudgetLimit.setTextSize(14f);
		averageBudgetLimit.setTextColor(Color.argb(138, 0, 0, 0));
		yAxis.addLimitLine(averageBudgetLimit);
		yAxis.setTextColor(Color.argb(138, 0, 0, 0));
		yAxis.setValueFormatter(new com.github.mikephil.charting.utils.LargeValueFormatter());
		yAxis.setDrawGridLines(false);
		yAxis.setDrawAxisLine(false);
		chart.getAxisRight().setEnabled(false);

		chart.getLegend().setEnabled(false);

		chart.notifyDataSetChanged();
		chart.invalidate();
		chart.postDelayed(new SetBudgetDelayRunnable(this), 30);
	}

	@Override
	public void onBackPressed() {
		// Logs the screen as cancelled before default back handling finishes the activity.
		unverifyUser();
		super.onBackPressed();
	}

	/**
	 * Records a "Set Budget" analytics event with Action "Cancelled"; it relies on context being a
	 * BaseActivity.
	 */
	final void unverifyUser() {
		Bundle args = new Bundle();
		args.putString("Action", "Cancelled");
		((BaseActivity) context)
				.logEvent("Set Budget", args);
	}
}

/*
 * Shows spending for one period, either as a summary (top categories, total spend, cash card,
 * budget gauge, latest transactions and, from the summary screen, a trend bar chart) or as a full
 * category list with a pie chart and comparisons with the previous period. The choice comes from
 * the showTopOnly argument read in onCreateView, which also decides which views are wired and
 * visible. loadDataInBackground queries the DAOs and fills the shared fields: categorySpends,
 * previousCategorySpends, totalExpense, the cash sums, latestTxns, dailyTotals and
 * amountDueThisMonth. onDataLoaded then renders them through updateViews and updateBarChart, so
 * those fields must be filled before rendering. Budget figures, the big pie's selection popup and
 * a monthly cash-forward prompt are built on top of the same totals.
 */
package com.branevex.fragments;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.CategoryTotal;
import com.branevex.activities.CategoryActivity;
import com.branevex.activities.SetBudgetActivity;
import com.branevex.animation.ResizeAnimation;
import com.branevex.cache.AccountMap;
import com.branevex.cache.DataCache;
import com.branevex.common.UserViewFilter;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserTransaction;
import com.branevex.format2.Transliterator;
import com.branevex.graph.BarEntry;
import com.branevex.graph.BarGraph;
import com.branevex.graph.PieGraph;
import com.branevex.graph.PieSlice;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import com.branevex.views.circularprogress.CircularProgressImageView;
import com.branevex.views.circularprogress.ProgressConfig;

import java.io.File;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Listens for value selection on the big pie chart only; the small pie uses a touch listener set
 * in onCreateView instead.
 */
public class PeriodCategoryFragment extends PeriodFragment implements com.github.mikephil.charting.listener.OnChartValueSelectedListener {
    
    /**
     * View references below are bound once in onCreateView and used by updateViews and its
     * helpers.
     */
    private TextView categoryTitle;
    private LinearLayout categoryListContainer;
    private View bottomNavContainer;
    PieChart pieChart;
    PieChart bigPieChart;
    private LinearLayout txnListContainer;
    private List<UserTransaction> latestTxns;
    private LinearLayout categoryIconContainer;
    private View topCategoryContainer;
    private View topCategoryHeader;
    private View spendBreakdownBtn;
    private TextView spendPeriod;
    private TextView accountTypeTv;
    private TextView noCategoryMsg;
    private View allSpendAreasBtn;
    private TextView txnTitle;
    View categoryTitleContainer;
    private ProgressBar cashSpendBar;
    private TextView cashTotal;
    private TextView cashRemaining;
    private TextView cashSpent;
    private TextView daysLeft;
    private TextView daysLeftText;
    private TextView safeToSpend;
    private TextView billsDue;
    private TextView cashSpendPeriod;
    private boolean firstTimeLoad;
    private boolean fromSummaryActivity;
    private boolean fromSpendSummaryActivity;
    private boolean fromCategoryActivity;
    private ImageView addTxnBtn;
    private TextView filterLabel;
    private RelativeLayout budgetSummaryInfo;
    private CardView topSpendAreaCard;
    private CardView budgetContainerCard;
    private PieGraph budgetPieGraph;
    private TextView insideText;
    private TextView monthlyBudgetText;
    private LinearLayout latestTxnContainer;
    private View graphContainer;
    private BarGraph barChart;
    int titleHeight;
    private LinearLayout budgetSummaryHidden;
    private LinearLayout billsDueContainer;
    private CircularProgressImageView cashProgressImage;
    private TextView insideTextHidden;
    public TextView totalSpend;
    Context context;
    private View spendContainer;
    private View cashWdlContainer;
    private View latestTxnSection;
    /**
     * Trend totals keyed by period start, as returned by PeriodFragment.getPeriodStart;
     * updateBarChart looks them up with the dates in periodDates.
     */
    private HashMap<Date, SpendTotals> dailyTotals = new HashMap<Date, SpendTotals>();
    /**
     * The bar whose date equals this value is drawn in the selected colour; it starts as the
     * current month's start.
     */
    Date selectedDate = DateUtils2.getMonthStart(null);
    private boolean showTopOnly = false;
    private boolean viewSummary = false;
    /**
     * Current-period totals keyed by category id; rebuilt on each load.
     */
    private Map<String, CategoryTotal> categorySpends = new AccountMap<CategoryTotal>();
    /**
     * Chooses which pie becomes visible in list mode and whether back shrinks the big pie.
     */
    boolean showBigPie = false;
    /**
     * Sum of all current-period expense amounts; divisor for each list row's bar weight and
     * rounded up before budget maths.
     */
    private double totalExpense = 0;
    /**
     * Pattern used for the date of each latest-transaction row.
     */
    String dateFormat = "dd/MM";
    private double cashWithdrawn = 0.0;
    private double cashSpendTotal = 0.0;
    private double cashForwardTotal = 0.0;
    private int monthlyBudget = 0;
    /**
     * Period starts in ascending order, ending with begDate; built by populatePeriodDates.
     */
    private List<Date> periodDates = new ArrayList<Date>();
    private boolean showAllCategories = false;
    /**
     * Totals for the period before begDate, keyed by category id, used only for the "more than
     * last" text in list mode.
     */
    private Map<String, CategoryTotal> previousCategorySpends = new AccountMap<CategoryTotal>();
    private boolean loadPending = false;
    /**
     * Remaining-budget percentage; -1 means not yet computed, and updateBudgetSummary does nothing
     * in that state.
     */
    double budgetPercent = -1;
    /**
     * Bills due this month, from the bill DAO; loaded only when opened from the summary screen.
     */
    private double amountDueThisMonth = 0.0;
    
    /**
     * Keeps the activity as the context used later for intents, strings, file storage and the
     * spend broadcast.
     */
    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	this.context = activity;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	super.onCreateView(inflater, container, savedInstanceState);
	
	// Flag arguments default to false when absent, except showTopOnly, which defaults to true so
	// that summary mode is the default.
	Bundle args = getArguments();
	this.showTopOnly = (!args.containsKey("showTopOnly") || args.getBoolean("showTopOnly"));
	this.viewSummary = args.containsKey("view_summary") && args.getBoolean("view_summary");
	this.firstTimeLoad = args.containsKey("first_time_load") && args.getBoolean("first_time_load");
	this.fromSummaryActivity = args.containsKey("from_summary_activity") && args.getBoolean("from_summary_activity");
	this.fromSpendSummaryActivity = args.containsKey("from_spend_summary_activity") && args.getBoolean("from_spend_summary_activity");
	this.fromCategoryActivity = args.containsKey("from_category_activity") && args.getBoolean("from_category_activity");
	
	View view = inflater.inflate(AppResources.LayoutRes.fragment_category, container, false);
	loadingView = view.findViewById(AppResources.ViewIds.progress_bar);
	categoryTitleContainer = view.findViewById( AppResources.ViewIds.category_title_container );
	spendContainer = view.findViewById(AppResources.ViewIds.spend_container);
	latestTxnContainer = (LinearLayout) view.findViewById(AppResources.ViewIds.latest_txn_container);
	spendBreakdownBtn = view.findViewById(AppResources.ViewIds.spend_breakdown_btn);
	topSpendAreaCard = (CardView) view.findViewById(AppResources.ViewIds.top_spend_area_card);
	
	graphContainer = view.findViewById(AppResources.ViewIds.graph_container);
	barChart = (BarGraph) view.findViewById(AppResources.ViewIds.barchart);
	insideText = (TextView) view.findViewById(AppResources.ViewIds.inside_text);
	monthlyBudgetText = (TextView) view.findViewById(AppResources.ViewIds.monthly_budget_text);
	budgetPieGraph = (PieGraph) view.findViewById(AppResources.ViewIds.budget_piegraph);
	budgetContainerCard = (CardView) view.findViewById(AppResources.ViewIds.budget_container_card);
	budgetSummaryInfo = (RelativeLayout) view.findViewById(AppResources.ViewIds.budget_summary_info_container);
	budgetSummaryHidden = (LinearLayout) view.findViewById(AppResources.ViewIds.budget_summary_info_container_hidden);
	cashProgressImage = (CircularProgressImageView) view.findViewById(AppResources.ViewIds.cpimv_cash);
	insideTextHidden = (TextView) view.findViewById(AppResources.ViewIds.inside_text_hidden);
	daysLeft = (TextView) view.findViewById(AppResources.ViewIds.txv_days_left);
	daysLeftText = (TextView) view.findViewById(AppResources.ViewIds.txv_days_left_text);
	safeToSpend = (TextView) view.findViewById(AppResources.ViewIds.txv_safe_to_Spend);
	billsDue = (TextView) view.findViewById(AppResources.ViewIds.bills_due_this_month);
	billsDueContainer = (LinearLayout) view.findViewById(AppResources.ViewIds.bills_due_this_month_container);
	
	// Breakdown and cash click-throughs are wired only for the four known period types; for any
	// other type the breakdown button is hidden.
	if ("month".equalsIgnoreCase(periodType) || "year".equalsIgnoreCase(periodType) || "day".equalsIgnoreCase(periodType) || "week".equalsIgnoreCase(periodType)) {
	    spendContainer.setOnClickListener(new TouchSpendClickListener(this));
	} else {
	    spendBreakdownBtn.setVisibility(View.INVISIBLE);
	}
	
	latestTxnContainer.setOnClickListener(new TransactionsHeaderClickListener(this));
	
	allSpendAreasBtn = view.findViewById(AppResources.ViewIds.all_spend_areas_btn);
	
	totalSpend = (TextView) view.findViewById(AppResources.ViewIds.totalSpend);
	spendPeriod = (TextView) view.findViewById(AppResources.ViewIds.spend_period);
	accountTypeTv = (TextView) view.findViewById(AppResources.ViewIds.account_type_tv);
	cashWdlContainer = view.findViewById(AppResources.ViewIds.cash_wdl_container);
	cashSpendBar = (ProgressBar) view.findViewById(AppResources.ViewIds.cash_wdl_spend_bar);
	cashTotal = (TextView) view.findViewById(AppResources.ViewIds.cash_wdl_total);
	cashRemaining = (TextView) view.findViewById(AppResources.ViewIds.cash_wdl_remaining);
	cashSpent = (TextView) view.findViewById(AppResources.ViewIds.cash_spent);
	cashSpendPeriod = (TextView) view.findViewById(AppResources.ViewIds.cash_wdl_spend_period);
	if ("month".equalsIgnoreCase(periodType) || "year".equalsIgnoreCase(periodType) || "day".equalsIgnoreCase(periodType) || "week".equalsIgnoreCase(periodType)) {
	    cashWdlContainer.setOnClickListener(new CashClickListener(this));
	}
	latestTxnSection = view.findViewById(AppResources.ViewIds.latestTxnContainer);
	txnTitle = (TextView) view.findViewById(AppResources.ViewIds.txn_title);
	txnListContainer = (LinearLayout) view.findViewById(AppResources.ViewIds.txn_list_container);
	
	addTxnBtn = (ImageView) view.findViewById(AppResources.ViewIds.add_txn_btn);
	addTxnBtn.setOnClickListener(new AddTransactionClickListener2(this));
	
	txnTitle.setText(getTxnTitle());
	
	categoryIconContainer = (LinearLayout) view.findViewById(AppResources.ViewIds.category_icon_container);
	topCategoryContainer = view.findViewById ( AppResources.ViewIds.top_category_container );
	topCategoryHeader = view.findViewById ( AppResources.ViewIds.top_category_header);
	noCategoryMsg = (TextView) view.findViewById(AppResources.ViewIds.no_category_msg);
	categoryTitle = (TextView) view.findViewById(AppResources.ViewIds.category_title);
	filterLabel = (TextView) view.findViewById(AppResources.ViewIds.filter_label_tv);
	categoryListContainer = (LinearLayout) view.findViewById(AppResources.ViewIds.category_list_container);
	
	bottomNavContainer = view.findViewById(AppResources.ViewIds.bottom_nav_container);
	pieChart = (PieChart) view.findViewById(AppResources.ViewIds.piegraph);
	pieChart.setClickable(true);
	bigPieChart = (PieChart) view.findViewById(AppResources.ViewIds.piegraph_big);
	// The big pie gets an explicit renderer built from its own animator and viewport handler;
	// selections on it reach onValueSelected.
	bigPieChart.setRenderer(new com.github.mikephil.charting.renderer.PieChartRenderer(bigPieChart, bigPieChart.getAnimator(), bigPieChart.getViewPortHandler()));
	pieChart.setOnTouchListener(new SpendTouchListener(this));
	bigPieChart.setOnChartValueSelectedListener(this);
	
	// Opened from the category screen, the top-spend card is hidden; the showTopOnly branch below
	// can show it again.
	if ( fromCategoryActivity ) {
	    topSpendAreaCard.setVisibility(View.GONE);
	}
	
	if ( ! fromSummaryActivity ) {
	    graphContainer.setVisibility( View.GONE );
	} else {
	    graphContainer.setVisibility( View.VISIBLE );
	}
	
	// List mode hides the summary sections and shows the period title; summary mode makes the
	// top-categories header and graph clickable instead.
	if ( ! showTopOnly) {
	    spendContainer.setVisibility( View.GONE );
	    latestTxnSection.setVisibility( View.GONE );
	    categoryTitleContainer.setClickable(false);
	    categoryTitleContainer.setVisibility(View.VISIBLE);
	    topSpendAreaCard.setVisibility(View.GONE);
	    categoryTitle.setText(PeriodFragment.getPeriodTitle(periodType, begDate, endDate));
	} else {
	    topCategoryHeader.setClickable(true);
	    topCategoryHeader.setOnClickListener(new TopSpendsHeaderClickListener(this));
	    graphContainer.setOnClickListener(new TopSpendsGraphClickListener(this));
	    
	    latestTxnSection.setVisibility( View.VISIBLE );
	    categoryTitleContainer.setVisibility( View.GONE );
	    topSpendAreaCard.setVisibility(View.VISIBLE);
	}
	
	// The period dates must exist before loading, because loadDataInBackground reads
	// periodDates.get(0) as the trend start.
	populatePeriodDates();
	return view;
    }
    
    @Override
    public void onResume() {
	super.onResume();
	
	// Reread on each resume so that updateViews honours a changed preference; the guard covers a
	// detached fragment.
	if ( getActivity() != null ) {
	    showAllCategories = AppUtils.getBoolPref( getActivity(), "topcats.show.all", false );
	}
    }
    
    /**
     * Walks back from begDate and inserts each step at index 0, so the list ends up oldest first
     * and ends with begDate: 12 months, 25 weeks, 30 days or 6 years. Any other period type leaves
     * the list empty.
     */
    private void populatePeriodDates() {
	this.periodDates.clear();
	if ("month".equalsIgnoreCase(periodType)) {
	    Date d = this.begDate;
	    for (int i=0; i < 12; ++i) {
		this.periodDates.add(0, d);
		d = DateUtils2.addMonths(d, -1);
	    }
	} else if ("week".equalsIgnoreCase(periodType)) {
	    Date d = this.begDate;
	    for (int i=0; i < 25; ++i) {
		this.periodDates.add(0, d);
		d = DateUtils2.addDays(d, -7);
	    }
	} else if ("day".equalsIgnoreCase(periodType)) {
	    Date d = this.begDate;
	    for (int i=0; i < 30; ++i) {
		this.periodDates.add(0, d);
		d = DateUtils2.addDays(d, -1);
	    }
	} else if ("year".equalsIgnoreCase(periodType)) {
	    Date d = this.begDate;
	    for (int i=0; i < 6; ++i) {
		this.periodDates.add(0, d);
		d = DateUtils2.addMonths(d, -12);
	    }
	}
    }
    
    /**
     * Opens the category screen in list mode for the same period, passing its bounds as
     * millisecond timestamps.
     */
    protected void openCategoryActivity() {
	Intent intent = new Intent(context, CategoryActivity.class);
	intent.putExtra("showTopOnly", false);
	intent.putExtra("period_type", this.periodType);
	intent.putExtra("beg_date", this.begDate.getTime());
	intent.putExtra("end_date", this.endDate.getTime());
	this.startActivity(intent);
    }
    
    @Override
    public void onPause() {
	super.onPause();
    }
    
    /**
     * Renders everything loadDataInBackground computed. It is skipped while detached, because it
     * needs getActivity() for inflaters, resources and preferences.
     */
    protected void updateViews() {
	if (getActivity() != null) {
	    boolean allPersonal = false;
	    if (showTopOnly) {
	    	applyLabelTag(accountTypeTv);
	    	budgetContainerCard.setVisibility(View.VISIBLE);
		UserViewFilter fltr = UserViewFilter.getInstance();
		// Counted as all-personal when there are no business accounts or billers, or when the
		// filter shows personal accounts without business ones; the budget views below appear only
		// in that case and only from the summary screen.
		if ((fltr.getBusinessAccountIds().size() == 0 && fltr.getBusinessBillerIds().size() == 0) || (fltr.isShowPersonalAccounts() && !fltr.isShowBusinessAccounts())) {
		    allPersonal = true;
		}
		monthlyBudget = AppUtils.getBudgetSetting(getActivity());		
		
		// With a positive budget, the same preference that controls showAllCategories picks the
		// budget card over the half-circle gauge; a budget of zero or less hides the gauge
		// container.
		if (monthlyBudget > 0) {
		    
		    if (AppUtils.getBoolPref(getActivity(), "topcats.show.all", false)) {		
			showBudgetCard(allPersonal);
		    } else {
			drawBudgetPie(allPersonal);
		    }
		} else {
		    budgetSummaryInfo.setVisibility(View.GONE);
		}
	    } else {
	    	applyLabelTag(filterLabel);
	    	budgetContainerCard.setVisibility(View.GONE);
	    }
	    
	    spendPeriod.setText(PeriodFragment.getPeriodTitle(periodType, begDate, endDate));
	    cashSpendPeriod.setText(PeriodFragment.getPeriodTitle(periodType, begDate, endDate));
	    
	    // Only the container for the current mode is cleared, since only that one is repopulated
	    // below.
	    if ( showTopOnly  ) {
		categoryIconContainer.removeAllViews();    
	    } else {
		categoryListContainer.removeAllViews();
	    }
	    
	    List<CategoryTotal> categoryTotals = new ArrayList<CategoryTotal>(categorySpends.values());
	    if ( categoryTotals != null ) {
		// Sorted largest first, so the pie slices, list rows and the four-row summary cut-off all
		// follow spend order.
		Collections.sort( categoryTotals, new DescendingAmountComparator(this) );
	    }
	   
	    // The pies are built only in list mode; both get the same entries, colours and labels, so
	    // a highlight index on the big pie maps back to a category.
	    if (pieChart != null && ! showTopOnly) {
	    	pieChart.clear();
	    	bigPieChart.clear();
		com.branevex.graph.PieChartHelper.setUp(pieChart, false, null, false);
		com.branevex.graph.PieChartHelper.setUp(bigPieChart, true, this, true);		
		ArrayList<String> xVals = new ArrayList<String>();		
		ArrayList<Integer> colors = new ArrayList<Integer>();
		ArrayList<com.github.mikephil.charting.data.Entry> entries = new ArrayList<com.github.mikephil.charting.data.Entry>();
		double sum = 0;
		
		// Fractions are taken of this local sum, not totalExpense, so the pie entries add up to 1.
		for (CategoryTotal total : categoryTotals) {
		    sum += total.getTotal();
		}

		
		int idx = 0;
		for (CategoryTotal total : categoryTotals) {
		    Category category = total.getCategory();		    			    
		    // Categories without a colour code, or without a category, fall back to the shared red
		    // colour.
		    int color = category != null ? category.getColorCode() : 0;
		    if (color == 0) color = AppUtils.redColor;
		    colors.add(color);
		    xVals.add(total.getCategory().getName());
		    // The value is the category's fraction of the sum, for example 250 of 1000 gives 0.25;
		    // the % 100 leaves such fractions unchanged, and onValueSelected turns 0.25 into 25%.
		    entries.add(new com.github.mikephil.charting.data.Entry(((float)(total.getTotal()/sum) % 100.0f), idx++));
		}
		
		// Only one of the two pies is made visible, depending on showBigPie; with no categories
		// neither is.
		if (!categoryTotals.isEmpty()) {
		    if (!showBigPie) {
			pieChart.setVisibility(View.VISIBLE);		    
		    } else {
			bigPieChart.setVisibility(View.VISIBLE);
		    }		    
		} 		
		
		if (sum > 0) {
		    // The sum is rounded to two places with a US-locale pattern so that Double.valueOf can
		    // parse the decimal point, then formatted again, e.g. 1234.567 becomes 1234.57 before
		    // the primary number format applies.
		    bigPieChart.setCenterText(AppUtils.getPrimaryNumberFormat().format(Double.valueOf(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(sum))) + context.getString ( AppResources.StringIds.spend_so_far ));
		} else {
		    bigPieChart.setCenterText(context.getString ( AppResources.StringIds.no_data_available ));
		}
		pieChart.setData(buildPieData(xVals, buildPieDataSet(entries,  colors)));
		pieChart.getLegend().setEnabled(false);
		bigPieChart.setData(buildPieData(xVals, buildPieDataSet(entries,  colors)));
		// Value labels are turned off for both pies in buildPieData and turned back on here for
		// the big pie only.
		bigPieChart.getData().setDrawValues(true);
		bigPieChart.getLegend().setEnabled(false);
	    }
	    
	    // With no categories the empty message shows and the top-spend card is hidden, even in
	    // summary mode.
	    if ( categoryTotals.size() == 0 ) {
		noCategoryMsg.setVisibility(View.VISIBLE);
		topSpendAreaCard.setVisibility(View.GONE);
	    } else {
		noCategoryMsg.setVisibility(View.GONE);
		if (showTopOnly) {
		    topSpendAreaCard.setVisibility(View.VISIBLE);
		}
	    }		
	    
	    	
	    // Counts rendered rows so that summary mode can stop after four unless all categories are
	    // requested.
	    int categoryRow = 0;
	    for ( CategoryTotal categoryTotal : categoryTotals ) {
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view;
		if ( showTopOnly ) {
		    view = inflater.inflate( AppResources.LayoutRes.category_spend_item_summary, null, false );
		} else {
		    view = inflater.inflate( AppResources.LayoutRes.category_spend_item, null, false );
		    
		    View categorySpendFillBar = view.findViewById( AppResources.ViewIds.category_fill );
		    View categorySpendEmptyBar = view.findViewById( AppResources.ViewIds.category_empty );
		    
		    Category category = categoryTotal.getCategory();
		    int color = category != null ? category.getColorCode() : 0;
		    
		    if ( color != 0 ) {
			    categorySpendFillBar.setBackgroundColor( color );
		    }
		    
		    // bar weights show this category's share of the total spend
		    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) categorySpendFillBar.getLayoutParams();
			double dist = categoryTotal.getTotal() / totalExpense;
			layoutParams.weight = Double.valueOf( dist ).floatValue();
			categorySpendFillBar.setLayoutParams( layoutParams );

			LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) categorySpendEmptyBar.getLayoutParams();
			layoutParams2.weight = Double.valueOf( 1 - dist ).floatValue();
			categorySpendEmptyBar.setLayoutParams( layoutParams2 );
		} 
		
		ImageView categoryIcon = (ImageView) view.findViewById( AppResources.ViewIds.category_icon);
		TextView categoryName = (TextView) view.findViewById( AppResources.ViewIds.category_name );
		TextView categorySpend = (TextView) view.findViewById( AppResources.ViewIds.category_spend );
		View categoryContainer = view.findViewById( AppResources.ViewIds.category_item_container );
		final TextView categoryLastMonth = (TextView ) view.findViewById(AppResources.ViewIds.txv_category_last_month_comparision );
		
		categoryContainer.setOnClickListener(new CategorySpendClickListener(this, categoryTotal));
		
		// Customised categories load their icon from app file storage under the icon_cat_ prefix;
		// summary rows get a larger scaled size (156) than list rows (108), and a missing or
		// unreadable file shows the unknown icon.
		if (categoryTotal.getCategory().isCustomized()) { 
		    
					   Drawable icon = null;					   
					   
					   if (StringUtils.isNotEmpty(categoryTotal.getCategory().getIconFileName())) {
					       AppFileStorage fileStorage = new AppFileStorage(context);
					       File file = fileStorage.getFile("icon_cat_" + (showTopOnly? categoryTotal.getCategory().getIconFileName() : categoryTotal.getCategory().getIconFileName()));
					       if (file != null && file.exists()) {
						   icon = Drawable.createFromPath(file.getPath());
					       }
					   }

					   if (icon != null) {
					       categoryIcon.setImageDrawable(icon);
					       android.view.ViewGroup.LayoutParams params = categoryIcon.getLayoutParams();
					        if (showTopOnly) { 
					        	params.height = params.width = AppUtils.getScaledSize(context, 156, categoryIcon.getPaddingTop());
					        } else {
					        	params.height = params.width = AppUtils.getScaledSize(context, 108, categoryIcon.getPaddingTop());
					        }
					   } else {
					       categoryIcon.setImageResource(showTopOnly ? AppResources.DrawableRes.icon_cat_unknown : AppResources.DrawableRes.icon_cat_unknown);
					   }

			
		} else {
		    // Built-in icons are looked up by drawable name after dropping every run of characters
		    // other than lowercase letters and digits, e.g. food_drinks becomes
		    // icon_cat_fooddrinks; getIdentifier returns 0 when no such drawable exists, which
		    // selects the unknown icon.
		    String iconName = "icon_cat_" + categoryTotal.getCategory().getIconFileName().replaceAll("[^a-z0-9]+", "");
		    int drawableIconId = getActivity().getResources().getIdentifier(iconName, "drawable", getActivity().getPackageName());
		    if (drawableIconId == 0) {
			drawableIconId = AppResources.DrawableRes.icon_cat_unknown;
		    }
		    categoryIcon.setImageResource(drawableIconId);
		}
		
		AppUtils.setCircleColor(
			(LayerDrawable) categoryIcon.getBackground(),
			AppResources.DrawableRes.circle_dynamic_color, categoryTotal.getCategory().getColorCode());
		
		categoryName.setText( Transliterator.transliterate(getActivity(), categoryTotal.getCategory().getName()));
		categorySpend.setText( AppUtils.getSecondaryNumberFormat().format( categoryTotal.getTotal() ));
		
		if (showTopOnly) {
    		     categoryIconContainer.addView(view);
		} else {
		    // The comparison text is set only when previous totals exist; with none, the row keeps
		    // its layout's visibility.
		    if (!previousCategorySpends.isEmpty()) {			
			CategoryTotal previousTotal = previousCategorySpends.get(categoryTotal.getCategory().getCategoryId());
			
			if (previousTotal != null) {
			    // Previous minus current, so a negative value means more was spent now, e.g. 800
			    // before and 1000 now gives -200 and a red "200 more than last month".
			    double spendDifference = previousTotal.getTotal() - categoryTotal.getTotal();
			    
			    if (AppUtils.isNegative(spendDifference)) {
			    	categoryLastMonth.setVisibility( View.VISIBLE );
				categoryLastMonth.setTextColor(getResources().getColor(AppResources.Colors.holo_red));
				// The suffix string follows periodType, with a generic one for any other type.
				categoryLastMonth.setText(AppUtils.getSecondaryNumberFormat().format(Math.abs(spendDifference)) + ("day".equals(periodType)? getString(AppResources.StringIds.text_more_than_last_day) : "week".equals(periodType)? getString(AppResources.StringIds.text_more_than_last_week) : "month".equals(periodType)? getString(AppResources.StringIds.text_more_than_last_month) : "year".equals(periodType)? getString(AppResources.StringIds.text_more_than_last_year): getString(AppResources.StringIds.text_more_than_last)));	
			    } else {
				categoryLastMonth.setVisibility( View.GONE );
			    }			    
			} else {
			    categoryLastMonth.setVisibility( View.GONE );
			}			
		    }
		    categoryListContainer.addView(view);
		}
		
		categoryRow++;
		// Summary mode shows the four largest categories unless the preference asks for all; list
		// mode always shows every category.
		if ( ! showAllCategories ) {
		    if ( showTopOnly && categoryRow >= 4 ) {
			break;
		    }
		}
	    }
	    
	    if ( showTopOnly ) {
		spendContainer.setVisibility(View.VISIBLE);
		totalSpend.setText(AppUtils.getSecondaryNumberFormat().format(totalExpense));
		
		// The cash card is on by default; a stored false preference hides it.
		boolean showCash = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("show_cash_card",true);
		if (showCash) {
		    cashWdlContainer.setVisibility(View.VISIBLE);		
		    cashTotal.setText(AppUtils.getSecondaryNumberFormat().format(cashWithdrawn + cashForwardTotal));
		    cashSpendBar.setMax(100);
		    // The bar shows the unspent share of cash withdrawn plus forwarded, e.g. 2000
		    // withdrawn, nothing forwarded and 500 spent gives 100 - 25 = 75.
		    cashSpendBar.setProgress(100 - (int) (100 * cashSpendTotal / (cashWithdrawn + cashForwardTotal)));
		    double remaining = cashWithdrawn + cashForwardTotal - cashSpendTotal;
		    cashSpent.setText(AppUtils.getSecondaryNumberFormat().format(cashSpendTotal));
		    // A remaining amount of zero or less is shown as NA rather than as a number.
		    if ( remaining > 0 ) {
			cashRemaining.setText( AppUtils.getSecondaryNumberFormat().format( remaining ) );
		    } else {
			cashRemaining.setText( "NA" );
		    }
		} else {
		    cashWdlContainer.setVisibility(View.GONE);
		}
		
		if ( latestTxns != null && !latestTxns.isEmpty() ) {
		    latestTxnSection.setVisibility( View.VISIBLE );
		    txnListContainer.setVisibility( View.VISIBLE );   
		    
		    txnListContainer.removeAllViews();
		    StringBuilder sb = new StringBuilder();

		    UserViewFilter filter = UserViewFilter.getInstance();
		    
		    if ( latestTxns != null ) {
			// Rows are rebuilt from scratch each time after removeAllViews, in the order the DAO
			// returned them.
			for (UserTransaction userTransaction : latestTxns) {
			    String m = userTransaction.getMerchantName();
			    
			    // The display name falls back from merchant to receiver to sender, skipping null,
			    // empty or "unknown" values, and finally to the capitalised payment type followed
			    // by " Payment".
			    if (m == null || m.length() == 0 || m.equalsIgnoreCase("unknown")) {
				m = userTransaction.getReceiverName();
			    }
			    
			    if (m == null || m.length() == 0 || m.equalsIgnoreCase("unknown")) {
				m = userTransaction.getSenderName();
			    }
						    
			    if (m == null || m.length() == 0 || m.equalsIgnoreCase("unknown")) {
				m = AppUtils.capitalizeWords(userTransaction.getPaymentType(), "Unknown") + " Payment";
			    }
			    
			    if (sb.length() > 0) sb.append(", ");
			    sb.append(m);
			    
			    LayoutInflater inflater = getActivity().getLayoutInflater();
			    View view = inflater.inflate( AppResources.LayoutRes.transaction_simple, null );
			    
			    TextView txnDate = (TextView) view.findViewById( AppResources.ViewIds.txn_date );
			    TextView txnAmount = (TextView) view.findViewById( AppResources.ViewIds.txn_amount );
			    TextView txnMerchantName = (TextView) view.findViewById( AppResources.ViewIds.txn_merchant_name );
			    View txnContainer = view.findViewById( AppResources.ViewIds.txn_container );
			    View txnLabelIndicator = view.findViewById( AppResources.ViewIds.txn_label_indicator );
			    TextView categoryName = (TextView) view.findViewById( AppResources.ViewIds.txn_category_name);
			    ImageView categoryIcon = (ImageView) view.findViewById( AppResources.ViewIds.txn_category_icon );
			    ImageView txnIconView = (ImageView) view.findViewById(AppResources.ViewIds.img_split_txn);
			    TextView refundReversalMessage = (TextView) view.findViewById( AppResources.ViewIds.refund_reversal_msg);
			    
			    txnContainer.setOnClickListener(new LatestTransactionClickListener(this, userTransaction));
			    
			    // The business/personal colour strip appears only when business accounts or
			    // billers exist; a transaction counts as business only when its system label
			    // equals business, ignoring case.
			    if ((filter != null) && (filter.getBusinessAccountIds().size() > 0 || filter.getBusinessBillerIds().size() > 0)) {
				txnLabelIndicator.setVisibility(View.VISIBLE);
				
				String label = userTransaction.getSystemLabel();
				if (StringUtils.isNotEmpty(label) && label.equalsIgnoreCase("business")) {
				    txnLabelIndicator.setBackgroundColor(getResources().getColor(AppResources.Colors.label_business_color));
				} else {
				    txnLabelIndicator.setBackgroundColor(getResources().getColor(AppResources.Colors.label_personal_color));
				}
				
			    } else {
				txnLabelIndicator.setVisibility(View.GONE);
			    }
			    
			    txnDate.setText(DateUtils2.format(userTransaction.getTxnDate(), dateFormat));
			    
			    // Negative amounts are credits: shown without the sign and in the credit colour.
			    if (userTransaction.getAmount() < 0) {
				txnAmount.setTextColor(getResources().getColor( AppResources.Colors.credit_color ));
				txnAmount.setText( AppUtils.getPrimaryNumberFormat().format( -1 * userTransaction.getAmount() ) );
			    } else {
				txnAmount.setText( AppUtils
					.getPrimaryNumberFormat().format( userTransaction.getAmount() ) );
			    }
			    
			    txnMerchantName.setText(Transliterator.transliterate(getActivity(), m));
			    
			    // A split transaction shows the split icon in green and takes precedence over the
			    // reimbursement icon, which is green once reimbursed and debit-coloured otherwise.
			    if (txnIconView != null) {
				if (StringUtils.isNotEmpty(userTransaction.getSplitTransactionDataId())) {
				    txnIconView.setVisibility(View.VISIBLE);
				    txnIconView.setImageResource(AppResources.DrawableRes.ic_split);
				    txnIconView.setColorFilter(context.getResources().getColor(AppResources.Colors.branevex_dark_green));
				} else if (userTransaction.isReimbursable()){
				    txnIconView.setVisibility(View.VISIBLE);
				    txnIconView.setImageResource(AppResources.DrawableRes.ic_reimbursement);
				    if (userTransaction.isReimbursed()) {
					txnIconView.setColorFilter(context.getResources().getColor(AppResources.Colors.branevex_dark_green));
				    } else {
					txnIconView.setColorFilter(context.getResources().getColor(AppResources.Colors.debit_color));
				    }
				} else {
				    txnIconView.setVisibility(View.GONE);
				}
				
			    }
			    
			    // The row's category comes from the cached id map; an unknown id gives a null
			    // category, shown as Unknown with the unknown icon and no circle colour.
			    Category category = DataCache.getInstance(getActivity()).getCategoriesById().get( userTransaction.getCategoryId() );
			    
			    Drawable icon = null;					      
			    if (category != null && category.isCustomized()) {
				AppFileStorage fileStorage = new AppFileStorage(context);
				File file = fileStorage.getFile("icon_cat_" + category.getIconFileName());
				if (file != null && file.exists()) {
				    icon = Drawable.createFromPath(file.getPath());
				}

				if (icon != null) {
				    categoryIcon.setImageDrawable(icon);
				    ViewGroup.LayoutParams params = categoryIcon.getLayoutParams();
				    params.height = params.width = AppUtils.getScaledSize(context, 108, categoryIcon.getPaddingTop());
				} else {
				    categoryIcon.setImageResource(AppResources.DrawableRes.icon_cat_unknown);
				}
								
			    } else {
				String iconName = "icon_cat_" + (category != null ? category.getIconFileName() : "unknown").replaceAll("[^a-z0-9]+", "");
				int iconId = getActivity().getResources().getIdentifier(iconName, "drawable", getActivity().getPackageName());
				if (iconId == 0) {
				    iconId = AppResources.DrawableRes.icon_cat_unknown;
				}
				categoryIcon.setImageResource(iconId);
			    }
			    
			    categoryName.setText( Transliterator.transliterate(getActivity(), category != null ? category.getName() : "Unknown"));

			    if (category != null) {
				AppUtils.setCircleColor(
					(LayerDrawable) categoryIcon.getBackground(),
					AppResources.DrawableRes.circle_dynamic_color,
					category.getColorCode());
			    }
			    
			    // Refund reversals and cash-withdrawal reversals get the explanatory message.
			    if ( "refund-reversal".equalsIgnoreCase(userTransaction.getTxnType()) || "cash-withdrawal-reversal".equalsIgnoreCase(userTransaction.getTxnType()) ) {
				refundReversalMessage.setVisibility( View.VISIBLE );
			    } else {
				refundReversalMessage.setVisibility( View.GONE );
			    }
			    txnListContainer.addView(view);
			}
		    }
		   
		} else {
		    latestTxnSection.setVisibility( View.GONE ); 
		}
		categoryIconContainer.setVisibility( View.VISIBLE );
	    } else {
		spendContainer.setVisibility(View.GONE);
		cashWdlContainer.setVisibility(View.GONE);
		latestTxnSection.setVisibility( View.GONE );
		txnListContainer.setVisibility( View.GONE );
		categoryIconContainer.setVisibility(View.GONE);
	    }
	    
	    // The title expand animation runs only while the big pie is not shown; the spend broadcast
	    // goes out on every render.
	    if (! showBigPie) {
		animateTitleExpand();
	    }
	    sendSpendBroadcast();
	}
    }
    
    /**
     * Works from budgetPercent as set by showBudgetCard. The share taken by bills due becomes the
     * spent part of the ring and the rest of budgetPercent the left part. For example, a budget of
     * 10000, 3000 spent and 2000 due give budgetPercent 70, 20 used by bills, progress (50, 20),
     * and 10000 - (3000 + 2000) = 5000 safe to spend.
     */
    public void updateBudgetSummary() {
	if (budgetPercent != -1) {		
	    int budgetedPercentUsed = (int) ((amountDueThisMonth/monthlyBudget)*100);
	    setBudgetProgress((int) (budgetPercent - budgetedPercentUsed), budgetedPercentUsed);
	    float amountSafeToSpend = (float) (monthlyBudget - (totalExpense + amountDueThisMonth));
	    Date todayWithoutTime = DateUtils2.stripTime(DateUtils2.getMonthEnd(new Date()));
	    // One more than the count DateUtils2.daysBetween gives from the start of today to the
	    // stripped end of this month.
	    long daysLeftBtw = DateUtils2.daysBetween(DateUtils2.getDayStart(new Date()),todayWithoutTime) + 1;	    
	    daysLeft.setText(String.valueOf(daysLeftBtw));
	    if (daysLeftBtw > 1) {
		daysLeftText.setText(AppResources.StringIds.days_left);
	    } else {
		daysLeftText.setText(AppResources.StringIds.days_left);
	    }
	    
	    // A negative safe amount is shown as its absolute value, labelled over budget and coloured
	    // red; otherwise it is shown in blue under the safe-to-spend label. In both cases the font
	    // size follows the text length.
	    if (amountSafeToSpend < 0) {
		amountSafeToSpend = Math.abs(amountSafeToSpend);
		insideTextHidden.setText(AppUtils.getSecondaryNumberFormat().format(amountSafeToSpend));
		insideTextHidden.setTextSize(TypedValue.COMPLEX_UNIT_SP, com.branevex.utils.AppUtils.getFontSizeForLength(insideTextHidden.getText().toString()));
		safeToSpend.setText(AppResources.StringIds.over_budget);
		safeToSpend.setTextColor(getResources().getColor(AppResources.Colors.due_red));
		insideTextHidden.setTextColor(getResources().getColor(AppResources.Colors.due_red));
	    } else {
		safeToSpend.setText(AppResources.StringIds.safe_to_spend);
		safeToSpend.setTextColor(getResources().getColor(AppResources.Colors.grey));
		insideTextHidden.setTextColor(getResources().getColor(AppResources.Colors.holo_blue));
		insideTextHidden.setText(AppUtils.getSecondaryNumberFormat().format(amountSafeToSpend));
		insideTextHidden.setTextSize(TypedValue.COMPLEX_UNIT_SP, com.branevex.utils.AppUtils.getFontSizeForLength(insideTextHidden.getText().toString()));
	    }
	}		
    }
    
    /**
     * Used when the show-all preference is on. The card appears only from the summary screen with
     * an all-personal filter, and the gauge container is hidden in every case.
     */
    private void showBudgetCard(boolean isPersonalAccountFilter) {
    	if (fromSummaryActivity && isPersonalAccountFilter) { 
	    budgetSummaryHidden.setVisibility(View.VISIBLE);
	    budgetSummaryHidden.setOnClickListener(new SummaryReloadListener(this));	    
	    // totalExpense is rounded up in place, so the category bars and total text already drawn
	    // keep the unrounded value while later budget maths uses the ceiling.
	    totalExpense = Math.ceil(totalExpense);    	
	    // Remaining budget as a percentage, e.g. 10000 budget and 4000 spent give 60; an overspend
	    // gives a negative value.
	    budgetPercent = (float) (monthlyBudget - totalExpense)/monthlyBudget*100; 
	    updateBudgetSummary();
	    if (amountDueThisMonth > 0) {
	    	billsDueContainer.setVisibility(View.VISIBLE);
	    	billsDue.setText(AppUtils.getSecondaryNumberFormat().format(amountDueThisMonth));
	    } else {
	    	billsDueContainer.setVisibility(View.GONE);
	    }
    	} else {
    	    budgetSummaryHidden.setVisibility(View.GONE);
    	}
	budgetSummaryInfo.setVisibility(View.GONE);
    }
    
    /**
     * Draws the budget as a half-circle gauge starting at -180 degrees whose slices add up to 100,
     * with the lower 50 transparent. For example, budget 10000 and expense 4000 give leftHalf 20,
     * so the credit-coloured slice gets 30, the debit-coloured slice 20 and the hidden slice 50.
     */
    private void drawBudgetPie(boolean isPersonalAccountFilter) {    
	if (fromSummaryActivity && isPersonalAccountFilter) {
	    budgetSummaryInfo.setVisibility(View.VISIBLE);
	} else {
	    budgetSummaryInfo.setVisibility(View.GONE);
	}	
	budgetSummaryHidden.setVisibility(View.GONE);
	budgetSummaryInfo.setOnClickListener(new SummaryRetryListener(this));
	monthlyBudgetText.setText(context.getString(AppResources.StringIds.msg_budget_monthly_label)+"" + AppUtils.getSecondaryNumberFormat().format(monthlyBudget));
	totalExpense = Math.ceil(totalExpense);
	// Uses whole units after rounding the expense up; zero or more means within budget.
	int leftBudget = monthlyBudget - (int) totalExpense;
	if (leftBudget >= 0) {
	    insideText.setTextColor(getActivity().getResources().getColor(AppResources.Colors.credit_color));
	    insideText.setText(context.getString(AppResources.StringIds.msg_budget_avail_to_spend_label) +""+ AppUtils.getSecondaryNumberFormat().format(leftBudget));
	    budgetPieGraph.removeSlices();
	    budgetPieGraph.setStartAngle(-180);
	    
	    // half-circle gauge: the lower half is a transparent slice
	    float half = 50*1.0f;
	    float otherHalf = 100*1.0f - half;
	    float leftHalf = (float) (totalExpense*half/(monthlyBudget*1.0f));
				    
	    PieSlice slice1 = new PieSlice();
	    slice1.setColor(getActivity().getResources().getColor(AppResources.Colors.credit_color));
	    slice1.setValue(0);
	    slice1.setTitle(context.getString(AppResources.StringIds.pie_title_spend));
	    slice1.setGoalValue(half - leftHalf);
	    budgetPieGraph.addSlice(slice1);
	    
	    PieSlice slice2 = new PieSlice();
	    slice2.setColor(getActivity().getResources().getColor(AppResources.Colors.debit_color));
	    slice2.setValue(0);
	    slice2.setTitle("Left");
	    slice2.setGoalValue(leftHalf);
	    budgetPieGraph.addSlice(slice2);
	    
	    PieSlice slice3 = new PieSlice();
	    slice3.setColor(Color.TRANSPARENT);
	    slice3.setValue(0);
	    slice3.setTitle("Hidden");
	    slice3.setGoalValue(otherHalf);
	    budgetPieGraph.addSlice(slice3);
	    
	    budgetPieGraph.setDuration(1500);
	    budgetPieGraph.animateSlices();	    
	} else if (leftBudget < 0) {	    
	    leftBudget =  Math.abs(leftBudget);
	    
	    float half = 50*1.0f;
	    float otherHalf = 100*1.0f - half;
	    float leftHalf = (float) (totalExpense*half/(monthlyBudget*1.0f));
	    float spendHalf = half - leftHalf;	    
	    
	    insideText.setTextColor(getActivity().getResources().getColor(AppResources.Colors.debit_color));
	    insideText.setText(context.getString(AppResources.StringIds.msg_budget_overspent_label) +""+ AppUtils.getSecondaryNumberFormat().format(leftBudget));
	    budgetPieGraph.removeSlices();
	    budgetPieGraph.removeSlices();
	    budgetPieGraph.setStartAngle(-180);	    
	    
	    PieSlice slice1 = new PieSlice();
	    slice1.setColor(getActivity().getResources().getColor(AppResources.Colors.credit_color));
	    slice1.setValue(0);
	    slice1.setTitle(context.getString(AppResources.StringIds.pie_title_spend));
	    slice1.setGoalValue(0);
	    budgetPieGraph.addSlice(slice1);
	    
	    PieSlice slice2 = new PieSlice();
	    slice2.setColor(getActivity().getResources().getColor(AppResources.Colors.debit_color));
	    slice2.setValue(0);
	    slice2.setTitle(context.getString(AppResources.StringIds.pie_title_left));
	    slice2.setGoalValue(half);
	    budgetPieGraph.addSlice(slice2);
	    
	    PieSlice slice3 = new PieSlice();
	    slice3.setColor(Color.TRANSPARENT);
	    slice3.setValue(0);
	    slice3.setTitle("Hidden");
	    slice3.setGoalValue(otherHalf);
	    budgetPieGraph.addSlice(slice3);
	    
	    budgetPieGraph.setDuration(1500);
	    budgetPieGraph.animateSlices();	    
	}	
    }   
    
    /**
     * Starts the budget screen with the Summary source tag and request code 1010; onActivityResult
     * only passes the result to the base class.
     */
    final void openSetBudget() {
	Intent intent = new Intent(context, SetBudgetActivity.class);
	intent.putExtra("source", "Summary");
	startActivityForResult(intent, 1010);	
    }

    
    /**
     * Hidden when no business accounts or billers exist; otherwise shows a business, personal or
     * both tag matching the filter's show flags, and the null check skips everything when no
     * filter instance is returned.
     */
    private void applyLabelTag(TextView labelTag) {
	if (labelTag != null) {	    
	    
	    UserViewFilter filter = UserViewFilter.getInstance();
	    if (filter != null) {	    
		if ((filter.getBusinessAccountIds().size() == 0 && filter.getBusinessBillerIds().size() == 0)) {
		    labelTag.setVisibility(View.GONE);
		} else {
		    labelTag.setVisibility(View.VISIBLE);
		    if (filter.isShowBusinessAccounts() && !filter.isShowPersonalAccounts()) {
			labelTag.setText(AppResources.StringIds.system_label_business);
			labelTag.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes.tag_business));
		    } else if (!filter.isShowBusinessAccounts() && filter.isShowPersonalAccounts()) {
			labelTag.setText(AppResources.StringIds.system_label_personal);
			labelTag.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes.tag_personal));
		    } else {
			labelTag.setText(AppResources.StringIds.system_label_both);
			labelTag.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes.tag_all_accounts));
		    }
		}
		
	    }
	}
    }

    
    /**
     * With the big pie shown and holding at least one value, back starts the shrink animation
     * instead of the base class handling.
     */
    @Override
    public boolean onBackPressed() {
    	boolean consumed = false;
	if ( showBigPie && bigPieChart.getData().getYValCount() > 0 ) {
	    animateBigPieShrink();
	} else {
	    consumed = super.onBackPressed();
	}
	return consumed;
    }
   
    final void animateTitleExpand() {
	
	// Starts from the current measured height and resizes the title container to 256dp over 500
	// ms; CenterAnimationListener receives the animation events.
	this.titleHeight = categoryTitleContainer.getMeasuredHeight();
	ResizeAnimation resizeAnimation = new ResizeAnimation( categoryTitleContainer,
		(int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 256, getResources().getDisplayMetrics() ),
		true, titleHeight );
	resizeAnimation.setDuration( 500 );
	resizeAnimation.setAnimationListener( new CenterAnimationListener( this) );
	categoryTitleContainer.startAnimation( resizeAnimation );
	
    }
    
    final void animateBigPieShrink() {
	// Scales the big pie from full size to 20% on both axes; SlideOutAnimatorListener is attached
	// for the animation's events.
	PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1, 0.2f);
	PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1, 0.2f);
	
	ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(bigPieChart, scaleX, scaleY);
	animator.addListener(new SlideOutAnimatorListener(this));
	animator.start();  
    }	

    /**
     * Runs the queries and fills the shared fields that onDataLoaded renders. It returns early
     * without a connection, and any exception is logged, leaving whatever totals were built before
     * it.
     */
    @Override
    protected void loadDataInBackground() {
	if ( getActivity() != null ) {
	    ConnectionSource cs = getConnection();
	    if(cs == null) {
	    	return;
	    }
	    try {
		// reset totals before reloading
		totalExpense = 0;
		categorySpends.clear();
		previousCategorySpends.clear();
		UserTransactionDao txnDao = DaoFactory.getUserTransactionDao( cs, true );		
	    	List<UserTransaction> txns =  txnDao.getExpenseTxnList(begDate, endDate); 
		List<UserTransaction> earlierTxns = Collections.emptyList();
				
		// The comparison period is the previous calendar year up to the day before begDate for
		// year periods; for every other type it is the calendar month containing the day before
		// begDate.
		Date earlierBegDate = begDate, earlierEndDate = endDate;
		if ("year".equalsIgnoreCase(periodType)) {
		    earlierBegDate = DateUtils2.getPreviousYearStart(begDate);
		    earlierEndDate = DateUtils2.addDays(begDate, -1);
		} else {
		    earlierBegDate = DateUtils2.getMonthStart(DateUtils2.addDays(begDate, -1));
		    earlierEndDate = DateUtils2.getMonthEnd(earlierBegDate);
		}
				
		if (viewSummary) {
		    // In summary view, a month with no expenses falls back to the previous month: begDate
		    // and endDate themselves move back, and the comparison period is recomputed from the
		    // new begDate.
		    if ( "month".equalsIgnoreCase(periodType) && txns.isEmpty() ) {
			// no expenses in the current month: fall back to the previous month
			List<UserTransaction> txns2 = txnDao.getExpenseTxnList(earlierBegDate, earlierEndDate);
					    
			if (!txns2.isEmpty()) {
			    begDate = earlierBegDate;
			    endDate = earlierEndDate;
						
			    txns = txns2;									
			    earlierBegDate = DateUtils2.getMonthStart(DateUtils2.addDays(begDate, -1));
			    earlierEndDate = DateUtils2.getMonthEnd(earlierBegDate);
			}									
		    }  					
		}
						    
		// Because && binds tighter than ||, previous totals are gathered in list mode for month
		// periods and in both modes for year periods.
		if ( ! showTopOnly && "month".equalsIgnoreCase( periodType ) || "year".equalsIgnoreCase( periodType ) ) {
		    for (UserTransaction txn : txnDao.getExpenseTxnList(earlierBegDate, earlierEndDate)) {
			Category category = DataCache.getInstance(getActivity())
				.getCategoriesById().get(txn.getCategoryId());
						
			CategoryTotal categoryTotal = null;
						
			if (category != null) {
			    categoryTotal = previousCategorySpends.get(category.getCategoryId());
			}

			// A total is created the first time a category id is seen and reused after that, so
			// the map holds one entry per category.
			if ( categoryTotal == null ) {
			    categoryTotal = new CategoryTotal(category);
			    previousCategorySpends.put(categoryTotal.getCategory().getCategoryId(), categoryTotal );
			} 
			
			categoryTotal.addAmount(txn.getAmount());
		    }
		}
				
		// Only summary mode shows latest transactions, so only it queries them.
		if ( showTopOnly ) {
		    latestTxns = txnDao.getLatestThreeExpenseAndReimbursementTxnList(begDate, endDate);
		} 		
			
		for (UserTransaction txn : txns) {				    
		    Category category = DataCache.getInstance(getActivity()).getCategoriesById().get( txn.getCategoryId() );
			    
		    CategoryTotal categoryTotal = null;
			    
		    if ( category != null ) {
			categoryTotal = categorySpends.get( category.getCategoryId() );
		    }
			    
		    if ( categoryTotal == null ) {
			categoryTotal = new CategoryTotal( category );
			categorySpends.put( categoryTotal.getCategory().getCategoryId(), categoryTotal );				    
		    } 
			    
		    categoryTotal.addAmount(txn.getAmount());
		    totalExpense += txn.getAmount();
		}
			
		// Cash figures are recomputed from zero: withdrawals and their reversals add to
		// cashWithdrawn, cash spends add their paid amount, a cash-forward debit lowers
		// cashForwardTotal and any credit raises it.
		cashWithdrawn = 0.0;
		cashSpendTotal = 0;
		cashForwardTotal = 0.0;
		List<UserTransaction> cashTxns = txnDao.getCashTransactions(begDate, endDate);	
		for ( UserTransaction txn : cashTxns ) {
		    String type = txn.getMsgType();
		    String subType = txn.getMsgSubType();
		    String txnType = txn.getTxnType();
		    if ( "debit-transaction".equalsIgnoreCase( type ) ) {
			if ( "cash-withdrawal".equalsIgnoreCase( txnType ) || "cash-withdrawal-reversal".equalsIgnoreCase(txnType) ) {
			    cashWithdrawn += txn.getAmount();
			} else if ("cash-spend".equalsIgnoreCase(txnType)) {
			    cashSpendTotal += AppUtils.getTxnPaidAmount(txn);
			} else if ("cash-forward".equalsIgnoreCase(txnType)) {
			    cashForwardTotal -= txn.getAmount();
			}
		    } else if ("credit-transaction".equalsIgnoreCase(type)){
			cashForwardTotal += txn.getAmount();
		    }
		}
			
		// Trend and bill data are needed only by the summary screen's bar chart and budget card.
		if ( fromSummaryActivity ) {
		    dailyTotals.clear();  
		    Log.w("PeriodCategoryFragment", "fetching txns for period: " + String.valueOf(this.periodDates.get(0)) + " - " + this.endDate);
		    List<UserTransaction> trendTxns;
		    if ("month".equalsIgnoreCase(this.periodType)) {
			trendTxns = txnDao.getExpenseTrendMonthly(this.periodDates.get(0), this.endDate);
		    } else {
			trendTxns = txnDao.getExpenseTrend(this.periodDates.get(0), this.endDate);
		    }
			    
		    Log.w("PeriodCategoryFragment", "got txn count: " + trendTxns.size());

		    // Each trend amount is added to the total for its period start, and the count of
		    // transactions is kept alongside.
		    for (UserTransaction trendTxn : trendTxns) {
			Date txnDate = PeriodFragment.getPeriodStart(this.periodType, trendTxn.getTxnDate());
			SpendTotals dailyTotal = dailyTotals.get(txnDate );
			if ( dailyTotal == null ) {
			    dailyTotal = new SpendTotals(this, txnDate );
			    dailyTotals.put( txnDate, dailyTotal );
			}
				
			dailyTotal.setAmount(dailyTotal.getAmount() + trendTxn.getAmount());
			dailyTotal.setCount(dailyTotal.getCount() + 1);
		    }	    
		    amountDueThisMonth = DaoFactory.getUserBillDao(cs).getAmountDueThisMonth();
		}  		
	    } catch ( Exception e ) {
		Log.e("PeriodCategoryFragment", "error initializing category data", e);
	    }	
	}
    } 
    
    /**
     * Renders the loaded data; the bar chart is built only for the summary screen, and the
     * cash-forward prompt is considered only once the data cache is initialised.
     */
    @Override
    public void onDataLoaded() {
	updateViews();
	if ( fromSummaryActivity ) {
	    updateBarChart();
	}
	
	// only once the data cache is initialized
	if (DataCache.getInstance(context).isInitialized()) {
	    maybeShowCashForward();
	}
    }
    
    protected String getTxnTitle() {
	return getString(AppResources.StringIds.text_latest_txns);
    }
    
    protected void maybeShowCashForward() {
	if (getActivity() != null) {
	    Date date = new Date();
	    // One flag per month, keyed by the current date in monthFormat with spaces removed plus
	    // _cash_forward.
	    String key = DateUtils2.format(date, monthFormat).replace(" ", "") + "_cash_forward";
	    if (!AppUtils.getBoolPref(getActivity(), key, false)) {
		// show only once for a month		
		AppUtils.putBoolPref(getActivity(), key, true);
				
		// ask only in the first 7 days of the month, and not on the first load
		if (!firstTimeLoad && DateUtils2.getDayOfMonth(date) <= 7) {    
		    // The flag is stored before this check, so if the first check of a month falls after
		    // day 7 or on a first load, the prompt does not appear that month.
		    showCashForwardDialog();
		}
	    }	
	}
    }

    /**
     * Computes cash left over from the previous calendar month and offers to forward it when
     * positive.
     */
    public void showCashForwardDialog() {
	ConnectionSource cs = getConnection();		
		try {	
	    	    // check previous month
	    	    Date beg = DateUtils2.getMonthStart(DateUtils2.addMonths(new Date(), -1));
	    	    Date end = DateUtils2.getMonthEnd(beg);
	    
	    	    UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(cs);
	    	    List<UserTransaction> latestTxns = txnDao.getCashTransactions(beg, end);	
	    	    // These are ints, so each compound += narrows the double amount to int and drops
	    	    // fractions per transaction.
	    	    int amount = 0, cashSpend = 0, cashWithdrawn = 0;
	    	    for ( UserTransaction txn : latestTxns ) {
	    	    	String type = txn.getMsgType();
	    	    	String subType = txn.getMsgSubType();
	    	    	String txnType = txn.getTxnType();
	    	    	if ( "debit-transaction".equalsIgnoreCase( type ) ) {
	    		    	if ( "cash-withdrawal".equalsIgnoreCase(txnType) || "cash-withdrawal-reversal".equalsIgnoreCase(txnType)) {
	    				cashWithdrawn += txn.getAmount();
	    		    	} else if ("cash-spend".equalsIgnoreCase(txnType)) {
	    				cashSpend += AppUtils.getTxnPaidAmount(txn);
	    		    	}  else if ("cash-forward".equalsIgnoreCase(txnType)){
	    		    	   	cashSpend += txn.getAmount();
	    		    	}
	    	    	} else if ("credit-transaction".equalsIgnoreCase(type)){
	    	    		amount += txn.getAmount();
	    	    	}
	    	    }    
	    	    	    
	    	    // Cash left is credits plus withdrawals minus spends and forwards, e.g. 500 + 3000
	    	    // - 2800 gives 700, which becomes the dialog's maximum.
	    	    amount = amount + cashWithdrawn - cashSpend;
	    	    	    	    
	    	    if (amount > 0) {
	    		
	    		CashForwardDialog multiSelectDialog = new CashForwardDialog();	
	    
	    		Bundle cashForwardDialogArgs = new Bundle();
	    		cashForwardDialogArgs.putInt("MAX_CASH_FWD", amount);
	    		cashForwardDialogArgs.putLong("CASH_FWD_SOURCE_DATE", beg.getTime());
			cashForwardDialogArgs.putLong("CASH_FWD_DEST_DATE", (new Date()).getTime());
						
			// The dialog gets the source and destination timestamps and a message template whose
			// @AMOUNT@ placeholder stands for the amount.
			cashForwardDialogArgs.putString("CASH_FWD_MAIN_MSG_TEMPLATE", 
				"You have @AMOUNT@ cash left from last month.\n\nForward it to this month ..");

	    
	    		multiSelectDialog.setArguments(cashForwardDialogArgs);
	    
	    		// show dialog
	    		multiSelectDialog.show(getActivity().getSupportFragmentManager(), "forward-cash-from-last-month-dialog");	    		
	    	    }	    
		} catch (SQLException e) {
	
		}		
		
    }
    
    /**
     * Drops the current category totals and latest transactions on top of the base class clearing.
     */
    @Override
    protected void clearData() {
	super.clearData();
	categorySpends.clear();
	latestTxns = null;
    }
    
    
    /**
     * Fills the six-bar trend chart. It walks periodDates from newest to oldest, skips periods
     * with zero spend and keeps at most six non-empty ones, inserting each at the front so that
     * the bars stay oldest first.
     */
    private void updateBarChart() {
	if ( getActivity() != null ) {
	    SpendTotals selectedTotal = dailyTotals.get(selectedDate);
	    float selectedValue = 0;
	    
	    if ( selectedTotal != null )  {
		selectedValue = (float) selectedTotal.getAmount();
	    }

	    ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
	    boolean hasData = false;
	    
	    for ( int i = this.periodDates.size() - 1; i >= 0; i-- ) {
	    	Date date = this.periodDates.get(i);
		SpendTotals dayTotal = dailyTotals.get( date );
		
		float amount = 0;
		if ( dayTotal != null ) {
		    amount = (float) dayTotal.getAmount();
		}
		
		// if a bar entry is empty dont show it
		if ( amount == 0 ) {
		    continue;
		}
				
		hasData = hasData || amount > 0;
		
		int transactions = 0;
		if ( dayTotal != null ) {
		    transactions = dayTotal.getCount();
		}
		
		BarEntry barEntry = new BarEntry();
		// The bar for selectedDate uses the selected colour; all others use the normal colour.
		if ( date.equals( this.selectedDate ) ) {
		    barEntry.setColor(getResources().getColor(AppResources.Colors.bar_selected_color));
		} else {
		    barEntry.setColor(getResources().getColor(AppResources.Colors.bar_normal_color));
		}
		
		barEntry.setName(PeriodFragment.getPeriodLabel(periodType, date));
		barEntry.setValue(amount);
		barEntry.setStartValue(0);
		barEntry.setGoalValue(amount);
		barEntry.setValueString(AppUtils.getPrimaryNumberFormat().format(amount) );
		// The check comes after the entry is built, so a seventh non-empty period is never added.
		if (entries.size() >= 6) {
			break;
		    }
		    entries.add( 0, barEntry );
	    }
	    
	    // pad to six bars
		for ( int i = entries.size(); i < 6; i++ ) {
		    entries.add( 0, new BarEntry() );
		}

	    barChart.setShowPopup(false);
	    barChart.setShowBarText(false);
	    barChart.setShowAxisLabel(false);
	    barChart.setBars( entries );
	    barChart.setBarSpacing( 1 );
	    barChart.setStrokeWidth( 2 );
	    // With no positive period the chart is hidden, but the fragment's root view is still made
	    // visible.
	    if ( hasData ) {
		barChart.setVisibility(View.VISIBLE);
	    } else {
		barChart.setVisibility(View.GONE);
	    }
	    
	    barChart.setClickable( false );
	    if ( getView() != null ) {
		getView().setVisibility(View.VISIBLE);
	    } 
	}    
    }

    /**
     * Shows the slice's transliterated label, colour and percentage; the entry value is a
     * fraction, so 0.256 is shown as 25.6%.
     */
    @Override
    public void onValueSelected(com.github.mikephil.charting.data.Entry e, int dataSetIndex, com.github.mikephil.charting.highlight.Highlight highlight) {    	
    	
    	String name = Transliterator.transliterate(getActivity(), bigPieChart.getData().getXVals().get(highlight.getXIndex()));
	com.branevex.graph.PieChartHelper.showSelection(getActivity(), bigPieChart.getData().getDataSet().getColor(highlight.getXIndex()), name+"\n"+new DecimalFormat("##.#").format(e.getVal()*100)+"%", sendActionBarHeight());
    }

    @Override
    public void onNothingSelected() {	
    }
    
    /**
     * Reads the theme's action bar size in pixels, 0 when the attribute is missing, and recycles
     * the TypedArray after reading.
     */
    private int sendActionBarHeight() {
	    TypedArray actionbarSizeTypedArray = getActivity().getTheme().obtainStyledAttributes(new int[] {
	            android.R.attr.actionBarSize
	    });
	    int h = (int) actionbarSizeTypedArray.getDimension(0, 0);    
	    actionbarSizeTypedArray.recycle(); 
	    return h;
    }
    
    /**
     * Both pies share this setup: no gap between slices, a shift of 5 for selected slices, no
     * value labels, and colours in the same order as the entries.
     */
    private com.github.mikephil.charting.data.PieDataSet buildPieDataSet(List<com.github.mikephil.charting.data.Entry> yVals, List<Integer> colors){
	
	    	com.github.mikephil.charting.data.PieDataSet d = new com.github.mikephil.charting.data.PieDataSet(yVals, "");
	        d.setSliceSpace(0f);
        	d.setSelectionShift(5f);
        	d.setDrawValues(false);
        	d.setColors(colors);
	        return d;
    }
    
    /**
     * Values are formatted as percentages in white 12-size text, but kept hidden; updateViews
     * turns them on for the big pie only.
     */
    private com.github.mikephil.charting.data.PieData buildPieData(List<String> xVals, com.github.mikephil.charting.data.PieDataSet pieDataSet){
    	
    	com.github.mikephil.charting.data.PieData pieData = new com.github.mikephil.charting.data.PieData(xVals, pieDataSet);

    	pieData.setValueFormatter(new com.github.mikephil.charting.utils.PercentFormatter());
    	
    	pieData.setValueTextSize(12f);

    	pieData.setDrawValues(false);
    	
    	pieData.setValueTextColor(Color.WHITE);
    	
    	
    	return pieData;
    }
    
    /**
     * Announces that spend figures were re-rendered, using the action string from resources.
     */
    private void sendSpendBroadcast() {
	context.sendBroadcast(new Intent().setAction(context.getString(AppResources.StringIds.BROADCAST_ACTION_SPEND)));
    }
    
    /**
     * Feeds the circular ring. A negative left part is drawn at its absolute size in red instead
     * of blue, and negative spent values count as 0.
     */
    private void setBudgetProgress(int leftPercent, int spentPercent) {
	int rawLeftPercent = leftPercent;
	if (spentPercent < 0) spentPercent = 0;
	if (leftPercent < 0) {
	    leftPercent = leftPercent * -1;
	}
	
	// scale both parts down so they fit in 100%
	if (spentPercent + leftPercent > 100) {
	    int excess = spentPercent + leftPercent - 100;
	    int excessLeftPercent = excess * leftPercent / 100;
	    leftPercent = leftPercent - excessLeftPercent;
	    spentPercent = 100 - leftPercent;
	   
	}
	
	ProgressConfig config = new ProgressConfig(leftPercent, leftPercent + spentPercent,
			    		getResources().getColor(rawLeftPercent > 0 ? AppResources.Colors.holo_blue : AppResources.Colors.holo_red), 
			    		getResources().getColor(AppResources.Colors.holo_orange),
			    		getResources().getColor(AppResources.Colors.due_red_alpha));
	    cashProgressImage.setConfig(config);	    
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	}
	
	
}

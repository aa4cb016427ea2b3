/*
 * Lets a borrower pick a loan amount and a repayment tenure for the loan product held by the host
 * LendingApplicationActivity, then writes the choice back to that activity's loan application.
 * populateLoanDetails runs once the view exists: it derives the first EMI date, asks
 * LoanCalculator for the amount range and affordable tenure, sizes the segmented slider in 5000
 * steps and either restores or animates its position. Every slider change lands in
 * onProgressChanged, which recomputes the fees, the EMI for each of the 3-, 6-, 9- and 12-month
 * options and which options stay visible. A radio change lands in onCheckedChanged, which takes
 * one option's figures. Both write the shared fields loanAmount, tenure, loanEmi, processingFee
 * and transferrableAmount, which saveLoanDetails later copies out.
 */
package com.branevex.lending.dialogs;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.db.model.CityNState;
import com.branevex.db.model.LoanProduct;
import com.branevex.fragments.PeriodFragment;
import com.branevex.lending.LendingApplicationActivity;
import com.branevex.lending.loan.LoanCalculator;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.GeoUtils;
import com.branevex.views.SegmentedSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoanPlanSelectFragment extends PeriodFragment implements RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    private TextView loanAmountView;
    private TextView fixedLoanAmountView;
    private TextView periodView;
    private RadioGroup periodGroup;
    private TextView emiDateView;
    /**
     * Combines the product's cutoff value with today's month and year; if that date has already
     * passed, the first EMI moves one month further out.
     */
    private Date firstEmiCutoffDate;
    private Date firstEmiDate;
    private Date today;

    private LendingApplicationActivity lendingActivity;

    private TextView minLoanView;
    private TextView maxLoanView;

    private RadioButton emiOneButton;
    private RadioButton emiTwoButton;
    private RadioButton emiThreeButton;
    private RadioButton emiFourButton;

    /**
     * Current amount, always minAmount plus a whole number of 5000 steps taken from the slider
     * position.
     */
    private double loanAmount;
    private double minAmount;

    private TextView feedbackView;

    private ImageButton incrementButton;
    private ImageButton decrementButton;
    private ViewGroup loanAmountLayout;
    private TextView emiDetailsView;
    private TextView loanAmountHeadView;

    /**
     * Briefly holds 3 as the base multiple for tenureOptions, then the longest tenure in months
     * that LoanCalculator allows for the current amount; only updateEmiOptionVisibility reads it.
     */
    private int maxTenure;
    /**
     * Chosen tenure in months; starts as the 12-month option and is used to find the option index
     * when no radio button is checked.
     */
    private int tenure;
    private double maxAmount;
    private double loanEmi;
    private double totalInterest;
    private double transferrableAmount;
    private double processingFee;
    private TextView processingFeeView;

    /**
     * EMI per option, index-aligned with tenureOptions and with the children of periodGroup; an
     * entry that is not positive hides that option.
     */
    private double[] emiAmounts;
    private View rootView;

    SegmentedSeekBar loanSeekBar;
    /**
     * Becomes 3, 6, 9 and 12 months in populateLoanDetails; onCheckedChanged indexes it by the
     * checked button's child position, so the group must hold the four EMI buttons in this order.
     */
    private Integer[] tenureOptions = new Integer[4];

    private String feedbackPrefix;
    private String feedbackLinkText;
    /**
     * Count of 5000 steps between minAmount and maxAmount; it is also the slider's max, where the
     * increment button is disabled.
     */
    private int sliderSteps = 0;
    private List<CityNState> cityStates = new ArrayList<>();

    /**
     * returns a new instance of the loan plan select fragment
     */
    public static LoanPlanSelectFragment newInstance() {
        return new LoanPlanSelectFragment();
    }

    public LoanPlanSelectFragment() {
        // emiAmounts starts as four zeros, which keeps every EMI option hidden in the first
        // visibility pass until a slider change computes real values.
        this.today = new Date();
        emiAmounts = new double[4];
    }

    @Override
    protected void loadDataInBackground() {
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a LendingApplicationActivity, or this cast fails. The feedback strings
        // are read here so that they exist before onViewCreated builds the link text.
        this.lendingActivity = (LendingApplicationActivity) activity;
        feedbackPrefix = getString(StringIds.loan_give_feedback_first_txt);
        feedbackLinkText = getString(StringIds.give_feedback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without the container as parent, so no layout params from the container are
        // applied to the root.
        View view = View.inflate(getActivity(), LayoutRes.lend_frag_plan_select, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;
        loanAmountView = (TextView) view.findViewById(ViewIds.txv_loan_amount);
        fixedLoanAmountView = (TextView) view.findViewById(ViewIds.txv_loan_amount_fixed);
        emiDetailsView = (TextView) view.findViewById(ViewIds.tv_emi_period_details);
        minLoanView = (TextView) view.findViewById(ViewIds.txv_min_loan);
        maxLoanView = (TextView) view.findViewById(ViewIds.txv_max_loan);
        emiDateView = (TextView) view.findViewById(ViewIds.txv_emi_date);
        processingFeeView = (TextView) view.findViewById(ViewIds.txv_processing_fee);

        incrementButton = (ImageButton) view.findViewById(ViewIds.ib_increment_sb);
        decrementButton = (ImageButton) view.findViewById(ViewIds.ib_decrement_sb);

        loanSeekBar = (SegmentedSeekBar) view.findViewById(ViewIds.sb_loan_amount);
        periodView = (TextView) view.findViewById(ViewIds.txt_period);
        loanAmountHeadView = (TextView) view.findViewById(ViewIds.txt_loan_amount_head);
        periodGroup = (RadioGroup) view.findViewById(ViewIds.rg_lend_period);
        loanAmountLayout = (ViewGroup) view.findViewById(ViewIds.loan_amount_ll);
        emiOneButton = (RadioButton) view.findViewById(ViewIds.rb_emi_1);
        emiTwoButton = (RadioButton) view.findViewById(ViewIds.rb_emi_2);
        emiThreeButton = (RadioButton) view.findViewById(ViewIds.rb_emi_3);
        emiFourButton = (RadioButton) view.findViewById(ViewIds.rb_emi_4);

        feedbackView = (TextView) view.findViewById(ViewIds.txv_feedback);

        incrementButton.setOnClickListener(new IncrementClickListener(LoanPlanSelectFragment.this));
        decrementButton.setOnClickListener(new DecrementClickListener(LoanPlanSelectFragment.this));

        // Runs only after every view is found, because it and the slider callbacks it triggers
        // write to nearly all of them, including the step buttons.
        populateLoanDetails();

        // feedback prompt followed by a clickable link text
        SpannableString ss = new SpannableString(feedbackPrefix + feedbackLinkText);

        // clicking the link part opens the feedback sheet
        ClickableSpan clickableSpan = new ClickableLinkSpan(LoanPlanSelectFragment.this);

        // The span starts after the prefix, so only the link text reacts to taps, not the prompt.
        ss.setSpan(clickableSpan, feedbackPrefix.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        feedbackView.setText(ss);

        // make it clickable and highlight when clicked
        feedbackView.setMovementMethod(LinkMovementMethod.getInstance());
        feedbackView.setHighlightColor(Color.BLUE);
    }

    final void showFeedbackSheet() {
        // Shows the sheet through the host activity's support fragment manager, so getActivity
        // must be non-null when this runs.
        BottomSheetDialogFragment bottomSheetDialog = FeedbackBottomSheet.newInstance(false);
        bottomSheetDialog.show(getActivity().getSupportFragmentManager(), bottomSheetDialog.getTag());
    }

    private void populateLoanDetails() {
        // Reads the product and user financials from the host, fills the fixed texts, then
        // configures the slider and tenure group. The listeners are registered before setProgress,
        // so the first progress change computes EMIs through onProgressChanged.
        LoanProduct prod = lendingActivity.getLoanProduct();

        // find first emi cycle date
        firstEmiCutoffDate = DateUtils2.getDate(prod.getFirstEmiCutoffDate(),
                DateUtils2.getMonth(today), DateUtils2.getYear(today));
        // Example: with a cutoff value of 10 and today being 15 March, the cutoff of 10 March has
        // passed, so the EMI date is built in May; on 5 March it would be built in April.
        if (DateUtils2.isBefore(firstEmiCutoffDate, today)) {
            // cutoff already passed, so the first emi moves one cycle further
            Date nextCycleDate = DateUtils2.addMonths(today, 2);
            firstEmiDate = DateUtils2.getDate(prod.getEmiDate(),
                    DateUtils2.getMonth(nextCycleDate), DateUtils2.getYear(nextCycleDate));
        } else {
            // emi date in next cycle
            Date nextCycleDate = DateUtils2.addMonths(today, 1);
            firstEmiDate = DateUtils2.getDate(prod.getEmiDate(),
                    DateUtils2.getMonth(nextCycleDate), DateUtils2.getYear(nextCycleDate));
        }

        if (prod != null) {
            emiDateView.setText(getString(StringIds.lend_txt_first_emi,
                    DateUtils2.formatDate(firstEmiDate, "dd MMM")));
            // maxAmount and minAmount bound the slider and fill the max and min labels, whose text
            // equality later marks a fixed-amount case in updateFixedAmountLayout.
            maxAmount = LoanCalculator.getMaxLoanAmount(lendingActivity.getPricingConfig(), prod,
                    lendingActivity.getLoanHeader(),
                    lendingActivity.getUserFinancials().getPentile(),
                    lendingActivity.getUserFinancials().getSalary(),
                    lendingActivity.getUserFinancials().getSaving());
            minAmount = LoanCalculator.findLowestAffordableLoanAmount(lendingActivity.getPricingConfig(), prod,
                    lendingActivity.getLoanHeader(),
                    lendingActivity.getUserFinancials().getPentile(),
                    lendingActivity.getUserFinancials().getSalary(),
                    lendingActivity.getUserFinancials().getSaving());
            loanAmountView.setText(AppUtils.getSecondaryNumberFormat().format(maxAmount));
            fixedLoanAmountView.setText(AppUtils.getSecondaryNumberFormat().format(maxAmount));
            maxLoanView.setText(AppUtils.getSecondaryNumberFormat().format(maxAmount));
            minLoanView.setText(AppUtils.getSecondaryNumberFormat().format(minAmount));

            // tenure options are multiples of three months
            maxTenure = 3;
            tenureOptions[0] = maxTenure;
            tenureOptions[1] = (2 * maxTenure);
            tenureOptions[2] = (3 * maxTenure);
            tenureOptions[3] = (4 * maxTenure);

            //find max tenure and then make visible the tenure options that fit it
            this.maxTenure = LoanCalculator.findTenure(lendingActivity.getPricingConfig(), maxAmount,
                    lendingActivity.getLoanHeader().getEmiMultiplier(),
                    lendingActivity.getUserFinancials().getPentile(),
                    lendingActivity.getUserFinancials().getSaving(),
                    prod.getMaxPeriod());
            updateEmiOptionVisibility();
            // The 12-month option is the default tenure until a radio button is checked.
            tenure = tenureOptions[3];

            // Example: maxAmount 50000 and minAmount 12000 give 38000 / 5000 = 7.6, truncated to 7
            // steps, so the top slider position is 12000 + 7 * 5000 = 47000.
            sliderSteps = (int) ((maxAmount - minAmount) / 5000);
            loanSeekBar.setOnSeekBarChangeListener(this);
            periodGroup.setOnCheckedChangeListener(this);

            loanSeekBar.setSegments(sliderSteps);
            loanSeekBar.setMax(sliderSteps);
            loanSeekBar.invalidate();
            // A positive saved progress comes from saveLoanDetails on an earlier visit; zero
            // counts as nothing saved, so the slider is animated instead.
            final int sliderProgressValue = AppUtils.getIntPref(activity, "PREF_PROGRESS_VALUE_FOR_LOAN", 0);
            if (sliderProgressValue > 0) {

                loanSeekBar.setProgress(sliderProgressValue);
                // The tenure saved on the loan application picks the button; a tenure not in
                // tenureOptions gives -1 and falls through to the 12-month button, as index 3
                // does.
                final int selectedLoanPosition = Arrays.asList(tenureOptions).indexOf(lendingActivity.getLoanApplication().getLoanTenure());
                if (selectedLoanPosition == 0) {
                    emiOneButton.setChecked(true);
                } else if (selectedLoanPosition == 1) {
                    emiTwoButton.setChecked(true);
                } else if (selectedLoanPosition == 2) {
                    emiThreeButton.setChecked(true);
                } else {
                    emiFourButton.setChecked(true);
                }

            } else {
                // Animates progress from a fifth of the range up to the top over 1.5 seconds,
                // slowing near the end. Each value change goes through onProgressChanged, so EMIs,
                // visibility and logging run repeatedly. The setProgress right after puts the
                // slider at the start value at once.
                ObjectAnimator anim = ObjectAnimator.ofInt(loanSeekBar, "progress", loanSeekBar.getMax() / 5, loanSeekBar.getMax());
                anim.setDuration(1500);
                anim.setInterpolator(new DecelerateInterpolator());
                anim.start();
                loanSeekBar.setProgress((loanSeekBar.getMax() / 5));
            }
        }
        // Both run after the setProgress calls above, so they see whatever option visibility
        // onProgressChanged has set.
        updateFixedAmountLayout();
        selectLastVisibleOption();
    }

    private void updateEmiOptionVisibility() {
        // Shows the options in maxTenure's band and above it, then hides any option whose EMI is
        // not positive. Example: maxTenure 8 takes the over-6 branch and leaves the 9- and
        // 12-month buttons; if emiAmounts[2] is 0, only the 12-month button stays. A maxTenure of
        // 3 or less shows all four before the EMI check.
        if (maxTenure <= 3) {
            emiOneButton.setVisibility(View.VISIBLE);
            emiTwoButton.setVisibility(View.VISIBLE);
            emiThreeButton.setVisibility(View.VISIBLE);
            emiFourButton.setVisibility(View.VISIBLE);
        } else if (maxTenure > 9) {
            emiOneButton.setVisibility(View.GONE);
            emiTwoButton.setVisibility(View.GONE);
            emiThreeButton.setVisibility(View.GONE);
            emiFourButton.setVisibility(View.VISIBLE);
        } else if (maxTenure > 6) {
            emiOneButton.setVisibility(View.GONE);
            emiTwoButton.setVisibility(View.GONE);
            emiThreeButton.setVisibility(View.VISIBLE);
            emiFourButton.setVisibility(View.VISIBLE);
        } else if (maxTenure > 3) {
            emiOneButton.setVisibility(View.GONE);
            emiTwoButton.setVisibility(View.VISIBLE);
            emiThreeButton.setVisibility(View.VISIBLE);
            emiFourButton.setVisibility(View.VISIBLE);
        }
        // The second pass keeps a button only if the first pass left it visible and its EMI is
        // positive.
        if (emiAmounts[0] > 0 && emiOneButton.getVisibility() == View.VISIBLE) {
            emiOneButton.setVisibility(View.VISIBLE);
        } else {
            emiOneButton.setVisibility(View.GONE);
        }
        if (emiAmounts[1] > 0 && emiTwoButton.getVisibility() == View.VISIBLE) {
            emiTwoButton.setVisibility(View.VISIBLE);
        } else {
            emiTwoButton.setVisibility(View.GONE);
        }
        if (emiAmounts[2] > 0 && emiThreeButton.getVisibility() == View.VISIBLE) {
            emiThreeButton.setVisibility(View.VISIBLE);
        } else {
            emiThreeButton.setVisibility(View.GONE);
        }
        if (emiAmounts[3] > 0 && emiFourButton.getVisibility() == View.VISIBLE) {
            emiFourButton.setVisibility(View.VISIBLE);
        } else {
            emiFourButton.setVisibility(View.GONE);
        }
    }

    private void selectLastVisibleOption() {
        // Checks the highest-index visible button, which is the longest visible tenure, scanning
        // down and stopping at index 1. Checking fires onCheckedChanged, which copies that
        // option's EMI and tenure.
        for (int idx = periodGroup.getChildCount() - 1; idx > 0; --idx) {
            if (periodGroup.getChildAt(idx).getVisibility() == View.VISIBLE) {
                ((RadioButton) periodGroup.getChildAt(idx)).setChecked(true);
                break;
            }
        }
    }

    private void updateFixedAmountLayout() {
        // Counts the visible tenure buttons and remembers the id of the last visible one. Equal
        // min and max label texts mean the range has collapsed to one amount; then the slider and
        // its labels are hidden and only the fixed amount is shown.
        int visibleRadioCount = 0;
        int radioId = 0;
        for (int i = 0; i < periodGroup.getChildCount(); ++i) {
            if (periodGroup.getChildAt(i).getVisibility() == View.VISIBLE) {
                ++visibleRadioCount;
                radioId = ((RadioButton) periodGroup.getChildAt(i)).getId();
            }
        }
        if (visibleRadioCount == 1) {
            // With one option left it is checked directly, since there is nothing to choose.
            periodGroup.check(radioId);
        }

        // The comparison is on formatted label text, so two amounts that format the same count as
        // equal.
        if (visibleRadioCount == 1 && minLoanView.getText().toString().equalsIgnoreCase(maxLoanView.getText().toString())) {
            periodGroup.setVisibility(View.GONE);
            emiDetailsView.setVisibility(View.VISIBLE);
            final String text =
                    ((RadioButton) rootView.findViewById(radioId)).getText().toString();
            // Pulls two groups from the button text: the amount, with an optional sign, commas and
            // decimals allowed, and the month count. The pattern needs "EMI:", a symbol, the
            // amount, " - ", the months and "Months", in that order.
            Matcher m = Pattern.compile("EMI:\\s+[\\W]+([-\\+]?(?:(?:[0-9,]+(?:\\.[0-9]+)?)|(?:\\.[0-9]+)))\\s+-\\s+([0-9]+)\\s+Months")
                    .matcher(text);
            m.find();

            // Commas are stripped before parsing, then the amount is reformatted with the
            // secondary format and joined as amount, " | ", the months and " Mths", so an amount
            // of 4,500 with 12 months gives the reformatted 4500 followed by " | 12 Mths".
            emiDetailsView.setText(AppUtils.getSecondaryNumberFormat().format(Double.valueOf(m.group(1).replace(",", ""))) + " | " + m.group(2) + " Mths");
        } else {
            periodGroup.setVisibility(View.VISIBLE);
            emiDetailsView.setVisibility(View.GONE);
        }

        if (minLoanView.getText().toString().equalsIgnoreCase(maxLoanView.getText().toString())) {
            // INVISIBLE rather than GONE keeps their space, so the layout does not shift when the
            // amount is fixed.
            loanSeekBar.setVisibility(View.INVISIBLE);
            minLoanView.setVisibility(View.INVISIBLE);
            maxLoanView.setVisibility(View.INVISIBLE);
            loanAmountHeadView.setText(getString(StringIds.lend_txt_loan_amount));
            loanAmountLayout.setVisibility(View.INVISIBLE);
            periodView.setText(getString(StringIds.emi_txt));
            fixedLoanAmountView.setVisibility(View.VISIBLE);
        } else {
            loanAmountHeadView.setText(getString(StringIds.lend_txt_loan_amount_borrow_header));
        }
    }

    @Override
    public String getLogTag() {
        return "LendFragmentPlanSelector";
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for drags, the animator and every setProgress call alike; fromUser is not
        // consulted, and each call logs an analytics event.
        Bundle props = new Bundle();
        props.putString("source", "Seekbar BTN");
        AppUtils.logBundleEvent(getActivity(), "SimpleLoan Amount Change", props);
        // Example: minAmount 12000 at progress 3 gives 12000 + 3 * 5000 = 27000.
        loanAmount = minAmount + (progress * 5000);

        // Disables whichever step button would move past an end; with sliderSteps 0, the first
        // branch wins and only increment stays enabled.
        if (progress == 0) {
            decrementButton.setEnabled(false);
            incrementButton.setEnabled(true);
            incrementButton.setAlpha(1f);
            decrementButton.setAlpha(0.5f);
        } else if (progress == sliderSteps) {
            incrementButton.setEnabled(false);
            decrementButton.setEnabled(true);
            decrementButton.setAlpha(1f);
            incrementButton.setAlpha(0.5f);
        } else {
            incrementButton.setEnabled(true);
            incrementButton.setAlpha(1f);
            decrementButton.setAlpha(1f);
            decrementButton.setEnabled(true);
        }
        this.loanAmountView.setText(AppUtils.getSecondaryNumberFormat().format(loanAmount));
        fixedLoanAmountView.setText(AppUtils.getSecondaryNumberFormat().format(loanAmount));
        // find currently selected tenure option and calculate emi amount
        int selectedRadioButtonId = periodGroup.getCheckedRadioButtonId();
        View selectedButton = periodGroup.findViewById(selectedRadioButtonId);
        // With no option checked, the id is -1 and indexOfChild yields -1, so the current tenure
        // is used instead.
        int optionIdx = periodGroup.indexOfChild(selectedButton);
        if (optionIdx < 0) {
            optionIdx = Arrays.asList(tenureOptions).indexOf(tenure);
        }
        // processing fee for the selected tenure
        processingFee = LoanCalculator.getProcessingFee(lendingActivity.getPricingConfig(), lendingActivity.getUserFinancials().getPentile(),
                loanAmount, tenureOptions[optionIdx], lendingActivity.getTaxRate().doubleValue());
        // The amount left after the fee for the selected tenure.
        transferrableAmount = loanAmount - processingFee;

        //calculate and display min fee and max fee percentage
        double minProcFee = LoanCalculator.getProcessingFee(lendingActivity.getPricingConfig(), lendingActivity.getUserFinancials().getPentile(),
                minAmount, lendingActivity.getLoanProduct().getMinPeriod(), lendingActivity.getTaxRate().doubleValue());
        double maxProcFee = LoanCalculator.getProcessingFee(lendingActivity.getPricingConfig(), lendingActivity.getUserFinancials().getPentile(),
                maxAmount, lendingActivity.getLoanProduct().getMaxPeriod(), lendingActivity.getTaxRate().doubleValue());
        //remove tax from processing fee
        minProcFee = LoanCalculator.removeTaxFromAmount(minProcFee, lendingActivity.getTaxRate().doubleValue());
        maxProcFee = LoanCalculator.removeTaxFromAmount(maxProcFee, lendingActivity.getTaxRate().doubleValue());

        // A percentage from the tax-free fee at the highest amount and longest product period,
        // e.g. a fee of 1000 on 50000 gives 2.0; the fee amount shown beside it is for the lowest
        // amount at the shortest period.
        final double procFeePerc = (maxProcFee / maxAmount) * 100;

        processingFeeView.setText(String.format(getString(StringIds.lend_txt_processing_fee),
                AppUtils.getSecondaryNumberFormat().format(minProcFee),
                String.valueOf(GeoUtils.roundDecimal(procFeePerc, 1)) + "%"));

        // All four EMIs are recomputed for the new amount, so even hidden buttons get fresh
        // values, each dated from the current time.
        for (int i = 0; i < emiAmounts.length; ++i) {

            //calculate interest rate for the given loan amount and for the given tenure options
            double interestRate = LoanCalculator.getInterestRate(lendingActivity.getPricingConfig(), lendingActivity.getUserFinancials().getPentile(), loanAmount, tenureOptions[i]);
            emiAmounts[i] = LoanCalculator.calculateEmiForTenure(
                    lendingActivity.getLoanProduct(), interestRate, loanAmount, tenureOptions[i], lendingActivity.getLoanProduct().getEmiType(),
                    new Date());
        }

        //find tenure for the new loan amount to decide which tenure options to display
        maxTenure = LoanCalculator.findTenure(lendingActivity.getPricingConfig(), loanAmount,
                lendingActivity.getLoanHeader().getEmiMultiplier(),
                lendingActivity.getUserFinancials().getPentile(),
                lendingActivity.getUserFinancials().getSaving(),
                lendingActivity.getLoanProduct().getMaxPeriod());

        // Must follow the EMI loop, because hiding an option depends on emiAmounts.
        updateEmiOptionVisibility();

        // The button texts carry the EMI and months; updateFixedAmountLayout later parses this
        // text with its pattern.
        this.emiOneButton.setText(this.getString(StringIds.lend_txt_calculated_emi,
                AppUtils.getSecondaryNumberFormat().format(this.emiAmounts[0]), String.valueOf(tenureOptions[0])));
        this.emiTwoButton.setText(this.getString(StringIds.lend_txt_calculated_emi,
                AppUtils.getSecondaryNumberFormat().format(this.emiAmounts[1]), String.valueOf(tenureOptions[1])));
        this.emiThreeButton.setText(this.getString(StringIds.lend_txt_calculated_emi,
                AppUtils.getSecondaryNumberFormat().format(this.emiAmounts[2]), String.valueOf(tenureOptions[2])));
        this.emiFourButton.setText(this.getString(StringIds.lend_txt_calculated_emi,
                AppUtils.getSecondaryNumberFormat().format(this.emiAmounts[3]), String.valueOf(tenureOptions[3])));

        // Example: an EMI of 4500 over 12 months on 50000 gives totalInterest 54000 - 50000 =
        // 4000.
        this.loanEmi = this.emiAmounts[optionIdx];
        totalInterest = Math.round((this.loanEmi * tenureOptions[optionIdx]) - loanAmount);
        // If nothing is checked, or the checked option was just hidden, the longest visible option
        // is checked instead, which runs onCheckedChanged with the new EMIs.
        if (this.periodGroup.getCheckedRadioButtonId() == -1) {
            selectLastVisibleOption();
        } else {
            if (this.periodGroup.findViewById(this.periodGroup.getCheckedRadioButtonId()).getVisibility() == View.INVISIBLE ||
                    this.periodGroup.findViewById(this.periodGroup.getCheckedRadioButtonId()).getVisibility() == View.GONE) {
                selectLastVisibleOption();
            }
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button's child position straight into emiAmounts and tenureOptions. It
        // runs for user taps and also for every setChecked and check call in this class.
        Bundle props = new Bundle();
        AppUtils.logBundleEvent(getActivity(), "SimpleLoan Tenure Change", props);
        View selectedEmiButton = group.findViewById(checkedId);
        int index = group.indexOfChild(selectedEmiButton);

        //update variables
        this.loanEmi = this.emiAmounts[index];
        this.tenure = tenureOptions[index];
        this.totalInterest = Math.round((this.loanEmi * tenureOptions[index]) - loanAmount);

        // Fee and transferable amount are recomputed here because they depend on the tenure as
        // well as the amount.
        processingFee = LoanCalculator.getProcessingFee(lendingActivity.getPricingConfig(), lendingActivity.getUserFinancials().getPentile(),
                loanAmount, tenureOptions[index], lendingActivity.getTaxRate().doubleValue());
        transferrableAmount = loanAmount - processingFee;
    }

    /**
     * saves loan data in activity object
     **/
    public void saveLoanDetails() {

        // Copies the shared fields into the host's loan application and does nothing before
        // onAttach has set the host. The interest rate is recomputed for the final amount and
        // tenure. The slider progress is stored so that populateLoanDetails can restore it next
        // time.
        if (lendingActivity != null) {
            lendingActivity.getLoanApplication().setLoanAmount(loanAmount);
            lendingActivity.getLoanApplication().setTransferrableAmount(transferrableAmount);
            lendingActivity.getLoanApplication().setLoanEmi(loanEmi);
            lendingActivity.getLoanApplication().setProcessingFee(processingFee);
            lendingActivity.getLoanApplication().setFirstEmiDate(firstEmiDate);
            lendingActivity.getLoanApplication().setLoanTenure(tenure);
            double interestRate = LoanCalculator.getInterestRate(lendingActivity.getPricingConfig(), lendingActivity.getUserFinancials().getPentile(), loanAmount, tenure);

            lendingActivity.getLoanApplication().setRateOfInterest(interestRate);
            AppUtils.putIntPref(this.activity,
                    "PREF_PROGRESS_VALUE_FOR_LOAN", loanSeekBar.getProgress());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title and step counters are refreshed on every resume, not only on creation.
        updateActionBar();
    }

    void updateActionBar() {
        // Acts only when the host has a support action bar. A mobile-verified user sets step 4,
        // but a previous step then overrides it with 5 and the subtitle shows step 2 of the total;
        // without a previous step the subtitle shows step 1.
        if (lendingActivity.getSupportActionBar() != null) {
            lendingActivity.setTitle(getString(StringIds.lend_txt_title_loan));
            if (lendingActivity.getCurrentUser().isMobileVerified()) {
                lendingActivity.setCurrentStep(4);
            }
            if (lendingActivity.hasPreviousStep) {
                lendingActivity.setCurrentStep(5);
                lendingActivity.getSupportActionBar().setSubtitle(getString(StringIds
                        .lend_txt_sub_step, String.valueOf(2),
                        String.valueOf(lendingActivity.getTotalSteps())));
            } else {
                lendingActivity.getSupportActionBar().setSubtitle(getString(StringIds
                        .lend_txt_sub_step, String.valueOf(1),
                        String.valueOf(lendingActivity.getTotalSteps())));
            }
        }
    }

    public double getTotalInterest() {
        // Last value set by onProgressChanged or onCheckedChanged, rounded to whole units; zero
        // before either has run.
        return totalInterest;
    }
}

/*
 * Drives a three-step bill payment screen by showing one of three inflated panels (bill details,
 * payment-mode pager, captcha) inside one container and tracking a 1-based step index. Callers
 * must run inflateViews, then start, before nextStep or previousStep. Navigation dispatches on
 * paymentModeFirst, giving either mode, details, submit or details, mode, captcha. Each transition
 * updates currentStep, which PageChangeListener also rewrites on page selection, and reports
 * progress to the BillerCallback through onWarning and LAST_STEP bundles sent to onPaymentData.
 * The toolbar is flattened on the mode panel and given back its constructor-time elevation on the
 * details panel.
 */
package com.branevex.billpay;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branevex.AppResources;
import com.branevex.TabsPagerAdapter;
import com.branevex.activities.BaseActivity;
import com.branevex.utils.StringUtils;
import com.branevex.views.SlidingTabLayout;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PaymentFlowController {

    private BaseActivity activity;
    private int totalSteps = 3;
    /**
     * 1-based index of the visible step: previousStep resets it to 1 after it drops to 0, and
     * navigation lowers it by one when the details form yields no payment bundle.
     */
    private int currentStepIndex = 1;
    private BillerCallback stepListener;
    private View detailsView;
    private View captchaView;
    private BillPaymentForm detailsStep;
    private NetBankingFragment netBankingPage;
    private SlidingTabLayout tabs;
    private ViewPager modePager;
    /**
     * Step queried by goBack; package-private so PageChangeListener can write it, and also set by
     * start, navigation, openCaptcha and selectPaymentModePage.
     */
    PaymentStep currentStep;
    private CaptchaProcessor captchaStep;
    private TextView.OnEditorActionListener editorListener;
    private boolean loaded;
    /**
     * Holds the arguments from start until openCaptcha replaces them with the captcha bundle;
     * navigation reads biller_name and payment_modes from whichever bundle is current.
     */
    private Bundle stepArgs;
    private View modeView;
    /**
     * Empty until selectPaymentModePage first fills it; PageChangeListener uses it to map a
     * selected position to its fragment.
     */
    TabsPagerAdapter pagerAdapter;
    /**
     * Set when payment_modes has neither CC nor DC and only ever set to true, so later calls keep
     * the net-banking-only layout.
     */
    private boolean netBankingOnly;
    private ImageView billIcon;
    private TextView accountText;
    private TextView amountText;
    private boolean paymentModeFirst;
    /**
     * Captured on API 21+ so the raised toolbar can be restored after the mode panel clears it;
     * stays 0 on older versions, where elevation is never touched.
     */
    private float toolbarElevation;
    private BillPaymentFormFragment savedCardsPage;

    public PaymentFlowController(BaseActivity activity, BillerCallback listener, TextView.OnEditorActionListener editorListener) {
        this.stepListener = listener;
        this.editorListener = editorListener;
        this.activity = activity;
        if (Build.VERSION.SDK_INT >= 21) {
            this.toolbarElevation = activity.getToolbar().getElevation();
        }
    }

    /**
     * Must run before start, because it creates the panels and, through setupPager, the two
     * payment-mode pages that start initialises. Only the details panel stays visible afterwards;
     * with bankDetailsFirst the bill summary on the mode panel is hidden and the proceed button is
     * relabelled.
     */
    public void inflateViews(LayoutInflater inflater, LinearLayout container, boolean bankDetailsFirst) {

        this.paymentModeFirst = bankDetailsFirst;
        detailsView = inflater.inflate(AppResources.LayoutRes.bill_payment_form_details, null);
        modeView = inflater.inflate(AppResources.LayoutRes.bill_payment_form_details_mode, null);
        billIcon = (ImageView) modeView.findViewById(AppResources.ViewIds.icon_bill_type);
        accountText = (TextView) modeView.findViewById(AppResources.ViewIds.account_id);
        amountText = (TextView) modeView.findViewById(AppResources.ViewIds.amount);
        captchaView = inflater.inflate(AppResources.LayoutRes.bill_payment_form_details_captcha, null);

        tabs = (SlidingTabLayout) modeView.findViewById(AppResources.ViewIds.sliding_tabs);
        tabs.setDividerColors(0);
        // This white indicator is replaced in setupPager by the colour resource.
        tabs.setSelectedIndicatorColors(new int[]{0xffffffff});
        tabs.setTabTextColor(0xffffffff);

        container.addView(detailsView);
        container.addView(modeView);
        container.addView(captchaView);

        modeView.setVisibility(View.GONE);
        captchaView.setVisibility(View.GONE);

        if (paymentModeFirst) {
            modeView.findViewById(AppResources.ViewIds.bill_info_container).setVisibility(View.GONE);
            ((Button) detailsView.findViewById(AppResources.ViewIds.proceedBtn)).setText(AppResources.StringIds.label_bill_pay_pay_securely);
        }

        setupPager();
    }

    /**
     * Binds an empty adapter and builds the saved-cards and net-banking pages with their titles
     * but adds neither; selectPaymentModePage adds them on first use, so the page set can follow
     * payment_modes.
     */
    private void setupPager() {

        modePager = (ViewPager) modeView.findViewById(AppResources.ViewIds.payment_modes_pager);
        pagerAdapter = new TabsPagerAdapter(activity.getSupportFragmentManager());

        modePager.setAdapter(pagerAdapter);

        tabs.setViewPager(modePager);
        tabs.setSelectedIndicatorColors(new int[]{activity.getResources().getColor(AppResources.Colors.sliding_tabs_default_selected_indicator_color)});
        tabs.setOnPageChangeListener(new PageChangeListener(this));

        savedCardsPage = new BillPaymentFormFragment();
        Bundle savedCardsArgs = new Bundle();
        savedCardsArgs.putString("page_title", activity.getString(AppResources.StringIds.saved_cards));
        savedCardsPage.setArguments(savedCardsArgs);
        savedCardsPage.setPageTitle(activity.getString(AppResources.StringIds.saved_cards));
        netBankingPage = new NetBankingFragment();
        Bundle args = new Bundle();
        args.putBoolean("payment_mode_first", paymentModeFirst);
        args.putString("page_title", activity.getString(AppResources.StringIds.net_banking));
        netBankingPage.setArguments(args);
        netBankingPage.setPageTitle(activity.getString(AppResources.StringIds.net_banking));
    }


    /**
     * Advances, redraws and returns the number after the new index, or -1 when the new index
     * equals totalSteps (3). Example: 2 moves to 3 and returns -1; in details-first order, 1
     * moving to 2 with an invalid form drops back to 1 and returns 2.
     */
    public int nextStep() {
        ++currentStepIndex;
        navigate(true);
        return currentStepIndex == totalSteps ? -1 : currentStepIndex + 1;
    }

    /**
     * From step 1 the index reaches 0, which no navigation case handles, so the screen is
     * unchanged, the index goes back to 1 and -1 is returned; otherwise the new index is returned,
     * e.g. 3 to 2 returns 2.
     */
    public int previousStep() {
        --currentStepIndex;
        navigate(false);
        if (currentStepIndex == 0) {
            currentStepIndex = 1;
            return -1;
        }
        return currentStepIndex;
    }

    private void navigate(boolean forward) {
        if (paymentModeFirst) {
            navigateWithDetails(forward);
        } else {
            navigateWithoutDetails(forward);
        }
    }

    /**
     * Mode-first order: 1 is the mode pager, 2 the bill details form, 3 submits the form data.
     */
    private void navigateWithDetails(boolean forward) {
        switch (currentStepIndex) {
            case 1:
                if (Build.VERSION.SDK_INT >= 21) {
                    activity.getToolbar().setElevation(0);
                }
                // Both directions show the mode panel, but only going forward selects the mode
                // page and reports LAST_STEP; going back only logs a Bill Pay Mode event.
                stepListener.onWarning(stepArgs.getString("biller_name"));
                if (forward) {
                    detailsView.setVisibility(View.GONE);
                    modeView.setVisibility(View.VISIBLE);
                    captchaView.setVisibility(View.GONE);
                    selectPaymentModePage();
                    Bundle bundle = new Bundle();
                    bundle.putString("Biller", stepArgs.getString("biller_name"));
                    bundle.putString("Direction", "Forward");
                    activity.logEvent("Bill Pay Details", bundle);

                    Bundle paymentBundle = new Bundle();
                    paymentBundle.putString("LAST_STEP", "Payment Mode");
                    stepListener.onPaymentData(paymentBundle);
                } else {
                    detailsView.setVisibility(View.GONE);
                    modeView.setVisibility(View.VISIBLE);
                    captchaView.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putString("Biller", stepArgs.getString("biller_name"));
                    bundle.putString("Direction", "Backward");
                    activity.logEvent("Bill Pay Mode", bundle);
                }
                break;
            case 2:
                if (Build.VERSION.SDK_INT >= 21) {
                    activity.getToolbar().setElevation(toolbarElevation);
                }
                currentStep = detailsStep;
                detailsView.setVisibility(View.VISIBLE);
                modeView.setVisibility(View.GONE);
                captchaView.setVisibility(View.GONE);
                stepListener.onWarning("Bill Details");
                break;
            case 3:
                // A null bundle undoes nextStep's increment, keeping the flow on step 2. Otherwise
                // every panel is hidden, the data and then a LAST_STEP of Details go to
                // onPaymentData, and onRetry is called last.
                Bundle paymentData = detailsStep.buildPaymentBundle();

                if (paymentData == null) {
                    currentStepIndex--;
                } else {
                    detailsView.setVisibility(View.GONE);
                    modeView.setVisibility(View.GONE);
                    captchaView.setVisibility(View.GONE);
                    stepListener.onPaymentData(paymentData);
                    //logging bills data.
                    Bundle bundle = new Bundle();
                    bundle.putString("Biller", stepArgs.getString("biller_name"));
                    bundle.putString("Direction", "Forward");
                    activity.logEvent("Bill Pay Details", bundle);
                    Bundle newBundle = new Bundle();
                    newBundle.putString("LAST_STEP", "Details");
                    stepListener.onPaymentData(newBundle);
                    stepListener.onRetry();
                }
                break;
        }
    }

    /**
     * Details-first order: 1 is the details form, 2 the mode pager, reached only when the form
     * yields a bundle, and 3 the captcha panel.
     */
    private void navigateWithoutDetails(boolean forward) {
        switch (currentStepIndex) {
            case 1:
                if (Build.VERSION.SDK_INT >= 21) {
                    activity.getToolbar().setElevation(toolbarElevation);
                }
                currentStep = detailsStep;
                detailsView.setVisibility(View.VISIBLE);
                modeView.setVisibility(View.GONE);
                captchaView.setVisibility(View.GONE);
                stepListener.onWarning(stepArgs.getString("biller_name"));
                if (!forward) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Biller", stepArgs.getString("biller_name"));
                    bundle.putString("Direction", "Backward");
                    activity.logEvent("Bill Pay Mode", bundle);
                }
                break;
            case 2:
                // Panels change only going forward; going back to step 2 updates the warning text
                // but leaves the visible panel as it was.
                stepListener.onWarning(activity.getString(AppResources.StringIds.payment_details));
                if (forward) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        activity.getToolbar().setElevation(0f);
                    }
                    Bundle paymentData = detailsStep.buildPaymentBundle();

                    if (paymentData == null) {
                        currentStepIndex--;
                    } else {
                        detailsView.setVisibility(View.GONE);
                        modeView.setVisibility(View.VISIBLE);
                        captchaView.setVisibility(View.GONE);
                        selectPaymentModePage();
                        // Builds the account label by replacing each bundle key in
                        // final_account_id_expr with its value, using replaceAll, so keys act as
                        // regular expressions and values as replacement patterns. Example:
                        // "#a#-#b#" with #a# = 12 and #b# = 7 gives "12-7".
                        String accountId = paymentData.getString("final_account_id_expr");
                        for (String key : paymentData.keySet()) {
                            accountId = accountId.replaceAll(key, paymentData.getString(key));
                        }
                        // With a final_amount, the amount line shows it with the rupee sign, the
                        // account line shows the account, and the amount goes to the saved-cards
                        // page; without one, the account takes the amount line and the account
                        // line is hidden.
                        if (StringUtils.isNotEmpty(paymentData.getString("final_amount"))) {
                            amountText.setText("₹ " + paymentData.getString("final_amount"));

                            accountText.setVisibility(View.VISIBLE);
                            accountText.setText("For: " + accountId.trim());
                            savedCardsPage.setAmount(paymentData.getString("final_amount"));
                        } else {
                            amountText.setText("For: " + accountId.trim());
                            accountText.setVisibility(View.GONE);
                        }

                        stepListener.onPaymentData(paymentData);
                        //logging bills data.
                        Bundle bundle = new Bundle();
                        bundle.putString("Biller", stepArgs.getString("biller_name"));
                        bundle.putString("Direction", "Forward");
                        activity.logEvent("Bill Pay Details", bundle);
                        Bundle newBundle = new Bundle();
                        newBundle.putString("LAST_STEP", "Payment Mode");
                        stepListener.onPaymentData(newBundle);
                    }
                }
                break;
            case 3:
                // Shows the captcha panel in either direction and points currentStep at
                // captchaStep, which is null until openCaptcha creates it.
                currentStep = captchaStep;
                detailsView.setVisibility(View.GONE);
                modeView.setVisibility(View.GONE);
                captchaView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds the details form, wires both payment pages, marks the controller loaded, then opens
     * the first step of the chosen order and reports it as LAST_STEP.
     */
    public void start(JSONObject mainPageData, Bundle args, Map<String, String[]> bankDataMap) {
        stepArgs = args;
        detailsStep = new BillPaymentForm(activity, detailsView, mainPageData, args, editorListener);
        savedCardsPage.init(activity, stepListener, args, editorListener);
        netBankingPage.setupBankData(activity, args, editorListener, stepListener, bankDataMap);
        detailsStep.setValue("BILL_DETAILS");

        savedCardsPage.setCardLabel("PAYMENT_MODE_DETAILS");
        netBankingPage.setSubtitle("PAYMENT_MODE_DETAILS");
        loaded = true;

        if (!paymentModeFirst) {
            if (args.containsKey("biller_type_icon")) {
                // A biller_type_icon of "x" looks up drawable "x_light"; getIdentifier returns 0
                // when no such drawable exists, leaving the inflated icon.
                int icon = activity.getResources().getIdentifier(args.getString("biller_type_icon") + "_light", "drawable", activity.getPackageName());
                if (icon != 0) {
                    billIcon.setImageDrawable(activity.getResources().getDrawable(icon));
                }
            }
            currentStep = detailsStep;
            Bundle paymentData = new Bundle();
            paymentData.putString("LAST_STEP", "Details");
            stepListener.onPaymentData(paymentData);
        } else {

            // currentStep is set to the net banking page here, then overwritten by
            // selectPaymentModePage.
            if (Build.VERSION.SDK_INT >= 21) {
                activity.getToolbar().setElevation(0f);
            }
            detailsView.setVisibility(View.GONE);
            modeView.setVisibility(View.VISIBLE);
            captchaView.setVisibility(View.GONE);
            currentStep = netBankingPage;
            selectPaymentModePage();
            Bundle paymentData = new Bundle();
            paymentData.putString("LAST_STEP", "Payment Mode");
            stepListener.onPaymentData(paymentData);
        }
    }

    /**
     * Only CAPTCHA_HANDLER, ignoring case, is handled; any other name returns null with only
     * stepArgs changed. The processor is created on the first call and reused, so later captcha
     * data does not reach its constructor.
     */
    public BillerPaymentBase openCaptcha(String step, Bundle capthchaData) {
        stepArgs = capthchaData;
        BillerPaymentBase newStep = null;
        if (step.equalsIgnoreCase("CAPTCHA_HANDLER")) {
            stepListener.onWarning("Enter Captcha");
            if (captchaStep == null) {
                captchaStep = new CaptchaProcessor(activity, captchaView, stepListener, capthchaData, editorListener);
                captchaStep.setCaptchaText("CAPTCHA_VERIFICATION");
            }
            detailsView.setVisibility(View.GONE);
            modeView.setVisibility(View.GONE);
            captchaView.setVisibility(View.VISIBLE);
            currentStep = captchaStep;
            newStep = captchaStep;
            Bundle paymentData = new Bundle();
            paymentData.putString("LAST_STEP", "Captcha");
            stepListener.onPaymentData(paymentData);
        }
        return newStep;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Calls nextStep when there is no current step or it reports not finished; a finished step
     * leaves the flow where it is.
     */
    public void goBack() {
        if (currentStep == null || !currentStep.isFinished()) {
            nextStep();
        }
    }

    /**
     * The first call fills the empty adapter; later calls only choose currentStep from the pages
     * present. Example: ["DC", "NB"] gives cards then net banking, ["NB"] gives net banking alone.
     */
    private void selectPaymentModePage() {
        List<String> paymentModes = stepArgs.getStringArrayList("payment_modes");
        if (!paymentModes.contains("CC") && !paymentModes.contains("DC")) {
            netBankingOnly = true;
        }

        if (pagerAdapter.getFragments().size() > 0) {
            if (netBankingOnly) {
                currentStep = netBankingPage;
            } else {
                currentStep = savedCardsPage;
            }
        } else {
            if (netBankingOnly) {
                pagerAdapter.addFragment(netBankingPage);
                currentStep = netBankingPage;
            } else {
                pagerAdapter.addFragment(savedCardsPage);
                currentStep = savedCardsPage;
                if (paymentModes.contains("NB")) {
                    pagerAdapter.addFragment(netBankingPage);
                }
            }
            pagerAdapter.notifyDataSetChanged();
            tabs.setViewPager(modePager);
        }
    }


    /**
     * Restores the captured elevation; like clearElevation, does nothing below API 21.
     */
    public void restoreElevation() {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getToolbar().setElevation(this.toolbarElevation);
        }
    }

    public void clearElevation() {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getToolbar().setElevation(0f);
        }
    }

    /**
     * False until start has built the details form, then mirrors its isChanged.
     */
    public boolean canContinue() {
        return detailsStep != null ? detailsStep.isChanged() : false;
    }
}

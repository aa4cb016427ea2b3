/*
 * Runs the Razorpay payment step of the investment flow. newInstance packs the key, order id,
 * payment mode and bank account into arguments. onCreate builds the checkout from them, and
 * onCreateView binds it to a configured web view. Once data is loaded, net banking submits at
 * once, while debit card first shows saved cards and submits on their result. In both cases, a
 * progress layout gives way to the web view after five seconds. Checkout callbacks reach
 * checkPaymentStatus, which saves the page-flow logs and starts a status check whose result opens
 * the transaction screen.
 */
package com.branevex.investment.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.razorpay.Razorpay;
import com.branevex.AppUtils;
import com.branevex.billpay.ResultCallback;
import com.branevex.billpay.SavedCardsFragment;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.UserAccount;
import com.branevex.fragments.PeriodFragment;
import com.branevex.investment.InvestmentActivity;
import com.branevex.investment.PaymentStatusCheckTask;
import com.branevex.investment.PaymentStatusListener;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Payment portal
 */
public class RazorpayPaymentFragment extends PeriodFragment
    implements PaymentStatusListener, ResultCallback {

    public static RazorpayPaymentFragment newInstance(String rzpUrl, String paymentMode,
        UserAccount bankAccount) {
        RazorpayPaymentFragment razorpayFragment = new RazorpayPaymentFragment();
        Bundle bundle = new Bundle();
        String[] data = rzpUrl.replace("rzp://", "").split("/");
        bundle.putString("k", data[0]);
        bundle.putString("o", data[1]);
        bundle.putString("pm", paymentMode);
        bundle.putParcelable("bankAccount", bankAccount);
        razorpayFragment.setArguments(bundle);
        return razorpayFragment;
    }

    /**
     * Set in onAttach. The helper listeners and tasks in this package read it directly.
     */
    InvestmentActivity investmentActivity;
    /**
     * Non-null while a status check runs. checkPaymentStatus starts a new check only when this is
     * null, and onPaymentStatus clears it.
     */
    private PaymentStatusCheckTask statusCheckTask;
    private WebView webView;
    private WebSettings webSettings;
    String key;
    private String orderId;
    private boolean isDebitCard = false;
    private UserAccount bankAccount;
    private SavedCardsFragment savedCardFragment;
    private int debitCardCount = 0;
    View cardDetailsView;
    View progressLayout;
    private TextView progressMsg;
    View webviewContainer;
    /**
     * Card fields from the saved cards screen, keyed by placeholder names such as #cc_number#. It
     * stays empty until onResult replaces it.
     */
    private Map<String, String> cardDetails = new HashMap<>();

    TextView urlText;
    /**
     * Set before any submit, so a later onDataLoaded never starts a second payment.
     */
    private boolean paymentInitiated;
    /**
     * Toolbar elevation saved before the debit card screen flattens it. The net banking path
     * restores it only when it is non-zero.
     */
    private float toolbarElevation;
    /**
     * Maps each page index to a map of URL to a keyboard-used flag. It is null until the first
     * page starts, is filled by the web view client and keyboard listener, and is written out by
     * PaymentFlowLogTask.
     */
    Map<Integer, Map<String, Boolean>> pageLogs;
    Razorpay razorpay;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @Override
    protected void loadDataInBackground() {
        // Without a connection the count stays 0, and a failed query is only logged.
        if(getConnection() != null) {
            try {
                debitCardCount = DaoFactory.getUserCardDao(getConnection()).getDebitCardCount();
            } catch(Exception e) {
                Log.e("BaseFragment", "Failed to load saved cards data", e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = getArguments().getString("k");
        orderId = getArguments().getString("o");
        String paymentMode = getArguments().getString("pm");
        bankAccount = getArguments().getParcelable("bankAccount");
        if("DEBIT_CARD".equalsIgnoreCase(paymentMode)) {
            isDebitCard = true;
        }
        // Built here, before onCreateView, because onCreateView hands this checkout the web view.
        razorpay = new RazorpayCallbacks(this, getActivity(), key);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        investmentActivity = (InvestmentActivity) activity;
        // The layout listener added here is removed in onDetach, so the two calls must stay paired
        // on the same view.
        investmentActivity.currentScreen = 125;
        investmentActivity.setTitle(StringIds.payment);
        keyboardListener = new KeyboardVisibilityListener2(this);
        investmentActivity.onBannerInfoClicked().getViewTreeObserver().addOnGlobalLayoutListener(
            keyboardListener);

    }

    @Override
    public void onDetach() {
        if(keyboardListener != null && investmentActivity != null) {
            investmentActivity.onBannerInfoClicked().getViewTreeObserver()
                .removeGlobalOnLayoutListener(keyboardListener);
            keyboardListener = null;
        }
        super.onDetach();
    }

    @Override
    public void onDataLoaded() {
        if(!paymentInitiated) {
            if(isDebitCard) {
                webviewContainer.setVisibility(View.GONE);
                cardDetailsView.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                // hide shadow to give flat look
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && investmentActivity
                    .getToolbar() != null) {
                    toolbarElevation = investmentActivity.getToolbar().getElevation();
                    investmentActivity.getToolbar().setElevation(0);
                }
                showSavedCards();
            } else {
                // toolbarElevation is 0 unless an earlier debit card pass saved it, in which case
                // the flattened toolbar gets its shadow back.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && investmentActivity
                    .getToolbar() != null && toolbarElevation != 0) {
                    investmentActivity.getToolbar().setElevation(toolbarElevation);
                }
                webviewContainer.setVisibility(View.GONE);
                cardDetailsView.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                progressMsg.setText(getString(StringIds.investment_with_netbanking_msg));

                // Set before submitting, so even a failed submit is not retried by a later
                // onDataLoaded.
                paymentInitiated = true;
                try {
                    submitRazorpayPayment();
                } catch(Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Unable to initiate Razorpay Txn", Toast.LENGTH_LONG)
                        .show();
                }
                // After 5000 ms the progress layout is swapped for the web view, whether or not
                // the submit threw.
                new Handler().postDelayed(new ShowWebViewDelayed(this), 5000);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(LayoutRes.fragment_inv_payment, null);
        webView = (WebView) view.findViewById(ViewIds.wbv_frag_invest_payment);
        urlText = (TextView) view.findViewById(ViewIds.browser_url);
        cardDetailsView = view.findViewById(ViewIds.wbv_frag_invest_card_details);
        progressLayout = view.findViewById(ViewIds.pbr_inv_debit_card_msg);
        progressMsg = (TextView) view.findViewById(ViewIds.progressMsg);
        webviewContainer = view.findViewById(ViewIds.webview);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Form data is not saved, and stored form data is cleared before the payment page loads.
        webSettings.setSaveFormData(false);
        webView.clearFormData();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        }

        webView.setWebViewClient(new PaymentWebViewClient2(this));

        webView.setWebChromeClient(new PaymentChromeClient(this));

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        // support non-ssl passive content (images, media) in secured pages if needed
        if(com.branevex.utils.AppUtils.isLollipopOrAbove()) {
            enableMixedContent(webSettings);
        }
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Only when isQaWhizTester is true can a tap on the progress layout reveal the web view
        // before the five-second swap.
        if(AppUtils.isQaWhizTester(getConnection())) {
            progressLayout.setOnClickListener(new ShowWebViewClickListener2(this));
        }

        // The checkout renders into this web view, so this must run before any submit from
        // onDataLoaded or onResult.
        razorpay.setWebView(webView);
        return view;
    }

    // support non-ssl passive content (images, media) in secured pages if needed
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void enableMixedContent(final WebSettings webSettings) {
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    private void showSavedCards() {
        savedCardFragment =
            SavedCardsFragment.newInstance(this, true, false, bankAccount);
        // commitAllowingStateLoss lets the replace go through even after state has been saved; the
        // change is then lost on restore.
        getActivity().getSupportFragmentManager().beginTransaction().replace(
            ViewIds.saved_card_holder, savedCardFragment).commitAllowingStateLoss();
    }

    @Override
    public String getLogTag() {
        return "FragmentInvestmentRazorpayPayment";
    }


    /**
     * Receives the status-check result. PAYMENT_SUCCESS or RTA_SUCCESS, ignoring case, log as
     * success and any other status as failed; a null status throws. Clearing statusCheckTask at
     * the end lets a later callback start a new check.
     */
    @Override
    public void onPaymentStatus(final MutualFundSchemeTransaction transaction) {

        Bundle bundle = new Bundle();
        bundle.putString("Investment Product Code", investmentActivity.getProduct().getCode());
        bundle.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
        bundle.putString("Investment Product", investmentActivity.getProduct().getEnglishName(
            getActivity()));
        if(transaction.getTxnStatus().equalsIgnoreCase("PAYMENT_SUCCESS")
            || transaction.getTxnStatus().equalsIgnoreCase("RTA_SUCCESS")) {
            bundle.putString("Payment", "success");
        } else {
            bundle.putString("Payment", "failed");
        }
        AppUtils.logBundleEvent(investmentActivity, "Green Account Payment Check", bundle);
        investmentActivity.openTransactionScreen(transaction);
        statusCheckTask = null;
    }

    /**
     * Receives the saved cards screen's result. The map must hold the placeholder keys that
     * submitRazorpayPayment reads for a card payment.
     */
    @Override
    public void onResult(Map<String, String> result) {
        webviewContainer.setVisibility(View.GONE);
        cardDetailsView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        progressMsg.setText(getString(StringIds.investment_with_debitcard_msg));
        cardDetails = result;
        paymentInitiated = true;
        try {
            submitRazorpayPayment();
        } catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Unable to initiate Razorpay Txn", Toast.LENGTH_LONG)
                .show();
        }
        new Handler().postDelayed(new ShowWebViewFallback(this), 5000);
    }

    //region Pull payment logs from webview client

    final void flushPaymentLogs() {
        // With no page started yet, pageLogs is null and nothing is written.
        if(pageLogs != null) {
            AsyncTask task = null;
            task = new PaymentFlowLogTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Index of the most recently started page. It starts at -1, so the first page is logged under
     * 0.
     */
    int pageIndex = -1;
    String currentUrl;

    /**
     * synchronized, with the null check on statusCheckTask, keeps the success and error callbacks
     * from starting two checks at once.
     */
    synchronized void checkPaymentStatus(boolean success) {
        if(statusCheckTask == null) {
            // attempt to save log report
            new PaymentFlowLogTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // Without a network only a toast is shown and statusCheckTask stays null, so a later
            // callback can still start a check.
            if(!AppUtils.isNetworkConnected(
                investmentActivity)) {
                com.branevex.utils.AppUtils.showToast(investmentActivity,
                    getResources().getString(StringIds.error_no_connectivity) + " " +
                    "Cannot check payment status");
            } else {
                if(success) {
                    // Records what the checkout reported as the app-side status before the server
                    // check runs.
                    investmentActivity.getTransaction().setAppTxnStatus("PAYMENT_SUCCESS");
                } else {
                    investmentActivity.getTransaction().setAppTxnStatus("PAYMENT_FAILED");
                }
                statusCheckTask =
                    new PaymentStatusCheckTask(investmentActivity, investmentActivity.getTransaction(),
                        this);
                statusCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    //endregion

    private void submitRazorpayPayment() throws Exception {
        // Builds checkout options from the activity's transaction and current user, validates
        // them, and submits only when validation passes. A failure is shown as a toast and logged.
        MutualFundSchemeTransaction transaction = investmentActivity.getTransaction();
        JSONObject options = new JSONObject("{currency: 'INR'}");
        // The amount is converted to paise and rounded. For example, 1500.75 becomes 150075.
        options.put("amount", (int) Math.round(transaction.getAmount() * 100));
        options.put("contact", this.investmentActivity.getCurrentUser().getPhoneNumber());
        options.put("email", this.investmentActivity.getCurrentUser().getEmail());

        // The card path reads cardDetails, so it needs onResult to have filled them first. Net
        // banking uses the bank code already set on the transaction.
        if(isDebitCard) {
            options.put("method", "card");
            options.put("card[name]", cardDetails.get("#cc_owner#"));
            options.put("card[number]", cardDetails.get("#cc_number#"));
            options.put("card[expiry_month]", cardDetails.get("#cc_exp_month#"));
            options.put("card[expiry_year]", cardDetails.get("#cc_exp_year_yy#"));
            options.put("card[cvv]", cardDetails.get("#cc_cvv#"));
        } else {
            options.put("method", "netbanking");
            options.put("bank", transaction.getBankCode());
        }
        options.put("order_id", orderId);
        // validateFields returns null when every field passes, and otherwise a map with field and
        // description entries.
        Map<String, String> error = razorpay.validateFields(options);
        if(error != null) {
            Toast.makeText(getContext(),
                "Validation: " + error.get("field") + " " + error.get("description"),
                Toast.LENGTH_SHORT).show();
            Log.e("RZP VALIDATION FAILED", error.toString());
        } else {
            razorpay.submit(options);
        }

    }

    public void showCancelDialog() {
        // The dialog cannot be dismissed with back; Yes aborts through AbortPaymentListener and No
        // only closes it.
        new AlertDialog.Builder(activity).setMessage(StringIds.msg_cancel_payment)
            .setCancelable(false)
            .setPositiveButton(StringIds.yes, new AbortPaymentListener(this))
            .setNegativeButton(StringIds.no, new CancelPaymentDialogListener(this))
            .create().show();
    }

}

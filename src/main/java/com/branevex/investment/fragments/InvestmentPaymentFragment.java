/*
 * Runs the payment step of an investment inside a WebView. For net banking, onDataLoaded loads
 * formUrl behind a progress view and reveals the page after five seconds; for debit cards it first
 * shows SavedCardsFragment, whose onResult supplies the card values, then loads formUrl the same
 * way while PaymentWebViewClient injects debitCardScript on the card-entry page.
 * PaymentWebViewClient records every page start in pageFormData and, on reaching linkUrl or
 * altLinkUrl, starts a status check whose result arrives in onPaymentStatus. onAttach must set
 * investmentActivity and onCreateView must build the views before onDataLoaded or onResult runs.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.billpay.ResultCallback;
import com.branevex.billpay.SavedCardsFragment;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.UserAccount;
import com.branevex.fragments.PeriodFragment;
import com.branevex.investment.InvestmentActivity;
import com.branevex.investment.PaymentStatusCheckTask;
import com.branevex.investment.PaymentStatusListener;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class InvestmentPaymentFragment extends PeriodFragment implements PaymentStatusListener,
        ResultCallback {
    /**
     * currentUrl is the last page started in the WebView; altLinkUrl is linkUrl with its
     * http/https scheme swapped, or null.
     */
    String currentUrl, linkUrl, altLinkUrl;
    TextView urlTextView;
    View cardDetailsView, progressView;
    /**
     * Page log shared with PaymentWebViewClient and KeyboardVisibilityListener, mapping page index
     * to {url: keyboard seen}; it stays null until the first page starts.
     */
    Map<Integer, Map<String, Boolean>> pageFormData;
    InvestmentActivity investmentActivity;
    View webViewContainer;
    private WebView webView;
    private String formUrl;
    private WebSettings webSettings;

    /**
     * Each #name# placeholder is replaced by applyFormValues before the script runs. The script
     * picks the radio button whose value starts with the card type (MASTERCARD also matches values
     * starting with MC), fills the card fields and clicks the pay button.
     */
    String debitCardScript = " document.frmPG.name.value = '#cc_owner#'; "
            + "if (document.getElementById('debitCrdRadio'))  document.getElementById('debitCrdRadio').click(); "
            + "var cardTypes = document.getElementsByName('RadioGroupDbt'); "
            + "if (cardTypes) { " + "for(i = 0; i < cardTypes.length; i++) { " +
            "try{" + "var custCardType = '#card_type#'; "
            + "var cardType = cardTypes[i]; " +
            "if((custCardType=='MASTERCARD' && cardType" +
            ".value.indexOf('MC') == 0) || " +
            "cardType.value.indexOf('#card_type#') == 0) { "
            + "cardType.click(); " + "} }catch(err) { console.log(err); }" + "} "
            + "}; document.frmPG.CardNumDbt1" +
            ".value = '#cc_number_1#'; "
            + "document.frmPG.CardNumDbt2.value = '#cc_number_2#'; "
            + "document.frmPG.CardNumDbt3.value = '#cc_number_3#'; "
            + "document.frmPG.CardNumDbt4.value = '#cc_number_4#'; "
            + "document.frmPG.CardNumDbt.value = '#cc_number#'; "
            + "document.frmPG.debitCVV.value = '#cc_cvv#'; "
            + "document.frmPG.debitExpDtMon.value = '#cc_exp_month#'; "
            + "document.frmPG.debitExpDtYr.value = '#cc_exp_year#'; "
            + "document.frmPG.btnPay.click();";

    /**
     * Adds a viewport meta tag that fixes the page width to the device width and turns off user
     * zoom.
     */
    String viewportScript = "var metaTag=document.createElement('meta'); " +
            "metaTag.name = \"viewport\"; " +
            "metaTag.content = \"width=device-width, initial-scale=1.0, " +
            "maximum-scale=1.0, user-scalable=0\"; " +
            "document.getElementsByTagName('head')[0].appendChild(metaTag);";

    private TextView progressMessage;

    private Map<String, String> formValues = new HashMap<>();

    private UserAccount bankAccount;
    private SavedCardsFragment savedCardFragment;
    /**
     * Set in onCreate from the pm argument; it selects the saved-card path in onDataLoaded and
     * allows script injection in PaymentWebViewClient.onPageFinished.
     */
    boolean isDebitCard = false;
    private float savedElevation;
    private int savedCardCount = 0;
    boolean formSubmitted = false;
    /**
     * Becomes true once formUrl has been loaded, so a later onDataLoaded does not reload the page
     * or reset the views.
     */
    private boolean loadingFinished = false;

    private int pageCount = 0;
    /**
     * Starts at -1 so the first onPageStarted stores its page under key 0.
     */
    int pageIndex = -1;

    @Override
    protected void loadDataInBackground() {
        if (getConnection() != null) {
            try {
                savedCardCount = DaoFactory.getUserCardDao(getConnection()).getDebitCardCount();
            } catch (Exception e) {
                Log.e("BaseFragment", "Failed to load saved cards data", e);
            }
        }
    }

    /**
     * The short argument keys f, l and pm are the ones onCreate reads back, so both places must
     * change together.
     */
    public static InvestmentPaymentFragment newInstance(String formUrl, String linkUrl,
            String paymentMethod, UserAccount bankAccount) {
        InvestmentPaymentFragment fragment = new InvestmentPaymentFragment();
        Bundle params = new Bundle();
        params.putString("f", formUrl);
        params.putString("l", linkUrl);
        params.putString("pm", paymentMethod);
        params.putParcelable("bankAccount", bankAccount);
        fragment.setArguments(params);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formUrl = getArguments().getString("f");
        linkUrl = getArguments().getString("l");
        String paymode = getArguments().getString("pm");
        bankAccount = getArguments().getParcelable("bankAccount");
        // The match ignores case; any other value, null included, leads to the net-banking path.
        if ("DEBIT_CARD".equalsIgnoreCase(paymode)) isDebitCard = true;
        // the status page may come back over the other scheme
        altLinkUrl = null;
        if (linkUrl != null && linkUrl.startsWith("https://")) {
            altLinkUrl = "http://" + linkUrl.replace("https://",  "");
        } else if (linkUrl != null && linkUrl.startsWith("http://")) {
            altLinkUrl = "https://" + linkUrl.replace("http://",  "");
        }
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws unless the host is an InvestmentActivity; the field is set here because
        // every listener and task reaches the activity through it.
        this.investmentActivity = (InvestmentActivity) activity;
        this.investmentActivity.currentScreen = 125;
        this.investmentActivity.setTitle(R.string.payment);
        // Watches layout changes to detect the soft keyboard and mark the current page in
        // pageFormData.
        this.investmentActivity.onBannerInfoClicked().getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityListener(this));
    }

    @Override public void onDataLoaded() {
        if (!loadingFinished) {
            // Debit card: show the card-details view and saved cards; formUrl is loaded only
            // later, from onResult.
            if (isDebitCard) {
                webViewContainer.setVisibility(View.GONE);
                cardDetailsView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                // Toolbar elevation exists from API 21; the old value is saved before being set to
                // 0 so that it can be put back.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (this.investmentActivity.getToolbar() != null) {
                        this.savedElevation = this.investmentActivity.getToolbar().getElevation();
                        this.investmentActivity.getToolbar().setElevation(0f);
                    }
                }

                showSavedCards();
            } else {
                // Restores savedElevation, which is still 0 unless the debit branch ran earlier.
                if (Build.VERSION.SDK_INT >= 21) {
                    this.investmentActivity.getToolbar().setElevation(savedElevation);
                }

                webViewContainer.setVisibility(View.GONE);
                cardDetailsView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                progressMessage.setText(
                        getString(R.string.investment_with_netbanking_msg));
                loadingFinished = true;
                // The load starts while the progress view covers the WebView; ShowWebViewRunnable
                // swaps them after 5000 ms whether or not the page has finished.
                webView.loadUrl(formUrl);
                new Handler().postDelayed(new ShowWebViewRunnable(this), 5000);
            }
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_inv_payment, null);
        webView = (WebView) inflate.findViewById(R.id.wbv_frag_invest_payment);
        urlTextView = (TextView) inflate.findViewById(R.id.browser_url);
        cardDetailsView = inflate.findViewById(R.id.wbv_frag_invest_card_details);
        progressView = inflate.findViewById(R.id.pbr_inv_debit_card_msg);

        webSettings = webView.getSettings();
        // JavaScript must be on for the code injected by runJavascript and for calls into
        // JavascriptBridge.
        webSettings.setJavaScriptEnabled(true);
        progressMessage = (TextView) inflate.findViewById(R.id.progressMsg);

        webViewContainer = inflate.findViewById(R.id.webview);

        // These file-URL settings exist from API 16, so older versions skip them.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        }

        // Registered as Android, the name that the catch blocks built in runJavascript use to call
        // handleJavascriptError.
        webView.addJavascriptInterface(new JavascriptBridge(this, getActivity()), "Android");
        PaymentWebViewClient webViewClient = new PaymentWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        PaymentWebChromeClient webChromeClient = new PaymentWebChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        // setMixedContentMode exists from API 21; compatibility mode lets WebView decide which
        // http resources an https page may load.
        if (com.branevex.utils.AppUtils.isLollipopOrAbove()) {
            enableMixedContent(webSettings);
        }

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Only when isQaWhizTester returns true can a tap on the progress view reveal the WebView
        // before the delay ends.
        if (AppUtils.isQaWhizTester(getConnection())) {
            progressView.setOnClickListener(new ShowWebViewClickListener(this));
        }

        return inflate;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void enableMixedContent(WebSettings webSettings) {
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    private void showSavedCards() {

        savedCardFragment = SavedCardsFragment.newInstance(this, true, false, bankAccount);
        // SavedCardsFragment receives this fragment as its ResultCallback, so the chosen card
        // comes back through onResult; commitAllowingStateLoss avoids an exception if the activity
        // state was already saved.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.saved_card_holder, savedCardFragment).commitAllowingStateLoss();
    }

    @Override public void onPaymentStatus(MutualFundSchemeTransaction payment) {
        // A null payment only shows a toast and leaves statusCheckTask set, so checkPaymentStatus
        // starts no further check.
        if (payment == null) {
            com.branevex.utils.AppUtils.showToast(investmentActivity,
                    getString(R.string.msg_payment_status_check_fail));
        } else {
            Bundle params = new Bundle();
            params.putString("Investment Product Code", this.investmentActivity.getProduct().getCode());
            params.putString("Investment Product AB Variant", this.investmentActivity.getProduct().getAbTestVariantEventName());
            params.putString("Investment Product",
                    this.investmentActivity.getProduct().getEnglishName(getActivity()));
            // Either status counts as success, compared without case; any other status is logged
            // as failed, and the transaction screen opens in both cases.
            if (payment.getTxnStatus().equalsIgnoreCase("PAYMENT_SUCCESS")
                    || payment.getTxnStatus().equalsIgnoreCase("RTA_SUCCESS")) {
                params.putString("Payment", "success");
            } else {
                params.putString("Payment", "failed");
            }
            com.branevex.AppUtils.logBundleEvent(investmentActivity, "Green Account Payment Check", params);
            investmentActivity.openTransactionScreen(payment);
            // Cleared only after a result has been handed on, which lets a later linkUrl page
            // start a new check.
            statusCheckTask = null;
        }
    }

    /**
     * Non-null from the moment checkPaymentStatus starts a check; PaymentWebViewClient starts a
     * new one only while this is null.
     */
    PaymentStatusCheckTask statusCheckTask = null;


    /**
     * Called through ResultCallback with the card values; their keys are used as the patterns
     * replaced in scripts, so they must match debitCardScript placeholders such as #cc_number#.
     */
    @Override public void onResult(Map<String, String> result) {
        webViewContainer.setVisibility(View.GONE);
        cardDetailsView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        progressMessage.setText(getString(R.string.investment_with_debitcard_msg));
        formValues = result;
        // Setting loadingFinished here keeps onDataLoaded from reopening the saved cards or
        // reloading the page.
        loadingFinished = true;
        webView.loadUrl(formUrl);
        // ShowDebitCardWebViewRunnable reveals the WebView after 5000 ms; in the meantime
        // PaymentWebViewClient fills the card page.
        new Handler().postDelayed(new ShowDebitCardWebViewRunnable(this), 5000);
    }

    @Override public String getLogTag() { return "FragmentInvestmentPayment"; }

    public void submitPageData() {
        // Nothing is sent until at least one page has started and created pageFormData.
        if (pageFormData != null) {
            PaymentLogTask task = new PaymentLogTask(this);
            // THREAD_POOL_EXECUTOR lets this upload run alongside other AsyncTasks instead of
            // waiting in the serial queue.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void runJavascript(String script) {
        // Placeholders are substituted first, so the split works on the final text.
        script = applyFormValues(script);
        // an optional second part runs inside the catch block before the error is reported
        String[] scripts = script.split("@@@@");
        // One part runs inside try and reports any error with mode -1. split drops trailing empty
        // strings, so a script ending in @@@@ also lands here; three or more parts load nothing.
        if (scripts.length == 1) {
            webView.loadUrl(
                    "javascript:(function () {try{" + scripts[0]
                            + "}catch(err){Android.handleJavascriptError(window.location.href, "
                            + "err, -1); " + "console.log(err);}})()");
        } else if (scripts.length == 2) {
            webView.loadUrl(
                    "javascript:(function () {" + "try{" + scripts[0] + "}catch(err){"
                            + "var mode = -1; "
                            + scripts[1] + "Android.handleJavascriptError"
                            + "(window.location.href, err, mode); console.log(err);}})()");
        }
    }

    private String applyFormValues(String script) {
        // An empty formValues leaves the script unchanged; each key is replaced at every match
        // through replaceAll.
        for (String key : formValues.keySet()) {
            // values end up inside single-quoted JavaScript strings
            String value = formValues.get(key).trim().replace("\\", "\\\\").replace("'", "\\'");
            // quoteReplacement stops replaceAll from reading $ or the backslashes just added as
            // group references.
            script = script.replaceAll(key, Matcher.quoteReplacement(value));
        }

        return script;
    }

    public void showCancelDialog() {
        // Not cancelable, so the dialog closes only through Yes (CancelPaymentListener aborts the
        // payment) or No (CancelDialogDismissListener just closes it).
        new AlertDialog.Builder(activity).setMessage(R.string.msg_cancel_payment)
                .setCancelable(false).setPositiveButton(R.string.yes, new CancelPaymentListener(this))
                .setNegativeButton(R.string.no, new CancelDialogDismissListener(this)).create().show();
    }
}

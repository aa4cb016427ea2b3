/*
 * Drives the payment step of an investment: it shows the scheme, bank and masked account, takes an
 * amount, lets the user pick net banking or debit card and accept the terms, then builds a
 * transaction and hands it to PaymentSubmitTask. The listener classes in this package hold the
 * fragment and read or write its package-private fields such as useDebitCard, amountEdit and
 * tncText, so those fields are shared state. A pay tap runs checkFlaggedBank, then validateAndPay,
 * which checks the minimum amount, the eKYC yearly cap loaded by loadDataInBackground, the terms
 * box and connectivity, in that order.
 */
package com.branevex.investment.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.branevex.AppUtils;
import com.branevex.KycLauncher;
import com.branevex.R;
import com.branevex.activities.BrowserActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.InvestorPaymentModeNetBanking;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.dialogs.EkycLimitWarningDialog;
import com.branevex.fragments.PeriodFragment;
import com.branevex.investment.InvestmentActivity;
import com.branevex.utils.DatePeriodFormatter;
import com.branevex.utils.InvestmentUtils;
import com.branevex.utils.StringUtils;


import java.util.Date;
import java.util.List;

public class PaymentModeFragment extends PeriodFragment implements View.OnClickListener {

  private Button payButton;

  private TextView productNameView, singlePaymentModeView;
  private TextView minPurchaseView;
  private TextView tncView;

  ProgressDialog progressDialog;

  /**
   * minAmount stays 0 until refreshAmountLimits finds a scheme; defaultAmount stays 10000 unless
   * the activity supplies a positive value.
   */
  private double minAmount, defaultAmount = 10000;

  private CheckBox tncCheckBox;
  private View paymentModeSelector;
  RadioButton debitCardRadio, netBankingRadio;
  private String preferredPaymentMode;
  /**
   * Current payment mode; written by updatePaymentModeUi and the two radio listeners, read when
   * the pay button is tapped.
   */
  boolean useDebitCard = false;

  ImageView paymentModeIcon;

  EditText amountEdit;
  /**
   * Set in onAttach; most methods here and the listeners use it, so they rely on the fragment
   * being attached.
   */
  InvestmentActivity investmentActivity;
  /**
   * The raw terms text with bracketed links; TncLinkSpan compares each link's text against its
   * last ten characters.
   */
  String tncText;
  private String panNo = null;
  /**
   * Filled by loadDataInBackground: the PAN, the purchase total for the current year period, and
   * whether the investor is eKYC verified or the lookup failed.
   */
  private double ekycAmountSpent = 0;
  private boolean ekycVerified = false;
  private boolean ekycLoadFailed = false;
  /**
   * Lets the eKYC limit dialog appear at most once per fragment instance; later breaches get a
   * toast.
   */
  private boolean limitDialogShown = false;
  public static PaymentModeFragment newInstance() {
    return new PaymentModeFragment();
  }

  /**
   * A zero minimum from openDatabaseManager falls back to 5000, so a return of 0 gives 5000 and a
   * return of 2500 gives 2500. The value from startIndexing replaces the default only when
   * positive. With no scheme the minimum and its label are left as they were.
   */
  private void refreshAmountLimits() {
    // min investment amount
    if (this.investmentActivity.getScheme() != null) {
      double minAmt = investmentActivity.openDatabaseManager();
      minAmount = minAmt == 0 ? 5000 : minAmt;
      minPurchaseView.setText(this.investmentActivity.getString(R.string.msg_min_invest_amount_prefix) + AppUtils.getSecondaryNumberFormat().format(minAmount));
    }

    // default investment amount
    double defAmt = investmentActivity.startIndexing();
    if(defAmt > 0){
      defaultAmount = defAmt;
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The host must be an InvestmentActivity; any other activity fails this cast.
    this.investmentActivity = (InvestmentActivity) activity;
  }

  /**
   * Wraps each bracketed run in a TncLinkSpan, brackets included. For "Read [Terms] and [FATCA]"
   * the spans cover 5 to 12 and 17 to 24, each search resuming after the previous closing bracket.
   * Every opening bracket needs a closing one after it.
   */
  private SpannableStringBuilder buildLinkedText(String text) {
    SpannableStringBuilder finalText = new SpannableStringBuilder(text);
    //add spans for ALL the links
    int linkStartTag = 0, linkEndTag;
    int linkStarted = text.indexOf("[", linkStartTag);
    String linkText;
    while (linkStarted != -1) {
      linkEndTag = text.indexOf("]", linkStarted) + 1;
      linkText = text.substring(linkStarted, linkEndTag);
      finalText.setSpan(new TncLinkSpan(this, linkText), linkStarted, linkEndTag, 0);
      linkStarted = text.indexOf("[", linkEndTag);
    }
    return finalText;
  }

  @Override
  public String getLogTag() {
    return "FragmentInvestmentPaymentMode";
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.frag_invest_payment_mode, container, false);
    tncView = (TextView) rootView.findViewById(R.id.txv_frag_inv_pay_tnc);
    amountEdit = (EditText) rootView.findViewById(R.id.edt_frag_inv_pay_amount);
    productNameView = (TextView) rootView.findViewById(R.id.txv_investment_product_name);
    productNameView.setText(this.investmentActivity.getScheme().getLangDisplayName(getContext()));
    minPurchaseView = (TextView) rootView.findViewById(R.id.txv_min_purchase_amount);
    payButton = (Button) rootView.findViewById(R.id.btn_frag_inv_pay);
    paymentModeSelector = rootView.findViewById(R.id.frag_inv_pay_mode_selector);
    paymentModeIcon = (ImageView) rootView.findViewById(R.id.frag_inv_pay_mode_icon);
    singlePaymentModeView = (TextView) rootView.findViewById(R.id.frag_inv_single_pay_mode);

    debitCardRadio = (RadioButton) rootView.findViewById(R.id.frag_inv_pay_rb_debit);
    netBankingRadio = (RadioButton) rootView.findViewById(R.id.frag_inv_pay_rb_nb);

    // This first setText runs before the format watcher is attached, so the text is not passed
    // through it.
    amountEdit.setText(AppUtils.getSecondaryNumberFormat().format(defaultAmount));
    amountEdit.setOnFocusChangeListener(new AmountFocusListener(this));

    amountEdit.addTextChangedListener(new AmountFormatWatcher(this));

    tncCheckBox = (CheckBox) rootView.findViewById(R.id.cb_frag_inv_pay_tnc);
    tncCheckBox.setOnCheckedChangeListener(new AgreeCheckListener(this));

    tncView.setMovementMethod(LinkMovementMethod.getInstance());

    // For any operation other than PURCHASE_NEW the terms box starts ticked and the plain terms
    // text is used; a new purchase must be ticked by the user and shows the FATCA variant.
    if (!"PURCHASE_NEW".equalsIgnoreCase(this.investmentActivity.dumpSmsAndEmail())) {
      tncCheckBox.setChecked(true);
      tncText = this.investmentActivity.getString(R.string.msg_tnc_invest);
    } else {
      tncText = this.investmentActivity.getString(R.string.msg_invest_tnc_fatca);
    }

    DataCache dataCache = DataCache.getInstance(this.activity);

    // The preferred mode is a per-product app property; updatePaymentModeUi applies it only when
    // both modes are offered.
    this.preferredPaymentMode = dataCache.getAppProperty("investments.preferred.payment.mode." + this.investmentActivity.getProduct().getCode());

    // Runs before the radio listeners are attached below, so its setChecked calls do not reach
    // them and it sets useDebitCard itself.
    this.updatePaymentModeUi();

    debitCardRadio.setOnCheckedChangeListener(new DebitCardCheckListener(this));
    netBankingRadio.setOnCheckedChangeListener(new NetBankingCheckListener(this));

    payButton.setOnClickListener(new PayClickListener(this));

    // SPANNABLE keeps the TncLinkSpans in place so the LinkMovementMethod set above can make them
    // clickable.
    tncView.setText(this.buildLinkedText(tncText), TextView.BufferType.SPANNABLE);
    this.investmentActivity.setTitle(R.string.payment);
    // Must come after the first setText and before the next one, because it may replace
    // defaultAmount, which the next line writes again.
    refreshAmountLimits();

    // The watcher is attached by now, so this plain integer is reformatted by AmountFormatWatcher,
    // which then skips the nested change its own setText causes.
    amountEdit.setText(String.valueOf((int)defaultAmount));

    ImageView bankIcon = (ImageView) rootView.findViewById(R.id.img_frag_inv_pay_mode_bank_ic);
    TextView bankNameView = (TextView) rootView.findViewById(R.id.txv_frag_inv_pay_bank_name);
    TextView bankAccountNoView = (TextView) rootView.findViewById(R.id.txv_frag_inv_pay_acc_no);
    AppUtils.loadBankLogo(getContext(), bankIcon, this.investmentActivity.getSelectedBank());
    bankNameView.setText(this.investmentActivity.getSelectedBank().getName());
    String accountFullId = this.investmentActivity.getSelectedAccount().getFullAccountId();
    // An account known from its SMS alone has no full id.
    if (StringUtils.isEmpty(accountFullId)) {
      accountFullId = "";
    }
    // Shows only the last four characters: an id of 1234567890 shows as xxx7890, and an id shorter
    // than four shows in full after xxx.
    bankAccountNoView.setText("xxx" + (accountFullId.length() >= 4 ? accountFullId.substring(accountFullId.length() - 4)  : accountFullId));
    return rootView;
  }

  /**
   * Only the first InvestorDetails row counts. eKYC state is set only for mode "ekyc" with PAN
   * status "VALID". Until this finishes, ekycVerified stays false and the eKYC limit is not
   * checked. If it throws, payment is held.
   */
  @Override
  protected void loadDataInBackground() {
    try {
      // Reset first so a successful reload clears an earlier failure.
      this.ekycLoadFailed = false;
      Date nowTime = new Date();
      DatePeriodFormatter dateFormatter = DatePeriodFormatter.getInstance();
      // EKYC handling initialization
      List<InvestorDetails> dets = ((InvestorDetailsDao) BaseDaoFactory.getInstance().getDao(this.investmentActivity.getConnection(), InvestorDetails.class)).queryForAll();
      if (dets.size() > 0) {
        InvestorDetails details = dets.get(0);
        if (details != null && "ekyc".equalsIgnoreCase(details.getKycMode())
                && "VALID".equalsIgnoreCase(details.getPanStatus())) {
          this.ekycVerified = true;
          this.panNo = details.getPanNo();
          // This year-period total is what validateAndPay adds the new amount to when checking the
          // 50000 cap.
          this.ekycAmountSpent = InvestmentUtils.getTotalPurchaseAmount(this.investmentActivity.getConnection(),
                  dateFormatter.periodStart("year", nowTime),
                  dateFormatter.periodEnd("year", nowTime));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      this.ekycLoadFailed = true;
    }
  }

  @Override
  public void onDataLoaded() {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    InvestmentActivity currentActivity = this.investmentActivity;
    // Either of the two request codes with RESULT_OK ticks the terms box; other results leave it
    // unchanged.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 4534) {
        this.tncCheckBox.setChecked(true);
      } else if (requestCode == 4544) {
        this.tncCheckBox.setChecked(true);
      }
    }
  }

  // opens the FATCA declaration page
  final void openFatcaDeclaration() {
    Bundle bundle = new Bundle();
    bundle.putString("Investment Product Code", this.investmentActivity.getProduct().getCode());
    bundle.putString("Investment Product", this.investmentActivity.getProduct().getEnglishName(this.getActivity()));
    bundle.putString("Investment Product AB Variant", this.investmentActivity.getProduct().getAbTestVariantEventName());
    bundle.putString("Investment Payment Page Mode", "TWO_PAGE");
    AppUtils.logBundleEvent(this.investmentActivity, "Green Account Payment Touch FATCA", bundle);
    // The browser screen gets its page address and title through the url and title extras, after
    // the touch event is logged.
    Bundle b = new Bundle();
    b.putString("url", "http://app-site.example/FATCADeclaration.html");
    b.putString("title", "FATCA Declaration");
    Intent intent = new Intent(this.investmentActivity, BrowserActivity.class).putExtras(b);
    startActivity(intent);
  }

  final void openTermsPage() {
    Bundle bundle = new Bundle();
    bundle.putString("Investment Product Code", this.investmentActivity.getProduct().getCode());
    bundle.putString("Investment Product", this.investmentActivity.getProduct().getEnglishName(this.getActivity()));
    bundle.putString("Investment Product AB Variant", this.investmentActivity.getProduct().getAbTestVariantEventName());
    bundle.putString("Investment Payment Page Mode", "TWO_PAGE");

    // Same flow as openFatcaDeclaration, with its own event name and a localized title.
    AppUtils.logBundleEvent(this.investmentActivity, "Green Account Payment Touch Terms & Condition", bundle);
    Bundle b = new Bundle();
    b.putString("url", "http://app-site.example/terms-and-conditions.html");
    b.putString("title", this.investmentActivity.getString(R.string.txt_tnc));
    Intent intent = new Intent(this.investmentActivity, BrowserActivity.class).putExtras(b);
    startActivity(intent);
  }

  @Override
  public void onClick(View view) {
    // Only taps on the terms view are handled; taps on any other view do nothing.
    if (view.getId() == this.tncView.getId()) {
      this.openTermsPage();
    }
  }

  /**
   * Warns when the selected account's bank id appears in the product's flagged-bank property:
   * Proceed continues through RetryDialogListener with the same mode, and Cancel stops. An empty
   * property or an unlisted bank goes straight to validateAndPay. The match is a substring test on
   * the property text.
   */
  void checkFlaggedBank(boolean cardPayment) {
    DataCache dataCache = DataCache.getInstance(getContext());
    String flaggedBanks = dataCache.getAppProperty("investments.flagged.banks." + this.investmentActivity.getProduct().getCode());
    String flaggedMessage = dataCache.getAppProperty("investments.flagged.banks.message." + this.investmentActivity.getProduct().getCode());
    if (!StringUtils.isEmpty(flaggedBanks)) {
      if (flaggedBanks.contains(this.investmentActivity.getSelectedAccount().getBankId())) {
        new AlertDialog.Builder(getContext())
            .setMessage(flaggedMessage)
            .setPositiveButton(getString(R.string.proceed), new RetryDialogListener(this, cardPayment))
            .setNegativeButton(getString(R.string.cancel), new CancelDialogListener2(this)).create().show();
      } else {
        this.validateAndPay(cardPayment);
      }
    } else {
      this.validateAndPay(cardPayment);
    }
  }

  void validateAndPay(boolean cardPayment) {
    String amountText = this.amountEdit.getText().toString();
    // Keeps only digits and dots, so a formatted 12,500.50 becomes 12500.50.
    amountText = amountText.replaceAll("[^0-9\\.]+", "");//strip formatting
    if (StringUtils.isEmpty(amountText)) {
      this.showMessage(this.investmentActivity.getString(R.string.msg_amount));
    } else {
      double amount = Double.parseDouble(amountText);
      //allow the range check to be bypassed for QA purposes
      if (amount < this.minAmount) {
        this.showMessage(this.investmentActivity.getString(R.string.msg_amount_range));
        if (AppUtils.isQaWhizTester(this.getConnection()) && InvestmentUtils.syncInProgress) {
          //allow to continue
        } else {
          return;
        }
      }
      // The eKYC cap is 50000 over the year period. For example, 30000 spent plus 25000 gives
      // 55000 and is blocked. A total of exactly 50000 passes, and with nothing spent a single
      // purchase up to 50000 passes.
      // Without the investor details the eKYC limit cannot be checked, so the payment is held.
      if (this.ekycLoadFailed) {
        this.showMessage(this.getResources().getString(R.string.ekyc_limit_breach));
        return;
      }
      if (this.ekycVerified) {
        // this user is EKYC verified
        Bundle b = new Bundle();
        // amount and final_amount record the year total before and after this purchase for the
        // analytics event.
        b.putDouble("amount", ekycAmountSpent);
        b.putDouble("final_amount", ekycAmountSpent + amount);

        if (this.ekycAmountSpent == 0 && amount > 50000.0) {
          // disallowed - no spend so far, and the purchase is beyond 50K
          b.putString("result", "toast");
          AppUtils.logBundleEvent(this.getActivity(), "Green Account EKYC Payment error", b);
          com.branevex.utils.AppUtils.showToast(this.investmentActivity, this.getResources().getString(R.string.ekyc_limit_first_breach));
          return;
        } else if (this.ekycAmountSpent > 0 && amount + this.ekycAmountSpent > 50000.0) {
          // disallowed - spend so far plus this purchase crosses the limit
          if (this.limitDialogShown || KycLauncher.getInstance(this.activity).hasAttemptedVideoKyc()) {
            b.putString("result", "toast");
            com.branevex.utils.AppUtils.showToast(this.investmentActivity, this.getResources().getString(R.string.ekyc_limit_breach));
          } else {
            this.limitDialogShown = true;
            b.putString("result", "dialog");
            (EkycLimitWarningDialog.newInstance()).show(this.investmentActivity.getSupportFragmentManager(),
                    EkycLimitWarningDialog.getFragmentTag());
          }
          AppUtils.logBundleEvent(this.getActivity(), "Green Account EKYC Payment error", b);
          return;
        }
      }
      // The terms check comes after the amount and eKYC checks, so their messages take priority.
      if (!this.tncCheckBox.isChecked()) {
        com.branevex.utils.AppUtils.showToast(this.investmentActivity, this.investmentActivity.getString(R.string.msg_tnc_agree));
      } else {
        //go to pay if T&C are accepted
        if (!AppUtils.isNetworkConnected(this.investmentActivity)) {
          com.branevex.utils.AppUtils.showToast(this.investmentActivity, this.getResources().getString(R.string.error_no_connectivity));
        } else {
          Bundle bundle = new Bundle();
          // Both branches log the same fields and differ only in the Type value; logContextEvent
          // gets its own copy of the bundle.
          if (cardPayment) {
            bundle.putString("Investment Product", this.investmentActivity.getProduct().getEnglishName(this.getActivity()));
            bundle.putString("Investment Product Code", this.investmentActivity.getProduct().getCode());
            bundle.putString("Investment Product AB Variant", this.investmentActivity.getProduct().getAbTestVariantEventName());
            bundle.putString("Investment Payment Page Mode", "TWO_PAGE");
            bundle.putString("Type", "_Debit Card");
            AppUtils.logBundleEvent(this.investmentActivity, "Green Account Payment Clicked", bundle);
            AppUtils.logContextEvent((Context) this.investmentActivity, "GA Payment Clicked", new Bundle(bundle));
          } else {
            bundle.putString("Investment Product", this.investmentActivity.getProduct().getEnglishName(this.getActivity()));
            bundle.putString("Investment Product Code", this.investmentActivity.getProduct().getCode());
            bundle.putString("Investment Product AB Variant", this.investmentActivity.getProduct().getAbTestVariantEventName());
            bundle.putString("Investment Payment Page Mode", "TWO_PAGE");
            bundle.putString("Type", "_Netbanking");
            AppUtils.logBundleEvent(this.investmentActivity, "Green Account Payment Clicked", bundle);
            AppUtils.logContextEvent((Context) this.investmentActivity, "GA Payment Clicked", new Bundle(bundle));
          }
          // The transaction re-reads the amount field, so it uses the text as it is at this
          // moment.
          final MutualFundSchemeTransaction transaction = this.buildTransaction(cardPayment);
          // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
          // queueing behind them on the default serial executor.
          new PaymentSubmitTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new MutualFundSchemeTransaction[]{transaction});
        }
      }
    }
  }

  private void showMessage(String message) {
    com.branevex.utils.AppUtils.showToast(this.investmentActivity, message);
  }

  /**
   * Starts from the activity's transaction for the current operation type and fills in the amount,
   * the savings account details and the payment mode.
   */
  private MutualFundSchemeTransaction buildTransaction(boolean cardPayment) {
    MutualFundSchemeTransaction transaction = this.investmentActivity.buildTransaction(this.investmentActivity.getOperationType(), null);
    transaction.setLinkedAccountNo(this.investmentActivity.getSelectedAccount().getFullAccountId());
    // Same stripping as validateAndPay, so both work from the same number.
    transaction.setAmount(Double.parseDouble(amountEdit.getText().toString().replaceAll("[^0-9\\.]+", "")));
    transaction.setBankAccType("SAVINGS");
    transaction.setIfscCode(this.investmentActivity.getSelectedAccount().getBankIfscCode());
    transaction.setLinkedAccountId(this.investmentActivity.getSelectedAccount().getId());
    if (cardPayment) {
      transaction.setPaymentMode("DEBIT_CARD");
      // Card payments carry fixed bank code and payment account values rather than the linked
      // account.
      transaction.setBankCode("1");
      transaction.setPaymentAccountNo("4111111111111111");
    } else {
      transaction.setPaymentMode("NET_BANKING");
      transaction.setPaymentAccountNo(transaction.getLinkedAccountNo());
    }
    return transaction;
  }

  /**
   * Shows a single-button alert whose OK only dismisses it.
   */
  final void showBankNotSupported() {
    new AlertDialog.Builder(this.investmentActivity)
        .setMessage(getString(R.string.bank_not_supported))
        .setPositiveButton(getString(R.string.ok), new BankNotSupportedListener(this))
        .create().show();
  }

  /**
   * Looks up net banking for the account's bank id, falling back to the id mapped from the IFSC
   * code, and returns false when neither gives an entry. A found entry must be enabled and, for a
   * liquid scheme, must also allow liquid, so an enabled entry with liquid disallowed gives false
   * for a liquid scheme.
   */
  private boolean isNetBankingEnabled() {
    //first try to get the net banking support for the signed up bank
    InvestorPaymentModeNetBanking netBankingItem = this.investmentActivity.getNetBankingMode(this.investmentActivity.getSelectedAccount().getBankId());

    //fall back to the bank id mapped from the IFSC code
    if (netBankingItem == null) {
      String sbigBankId = InvestmentUtils.getSbigBankId(this.investmentActivity.getConnection(), this.investmentActivity.getSelectedBank(), this.investmentActivity.getSelectedAccount().getBankIfscCode());
      if (StringUtils.isEmpty(sbigBankId)) {
        return false;
      } else {
        netBankingItem = this.investmentActivity.getNetBankingMode(sbigBankId);
        if (netBankingItem == null) {
          return false;
        }
      }
    }
    boolean netBankingEnabled = netBankingItem.isEnabled();
    if (netBankingEnabled) {
      //nb enabled, check if it is allowed for liquid too
      if (this.investmentActivity.getScheme().isLiquidScheme()) {
        netBankingEnabled = netBankingItem.isLiquidAllowed();
      }
    }
    return netBankingEnabled;
  }

  /**
   * Cards are allowed when the product's flagged-card property is empty or its text does not
   * contain the bank id; with a property of 101,205, bank 205 is blocked and bank 300 allowed.
   */
  private boolean isDebitCardAllowed() {
    DataCache dataCache = DataCache.getInstance(this.getContext());
    String flaggedCardBanks = dataCache.getAppProperty("investments.flagged.debit.cards." + this.investmentActivity.getProduct().getCode());
    String bankId = this.investmentActivity.getSelectedAccount().getBankId();
    return !StringUtils.isNotEmpty(flaggedCardBanks) || !flaggedCardBanks.contains(bankId);
  }

  /**
   * Picks one of three layouts: both radios when net banking is enabled and cards are allowed, net
   * banking alone when cards are flagged, and debit card alone whenever net banking is off, even
   * if cards are flagged.
   */
  private void updatePaymentModeUi() {

    boolean netBankingEnabled = this.isNetBankingEnabled();

    boolean debitCardAllowed = this.isDebitCardAllowed();

    this.netBankingRadio.setEnabled(true);
    this.debitCardRadio.setEnabled(true);

    if (netBankingEnabled) { //nb enabled
      if (debitCardAllowed) { //net banking and card both can be shown now.

        this.singlePaymentModeView.setVisibility(View.GONE);
        this.netBankingRadio.setVisibility(View.VISIBLE);
        this.debitCardRadio.setVisibility(View.VISIBLE);

        // A stored preference of DEBIT_CARD, in any letter case, selects the card; anything else,
        // including no preference, selects net banking.
        if (StringUtils.isNotEmpty(this.preferredPaymentMode) && "DEBIT_CARD".equalsIgnoreCase(this.preferredPaymentMode)) {
          this.netBankingRadio.setChecked(false);
          this.debitCardRadio.setChecked(true);
          this.useDebitCard = true;
        } else {
          this.netBankingRadio.setChecked(true);
          this.debitCardRadio.setChecked(false);
          this.useDebitCard = false;
        }

      } else {//net banking enabled, card not allowed
        this.useDebitCard = false;
        this.singlePaymentModeView.setVisibility(View.VISIBLE);
        this.netBankingRadio.setVisibility(View.GONE);
        this.debitCardRadio.setVisibility(View.GONE);

        this.singlePaymentModeView.setText(R.string.net_banking);
        this.paymentModeIcon.setImageResource(R.drawable.icon_netbanking_green);
      }
    } else {//nb is disabled and we will use debit card
      this.useDebitCard = true;
      this.singlePaymentModeView.setVisibility(View.VISIBLE);
      this.netBankingRadio.setVisibility(View.GONE);
      this.debitCardRadio.setVisibility(View.GONE);

      this.singlePaymentModeView.setText(R.string.debit_card);
      this.paymentModeIcon.setImageResource(R.drawable.icon_debitcard_green);
    }

    // The icon is set from the final flag, so this overrides any icon set in the branches above.
    if (this.useDebitCard) {
      this.paymentModeIcon.setImageResource(R.drawable.icon_debitcard_green);
    } else {
      this.paymentModeIcon.setImageResource(R.drawable.icon_netbanking_green);
    }
  }
}

/*
 * Runs the investment flow for one mutual-fund product: a swipeable product tour, then PAN/KYC
 * check, investor declaration, purchase with payment, or withdrawal, each later screen shown as a
 * fragment in one container. loadData reads investor, product, scheme, investment account, folio,
 * nominee, latest transaction, bank accounts, banks and settings from the local database, and from
 * them derives investmentMode and operationType. initializeView then calls resumeFlow, which
 * chooses the next screen from currentStep. Each forward screen pushes its step onto stepStack and
 * its fragment onto fragments, and back presses pop both. The public methods expose this shared
 * state and wrap building, saving and submitting transactions and storing folio, investor and
 * nominee rows.
 */
package com.branevex.investment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.KycLauncher;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.PhoneNumberVerificationActivity;
import com.branevex.client.MutualFundClient;
import com.branevex.config.AppConfig;
import com.branevex.db.AppPropertyDao;
import com.branevex.db.BankDao;
import com.branevex.db.FolioInvestorDao;
import com.branevex.db.FolioNomineeDetailsDao;
import com.branevex.db.InvestmentProductDao;
import com.branevex.db.InvestorPaymentModeNetbankingDao;
import com.branevex.db.MutualFundSchemeTxnDao;
import com.branevex.db.NotificationMetaDataDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserAccountFolioDao;
import com.branevex.db.UserFolioDao;
import com.branevex.db.model.AppProperty;
import com.branevex.db.model.Bank;
import com.branevex.db.model.FolioInvestorDetails;
import com.branevex.db.model.FolioNomineeDetails;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.InvestmentProductScheme;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.InvestorPaymentModeNetBanking;
import com.branevex.db.model.MutualFundScheme;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserAccountFolio;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserFolio;
import com.branevex.fragments.PeriodFragment;
import com.branevex.investment.fragments.FragmentInvestmentAccountChooser;
import com.branevex.investment.fragments.InvestmentPaymentFragment;
import com.branevex.investment.fragments.InvestorDeclarationFragment;
import com.branevex.investment.fragments.LinkAccountFragment;
import com.branevex.investment.fragments.PanVerificationFragment;
import com.branevex.investment.fragments.PaymentModeFragment;
import com.branevex.investment.fragments.ProductPageFragment;
import com.branevex.investment.fragments.RazorpayPaymentFragment;
import com.branevex.investment.fragments.WithdrawalFragment;
import com.branevex.investment.landing.BannerItem;
import com.branevex.investment.landing.BannerList;
import com.branevex.investment.landing.LandingConfig;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.branevex.resource.ColorResources;
import com.branevex.resource.ResourceIds;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.InvestmentUtils;
import com.branevex.utils.StringUtils;
import com.branevex.views.animatable.adapter.AnimatableFragmentAdapter;
import com.branevex.views.animatable.listener.ParallaxPageListener;
import com.branevex.views.vpi.CirclePageIndicator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Of the page-change callbacks, only onPageSelected does work: it logs an analytics event for each
 * tour page the pager or its indicator selects.
 */
public class InvestmentActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


	private InvestorDetails investorDetails;
    private String folioNo;
	private FolioInvestorDetails folioInvestor;
    private FolioNomineeDetails nominee;
	private List<Bank> bankList;
	private UserAccount linkedAccount;
	private List<UserAccount> bankAccounts;
    /**
     * Transaction in progress, set through setTransaction. resumeFlow reads its status and payment
     * URLs, buildTransaction copies its AMC and OTP ids into the withdrawal OTP steps, and
     * updateFilterText and onPaymentPortalAbort read or change its status.
     */
    MutualFundSchemeTransaction currentTransaction;
    private MutualFundSchemeTransaction latestTransaction;
    private MutualFundScheme scheme;
    private UserAccount investmentAccount;
	private UserFolio userFolio;
	/**
	 * Taken from the "AMOUNT" extra; when it is 0 for a SIP invest, loadData replaces it with the
	 * total of the latest bill for the product's investment account. startIndexing returns it.
	 */
	private double amount;
    private boolean verificationPending;
    /**
     * True when the stored payment page mode is empty or "TWO_PAGE"; showPurchase then uses
     * LinkAccountFragment or PaymentModeFragment instead of the single account chooser.
     */
    private boolean twoPagePayment;
    /**
     * True only when the instant redemption property string contains the current scheme id; false
     * on a read error.
     */
    private boolean instantRedemptionEnabled;
    InvestmentProduct product;
    private int currentPage;
    private double availableUnits;
    private double availableBalance;
    private Bank selectedBank;
    /**
     * Payment service id read from the app property "investments.psp.<amcId>"; it picks the
     * payment fragment in resumeFlow and the net-banking modes in loadBankAccounts.
     */
    private String pspId;
    /**
     * Stack of shown fragments; the last element is the one in the container. showFragment adds to
     * and removes from it, and handleBack indexes its last element.
     */
    private List<PeriodFragment> fragments;
    private UserAccount selectedAccount;

    /**
     * Set when loadNominee builds folioInvestor from video-KYC investor details; resumeFlow then
     * skips the declaration and goes straight to showPurchase(true).
     */
    private boolean investorPrefilled;
    private boolean noActivatedProduct;

    /**
     * "INVESTMENT_MODE_PRODUCT_TOUR" or "INVESTMENT_MODE_TRANSACT"; when the intent gives none,
     * loadData picks tour if there is no latest transaction, otherwise transact.
     */
    private String investmentMode;

    private String sipInvest;

	private String productGroupId;

    private String productId;

    private String operationType;
    BannerList bannerList;
    /**
     * Id of the NotificationMetaData row whose extra data holds the landing config with the tour
     * pages.
     */
    String nmdId;

    /**
     * Set by the retry operation extra or by resolveOperationType when the last purchase neither
     * reached RTA_SUCCESS nor is pending; saveFolioData then deletes the old folio row first, and
     * resumeFlow treats the request like a new-folio purchase.
     */
    boolean isRetry;

    boolean viewInitialized;

    boolean noInvestmentAccount;

    boolean noFolio;

    boolean noSchemeTransaction;

    /**
     * True when the folio is not activated and its latest first purchase is PAYMENT_SUCCESS,
     * PAYMENT_ABORTED or SUBMIT_SUCCESS; resumeFlow then only shows the folio-in-progress message.
     */
    boolean folioInProgress;
    boolean stepFlag;
	/**
	 * Adjusted by 20 for each fragment shown or removed in showFragment and reset to 0 when
	 * handleBack returns to the pager.
	 */
	public int progress;
	/**
	 * Message chosen by showPager together with investAllowed: folio in progress or KYC in
	 * progress.
	 */
	int messageResId;
	private View closeButton;
	private CirclePageIndicator pageIndicator;
	/**
	 * Static, so it is shared by every instance; each onCreate rebuilds it from the current string
	 * resource.
	 */
	private static SpannableStringBuilder tncText;
	/**
	 * Step that resumeFlow dispatches on. It starts at "INIT", moves to "PRODUCT_INFO" for
	 * transact mode or when the pager loads, and then takes the step name of each screen shown.
	 */
	private String currentStep;
	/**
	 * Steps in the order they were shown; handleBack pops one per back press and makes the new top
	 * the current step. onActivityResult treats an empty stack on a cancelled phone verification
	 * as nothing to return to.
	 */
	private Stack<String> stepStack;
	private CheckBox tncCheckBox;
	private View rootView;
	private LinearLayout bottomContainer;
	private FrameLayout container;
	private TextView tncTextView;
	/**
	 * Net-banking payment modes for the current pspId, keyed by bank id, filled once in
	 * loadBankAccounts.
	 */
	private Map<String, InvestorPaymentModeNetBanking> netBankingModes;
	ViewPager viewPager;
	private AnimatableFragmentAdapter pagerAdapter;
	boolean investAllowed;
	boolean autoScrollStopped;
	public int currentScreen;
	
	/**
	 * Starts in the "INIT" step with no fragments, no progress and empty account and net-banking
	 * collections, so loadBankAccounts sees an empty list on its first call.
	 */
	public InvestmentActivity() {
		super();
		currentStep = "INIT";
		stepStack = new Stack<String>();
		isRetry = false;
		viewInitialized = false;
		noInvestmentAccount = false;
		noFolio = false;
		noSchemeTransaction = false;
		folioInProgress = false;
		stepFlag = false;
		verificationPending = false;
		noActivatedProduct = false;
		progress = 0;
		fragments = new ArrayList<PeriodFragment>();
		bankAccounts = new ArrayList<UserAccount>();
		netBankingModes = new HashMap<String, InvestorPaymentModeNetBanking>();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Adds this activity's class name to the passcode manager's skipped-activity list.
        PasscodeManagerHolder.getInstance().getManager().addSkippedActivity(InvestmentActivity.class.getName());
		tncText = highlightBrackets(getString(ResourceIds.msg_tnc_invest));
		Bundle extras = getIntent().getExtras();
		 // The intent must carry extras: every flow setting below is read from them, and missing
		 // keys leave the fields null or 0 for loadData to resolve.
		 investmentMode = extras.getString("INVESTMENT_MODE");
		 amount = extras.getDouble("AMOUNT");
		 sipInvest = extras.getString("SIP_INVEST");
		// Without an id, the default education-pages entry is used. loadData falls back
		// to the same entry when the given one has no pages for the product.
		nmdId = extras.getString("arg_nmd_id", "GreenAccountDefaultEDUPagesID");
		 productGroupId = extras.getString("INVESTMENT_PRODUCT_GROUP_ID");
		 productId = extras.getString("INVESTMENT_PRODUCT_ID");
		 operationType = extras.getString("INVESTMENT_OPERATION_TYPE");
		Log.d("InvestmentActivity", "onCreate : investment product id : "
				+ productId);

		viewPager = (ViewPager) findViewById(ViewIds.pager_investment);
		 pagerAdapter = new AnimatableFragmentAdapter(
				getSupportFragmentManager());
		


		 rootView = findViewById(ViewIds.activity_root_view);
		 bottomContainer = (LinearLayout) findViewById(ViewIds.bottom_container);
		container = ((FrameLayout) findViewById(ViewIds.container_investment));
		 pageIndicator = ((CirclePageIndicator) findViewById(ViewIds.dot_wizard_investment));
		closeButton = findViewById(ViewIds.close_button);
		closeButton.setOnClickListener(new BackClickListener(this));
		tncTextView = ((TextView) findViewById(ViewIds.txv_frag_inv_pay_tnc));
		tncCheckBox = ((CheckBox) findViewById(ViewIds.cb_frag_inv_pay_tnc));
		tncTextView.setText(tncText);
		// Transact mode starts at "PRODUCT_INFO", so resumeFlow takes its step branch and checks
		// PAN status, folio and operation type instead of the INIT branch.
		if ("INVESTMENT_MODE_TRANSACT".equals(investmentMode))
			currentStep = "PRODUCT_INFO";
		// Records, per product id, that the education pages were opened in tour mode.
		if ("INVESTMENT_MODE_PRODUCT_TOUR".equalsIgnoreCase(investmentMode)){
			AppUtils.putBoolPref(context, "investments_edu_pages_viewed_"+productId, true);
		}
		
		View view = findViewById(ViewIds.bottom_container);
		// onBannerInfoClicked returns the root view; the listener on its global layout is given
		// the bottom container to react to keyboard changes.
		onBannerInfoClicked().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, view));

	}

	// colours every "[...]" section of the text with the primary colour
	private SpannableStringBuilder highlightBrackets(String msg){

		int start = -1;
		SpannableStringBuilder text = new SpannableStringBuilder(msg);
		// indexOf treats the first fromIndex of -1 as 0. For "a [b] c", start is 2 and end is 4 +
		// 1 = 5, so the span covers "[b]" with both brackets; the next search starts at 5, finds
		// no "[", and ends the loop.
		while((start = msg.indexOf("[", start)) != -1){
			int end = msg.indexOf("]", start) + 1;
			ForegroundColorSpan cs = new ForegroundColorSpan(getResources().getColor(ColorResources.branevex_primary_color));
			text.setSpan(cs, start, end, 0);
			start = end;
		}
		
		return text;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // The two debug entries are added only for a tester account; onOptionsItemSelected matches
        // them by title.
        if (AppUtils.isQaWhizTester(getConnection())) {
            menu.add("Delete Scheme Txns");
            menu.add("Ignore Min Amount Check");
        }
        return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean flag = false;
		if(item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("Delete Scheme Txns")) {
			deleteSchemeTransactions();
			flag = true;
		} else if(item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase("Ignore Min Amount Check")) {
			// Each tap flips the static InvestmentUtils.syncInProgress flag.
			if(InvestmentUtils.syncInProgress) {
				InvestmentUtils.syncInProgress = false;
			} else {
				InvestmentUtils.syncInProgress = true;
			}
			
			flag = true;
		} else {
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}
	
	/**
	 * Returns the bottom container view; no loading work happens here.
	 */
	public View onLoadFailed(){
		return bottomContainer;
	}
	@Override
	protected void setUpViews(){
		setContentView(LayoutRes.activity_investment_info);
		setTitle("");
	}
	
	@Override
	protected void loadData()
	{
		super.loadData();
		// A retry operation type sets isRetry before resolveOperationType, which may set it again
		// from the latest transaction.
		if ("INVESTMENT_OPERATION_NEW_PURCHASE_RETRY".equalsIgnoreCase(operationType)){
			isRetry = true;
		}
		// Order matters: loadProduct sets product, productId and scheme, which the banner lookup
		// and every loader after the noActivatedProduct check use.
		loadInvestor();
		loadProduct();
		product.getGroupId();
		bannerList = null;
		// bannerList is cleared first, so a missing metadata row, null config or absent product
		// code leaves the tour without pages.
		try{
			NotificationMetaDataDao nmDao = BaseDaoFactory.getInstance().getDao(getConnection(), NotificationMetaData.class);
			NotificationMetaData nmd = nmDao.queryForId(nmdId);
			if (nmd != null){
				LandingConfig config = LandingConfig.fromJson(nmd.getExtraData());
				// Pages are keyed by product code; a config without this product's code falls
				// through to the default entry below.
				if (config != null && config.getProductPages() != null && config.getProductPages().containsKey(product.getCode())){
					bannerList = config.getProductPages().get(product.getCode());
				}
			} 
					
			// fall back to the default education pages
			if (bannerList == null && !"GreenAccountDefaultEDUPagesID".equalsIgnoreCase(nmdId)){
				nmd = nmDao.queryForId("GreenAccountDefaultEDUPagesID");
				if (nmd != null){
					LandingConfig config = LandingConfig.fromJson(nmd.getExtraData());
					if (config != null && config.getProductPages() != null && config.getProductPages().containsKey(product.getCode())){
						bannerList = config.getProductPages().get(product.getCode());
					}
				}
			} 
	
		}catch (SQLException e){
			Log.e("InvestmentActivity", "error in getting Edu pages from NMD in InvestmentActivity", e);
		}
		// With no activated product in the group, scheme and account data are skipped;
		// initializeView then shows a dialog instead of a flow.
		if (!noActivatedProduct){
			loadInvestmentAccount();
			// loadFolio sets userFolio and folioNo, which loadNominee, loadLatestTransaction,
			// resolveOperationType and loadBankAccounts all read, so it must run before them.
			loadFolio();
			loadNominee();
			loadLatestTransaction();
			if (StringUtils.isNullOrEmpty(investmentMode)){
				if (latestTransaction == null){
					investmentMode = "INVESTMENT_MODE_PRODUCT_TOUR";
				} else {
					investmentMode = "INVESTMENT_MODE_TRANSACT";
				}
			}
			// The operation type is recomputed from local data unless the caller asked for a
			// withdrawal.
			if (!StringUtils.isNotEmpty(operationType) || !"INVESTMENT_OPERATION_WITHDRAWAL".equalsIgnoreCase(operationType)){
				resolveOperationType();
			}
			loadBankAccounts();
			// No usable bank account marks verification as pending.
			if (bankAccounts == null || bankAccounts.isEmpty()){
				setVerificationPending(true);
			}
			loadBanks();
			ConnectionSource source = getConnection();
			if (source != null){
				try{
					MutualFundSchemeTxnDao dao = DaoFactory.getMutualFundSchemeTransactionDao(source);
					// Available balance is the account's current balance minus its adjusted
					// credit, for example 1000 − 150 = 850; without an investment account it stays
					// 0.
					availableUnits = dao.getAvailableUnitsForWithdrawal(product.getId());
					if (investmentAccount != null){
						availableBalance = investmentAccount.getBankBalanceAsOfNow() - investmentAccount.getAdjustedCredit();
					}
				} catch (Exception e){
					Log.e("InvestmentActivity", "error initializing redeem data", e);
				}
			}
			// Only for SIP invests ("1") that arrive with a zero amount and a product id: the
			// amount becomes the latest bill total of the biller linked to the product's
			// investment account, and stays 0 if any link is missing.
			if (StringUtils.isNotEmpty(sipInvest) && sipInvest.equals("1") && amount == 0 && StringUtils.isNotEmpty(productId)){
				try{
					UserAccountDao accDao = DaoFactory.getUserAccountDao(source);
					UserAccount acc = accDao.getInvestmentAccount(productId);
					if (acc != null){
						UserBiller biller = DaoFactory.getUserBillerDao(source).getUserBillerByAccountId(acc.getId());
						if (biller != null){
							UserBill bill = DaoFactory.getUserBillDao(source).getLatestBill(biller.getId());
							if (bill != null){
								amount = bill.getTotalAmount();
							}
						}
					}
				} catch (Exception e){
					Log.e("InvestmentActivity", "error initializing sip bill due amount", e);
				}
			}
			
			String mode = InvestmentUtils.getPaymentPageMode(context, source);
			// A null or empty mode also counts as two-page, so only an explicit other value
			// selects the single-page chooser.
			twoPagePayment = StringUtils.isNullOrEmpty(mode) || mode.equalsIgnoreCase("TWO_PAGE");
			
			try{
				AppPropertyDao pdao = BaseDaoFactory.getInstance().getDao(source, AppProperty.class);
				String s = pdao.getString("investments.schemes.instant.redemption.enabled");
				boolean value = false;
				if (StringUtils.isNotEmpty(s)){
					// A substring check: a property value "S1,S2" enables instant redemption for
					// scheme id "S1".
					value = s.contains(scheme.getId());
				}
				instantRedemptionEnabled = value;
			} catch (SQLException e){
				Log.e("InvestmentActivity", "error checking if instant redemption available", e);
				instantRedemptionEnabled = false;
			}
			
			
		}
		
	}
	@Override
	public void initializeView()
	{
		super.initializeView();
		// viewInitialized stops resumeFlow from running again when initializeView is called later;
		// it is set only on the normal path, not after the no-product dialog.
		if (!viewInitialized){
		if (noActivatedProduct){
			// The dialog cannot be cancelled; its only button is handled by
			// FinishActivityListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false).setMessage(getResources().getString(StringIds.no_activated_product_msg)).setPositiveButton(StringIds.ok, new FinishActivityListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		} else {
		updateTitle();
		resumeFlow();
		viewInitialized = true;
		}
		}
	}
	private void showMessage(String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton(StringIds.ok, new FinishActivityOkListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	/**
	 * Returns the root view found in onCreate; onCreate uses it to attach the keyboard listener.
	 */
	public View onBannerInfoClicked() {
		return rootView;
	}
	/**
	 * Returns the folio investor held for this flow: loaded for an existing folio, prefilled from
	 * video-KYC details, or set through setFolioInvestorDetails.
	 */
	public FolioInvestorDetails showIfscDialog() {
		return folioInvestor;
	}
	public void setFolioInvestorDetails(FolioInvestorDetails folioInv){
		folioInvestor = folioInv;
	}
	/**
	 * Makes sure an investment account row exists for the product before a transaction uses its
	 * id. A missing account is created with generated ids, a fixed bank id and name, type
	 * "mv-investment" and status "NONE"; any exception is dropped.
	 */
	public void unverifyUser(){
        try{

            UserAccountDao dao = DaoFactory.getUserAccountDao(getConnection());
            UserAccount account = dao.getInvestmentAccount(product.getId());
            if (account == null) {
                investmentAccount = new UserAccount();
                // generateInvestmentAccountId returns a pair: index 0 is the row id and index 1
                // the full account id.
                String uid[] = UserAccount.generateInvestmentAccountId();
                investmentAccount.setId(uid[0]);
                investmentAccount.setFullAccountId(uid[1]);
                investmentAccount.setType("mv-investment");
                investmentAccount.setUserId(getCurrentUser().getId());
                investmentAccount.setProductId(product.getId());
                investmentAccount.setProductName(product.getName());
                investmentAccount.setBankId("8a80801251a0160c0151a0161df80000");
                investmentAccount.setBankName("Example Fund Services Co");
                investmentAccount.setOperationalStatus("NONE");
                dao.create(investmentAccount);
            } else {
                // This branch reads currentTransaction, so a transaction must be set when the
                // account already exists; a new-folio or new-scheme purchase resets the status to
                // "NONE".
                if ("PURCHASE_NEW".equalsIgnoreCase(currentTransaction.getTxnType()) ||
                        "PURCHASE_SUBSEQUENT_NEW_SCHEME".equalsIgnoreCase(currentTransaction.getTxnType())) {
                    investmentAccount.setOperationalStatus("NONE");
                }

                // The field investmentAccount is updated here, not the account row just read.
                dao.update(investmentAccount);
            }
        } catch (Exception e){
		}
	}
	
	/**
	 * Upserts the folio investor keyed by AMC id and folio number, then the nominee for the same
	 * folio; exceptions are dropped.
	 */
	public void verifyUser(){
		 try{

            FolioInvestorDao dao = DaoFactory.getFolioInvestorDao(getConnection());
            FolioInvestorDetails details = dao.getFolioInvestor(folioInvestor.getAmcId(), folioInvestor.getFolioNo());
            if (details == null) {
                dao.create(folioInvestor);
            } else {
                // An existing investor row keeps its identity: the new details are copied into it
                // and only the modified date is stamped.
                details.copyOtherDetails(folioInvestor);
                details.setDateModified(new Date());
                dao.update(details);
            }

            if (nominee != null) {
                FolioNomineeDetailsDao fnomDao = DaoFactory.getFolioNomineeDetailsDao(getConnection());
                FolioNomineeDetails details1 = fnomDao.getNomineeForFolio(folioInvestor.getAmcId(), nominee.getFolioNo());
                if (details1 == null) {
                    fnomDao.create(nominee);
                } else {
                    // The stored nominee's id and creation date are carried over so the update
                    // replaces that row instead of adding one.
                    nominee.setId(details1.getId());
                    nominee.setDateCreated(details1.getDateCreated());
                    nominee.setDateModified(new Date());
                    fnomDao.update(nominee);
                }
            }
        } catch (Exception e) {
		}
	}

	/**
	 * Stores the folio records returned with a transaction. On retry the old folio with the
	 * product account id is deleted first; a new-folio purchase creates the returned folio or
	 * updates the loaded one; the product mapping is created only if absent, while the bank
	 * mapping is created or updated.
	 */
	public void saveFolioData(MutualFundSchemeTransaction txn){
		 try {
            UserFolioDao uDao = DaoFactory.getUSerFolioDao(getConnection());

            if (isRetry) {
                UserFolio oldF = uDao.queryForId(txn.getProductAccountId());
                if (oldF != null)
                    uDao.delete(oldF);
            }
            if ("INVESTMENT_OPERATION_NEW_PURCHASE_FOLIO".equalsIgnoreCase(operationType)) {
                if (userFolio == null) {
                    uDao.create(txn.getUserFolio());
                } else {
                    userFolio.setAmcId(txn.getAmcId());
                    userFolio.setCurrentInvestedAmount(txn.getAmount());
                    userFolio.setDateInvestedAmountModified(txn.getUserFolio().getDateInvestedAmountModified());
                    userFolio.setDateModified(txn.getUserFolio().getDateModified());
                    userFolio.setPan(txn.getUserFolio().getPan());
                    uDao.update(userFolio);
                }
            }

            UserAccountFolioDao ufaDao = DaoFactory.getUserAccountFolioDao(getConnection());
            if (txn.getProductFolioMapping() != null) {
                UserAccountFolio pfm = ufaDao.queryForId(txn.getProductFolioMapping().getId());
                if (pfm == null) {
                    ufaDao.create(txn.getProductFolioMapping());
                }
            }
            if (txn.getFolioBankAccountMapping() != null) {
                ufaDao.createOrUpdate(txn.getFolioBankAccountMapping());
            }
        } catch (SQLException e) {

        }
	}
	public void setCurrentPage(int i){
		 currentPage = i;
	}
	
	/**
	 * Returns the minimum amount for the current operation: fresh purchase for a new folio or
	 * scheme, additional purchase, or redemption; any other operation type gives 0.0.
	 */
	public double openDatabaseManager() {
		if ("INVESTMENT_OPERATION_NEW_PURCHASE_FOLIO".equalsIgnoreCase(operationType) || "INVESTMENT_OPERATION_NEW_PURCHASE_SCHEME".equalsIgnoreCase(operationType)) {
			return scheme.getMinFreshPurchaseAmount();
		} else if ("INVESTMENT_OPERATION_ADDITIONAL_PURCHASE".equalsIgnoreCase(operationType)) {
			return scheme.getMinAdditionalPurchaseAmount();
		} else if ("INVESTMENT_OPERATION_WITHDRAWAL".equalsIgnoreCase(operationType)) {
			return scheme.getMinRedemptionAmount();
		} 	
		return 0.0;
	}
	/**
	 * Returns the amount from the intent, or the SIP bill total set in loadData.
	 */
	public double startIndexing() {
		return amount;
	}
	/**
	 * Maps the operation type to the transaction type sent with a transaction; an unknown or null
	 * operation type gives null.
	 */
	public String dumpSmsAndEmail() {
		if ("INVESTMENT_OPERATION_NEW_PURCHASE_FOLIO".equalsIgnoreCase(operationType)) {
			return "PURCHASE_NEW";
		} else if ("INVESTMENT_OPERATION_NEW_PURCHASE_SCHEME".equalsIgnoreCase(operationType)) {
			return "PURCHASE_SUBSEQUENT_NEW_SCHEME";
		} else if ("INVESTMENT_OPERATION_ADDITIONAL_PURCHASE".equalsIgnoreCase(operationType)) {
			return "PURCHASE_SUBSEQUENT";
		} else if ("INVESTMENT_OPERATION_WITHDRAWAL".equalsIgnoreCase(operationType)) {
			return "REDEMPTION";
		} 	
		return null;
	}
	/**
	 * Remembers the account as the selected one even if the update fails; returns the updated row
	 * count, or 0 on SQLException.
	 */
	public int updateAccount(UserAccount acc) {
		selectedAccount = acc;
		int result = 0;
		try {
			UserAccountDao dao = DaoFactory.getUserAccountDao(getConnection());
			result = dao.update(acc, true);
		} catch (SQLException e) {
			
		}
		return result;
	}
	/**
	 * Sends the transaction through MutualFundClient by operation type: new purchase for a new
	 * folio, purchase for a new scheme or additional buy, redeem for withdrawal. Any exception or
	 * other operation type returns null.
	 */
	public MutualFundSchemeTransaction submitTransaction(MutualFundSchemeTransaction txn) {
		try{

			MutualFundClient client = new MutualFundClient(context, getCurrentUser());
			if ("INVESTMENT_OPERATION_NEW_PURCHASE_FOLIO".equalsIgnoreCase(operationType)) {

				return client.newPurchase(txn);

			} else if ("INVESTMENT_OPERATION_NEW_PURCHASE_SCHEME".equalsIgnoreCase(operationType) || "INVESTMENT_OPERATION_ADDITIONAL_PURCHASE".equalsIgnoreCase(operationType)) {

				return client.purchase(txn);

			} else if ("INVESTMENT_OPERATION_WITHDRAWAL".equalsIgnoreCase(operationType)) {

				return client.redeem(txn);

			}

		} catch (Exception e){
			
		}
		return null;
	}
	
	
	
	/**
	 * Tester menu action: deletes every stored transaction of the current folio and scheme; errors
	 * are only printed.
	 */
	private void deleteSchemeTransactions()
	{
		try{
			MutualFundSchemeTxnDao mf_txn = DaoFactory.getMutualFundSchemeTransactionDao(getConnection());
			List<MutualFundSchemeTransaction> list = mf_txn.getAllForScheme(userFolio.getFolioNo(), scheme.getId());
			if(list != null && !list.isEmpty()) {
				for(MutualFundSchemeTransaction txn : list) {
					mf_txn.delete(txn);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Handles the reply after submitting a transaction. For statuses other than the two
	 * submit-exception statuses, new-folio and new-scheme purchases show the status with a
	 * try-later message and finish, and other operations stay open. For exception statuses it
	 * shows request failed, stores a bare folio row for a new-folio purchase, and finishes.
	 */
	public void updateFilterText() {
		if(!"SUBMIT_FAILED_CLIENT_EXCEPTION".equalsIgnoreCase(currentTransaction.getTxnStatus()) && !"SUBMIT_FAILED_EXCEPTION".equalsIgnoreCase(currentTransaction.getTxnStatus())){
			if("INVESTMENT_OPERATION_NEW_PURCHASE_FOLIO".equalsIgnoreCase(operationType)) {
				AppUtils.putBoolPref(context, "PROPERTY_SHOW_INVESTMENT_BANNER", true);
				Toast.makeText(this, currentTransaction.getTxnStatus() + getString(StringIds.pls_try_later), Toast.LENGTH_LONG).show();
				finish();
			} else if("INVESTMENT_OPERATION_NEW_PURCHASE_SCHEME".equalsIgnoreCase(operationType)) {
				Toast.makeText(this, currentTransaction.getTxnStatus() + getString(StringIds.pls_try_later), Toast.LENGTH_LONG).show();
				finish();
			}
		} else {
			Toast.makeText(this, StringIds.request_failed, Toast.LENGTH_LONG).show();		
			// The bare folio row uses the transaction's product account id, AMC id and folio
			// number, and the banner preference is turned off.
			if("INVESTMENT_OPERATION_NEW_PURCHASE_FOLIO".equalsIgnoreCase(operationType)) {
					 try {
						 UserFolioDao uDao = DaoFactory.getUSerFolioDao(getConnection());
						 userFolio = new UserFolio();
						 userFolio.setId(currentTransaction.getProductAccountId());
						 userFolio.setAmcId(currentTransaction.getAmcId());
						 userFolio.setFolioNo(currentTransaction.getFolioNo());
						 uDao.create(userFolio);
						 
						 AppUtils.putBoolPref(context, "PROPERTY_SHOW_INVESTMENT_BANNER", false);
					 } catch (Exception e1) {

					 }
			}
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// 243 is the request code used by startPhoneVerification; on success the flow resumes
			// from the current step.
			if (requestCode == 243) {
				resumeFlow();
			}
		} else
        if ((resultCode == Activity.RESULT_CANCELED)
                && (requestCode == 243)
                && (this.stepStack.empty())) {
          	onBackPressed();
        }
	}
	
	/**
	 * Opens the transaction screen for the investment account, passing status and type only when a
	 * transaction is given, and finishes this activity; investmentAccount must be set.
	 */
	public void openTransactionScreen(MutualFundSchemeTransaction txn) {
		Intent intent = new Intent(context, InvestmentTransactionActivity.class);
		if (txn != null) {
			intent.putExtra("ARG_TXN_STATUS", txn.getTxnStatus());
			intent.putExtra("ARG_TXN_TYPE", txn.getTxnType());
		}
		intent.putExtra("ARG_PRODUCT_ACCOUNT_ID", investmentAccount.getId());
		// REORDER_TO_FRONT brings a running transaction screen forward instead of starting another
		// copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int position) {
		
		Bundle params = new Bundle();
		params.putString("Investment Product", product.getEnglishName(this));
		params.putString("Investment Product Code", product.getCode());
		params.putString("Investment Product AB Variant", product.getAbTestVariantEventName());
		// Page numbers are logged 1-based: position 0 is page 1.
		params.putInt("Scheme Page Number", position + 1);
		AppUtils.logBundleEvent(context, "Green Account Scheme Info Page", params);
		AppUtils.logContextEvent(context, "GA Scheme Info Page", new Bundle(params));
		
	}
	public boolean isInstantRedemptionEnabled(){
		return instantRedemptionEnabled;
	}
	private void startPhoneVerification(){
		Intent intent = new Intent(context, PhoneNumberVerificationActivity.class);
		Bundle params = new Bundle();
		params.putString("source", "Green Account");
		params.putString("scheme", product.getLangDisplayTitle(this));
		params.putString("iconUrl", product.getIconUrl());
		params.putString("schemeSub", product.getLangDisplaySubtitle(this));
		intent.putExtras(params);
		// The result comes back to onActivityResult under the same request code 243.
		startActivityForResult(intent, 243); 
	}	
	/**
	 * Adds or removes a fragment on the stack and always displays the stack's last element. Going
	 * forward adds frag and 20 progress; going back removes frag and 20. The analytics event name
	 * gets a "_back" suffix on the way back.
	 */
	private void showFragment(PeriodFragment frag, boolean next){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Bundle params = new Bundle();
		StringBuilder sb = new StringBuilder();
		if (next){
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			fragments.add(frag);
			// For example, declaration, link account and payment shown in turn leave progress at
			// 60, and one back press brings it to 40.
			progress += 20;
			sb.insert(0,  "Green Account_" + frag.getLogTag());
		} else {
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
			fragments.remove(frag);
			progress -= 20;
			sb.append("Green Account_" + frag.getLogTag());
            sb.append("_back");
		}
		// The container shows the new top, so on back the passed fragment must be the current top
		// for the previous screen to reappear.
		transaction.replace(ViewIds.container_investment, fragments.get(fragments.size() - 1)).commit();
		params.putString("Investment Product", product.getEnglishName(this));
		params.putString("Investment Product Code", product.getCode());
		params.putString("Investment Product AB Variant", product.getAbTestVariantEventName());
		AppUtils.logBundleEvent(context, sb.toString(), params);	
	}
	/**
	 * Only removes the given fragment from the fragment manager; nothing is added in its place.
	 */
	private void replaceFragment(Fragment frag){
		getSupportFragmentManager().beginTransaction().remove(frag).commit();
	}
	@Override
	public void onBackPressed(){
		// The empty check comes first because handleBack reads the last fragment; when nothing is
		// handled, the exit is logged and the activity's default back runs.
		if (fragments.isEmpty() || !handleBack()){
			Bundle params = new Bundle();
			params.putString("Investment Product", product.getEnglishName(this));
			params.putString("Investment Product Code", product.getCode());
			params.putString("Investment Product AB Variant", product.getAbTestVariantEventName());
			AppUtils.logBundleEvent(context, "Green Account Scheme Page Back", params);
			super.onBackPressed();
		}
	}
	/**
	 * Returns true when the press was consumed. Payment screens show their cancel dialog instead
	 * of going back. Otherwise the top step is popped; if steps remain, the previous fragment is
	 * shown, or a product tour with a hidden pager gets its pager back. Anything else returns
	 * false.
	 */
	private boolean handleBack(){
		
		if (fragments.get(fragments.size() - 1) instanceof InvestmentPaymentFragment){
			((InvestmentPaymentFragment)fragments.get(fragments.size() - 1)).showCancelDialog();
			return true;
		} else if (fragments.get(fragments.size() - 1) instanceof RazorpayPaymentFragment){
			((RazorpayPaymentFragment)fragments.get(fragments.size() - 1)).showCancelDialog();
			return true;
		}
		// The popped step is passed to handleOperationStep before the new top becomes the current
		// step.
		if (!stepStack.isEmpty()){
			handleOperationStep(stepStack.pop());
		}
		if (!stepStack.empty()){
			currentStep = stepStack.peek();
			updateTitle();
			// With more than one fragment, the current top is removed and the one below it is
			// shown.
			if (fragments.size() > 1){
				showFragment(fragments.get(fragments.size() - 1), false);
				return true;
			} else {
				// With a single fragment left in tour mode, that fragment is removed and the pager
				// shown again without reloading its pages, and progress restarts at 0.
				if (viewPager.getVisibility() != View.VISIBLE && "INVESTMENT_MODE_PRODUCT_TOUR".equalsIgnoreCase(investmentMode)){
					Bundle params = new Bundle();
					params.putString("Investment Product", product.getEnglishName(this));
					params.putString("Investment Product Code", product.getCode());
					params.putString("Investment Product AB Variant", product.getAbTestVariantEventName());
					AppUtils.logBundleEvent(context, getSupportActionBar().getTitle().toString() + " back", params);
					replaceFragment(fragments.get(0));
					fragments.remove(0);
					showPager(false);
					progress = 0;
					bottomContainer.setVisibility(View.VISIBLE);
					return true;
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	
	}
	/**
	 * Logs the exit, marks both transaction statuses as PAYMENT_ABORTED and runs
	 * TransactionSubmitTask on the thread pool.
	 */
	public void onPaymentPortalAbort(){
		Bundle params = new Bundle();
		params.putString("Investment Product", getProduct().getEnglishName(this));
		params.putString("Investment Product Code", getProduct().getCode());
		params.putString("Investment Product AB Variant", product.getAbTestVariantEventName()); 
		AppUtils.logBundleEvent(context, "Green Account Payment Portal Exit", params);
		currentTransaction.setTxnStatus("PAYMENT_ABORTED");
		currentTransaction.setAppTxnStatus("PAYMENT_ABORTED");
		new TransactionSubmitTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	public InvestorDetails getInvestorDetails() {
		return investorDetails;
	}
	/**
	 * Reads the first stored investor details row into the field and returns it; on SQLException
	 * the previous value is kept.
	 */
	public InvestorDetails loadInvestorDetails(){
		try {
			investorDetails = DaoFactory.getInvestorDetailsDao(getConnection()).queryForAll().get(0);
		} catch (SQLException e) {
			
		}
		return investorDetails;
	}
	public void setInvestorDetails(InvestorDetails details){
		investorDetails = details;
	}
	/**
	 * Builds the folio number once and then reuses it: "MVMF-", the user's phone number, "-", and
	 * the current time in milliseconds.
	 */
	public String generateFolioNo() {
		if(StringUtils.isNullOrEmpty(folioNo)) {
			folioNo = "MVMF-" + getCurrentUser().getPhoneNumber() + "-" + (new Date()).getTime();
		}
		return folioNo;
	}
	public void setNominee(FolioNomineeDetails nominee){
		this.nominee = nominee;
	}
	public FolioNomineeDetails getNominee() {
		return nominee;
	}
	public List<UserAccount> getBankAccounts() {
		return bankAccounts;
	}
	public List<Bank> getBanks() {
		return bankList;
	}
	public MutualFundSchemeTransaction getTransaction(){
		return currentTransaction;
	}
	public String getOperationType(){
		return operationType;
	}
	public void setTransaction(MutualFundSchemeTransaction txn) {
		currentTransaction = txn;
	}
	public void setLinkedAccount(UserAccount account) {
		linkedAccount = account;
	}
	/**
	 * Returns -1 when the transaction type is empty or on any exception; otherwise the row count
	 * from creating a new row, or from updating an existing one while keeping its stored creation
	 * date.
	 */
	public int saveTransaction(MutualFundSchemeTransaction txn){
		int result = -1;

		try {
			if(StringUtils.isNullOrEmpty(txn.getTxnType())) {
				result = -1;
			} else {
                MutualFundSchemeTxnDao txndao = BaseDaoFactory.getInstance().getDao(getConnection(), MutualFundSchemeTransaction.class);
                MutualFundSchemeTransaction txn1 = txndao.queryForId(txn.getId());

                if (txn1 == null){
                    result = txndao.create(txn);
                } else {
                    txn.setDateCreated(txn1.getDateCreated());
                    txn.setDateModified(new Date());
                    result = txndao.update(txn);
                }
            }
		} catch (Exception e) {
			
		}
		return result;
	}
	public MutualFundScheme getScheme(){
		return scheme;
	}
	public UserAccount getInvestmentAccount(){
		return investmentAccount;
	}
	public InvestmentProduct getProduct(){
		return product;
	}
	/**
	 * Takes the first stored investor details row; an empty table or an error leaves
	 * investorDetails null, which makes resolveOperationType choose a new-folio purchase.
	 */
	private void loadInvestor(){
		try{
			List<InvestorDetails> list =  DaoFactory.getInvestorDetailsDao(getConnection()).queryForAll();
			if (list != null && !list.isEmpty()){
				investorDetails = list.get(0);
			}
		} catch (Exception e){
			
		}
	}
	private void loadProduct(){
		try{
			InvestmentProductDao dao = DaoFactory.getInvestmentProductDao(getConnection());

			// Without a product id, the activated product of the group is used and its id kept; no
			// activated product sets noActivatedProduct and returns before scheme is loaded.
			if (StringUtils.isNullOrEmpty(productId)) {
				product = dao.getActivateProductInGroup(productGroupId);
				if (product == null){
					noActivatedProduct = true;
					return;
				}
				productId = product.getId();
			} else {
				product = dao.queryForId(productId);
			}
			// The product's first linked scheme becomes the scheme for this flow.
			List<InvestmentProductScheme> listscheme = DaoFactory.getInvestmentProductSchemeDao(getConnection()).getSchemesForProduct(product.getId());
			String schemeId = listscheme.get(0).getSchemeId();

			scheme = DaoFactory.getMutualFundSchemeDao(getConnection()).queryForId(schemeId);

		} catch (SQLException e){
			
		}
	}
	
	/**
	 * Loads the product's investment account; noInvestmentAccount records whether it was found.
	 */
	private void loadInvestmentAccount(){
		try{
			UserAccountDao dao = DaoFactory.getUserAccountDao(getConnection());
			investmentAccount = dao.getInvestmentAccount(productId);
			if (investmentAccount == null){
				noInvestmentAccount = true;
			} else {
				noInvestmentAccount = false;
			}
			
		} catch (SQLException e){
			
		}
	}
	
	/**
	 * The folio is looked up by the scheme's AMC; when found, its folio number becomes folioNo for
	 * the nominee and transaction lookups.
	 */
	private void loadFolio(){
		try{
			UserFolioDao dao = DaoFactory.getUSerFolioDao(getConnection());
			userFolio = dao.getFolioForAmc(scheme.getAmcId());
			if (userFolio == null){
				noFolio = true;
			} else {
				noFolio = false;
				folioNo = userFolio.getFolioNo();
			}
		} catch (SQLException e){
			
		}
	}
	
	private void loadBankAccounts(){
		// Runs only while the list is empty, so a repeated call does not add accounts twice.
		if (bankAccounts.isEmpty()) {
            ConnectionSource source = getConnection();
            if (source != null) {
                try {
                    List<UserAccount> list;
                    AppPropertyDao aDao = BaseDaoFactory.getInstance().getDao(source, AppProperty.class);
                    pspId = aDao.getString("investments.psp." + scheme.getAmcId());
                    UserAccountDao dao = BaseDaoFactory.getInstance().getDao(source, UserAccount.class);
                    BankDao bDao = BaseDaoFactory.getInstance().getDao(source, Bank.class);
                    List<Bank> banks = bDao.queryForAll();
                    Map<String, Bank> banksMap = new HashMap<String, Bank>();
                    if (!banks.isEmpty()) {
                        for (Bank b : banks) {
                            banksMap.put(b.getId(), b);
                        }
                    }

                    InvestorPaymentModeNetbankingDao netbankingDao = BaseDaoFactory.getInstance().getDao(source, InvestorPaymentModeNetBanking.class);
                    List<InvestorPaymentModeNetBanking> netbankingList = netbankingDao.getByPspId(pspId);
                    // Net-banking modes are keyed by bank id; for duplicate bank ids the last one
                    // wins.
                    for (InvestorPaymentModeNetBanking netbanking : netbankingList) {
                        netBankingModes.put(netbanking.getBankId(), netbanking);
                    }

                    // An activated folio limits the accounts to those mapped to it as "bank", and
                    // the first becomes the selected account and bank; otherwise all active bank
                    // accounts are listed with none selected.
                    if (userFolio != null && userFolio.isActivated()) {

                        UserAccountFolioDao ufDao = DaoFactory.getUserAccountFolioDao(getConnection());
                        List<UserAccountFolio> folios = ufDao.getAllAccountsForFolio(userFolio.getId(), "bank");
                        if (folios != null) {
                            for (UserAccountFolio accountsFolio : folios) {
                                UserAccount a1 = dao.queryForId(accountsFolio.getUserAccountId());
                                if (a1 != null) {
                                    // The bank is attached from the map by id; an unknown id
                                    // attaches null.
                                    a1.setBank(banksMap.get(a1.getBankId()));

                                    bankAccounts.add(a1);
                                }
                            }
                            
                        }
                        if (!bankAccounts.isEmpty()) {
                            selectedAccount = bankAccounts.get(0);
                            selectedBank = bDao.queryForId(selectedAccount.getBankId());
                        }
                    } else {
                        list = dao.getActiveBankAccounts();
                        if (list != null && !list.isEmpty()) {
                            for (UserAccount acc : list) {
                                acc.setBank(banksMap.get(acc.getBankId()));
                            }
                            bankAccounts.addAll(list);
                        }
                    }

                } catch (SQLException e) {
                    e.printStackTrace();

                }

            }
        }
	}
	
	
	private void loadBanks(){
		
		ConnectionSource source = getConnection();
		if (source != null){
			try{
				BankDao bdao = DaoFactory.getBankDao(source);

				int myVersion = AppUtils.getAppVersionCode(context);
				// In test mode with an API prefix, the list holds only the bank whose id equals
				// that prefix, or is empty if none matches; otherwise banks are filtered by app
				// version code and type "bank".
				if(AppConfig.testMode && StringUtils.isNotEmpty(AppConfig.apiPrefix)) {
					bankList = new ArrayList<Bank>();
					Bank b = bdao.queryForId(AppConfig.apiPrefix);
					if(b != null)
						bankList.add(b);
				} else {
					bankList = bdao.getBanks(myVersion, "bank");
				}
			} catch (Exception e){
				Log.e("InvestmentActivity", "error initializing bank list.", e);
			}
		}
		
	}
	
	
	
	/**
	 * With a folio, nominee and folio investor are loaded for its AMC and folio number. Without
	 * one, an investor verified through video KYC who has an occupation is turned into a new folio
	 * investor.
	 */
	private void loadNominee(){
		if (userFolio != null){
			try{
				 nominee = DaoFactory.getFolioNomineeDetailsDao(getConnection()).getNomineeForFolio(userFolio.getAmcId(), folioNo);
				 folioInvestor = DaoFactory.getFolioInvestorDao(getConnection()).getFolioInvestor(userFolio.getAmcId(), folioNo);
			} catch (SQLException e){
				
			}
		} else if (investorDetails != null && "vkyc".equalsIgnoreCase(investorDetails.getKycMode()) && StringUtils.isNotEmpty(investorDetails.getOccupation())){
			
			// investor already verified through video KYC: prefill the folio investor
			investorPrefilled = true;
			// The prefilled investor gets a newly generated folio number, so later lookups and
			// transactions use that number.
			folioInvestor = new FolioInvestorDetails();
			folioInvestor.setAmcId(getScheme().getAmcId());
			folioInvestor.setBirthPlace(investorDetails.getBirthPlace());
			folioInvestor.setContactMobile(getCurrentUser().getPhoneNumber());
			folioInvestor.setCountry("INDIA");
			folioInvestor.setEmailId(getCurrentUser().getEmail());
			folioInvestor.setFolioNo(generateFolioNo());
			folioInvestor.setGrossAnnualIncome(investorDetails.getGrossAnnualIncome());
			folioInvestor.setKycAddressType(investorDetails.getKycAddressType());
			folioInvestor.setDateOfBirth(investorDetails.getDateOfBirth());
			folioInvestor.setName(investorDetails.getName());
			folioInvestor.setOccupation(investorDetails.getOccupation());
			folioInvestor.setSourceOfWealth(investorDetails.getSourceOfWealth());
			folioInvestor.setPanNo(investorDetails.getPanNo());
			folioInvestor.setTaxStatus("INDIVIDUAL");
			folioInvestor.setIndividualInfo(investorDetails.getPoliticalExposure());
			
		}
	}
	
	/**
	 * Loads the latest transaction of the scheme for folioNo and marks when there is none. For a
	 * folio not yet activated, it also checks the latest first purchase to set folioInProgress.
	 */
	private void loadLatestTransaction(){
		try {
			MutualFundSchemeTxnDao dao = DaoFactory.getMutualFundSchemeTransactionDao(getConnection());
			latestTransaction = dao.getLatestForScheme(folioNo, scheme.getId());
			if (latestTransaction == null){
				noSchemeTransaction = true;
			}
			if (userFolio != null && !userFolio.isActivated()){
				MutualFundSchemeTransaction firstPurchase = dao.getLatestFirstPurchaseTxnForFolio(folioNo);
				if (firstPurchase != null && ("PAYMENT_SUCCESS".equalsIgnoreCase(firstPurchase.getTxnStatus()) || 
						"PAYMENT_ABORTED".equalsIgnoreCase(firstPurchase.getTxnStatus()) 
				 || "SUBMIT_SUCCESS".equalsIgnoreCase(firstPurchase.getTxnStatus()))){
					folioInProgress = true;
				} else {
					folioInProgress = false;
				}
			}
		} catch (Exception e){
			
		}
	}

	/**
	 * Inserts the account only if no row with its id exists; errors are only printed.
	 */
	public void createAccountIfMissing(UserAccount acc) {
		try{
			UserAccountDao dao = DaoFactory.getUserAccountDao(getConnection());
			dao.createIfNotExists(acc);
		} catch (SQLException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Chooses the operation from stored data. No investor or no folio means a new-folio purchase.
	 * Without a transaction, an inactive folio needs a new-folio purchase and an active one a
	 * new-scheme purchase. A first purchase at RTA_SUCCESS allows additional purchases, a pending
	 * one (SUBMIT_SUCCESS or PAYMENT_SUCCESS) leaves operationType unchanged, and any other status
	 * is retried.
	 */
	private void resolveOperationType(){
		if (investorDetails == null){
			operationType = "INVESTMENT_OPERATION_NEW_PURCHASE_FOLIO";
		} else if (noFolio){
			operationType = "INVESTMENT_OPERATION_NEW_PURCHASE_FOLIO";
		} else if (latestTransaction == null){
			if (!userFolio.isActivated()){
				operationType = "INVESTMENT_OPERATION_NEW_PURCHASE_FOLIO";
			} else {
				operationType = "INVESTMENT_OPERATION_NEW_PURCHASE_SCHEME";
			}
		} else if ("PURCHASE_NEW".equalsIgnoreCase(latestTransaction.getTxnType())){
			// For example, a latest PURCHASE_NEW with status PAYMENT_FAILED on an inactive folio
			// gives a new-folio purchase with isRetry set.
			if ("RTA_SUCCESS".equalsIgnoreCase(latestTransaction.getTxnStatus())){
				operationType = "INVESTMENT_OPERATION_ADDITIONAL_PURCHASE";
			} else if ("SUBMIT_SUCCESS".equalsIgnoreCase(latestTransaction.getTxnStatus()) || "PAYMENT_SUCCESS".equalsIgnoreCase(latestTransaction.getTxnStatus())){
				
			} else {
				if (!userFolio.isActivated()){
					operationType = "INVESTMENT_OPERATION_NEW_PURCHASE_FOLIO";
				} else {
					operationType = "INVESTMENT_OPERATION_NEW_PURCHASE_SCHEME";
				}
				// A failed first purchase is retried as the same kind of purchase, chosen by
				// whether the folio has been activated.
				isRetry = true;
			}
		} else if ("PURCHASE_SUBSEQUENT_NEW_SCHEME".equalsIgnoreCase(latestTransaction.getTxnType())){
			if ("RTA_SUCCESS".equalsIgnoreCase(latestTransaction.getTxnStatus())){
				operationType = "INVESTMENT_OPERATION_ADDITIONAL_PURCHASE";
			} else if ("SUBMIT_SUCCESS".equalsIgnoreCase(latestTransaction.getTxnStatus()) || "PAYMENT_SUCCESS".equalsIgnoreCase(latestTransaction.getTxnStatus())){
				
			} else {
				operationType = "INVESTMENT_OPERATION_NEW_PURCHASE_SCHEME";
				isRetry = true;
			}
		} else {
			// Any other latest type, such as an additional purchase or redemption, leads to an
			// additional purchase.
			operationType = "INVESTMENT_OPERATION_ADDITIONAL_PURCHASE";
		}
	}
	/**
	 * Returns the net-banking mode for a bank id, or null when the current payment service has
	 * none for that bank.
	 */
	public InvestorPaymentModeNetBanking getNetBankingMode(String b){
		return netBankingModes.get(b);
	}
	/**
	 * Builds the transaction for an operation and optional sub-operation from the flow's state, or
	 * returns null for an unknown pair. Its type comes from the field operationType, while the
	 * branch follows the operation argument.
	 */
	public MutualFundSchemeTransaction buildTransaction(String operation, String subOperation)	{
		MutualFundSchemeTransaction txn = null;
		// unverifyUser runs first so investmentAccount exists before its id is put on the
		// transaction; folioInvestor must be set for the PAN.
		unverifyUser();
		txn = new MutualFundSchemeTransaction();
        txn.setTxnType(dumpSmsAndEmail());
        txn.setAppVersion(String.valueOf(AppUtils.getAppVersionCode(context)));
        txn.setDeviceId(getCurrentUser().getDeviceId());
        txn.setFirstPan(folioInvestor.getPanNo());
        txn.setProductId(productId);
        txn.setProductAccountId(investmentAccount.getId());
        txn.setProductAccount(investmentAccount);
        txn.setSchemeId(scheme.getId());
        txn.setFolioNo(folioNo);

        // Only a new-folio purchase saves the investor and nominee and attaches them to the
        // transaction.
        if ("INVESTMENT_OPERATION_NEW_PURCHASE_FOLIO".equalsIgnoreCase(operation)) {
            txn.setAmcId(scheme.getAmcId());
            txn.setPspId(pspId);
            verifyUser();
            txn.setInvestor1(folioInvestor);
            txn.setFolioNominee1(nominee);
            // The scheme option prefers cumulative, then dividend payout, then dividend
            // reinvestment; a scheme allowing none leaves it unset.
            if (scheme.isAllowCumulative())
                txn.setSchemeOption("CUMULATIVE");
            else if (scheme.isAllowDividendPayout())
                txn.setSchemeOption("DIVIDEND_PAYOUT");
            else if (scheme.isAllowDividendReinvestment())
                txn.setSchemeOption("DIVIDEND_REINVEST");

        } else if ("INVESTMENT_OPERATION_NEW_PURCHASE_SCHEME".equalsIgnoreCase(operation) || "INVESTMENT_OPERATION_ADDITIONAL_PURCHASE".equalsIgnoreCase(operation)) {

            txn.setAmcId(userFolio.getAmcId());
            txn.setPspId(pspId);
            txn.setChkDigit(userFolio.getChkDigit());
            if (scheme.isAllowCumulative())
                txn.setSchemeOption("CUMULATIVE");
            else if (scheme.isAllowDividendPayout())
                txn.setSchemeOption("DIVIDEND_PAYOUT");
            else if (scheme.isAllowDividendReinvestment())
                txn.setSchemeOption("DIVIDEND_REINVEST");

        } else if ("INVESTMENT_OPERATION_WITHDRAWAL".equalsIgnoreCase(operation)) {

            txn.setAmcId(userFolio.getAmcId());
            // Withdrawal lookups are "TRANSIENT"; the OTP steps repeat the AMC transaction id, OTP
            // id and status returned on currentTransaction by the previous step, and all but the
            // bank lookup need linkedAccount.
            if ("INVESTMENT_SUB_OPERATION_WITHDRAWAL_GET_LINKED_BANKS".equalsIgnoreCase(subOperation)) {
                txn.setTxnType("TRANSIENT");
            } else if ("INVESTMENT_SUB_OPERATION_WITHDRAWAL_GET_OTP".equalsIgnoreCase(subOperation)) {
                txn.setTxnType("TRANSIENT");
                txn.setLinkedAccountId(linkedAccount.getId());
                txn.setLinkedAccountNo(linkedAccount.getFullAccountId());
                txn.setAmcTransactionId(currentTransaction.getAmcTransactionId());
                txn.setTxnOtpId(currentTransaction.getTxnOtpId());
                txn.setTxnStatus(currentTransaction.getTxnStatus());
            } else if ("INVESTMENT_SUB_OPERATION_WITHDRAWAL_VERIFY_OTP".equalsIgnoreCase(subOperation)) {
                txn.setTxnType("TRANSIENT");
                txn.setLinkedAccountId(linkedAccount.getId());
                txn.setLinkedAccountNo(linkedAccount.getFullAccountId());
                txn.setAmcTransactionId(currentTransaction.getAmcTransactionId());
                txn.setTxnOtpId(currentTransaction.getTxnOtpId());
                txn.setTxnStatus(currentTransaction.getTxnStatus());
            } else if ("INVESTMENT_SUB_OPERATION_WITHDRAWAL_SUBMIT".equalsIgnoreCase(subOperation) || "INVESTMENT_SUB_OPERATION_INSTANT_WITHDRAWAL_SUBMIT".equalsIgnoreCase(subOperation)) {
                // The instant submit becomes "REDEMPTION_INSTA" and the normal submit
                // "REDEMPTION", both carrying the linked account's type, IFSC code and number.
                txn.setTxnType("INVESTMENT_SUB_OPERATION_INSTANT_WITHDRAWAL_SUBMIT".equalsIgnoreCase(subOperation) ? "REDEMPTION_INSTA" : "REDEMPTION");
                txn.setBankAccType(linkedAccount.getBankAccountType());
                txn.setChkDigit(userFolio.getChkDigit());
                txn.setIfscCode(linkedAccount.getBankIfscCode());
                txn.setLinkedAccountId(linkedAccount.getId());
                txn.setLinkedAccountNo(linkedAccount.getFullAccountId());
            } else if ("INVESTMENT_SUB_OPERATION_WITHDRAWAL_INSTANT_ELIGIBILITY".equalsIgnoreCase(subOperation)) {
                txn.setTxnType("TRANSIENT");
                txn.setLinkedAccountId(linkedAccount.getId());
                txn.setLinkedAccountNo(linkedAccount.getFullAccountId());

            } else {
                txn = null;
            }
        } else {
            txn = null;
        }

		return txn;
	}
	/**
	 * Shows the screen that follows currentStep. INIT shows the tour or, in transact mode, the
	 * first screen for the operation type. Later steps move on: product info to KYC check,
	 * declaration or purchase; PAN check to declaration; declaration to account linking; linking
	 * to payment; a submitted purchase to its payment page; withdrawal to its result. Screens past
	 * the tour first need a verified mobile number.
	 */
	public void resumeFlow(){
		PeriodFragment frag = null;
		if ("INIT".equalsIgnoreCase(currentStep)){
			if ("INVESTMENT_MODE_PRODUCT_TOUR".equalsIgnoreCase(investmentMode)){
				showPager(true);
			} else if ("INVESTMENT_MODE_TRANSACT".equalsIgnoreCase(investmentMode) ){
				
				if (folioInProgress){
					showMessage(getString(StringIds.msg_folio_in_progress));
				} else {
					// A retry or new-folio purchase needs investor details: a prefilled investor
					// goes straight to account linking, others to the declaration.
					if (isRetry || "INVESTMENT_OPERATION_NEW_PURCHASE_FOLIO".equalsIgnoreCase(operationType)) {
						if (checkMobileVerified()){
						if (investorPrefilled){
							showPurchase(true);
						} else {
							showDeclaration();
						}
						}
					} else if ("INVESTMENT_OPERATION_NEW_PURCHASE_SCHEME".equalsIgnoreCase(operationType) || "INVESTMENT_OPERATION_ADDITIONAL_PURCHASE".equalsIgnoreCase(operationType)){
						if (checkMobileVerified()){
							showPurchase(false);
						}
					} else if ("INVESTMENT_OPERATION_WITHDRAWAL".equalsIgnoreCase(operationType)){
						if (checkMobileVerified()){
							startWithdrawal();	
						}
					}
				}
				
			} else {
				showMessage("Unknown investment request. Please contact support.");
			}
		} else {
			if (folioInProgress){
				showMessage(getString(StringIds.msg_folio_in_progress));
			} else {
				if( "PRODUCT_INFO".equalsIgnoreCase(currentStep)){
					// Missing investor details, or a PAN status of INVALID or INDETERMINANT, send
					// the user to the PAN check.
					if (investorDetails == null || "INVALID".equalsIgnoreCase(investorDetails.getPanStatus()) || "INDETERMINANT".equalsIgnoreCase(investorDetails.getPanStatus())){
						if (checkMobileVerified()){
							showKycCheck();
						}
					} else if ("VALID".equalsIgnoreCase(investorDetails.getPanStatus())){
						if (checkMobileVerified()){
							// A VALID PAN without a folio also goes to the PAN check unless the
							// investor was prefilled; an inactive folio needs the declaration, and
							// an active one goes to withdrawal or purchase.
							if (noFolio){
								if (investorPrefilled){
									showPurchase(true);
								} else {
									showKycCheck();
								}
							} else {
								if (!userFolio.isActivated()){
									if (investorPrefilled){
										showPurchase(true);
									} else {
										showDeclaration();
									}
								} else {
									if ("INVESTMENT_OPERATION_WITHDRAWAL".equalsIgnoreCase(operationType)){
										startWithdrawal();
									} else {
										showPurchase(false);							
									}
								}
							}	
						} 
					} else {
                    // Any other PAN status is taken as KYC still in progress.
                    showMessage("Seems like your KYC verification is in progress. You can invest once its completed.");
					}	
				} else if ("CHECK_PAN_STATUS".equalsIgnoreCase(currentStep)){
					if (checkMobileVerified()){
						showDeclaration();
					}
				} else if ("FOLIO_INVESTOR_DECLARATION".equalsIgnoreCase(currentStep)){
					if (checkMobileVerified()){
						showPurchase(true);
					}
				} else if ("TRANSACT_PURCHASE_LINK_ACC".equalsIgnoreCase(currentStep)){
					if (checkMobileVerified()){
						showPurchase(false);
					} 	
				} else if ("TRANSACT_PURCHASE".equalsIgnoreCase(currentStep)){
                if (currentTransaction != null && "SUBMIT_SUCCESS".equalsIgnoreCase(currentTransaction.getTxnStatus())) {
                    if (StringUtils.isNotEmpty(currentTransaction.getPaymentUrl())){
                    	if ((currentTransaction.getPaymentUrl().startsWith("rzp://") || StringUtils.isNotEmpty(currentTransaction.getPaymentResultUrl())) ){
                    		// pspId chooses the payment fragment: "mvpsp_rzp" gets
                    		// RazorpayPaymentFragment, "ipru" gets InvestmentPaymentFragment.
                    		if ("mvpsp_rzp".equalsIgnoreCase(pspId)){
                    			frag = RazorpayPaymentFragment.newInstance(currentTransaction.getPaymentUrl(), currentTransaction.getPaymentMode(), selectedAccount);
                    		} else if ("ipru".equalsIgnoreCase(pspId)){
                    			frag = InvestmentPaymentFragment.newInstance(currentTransaction.getPaymentUrl(), currentTransaction.getPaymentResultUrl(), currentTransaction.getPaymentMode(), selectedAccount);
                    		}
                    		showFragment(frag, true);
						}
                    } 
                   
                }

            } else if ("TRANSACT_WITHDRAW_GET_BANKS".equalsIgnoreCase(currentStep)){
						
					// The bank lookup step goes straight to the final withdrawal screen.
					showWithdrawFinal();	
				} else if ("TRANSACT_WITHDRAW_FINAL".equalsIgnoreCase(currentStep)){
					// Only a redemption type with status SUBMIT_SUCCESS counts as success; either
					// way TransactionSubmitTask then runs on the thread pool.
					if("REDEMPTION".equalsIgnoreCase(currentTransaction.getTxnType()) || "REDEMPTION_INSTA".equalsIgnoreCase(currentTransaction.getTxnType())) {
						if("SUBMIT_SUCCESS".equalsIgnoreCase(currentTransaction.getTxnStatus())) {
							Toast.makeText(context, StringIds.msg_redeem_success, Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context, StringIds.msg_redeem_fail, Toast.LENGTH_LONG).show();
							
						}
					} else {
						Toast.makeText(context, StringIds.msg_redeem_fail, Toast.LENGTH_LONG).show();
					}
					new TransactionSubmitTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					showMessage("Unknown operation request. Please contact support.");
				}
			}
		}
	}
	private void handleOperationStep(String step){
		if ("CHECK_PAN_STATUS".equalsIgnoreCase(step)){
			
		} else if ("FOLIO_INVESTOR_DECLARATION".equalsIgnoreCase(step)){
			
		} else if ("TRANSACT_PURCHASE".equalsIgnoreCase(step)){
			
		} else if ("TRANSACT_WITHDRAW_GET_BANKS".equalsIgnoreCase(step)){
			
		} else if ("TRANSACT_WITHDRAW_FINAL".equalsIgnoreCase(step)){
			
			
		}
	}
	/**
	 * Steps past product info get a step title; INIT and PRODUCT_INFO show the product name.
	 */
	private void updateTitle(){
		if (!"PRODUCT_INFO".equalsIgnoreCase(currentStep) && !"INIT".equalsIgnoreCase(currentStep)){
			
			if ("CHECK_PAN_STATUS".equalsIgnoreCase(currentStep)){
				setTitle(getString(StringIds.pan_review));
			} else if ("FOLIO_INVESTOR_DECLARATION".equalsIgnoreCase(currentStep)){
				setTitle(getString(StringIds.declaration));
			} else if ("TRANSACT_PURCHASE".equalsIgnoreCase(currentStep)){
				setTitle(getString(StringIds.invest));
			} else if ("TRANSACT_WITHDRAW_GET_BANKS".equalsIgnoreCase(currentStep)){
				setTitle(StringIds.withdrawal);
			} else if ("TRANSACT_WITHDRAW_FINAL".equalsIgnoreCase(currentStep)){
				setTitle(StringIds.withdrawal);
			}
		} else {
			setTitle(product.getLangName(this));
		}
	}
	/**
	 * If the number is not verified, starts verification and returns false so the caller stops;
	 * onActivityResult resumes the flow. Otherwise it swaps the tour layout for the fragment
	 * container with the toolbar.
	 */
	private boolean checkMobileVerified(){
		if (!getCurrentUser().isMobileVerified()){
			startPhoneVerification();
			return false;
		} else {
			tncCheckBox.setVisibility(View.GONE);
			getToolbar().setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.GONE);

			viewPager.setVisibility(View.GONE);
			pageIndicator.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);
		}
		
		return true;
	}
	public void showPager(boolean load){
		// When the folio is in progress, only the message is set and investAllowed keeps its
		// value.
		if (folioInProgress){
			messageResId = StringIds.msg_folio_in_progress;
		} else if (investorDetails != null && !"VALID".equalsIgnoreCase(investorDetails.getPanStatus())
				&& (KycLauncher.getInstance(this).hasAttemptedVideoKyc() || !"INVALID".equalsIgnoreCase(investorDetails.getPanStatus())
						&& !"INDETERMINANT".equalsIgnoreCase(investorDetails.getPanStatus()))){
			// && binds tighter than ||: invest is blocked when the PAN is not VALID and either
			// video KYC was attempted or the status is neither INVALID nor INDETERMINANT. A
			// PENDING status blocks; INVALID without a video KYC attempt is allowed, so the user
			// can reach the PAN check.
			investAllowed = false;
			messageResId = StringIds.msg_kyc_progress;
		} else {
			investAllowed = true;
		}
		// Pages and listeners are set up only when loading; handleBack calls this with false to
		// show the existing pager again.
		if (load){
			currentStep = "PRODUCT_INFO";
			stepStack.push(currentStep);
			
			addPagerItems();
			viewPager.setAdapter(pagerAdapter);
			viewPager.addOnPageChangeListener(new ParallaxPageListener(pagerAdapter));
			pageIndicator.setViewPager(viewPager);
			pageIndicator.setOnPageChangeListener(this);
			final int count = pagerAdapter.getCount();
			final Handler handler = new Handler();
		    // The auto-scroll runnable is posted 5000 ms later with the page count and the same
		    // handler.
		    handler.postDelayed(new AutoScrollRunnable(this,count, handler), 5000);
		}	
		// The tour uses a close button instead of the toolbar and hides the terms checkbox and
		// text.
		getToolbar().setVisibility(View.GONE);
		closeButton.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.VISIBLE);
		pageIndicator.setVisibility(View.VISIBLE);
		tncCheckBox.setVisibility(View.GONE);
		tncTextView.setVisibility(View.GONE);
	}

	private void addPagerItems(){
		
		if (bannerList != null){
			List<BannerItem> list = bannerList.getItems();
			if (list != null && !list.isEmpty()){
				int count = list.size();
				// i counts pages from 1, so i == count marks the last banner item.
				int i = 1;
				for (BannerItem bi : list){
					ProductPageFragment frag = ProductPageFragment.newInstance(bi, product, scheme, nmdId);
					pagerAdapter.addFragment(frag);
					// the last page carries the start button
					if (i == count){
						
						frag.setButtonState( true, new StartInvestingClickListener(this));
					}
					i++;
				}
			}
		}
	}
	/**
	 * Pushes FOLIO_INVESTOR_DECLARATION; resuming from it leads to account linking.
	 */
	public void showDeclaration(){
		getSupportActionBar().setTitle(StringIds.identity);
		showFragment(new InvestorDeclarationFragment(), true);
		currentStep = "FOLIO_INVESTOR_DECLARATION";
		stepStack.push(currentStep);
	}
	/**
	 * Pushes CHECK_PAN_STATUS; resuming from it leads to the declaration.
	 */
	public void showKycCheck()
	{
		getSupportActionBar().setTitle(StringIds.kyc_verification);
		showFragment(PanVerificationFragment.newInstance(), true);
		currentStep = "CHECK_PAN_STATUS";
		stepStack.push(currentStep);
	}
	/**
	 * In two-page mode a new investor first links an account (TRANSACT_PURCHASE_LINK_ACC) and
	 * others go to payment mode (TRANSACT_PURCHASE); single-page mode always shows the account
	 * chooser under TRANSACT_PURCHASE.
	 */
	public void showPurchase(boolean isNew){
		if (twoPagePayment){
			if (isNew){
				currentStep = "TRANSACT_PURCHASE_LINK_ACC";
				showFragment(LinkAccountFragment.newInstance(), true);
			} else {
				currentStep = "TRANSACT_PURCHASE";
				showFragment(PaymentModeFragment.newInstance(), true);
			}
		} else {
			showFragment(FragmentInvestmentAccountChooser.newInstance(), true);
			currentStep = "TRANSACT_PURCHASE";
		}
		stepStack.push(currentStep);
	}
	/**
	 * Withdrawal has no separate bank step here and goes straight to the final withdrawal screen.
	 */
	public void startWithdrawal(){
		showWithdrawFinal();
	}
	/**
	 * Pushes TRANSACT_WITHDRAW_FINAL; resuming from it reports the redemption result.
	 */
	public void showWithdrawFinal(){
		getSupportActionBar().setTitle(StringIds.withdrawal);
		showFragment(new WithdrawalFragment(), true);
		currentStep = "TRANSACT_WITHDRAW_FINAL";
		stepStack.push(currentStep);
	}
	@Override
	protected boolean isFaqInvVisible() {
		return true;
	}
	public double getAvailableUnits() {
		return availableUnits;
	}
	public double getAvailableBalance() {
		return availableBalance;
	}
	public boolean isVerificationPending() {
		return verificationPending;
	}
	public void setVerificationPending(boolean pending) {
		verificationPending = pending;
	}
	public void setSelectedAccount(UserAccount acc){
		selectedAccount = acc;
	}
	public UserAccount getSelectedAccount(){
		return selectedAccount;
	}
	
	public Bank getSelectedBank()
	{
		return selectedBank;
	}
	public void setSelectedBank(Bank bank)
	{
		selectedBank = bank;
	}
	public String getPspId(){
		return pspId;
	}

	/**
	 * Picks an FAQ prefix from the product group id ("savings_" or "tax_saver_", otherwise null),
	 * opens the FAQ from the toolbar as a side effect, and always returns true.
	 */
	@Override
	protected boolean isFaqInvAllowed() {
		String prefix = null;
		if ("MVLIQUID1".equalsIgnoreCase(product.getGroupId())){
			prefix = "savings_";
		} else if ("MVELSS2".equalsIgnoreCase(product.getGroupId())){
			prefix = "tax_saver_";
		}
		startFaq("Toolbar", 1, prefix); 
		
		return true;
	}
	
	
}

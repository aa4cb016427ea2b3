package com.branevex.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.ServerUtilities;
import com.branevex.accounts.BraneVexAccountService;
import com.branevex.cache.DefaultValueMap;
import com.branevex.client.AppPropertyClient;
import com.branevex.client.AtmWithCashClient;
import com.branevex.client.BankClient;
import com.branevex.client.BillPaymentTransactionLogClient;
import com.branevex.client.BillerClient;
import com.branevex.client.ClientPaymentFlowLogClient;
import com.branevex.client.CouponsClient;
import com.branevex.client.InvestmentProductClient;
import com.branevex.client.InvestmentProductSchemeClient;
import com.branevex.client.InvestorPaymentModeNetbankingClient;
import com.branevex.client.LoanClient;
import com.branevex.client.MerchantClient;
import com.branevex.client.MsgTemplateClient;
import com.branevex.client.MultilingualContentClient;
import com.branevex.client.MutualFundClient;
import com.branevex.client.MutualFundSchemeClient;
import com.branevex.client.NotificationMetaDataSync;
import com.branevex.client.PaymentTemplateClient;
import com.branevex.client.ReferralCampaignClient;
import com.branevex.client.SplitGroupClient;
import com.branevex.client.SplitGroupMemberClient;
import com.branevex.client.SplitTransactionClient;
import com.branevex.client.SplitTransactionDataClient;
import com.branevex.client.UserAccountClient;
import com.branevex.client.UserBillClient;
import com.branevex.client.UserBillerClient;
import com.branevex.client.UserFeedbackClient;
import com.branevex.client.UserLocationClient;
import com.branevex.client.UserTransactionClient;
import com.branevex.db.AppPropertyDao;
import com.branevex.db.CashWdlLocationFeedbackDao;
import com.branevex.db.CloudFileDao;
import com.branevex.db.CouponsDao;
import com.branevex.db.MerchantDao;
import com.branevex.db.MsgTemplateDao;
import com.branevex.db.MultilingualContentDao;
import com.branevex.db.MutualFundSchemeTxnDao;
import com.branevex.db.ReferralCampaignDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.CloudFile;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.LoanApplication;
import com.branevex.db.model.Merchant;
import com.branevex.db.model.MerchantCategory;
import com.branevex.db.model.MsgTemplate;
import com.branevex.db.model.MutualFundScheme;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.SplitTransaction;
import com.branevex.db.model.SplitTransactionData;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.managers.PushNotificationManager;
import com.branevex.services.NotificationService;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.InvestmentUtils;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Callable;

/**
 * Entry points of the sync: request* set the pref flag that SyncAdapter reads and ask the sync
 * framework for a run; sync* do the work (called by SyncAdapter, StartupService and services).
 * Downloads fetch what changed after the newest local row and store it through the batch tasks
 * of this package; uploads post the unsynced rows and mark them synced the same way. Each part
 * logs its own failure, so one failing part does not stop the others.
 */
public class SyncUtils {

	static final String TAG = "SyncUtils";

	/**
	 * Set by AppPropertySyncTask when a flagged debit-card property arrives.
	 */
	public static boolean forceRefresh = false;

	// ---- requests

	public static void requestSync(Context context) {
		request(context, null);
	}

	public static void requestForceSync(Context context) {
		request(context, "force_sync");
	}

	public static void requestNewDataSync(Context context) {
		request(context, "sync_new_data");
	}

	public static void requestSplitSync(Context context) {
		request(context, "sync_split_data");
	}

	public static void requestReferralSync(Context context) {
		request(context, "sync_referral_data");
	}

	public static void requestLoanSync(Context context) {
		request(context, "sync_loan_data");
	}

	public static void requestCashWdlSync(Context context) {
		request(context, "sync_cashwdl_data");
	}

	public static void requestMultilingualSync(Context context) {
		request(context, "sync_multilingual_data");
	}

	public static void requestPushServiceRequestSync(Context context) {
		request(context, "sync_push_service_request_data");
	}

	public static void requestMfTxnSync(Context context) {
		request(context, "sync_mf_txn_data");
	}

	private static void request(Context context, String flag) {
		if (flag != null) {
			AppUtils.putBoolPref(context, flag, true);
		}
		Bundle extras = new Bundle();
		extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
		ContentResolver.requestSync(BraneVexAccountService.getSyncAccount(context),
				context.getString(R.string.content_authority), extras);
	}

	/**
	 * Adds the local "sync" account once and lets the framework sync it.
	 */
	public static void enableSyncAccount(Context context) {
		Account account = BraneVexAccountService.getSyncAccount(context);
		String authority = context.getString(R.string.content_authority);
		AccountManager accountManager = AccountManager.get(context);
		if (accountManager.addAccountExplicitly(account, null, null)) {
			ContentResolver.setIsSyncable(account, authority, 1);
			ContentResolver.setSyncAutomatically(account, authority, true);
		}
	}

	// ---- syncs run by SyncAdapter

	public static SyncResultData syncAll(Context context, ConnectionSource cs, User user) {
		SyncResultData result = new SyncResultData();
		syncAppProperties(context, cs, user);
		syncReferenceData(context, cs, user);
		syncProductPropertiesOnly(context, cs, user);
		syncUserData(context, cs, user, result);
		syncSplitData(context, cs, user);
		syncNotificationMetaData(context, cs, user, null);
		syncMultilingualContent(context, cs, user);
		syncCashWithdrawalOnly(context, cs, user);
		syncCloudFiles(context, cs, user);
		AppUtils.putLongPref(context, "last_sync_time", System.currentTimeMillis());
		return result;
	}

	/**
	 * The "new data" run: what the user added since the last run.
	 */
	public static SyncResultData syncCashWithdrawalData(Context context, ConnectionSource cs, User user) {
		SyncResultData result = new SyncResultData();
		syncUserData(context, cs, user, result);
		syncCashWithdrawalOnly(context, cs, user);
		AppUtils.putLongPref(context, "last_sync_time", System.currentTimeMillis());
		return result;
	}

	public static SyncResultData syncCashWithdrawalOnly(Context context, ConnectionSource cs, User user) {
		try {
			CashWdlLocationFeedbackDao dao = DaoFactory.getCashWdlLocationFeedbackDao(cs);
			List unsynced = dao.getUnsynced();
			if (!unsynced.isEmpty() && new AtmWithCashClient(context, user).postLocationFeedback(unsynced) != null) {
				dao.callBatchTasks(new CashWdlLocationFeedbackSyncTask(unsynced, dao));
			}
		} catch (Exception e) {
			Log.e(TAG, "error syncing cash withdrawal feedback", e);
		}
		return new SyncResultData();
	}

	public static SyncResultData syncSplitDataOnly(Context context, ConnectionSource cs, User user) {
		syncSplitData(context, cs, user);
		return new SyncResultData();
	}

	/**
	 * Referral data: app properties, referral campaigns and coupons.
	 */
	public static SyncResultData syncProductPropertiesOnly(Context context, ConnectionSource cs, User user) {
		syncAppProperties(context, cs, user);
		try {
			ReferralCampaignDao dao = DaoFactory.getReferralCampaignDao(cs);
			Date date = dao.getMax("date_modified");
			ReferralCampaignClient client = new ReferralCampaignClient(context, user);
			List list = date == null ? client.getAllReferralCampaigns() : client.getReferralCampaignsModifiedAfter(date);
			dao.callBatchTasks(new ReferralCampaignSyncTask(list, dao));
		} catch (Exception e) {
			Log.e(TAG, "error syncing referral campaigns", e);
		}
		try {
			// Coupons keep no modification date, so the whole list is fetched each time.
			CouponsDao dao = DaoFactory.getCouponsDao(cs);
			List list = new CouponsClient(context, user).getCoupons();
			dao.callBatchTasks(new CouponsSyncTask(list, dao));
		} catch (Exception e) {
			Log.e(TAG, "error syncing coupons", e);
		}
		return new SyncResultData();
	}

	/**
	 * Notifications of one push tickle (pref tickle_type, "PSR_..."), or all of them without one.
	 */
	public static SyncResultData syncNotificationMetaDataOnly(Context context, ConnectionSource cs, User user) {
		String tickle = AppUtils.getStringPrefWithDefault(context, "tickle_type", null);
		syncNotificationMetaData(context, cs, user, tickle != null && tickle.startsWith("PSR_") ? tickle : null);
		AppUtils.putStringPref(context, "tickle_type", null);
		return new SyncResultData();
	}

	public static SyncResultData syncMultilingualContent(Context context, ConnectionSource cs, User user) {
		try {
			MultilingualContentDao dao = DaoFactory.getMultilingualContentDao(cs);
			Date date = dao.getMax("date_modified");
			String language = AppUtils.getStringPrefWithDefault(context, "selected.locale", "en");
			List list = new MultilingualContentClient(context, user).getModifiedMultilingualContentForLanguage(date, language);
			if (list != null && !list.isEmpty()) {
				dao.callBatchTasks(new MultilingualContentSync(list, dao));
			}
			AppUtils.putBoolPref(context, "sync_multilingual_data", false);
		} catch (Exception e) {
			Log.e(TAG, "error syncing multilingual content", e);
		}
		return new SyncResultData();
	}

	/**
	 * Investor details, folios and mutual fund transactions of the user.
	 */
	public static SyncResultData syncInvestorStatus(Context context, ConnectionSource cs) {
		SyncResultData result = new SyncResultData();
		User user = loadUser(context, cs);
		if (user == null) {
			return result;
		}
		syncInvestorOnboarding(context, cs);
		try {
			MutualFundClient client = new MutualFundClient(context, user);
			saveAll(DaoFactory.getUSerFolioDao(cs), client.getAllFolios(DaoFactory.getUSerFolioDao(cs).getLastDateModified()));
			saveAll(DaoFactory.getFolioInvestorDao(cs), client.getAllFolioInvestorDetails(DaoFactory.getFolioInvestorDao(cs).getLastDateModified()));
			saveAll(DaoFactory.getFolioNomineeDetailsDao(cs), client.getAllFolioNomineeDetails(DaoFactory.getFolioNomineeDetailsDao(cs).getLastDateModified()));
			saveAll(DaoFactory.getUserAccountFolioDao(cs), client.getAllFolioAccountMappings());
			List<MutualFundSchemeTransaction> txns = client.getAllMutualFundTransactions();
			if (txns != null) {
				// The comparator orders by NAV date, which a transaction has once the registrar priced it: those go
				// first, oldest first, and the others after them in the server's order.
				List<MutualFundSchemeTransaction> priced = new ArrayList<MutualFundSchemeTransaction>();
				List<MutualFundSchemeTransaction> unpriced = new ArrayList<MutualFundSchemeTransaction>();
				for (MutualFundSchemeTransaction txn : txns) {
					(txn.getDateNav() != null ? priced : unpriced).add(txn);
				}
				Collections.sort(priced, new MutualFundTransactionDateComparator());
				priced.addAll(unpriced);
				txns = priced;
				saveAll(DaoFactory.getMutualFundSchemeTransactionDao(cs), txns);
				result.setTransactionCount(txns.size());
				updateInvestmentAccounts(cs, user, txns);
			}
			AppUtils.putBoolPref(context, "sync_mf_txn_data", false);
		} catch (Exception e) {
			Log.e(TAG, "error syncing investor status", e);
		}
		return result;
	}

	/**
	 * Gives each investment account that the transactions name its values: the registrar-confirmed (RTA_SUCCESS)
	 * units at the scheme's latest NAV as its current balance, as of that NAV's date; what they cost as its starting
	 * and calculated balance; their annualised returns; and, as adjusted credit and debit, the paid purchases and the
	 * redemptions still waiting for the registrar. An account that the sync's caller removed is made again.
	 */
	private static void updateInvestmentAccounts(ConnectionSource cs, User user, List<MutualFundSchemeTransaction> txns) throws SQLException {
		UserAccountDao accountDao = DaoFactory.getUserAccountDao(cs);
		MutualFundSchemeTxnDao txnDao = DaoFactory.getMutualFundSchemeTransactionDao(cs);
		List<MutualFundSchemeTransaction> confirmed = txnDao.getAllRTASuccessTxns();
		List<MutualFundSchemeTransaction> pending = txnDao.getTxnsWaitingForRtaUpdate();
		Map<String, MutualFundSchemeTransaction> accountIds = new HashMap<String, MutualFundSchemeTransaction>();
		for (MutualFundSchemeTransaction txn : txns) {
			if (StringUtils.isNotEmpty(txn.getProductAccountId())) {
				accountIds.put(txn.getProductAccountId(), txn);
			}
		}
		for (Map.Entry<String, MutualFundSchemeTransaction> named : accountIds.entrySet()) {
			UserAccount account = accountDao.queryForId(named.getKey());
			if (account == null) {
				account = new UserAccount();
				account.setId(named.getKey());
				account.setType("mv-investment");
				account.setUserId(user.getId());
				account.setProductId(named.getValue().getProductId());
				InvestmentProduct product = DaoFactory.getInvestmentProductDao(cs).queryForId(named.getValue().getProductId());
				account.setProductName(product != null ? product.getName() : null);
			}
			List<MutualFundSchemeTransaction> own = new ArrayList<MutualFundSchemeTransaction>();
			MutualFundScheme scheme = null;
			double units = 0, invested = 0, credit = 0, debit = 0;
			for (MutualFundSchemeTransaction txn : confirmed) {
				if (named.getKey().equals(txn.getProductAccountId())) {
					boolean redemption = txn.getTxnType() != null && txn.getTxnType().toUpperCase().startsWith("REDEMPTION");
					own.add(txn);
					scheme = DaoFactory.getMutualFundSchemeDao(cs).queryForId(txn.getSchemeId());
					units += redemption ? -txn.getTradedUnits() : txn.getTradedUnits();
					invested += redemption ? -txn.getAmount() : txn.getAmount();
				}
			}
			for (MutualFundSchemeTransaction txn : pending) {
				if (named.getKey().equals(txn.getProductAccountId())) {
					if (txn.getTxnType() != null && txn.getTxnType().toUpperCase().startsWith("REDEMPTION")) {
						debit += txn.getAmount();
					} else if ("PAYMENT_SUCCESS".equalsIgnoreCase(txn.getTxnStatus())) {
						credit += txn.getAmount();
					}
				}
			}
			if (scheme != null) {
				Date navDate = scheme.getLatestNavDate() != null ? scheme.getLatestNavDate() : scheme.getDateModified();
				account.setCurrentBalance(units * scheme.getLatestNav());
				account.setDateCurrentUpdated(navDate);
				account.setAnnualisedReturns(InvestmentUtils.calculateXirr(own, scheme.getLatestNav(), navDate));
			}
			account.setStartingBalance(invested);
			account.setCalculatedBalance(invested);
			account.setAdjustedCredit(credit);
			account.setAdjustedDebit(debit);
			accountDao.createOrUpdate(account);
		}
	}

	public static void syncInvestorOnboarding(Context context, ConnectionSource cs) {
		try {
			User user = loadUser(context, cs);
			InvestorDetails details = user != null ? new MutualFundClient(context, user).getInvestorDetails() : null;
			if (details != null) {
				DaoFactory.getInvestorDetailsDao(cs).createOrUpdate(details);
				if ("VALID".equalsIgnoreCase(details.getPanStatus())) {
					AppUtils.putStringPref(context, "PROPERTY_INVESTOR_STATUS", "APP_STATUS_ACTIVE");
					InvestmentUtils.refreshActivatedProducts(cs);
				} else {
					AppUtils.putStringPref(context, "PROPERTY_INVESTOR_STATUS", "APP_STATUS_NONE");
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "error syncing investor onboarding", e);
		}
	}

	public static void syncInvestmentProducts(Context context, ConnectionSource cs) {
		try {
			User user = loadUser(context, cs);
			saveAll(DaoFactory.getInvestmentProductDao(cs), new InvestmentProductClient(context, user)
					.getInvestmentProducts(DaoFactory.getInvestmentProductDao(cs).getLastDateModified()));
			saveAll(DaoFactory.getInvestmentProductSchemeDao(cs), new InvestmentProductSchemeClient(context, user)
					.getInvestmentProductSchemes(DaoFactory.getInvestmentProductSchemeDao(cs).getLastDateModified()));
		} catch (Exception e) {
			Log.e(TAG, "error syncing investment products", e);
		}
	}

	public static void syncMutualFundSchemes(Context context, ConnectionSource cs) {
		try {
			User user = loadUser(context, cs);
			saveAll(DaoFactory.getMutualFundSchemeDao(cs), new MutualFundSchemeClient(context, user)
					.getModifiedMutualFundSchemes("", DaoFactory.getMutualFundSchemeDao(cs).getLastDateModified()));
			saveAll(DaoFactory.getInvestorPaymentNetBankDao(cs), new InvestorPaymentModeNetbankingClient(context, user)
					.getModifiedPaymentModes("", DaoFactory.getInvestorPaymentNetBankDao(cs).getLastDateModified()));
		} catch (Exception e) {
			Log.e(TAG, "error syncing mutual fund schemes", e);
		}
	}

	// ---- loans

	public static void syncUserLoanAttributes(Context context, ConnectionSource cs) {
		try {
			saveAll(DaoFactory.getUserLoanAttributeDao(cs), new LoanClient(context, loadUser(context, cs))
					.syncUserLoanAttributes(DaoFactory.getUserLoanAttributeDao(cs).getLastDateModified()));
		} catch (Exception e) {
			Log.e(TAG, "error syncing user loan attributes", e);
		}
	}

	public static void syncLoanProducts(Context context, ConnectionSource cs) {
		try {
			saveAll(DaoFactory.getLoanProductDao(cs), new LoanClient(context, loadUser(context, cs))
					.syncLoanProducts(DaoFactory.getLoanProductDao(cs).getLastDateModified()));
		} catch (Exception e) {
			Log.e(TAG, "error syncing loan products", e);
		}
	}

	public static void syncLoanProductSegments(Context context, ConnectionSource cs) {
		try {
			saveAll(DaoFactory.getLoanProductSegmentDao(cs), new LoanClient(context, loadUser(context, cs))
					.syncLoanProductSegments(DaoFactory.getLoanProductSegmentDao(cs).getLastDateModified()));
		} catch (Exception e) {
			Log.e(TAG, "error syncing loan product segments", e);
		}
	}

	public static void syncLoanPaymentTransactions(Context context, ConnectionSource cs) {
		try {
			saveAll(DaoFactory.getLoanPaymentTransactionsDao(cs), new LoanClient(context, loadUser(context, cs))
					.syncLoanPayments(DaoFactory.getLoanPaymentTransactionsDao(cs).getLastDateModified()));
		} catch (Exception e) {
			Log.e(TAG, "error syncing loan payments", e);
		}
	}

	/**
	 * Sends the latest local loan application and stores the server's copy. Returns the number of
	 * applications the server knows (0 or 1).
	 */
	public static int syncLoanApplications(Context context, ConnectionSource cs) {
		try {
			LoanApplication local = DaoFactory.getLoanApplicationDao(cs).getLatestLoanApplicationWithoutFilters();
			LoanApplication synced = new LoanClient(context, loadUser(context, cs)).syncLoanApplication(local);
			if (synced != null) {
				DaoFactory.getLoanApplicationDao(cs).createOrUpdate(synced);
				return 1;
			}
		} catch (Exception e) {
			Log.e(TAG, "error syncing loan applications", e);
		}
		return 0;
	}

	// ---- reference data

	public static void syncAppProperties(Context context, ConnectionSource cs, User user) {
		try {
			AppPropertyDao dao = DaoFactory.getAppPropertyDao(cs);
			Date date = dao.getMax("date_modified", false);
			AppPropertyClient client = new AppPropertyClient(context, user);
			List list = date == null ? client.getAllAppProperties() : client.getAppPropertiesModifiedAfter(date);
			if (list != null && !list.isEmpty()) {
				dao.callBatchTasks(new AppPropertySyncTask(list, dao));
			}
		} catch (Exception e) {
			Log.e(TAG, "error syncing app properties", e);
		}
	}

	/**
	 * Rebuilds the vendor to merchant and category mapping from the user's transactions.
	 */
	public static void syncMerchantCategories(Context context, ConnectionSource cs) {
		try {
			TreeMap<String, MerchantCategory> categories = new TreeMap<String, MerchantCategory>();
			for (UserTransaction txn : DaoFactory.getUserTransactionDao(cs).getDistinctMerchantNames()) {
				String vendor = txn.getVendor();
				if (StringUtils.isEmpty(vendor) || StringUtils.isEmpty(txn.getMerchantName()) || categories.containsKey(vendor)) {
					continue;
				}
				MerchantCategory category = DaoFactory.getMerchantCategoryDao(cs).getByVendor(vendor);
				if (category == null) {
					category = new MerchantCategory();
					category.setVendor(vendor);
				}
				category.setMerchantName(txn.getMerchantName());
				category.setCategoryId(txn.getCategoryId());
				category.setDateModified(new Date());
				categories.put(vendor, category);
			}
			DaoFactory.getMerchantCategoryDao(cs).callBatchTasks(new MerchantCategorySyncTask(categories, DaoFactory.getMerchantCategoryDao(cs)));
		} catch (Exception e) {
			Log.e(TAG, "error syncing merchant categories", e);
		}
	}

	private static void syncReferenceData(Context context, ConnectionSource cs, User user) {
		try {
			// Billers keep no modification date, so the whole list is fetched each time.
			List list = new BillerClient(context, user).getBillers();
			DaoFactory.getBillerDao(cs).callBatchTasks(new BillerSync(list, DaoFactory.getBillerDao(cs)));
		} catch (Exception e) {
			Log.e(TAG, "error syncing billers", e);
		}
		try {
			Date date = DaoFactory.getBankDao(cs).getMax("date_modified");
			BankClient client = new BankClient(context, user);
			List list = date == null ? client.getAllBanks() : client.getBanksModifiedAfter(date);
			DaoFactory.getBankDao(cs).callBatchTasks(new BankSync(list, DaoFactory.getBankDao(cs)));
		} catch (Exception e) {
			Log.e(TAG, "error syncing banks", e);
		}
		try {
			Date date = DaoFactory.getPaymentTemplateDao(cs).getMax("date_modified");
			PaymentTemplateClient client = new PaymentTemplateClient(context, user);
			List list = date == null ? client.getAllPaymentTemplates() : client.getPaymentTemplatesModifiedAfter(date);
			DaoFactory.getPaymentTemplateDao(cs).callBatchTasks(new PaymentTemplateSyncTask(list, DaoFactory.getPaymentTemplateDao(cs)));
		} catch (Exception e) {
			Log.e(TAG, "error syncing payment templates", e);
		}
		syncMsgTemplates(context, cs, user);
		syncMerchants(context, cs, user);
	}

	/**
	 * New or changed message templates of the senders the user has; transactions of changed or
	 * reprocess-marked templates are processed again.
	 */
	private static void syncMsgTemplates(Context context, ConnectionSource cs, User user) {
		try {
			MsgTemplateDao dao = DaoFactory.getMsgTemplateDao(cs);
			TreeSet<String> addresses = new TreeSet<String>();
			for (MsgTemplate t : dao.getAddresses()) {
				addresses.add(t.getAddress());
			}
			Date date = dao.getMax("date_modified");
			MsgTemplateClient client = new MsgTemplateClient(context, user);
			List list = date == null ? client.getAllMsgTemplates(addresses) : client.getModifiedMsgTemplates(date, addresses);
			if (list == null || list.isEmpty()) {
				return;
			}
			List<MsgTemplate> changed = new ArrayList<MsgTemplate>();
			List<MsgTemplate> reprocessed = new ArrayList<MsgTemplate>();
			dao.callBatchTasks(new MsgTemplateSync(list, dao, changed, new ArrayList(), reprocessed, AppUtils.getAppVersionCode(context)));
			changed.addAll(reprocessed);
			if (!changed.isEmpty()) {
				applyMsgTemplatesToTransactions(context, cs, user, DaoFactory.getUserTransactionDao(cs),
						DaoFactory.getUserAccountDao(cs), changed);
			}
			AppUtils.putBoolPref(context, "refresh_templates", false);
		} catch (Exception e) {
			Log.e(TAG, "error syncing msg templates", e);
		}
	}

	/**
	 * Changed merchants are written to the transactions that carry them.
	 */
	private static void syncMerchants(Context context, ConnectionSource cs, User user) {
		try {
			MerchantDao merchantDao = DaoFactory.getMerchantDao(cs);
			UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(cs);
			long last = AppUtils.getLongPref(context, "last_merchant_sync", 0L);
			List<String> ids = new ArrayList<String>();
			for (Merchant m : merchantDao.getAllMerchants()) {
				ids.add(m.getMerchantId());
			}
			long now = System.currentTimeMillis();
			for (Merchant merchant : new MerchantClient(context, user).getModifiedMerchants(new Date(last), ids)) {
				Merchant existing = merchantDao.getMerchantById(merchant.getMerchantId());
				if (existing == null) {
					continue;
				}
				merchant.setId(existing.getId());
				List<UserTransaction> txns = txnDao.getTxnByMerchantId(merchant.getMerchantId());
				for (UserTransaction txn : txns) {
					txn.setCategoryId(merchant.getCategoryId());
					txn.setSubCategoryId(merchant.getSubCategoryId());
				}
				txnDao.callBatchTasks(new MerchantUpdateSync(txns, txnDao, merchantDao, merchant));
			}
			AppUtils.putLongPref(context, "last_merchant_sync", now);
			AppUtils.putBoolPref(context, "refresh_merchants", false);
		} catch (Exception e) {
			Log.e(TAG, "error syncing merchants", e);
		}
	}

	/**
	 * Reapplies the templates to the transactions they matched, then processes the unprocessed
	 * transactions of their senders.
	 */
	public static void applyMsgTemplatesToTransactions(Context context, ConnectionSource cs, User user,
			UserTransactionDao utDao, UserAccountDao accountDao, List<MsgTemplate> templates) {
		try {
			com.branevex.TransactionProcessor processor = new com.branevex.TransactionProcessor(context, user);
			processor.initDaoAndTemplates(utDao, templates);
			List<String> addresses = new ArrayList<String>();
			for (MsgTemplate template : templates) {
				if (!addresses.contains(template.getAddress())) {
					addresses.add(template.getAddress());
				}
				for (UserTransaction txn : utDao.getByMsgTemplateId(template.getId())) {
					if (processor.processTransaction(txn)) {
						txn.setDateModified(new Date());
						utDao.update(txn);
					}
				}
			}
			for (UserAccount account : processor.getAccountsList()) {
				accountDao.createOrUpdate(account);
			}
			processor.processUnprocessedAddresses(addresses);
		} catch (Exception e) {
			Log.e(TAG, "error applying msg templates", e);
		}
	}

	// ---- user data

	/**
	 * Posts the unsynced user rows and marks them synced; transactions come back with their
	 * merchants.
	 */
	private static void syncUserData(Context context, ConnectionSource cs, User user, SyncResultData result) {
		try {
			List list = DaoFactory.getUserAccountDao(cs).getUnsynced();
			if (!list.isEmpty() && new UserAccountClient(context, user).addUserAccounts(list) != null) {
				DaoFactory.getUserAccountDao(cs).callBatchTasks(new UserAccountSync(list, DaoFactory.getUserAccountDao(cs)));
			}
			list = DaoFactory.getUserBillerDao(cs).getUnsynced();
			if (!list.isEmpty() && new UserBillerClient(context, user).addUserBillers(list) != null) {
				DaoFactory.getUserBillerDao(cs).callBatchTasks(new UserBillerSync(list, DaoFactory.getUserBillerDao(cs)));
			}
			list = DaoFactory.getUserBillDao(cs).getUnsynced();
			if (!list.isEmpty() && new UserBillClient(context, user).addUserBills(list) != null) {
				DaoFactory.getUserBillDao(cs).callBatchTasks(new UserBillSync(list, DaoFactory.getUserBillDao(cs)));
			}
			list = DaoFactory.getUserFeedbackDao(cs).getUnsynced();
			if (!list.isEmpty() && new UserFeedbackClient(context, user).addUserFeedbacks(list) != null) {
				DaoFactory.getUserFeedbackDao(cs).callBatchTasks(new UserFeedbackSyncTask(list, DaoFactory.getUserFeedbackDao(cs)));
			}
			list = DaoFactory.getUserLocationDao(cs).getUnsynced();
			if (!list.isEmpty() && new UserLocationClient(context, user).addUserLocations(list) != null) {
				DaoFactory.getUserLocationDao(cs).callBatchTasks(new UserLocationSync(list, DaoFactory.getUserLocationDao(cs)));
			}
			list = DaoFactory.getBillPaymentTransactionLogDao(cs).getUnsynced();
			if (!list.isEmpty() && new BillPaymentTransactionLogClient(context, user).addBillPaymentTransactionLogs(list) != null) {
				DaoFactory.getBillPaymentTransactionLogDao(cs).callBatchTasks(
						new BillPaymentTransactionLogSyncTask(list, DaoFactory.getBillPaymentTransactionLogDao(cs)));
			}
			list = DaoFactory.getClientPaymentFlowLogDao(cs).getUnsynced();
			if (!list.isEmpty() && new ClientPaymentFlowLogClient(context, user).saveClientPaymentFlowLogs(list) != null) {
				DaoFactory.getClientPaymentFlowLogDao(cs).callBatchTasks(
						new ClientPaymentFlowLogSyncTask(list, DaoFactory.getClientPaymentFlowLogDao(cs)));
			}
		} catch (Exception e) {
			Log.e(TAG, "error syncing user data", e);
		}
		try {
			UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(cs);
			List<UserTransaction> txns = txnDao.getUnsynced();
			if (!txns.isEmpty()) {
				List identifiers = new UserTransactionClient(context, user).identifyTransactionMerchants(txns);
				txnDao.callBatchTasks(new MerchantSync(identifiers, DaoFactory.getMerchantDao(cs), DaoFactory.getMerchantIdentifierDao(cs),
						new HashMap(), new HashMap(), txns, txnDao, context, new DefaultValueMap<Object>(null)));
				result.setTransactionCount(txns.size());
			}
		} catch (Exception e) {
			Log.e(TAG, "error syncing transactions", e);
		}
	}

	// ---- split

	/**
	 * Groups, members, split data and split transactions, in that order: each step needs the
	 * rows of the one before. Local changes go up first, then the server's changes since the last
	 * run come down.
	 */
	private static void syncSplitData(Context context, ConnectionSource cs, User user) {
		try {
			long last = AppUtils.getLongPref(context, "last_split_sync", 0L);
			long now = System.currentTimeMillis();

			List list = DaoFactory.getSplitGroupDao(cs).getUnsynced();
			if (!list.isEmpty() && new SplitGroupClient(context, user).addSplitGroups(list) >= 0) {
				DaoFactory.getSplitGroupDao(cs).callBatchTasks(new SplitGroupSyncTask2(list, DaoFactory.getSplitGroupDao(cs)));
			}
			list = DaoFactory.getSplitGroupMemberDao(cs).getUnsynced();
			if (!list.isEmpty() && new SplitGroupMemberClient(context, user).addSplitGroupMembers(list) >= 0) {
				DaoFactory.getSplitGroupMemberDao(cs).callBatchTasks(new SplitGroupMemberSyncTask(list, DaoFactory.getSplitGroupMemberDao(cs)));
			}
			list = DaoFactory.getSplitTransactionDataDao(cs).getUnsynced();
			if (!list.isEmpty() && new SplitTransactionDataClient(context, user).addSplitTransactionDatas(list) >= 0) {
				DaoFactory.getSplitTransactionDataDao(cs).callBatchTasks(
						new SplitTransactionDataSyncTask(list, DaoFactory.getSplitTransactionDataDao(cs)));
			}
			list = DaoFactory.getSplitTransactionDao(cs).getUnsynced();
			if (!list.isEmpty() && new SplitTransactionClient(context, user).addSplitTransactions(list) >= 0) {
				DaoFactory.getSplitTransactionDao(cs).callBatchTasks(new SplitTransactionSyncTask(list, DaoFactory.getSplitTransactionDao(cs)));
			}

			list = new SplitGroupClient(context, user).getSplitGroupsModifiedAfter(last);
			if (list != null && !list.isEmpty()) {
				DaoFactory.getSplitGroupDao(cs).callBatchTasks(new SplitGroupSyncTask(list, DaoFactory.getSplitGroupDao(cs),
						context, cs, new ArrayList()));
			}
			list = new SplitGroupMemberClient(context, user).getSplitGroupMembersModifiedAfter(last);
			if (list != null && !list.isEmpty()) {
				DaoFactory.getContactDao(cs).callBatchTasks(new ContactSyncTask(list, DaoFactory.getContactDao(cs), user,
						DaoFactory.getUserAccountDao(cs), DaoFactory.getSplitGroupMemberDao(cs)));
			}
			list = new SplitTransactionDataClient(context, user).getSplitTransactionDatasModifiedAfter(last);
			if (list != null && !list.isEmpty()) {
				DaoFactory.getUserTransactionDao(cs).callBatchTasks(new SplitDataSyncTask(list, DaoFactory.getUserTransactionDao(cs),
						user, context, DaoFactory.getSplitTransactionDataDao(cs)));
			}
			list = new SplitTransactionClient(context, user).getSplitTransactionsModifiedAfter(last);
			if (list != null && !list.isEmpty()) {
				DaoFactory.getSplitTransactionDao(cs).callBatchTasks(new SplitTransactionSync(list, DaoFactory.getSplitTransactionDao(cs),
						DaoFactory.getSplitTransactionDataDao(cs), user, DaoFactory.getUserTransactionDao(cs), context, cs,
						DaoFactory.getUserAccountDao(cs)));
			}
			AppUtils.putLongPref(context, "last_split_sync", now);
		} catch (Exception e) {
			Log.e(TAG, "error syncing split data", e);
		}
	}

	/**
	 * Tells the user about a split another member added or deleted; a tap opens the split
	 * accounts screen. A null message shows the split's description and amount.
	 */
	public static void notifySplitTransaction(Context context, ConnectionSource cs, SplitTransactionData data,
			SplitTransaction transaction, String message) {
		try {
			if (message == null) {
				message = (StringUtils.isNotEmpty(data.getShortDescription()) ? data.getShortDescription() + ": " : "")
						+ AppUtils.getActiveLocaleStrings().getCurrencyFormat().format(transaction.getSplitAmount());
			}
			int id = transaction.getSplitTransactionId() != null ? transaction.getSplitTransactionId().hashCode() : 0;
			Intent intent = new Intent(context, NotificationService.class);
			intent.putExtra("notification_type", "split_txn");
			intent.putExtra("notification_id", id);
			PendingIntent contentIntent = PendingIntent.getService(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			Notification notification = new NotificationCompat.Builder(context)
					.setContentTitle(context.getString(R.string.split))
					.setContentText(message)
					.setAutoCancel(true)
					.setSmallIcon(R.drawable.ic_launcher_bw)
					.setContentIntent(contentIntent)
					.build();
			NotificationUtils.postNotification(context, "split_txn", id, notification);
		} catch (Exception e) {
			Log.e(TAG, "error notifying split transaction", e);
		}
	}

	// ---- notifications and files

	private static void syncNotificationMetaData(Context context, ConnectionSource cs, User user, String tickle) {
		try {
			NotificationMetaDataSync client = new NotificationMetaDataSync(context, user);
			List list = tickle != null ? client.pullTickledNotifications(context, tickle)
					: client.getAllNotificationMetaData(context, cs);
			if (!list.isEmpty()) {
				DaoFactory.getNotificationMetaDataDao(cs).callBatchTasks(
						new NotificationMetaDataSyncTask(list, DaoFactory.getNotificationMetaDataDao(cs)));
				PushNotificationManager.updateNotificationAlarms(context, cs, list, user);
			}
		} catch (Exception e) {
			Log.e(TAG, "error syncing notification metadata", e);
		}
	}

	/**
	 * Moves the queued attachments (cloud_file rows): downloads from their bucket, uploads to
	 * the upload url. A moved file's row is deleted; a failed one stays for the next run.
	 */
	public static void syncCloudFiles(Context context, ConnectionSource cs, User user) {
		try {
			CloudFileDao dao = DaoFactory.getCloudFileDao(cs);
			AppFileStorage storage = new AppFileStorage(context);
			for (CloudFile cloudFile : dao.queryForAll()) {
				File file = cloudFile.isLocalFileNameAPath() ? new File(cloudFile.getLocalFileName())
						: storage.getFile(cloudFile.getLocalFileName());
				String status;
				if (cloudFile.isDownload()) {
					file.getParentFile().mkdirs();
					status = ServerUtilities.download(context, ServerUtilities.buildS3Url(cloudFile.getServerBucketName(),
							cloudFile.getServerFileName()), new FileOutputStream(file), null);
				} else {
					Map<String, String> params = new HashMap<String, String>();
					params.put("userId", user != null ? user.getId() : "");
					params.put("bucket", cloudFile.getServerBucketName());
					params.put("name", cloudFile.getServerFileName());
					status = file.exists() ? ServerUtilities.postMultipart(context, AppUtils.uploadFileUrl, params, file) : "-1";
				}
				if ("0".equals(status)) {
					dao.delete(cloudFile);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "error syncing cloud files", e);
		}
	}

	// ---- helpers

	private static User loadUser(Context context, ConnectionSource cs) {
		try {
			String userId = AppUtils.getStringPrefWithDefault(context, "user_id", "");
			if (StringUtils.isNotEmpty(userId)) {
				return DaoFactory.getUserDao(cs).queryForId(userId);
			}
		} catch (Exception e) {
			Log.e(TAG, "error loading the user", e);
		}
		return null;
	}

	private static void saveAll(final Dao dao, final List rows) throws Exception {
		if (rows == null || rows.isEmpty()) {
			return;
		}
		dao.callBatchTasks(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				for (Object row : rows) {
					dao.createOrUpdate(row);
				}
				return null;
			}
		});
	}
}

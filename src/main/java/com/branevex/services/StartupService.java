package com.branevex.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.localytics.android.Localytics;
import com.branevex.AppUtils;
import com.branevex.AppUtils2;
import com.branevex.TransactionProcessor;
import com.branevex.activities.LauncherActivity;
import com.branevex.cache.AccountMap;
import com.branevex.cache.DataCache;
import com.branevex.client.AppPropertyClient;
import com.branevex.client.BankClient;
import com.branevex.client.BankSmsTemplateClient;
import com.branevex.client.BillerClient;
import com.branevex.client.BillerTypeClient;
import com.branevex.client.CategoryClient;
import com.branevex.client.LoanClient;
import com.branevex.client.MsgTemplateClient;
import com.branevex.client.PaymentTemplateClient;
import com.branevex.client.ReferralCampaignClient;
import com.branevex.client.UserClient;
import com.branevex.client.UserTransactionClient;
import com.branevex.client.WalletTypeClient;
import com.branevex.db.AppPropertyDao;
import com.branevex.db.BankDao;
import com.branevex.db.BankSmsTemplateDao;
import com.branevex.db.BillerDao;
import com.branevex.db.BillerTypeDao;
import com.branevex.db.CategoryDao;
import com.branevex.db.InvestmentProductDao;
import com.branevex.db.InvestmentProductSchemeDao;
import com.branevex.db.InvestorPaymentModeDebitCardDao;
import com.branevex.db.InvestorPaymentModeNetbankingDao;
import com.branevex.db.MsgTemplateDao;
import com.branevex.db.MultilingualContentDao;
import com.branevex.db.MutualFundSchemeDao;
import com.branevex.db.NotificationMetaDataDao;
import com.branevex.db.PaymentTemplateDao;
import com.branevex.db.ReferralCampaignDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.WalletTypeDao;
import com.branevex.db.model.AppData;
import com.branevex.db.model.AppProperty;
import com.branevex.db.model.Bank;
import com.branevex.db.model.BankSmsTemplate;
import com.branevex.db.model.Biller;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.Category;
import com.branevex.db.model.Contact;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.InvestmentProductScheme;
import com.branevex.db.model.InvestorPaymentModeDebitCard;
import com.branevex.db.model.InvestorPaymentModeNetBanking;
import com.branevex.db.model.MsgTemplate;
import com.branevex.db.model.MultilingualContent;
import com.branevex.db.model.MutualFundScheme;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.db.model.PaymentTemplate;
import com.branevex.db.model.ReferralCampaign;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBackup;
import com.branevex.db.model.UserTransaction;
import com.branevex.db.model.WalletType;
import com.branevex.error.ErrorCodeException;
import com.branevex.error.MalformedDataException;
import com.branevex.managers.PushNotificationManager;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.branevex.patch.PatchManager;
import com.branevex.resources.Colors;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.StringIds;
import com.branevex.sync.SyncUtils;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.EncryptedJsonLoader;
import com.branevex.utils.InvestmentUtils;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.SecureKeyStore;
import com.branevex.utils.SmsUtils;
import com.branevex.utils.StringUtils;

import java.io.InputStream;
import java.security.Key;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class StartupService extends BaseService {
    private HandlerThread handlerThread;
    private StartupHandler serviceHandler;
    private LocalBroadcastManager localBroadcastManager;

    int validTxnCount;
    TransactionProcessor transactionProcessor;

    boolean firstRun = false;
    boolean running = false;
    private long startTime = System.currentTimeMillis();
    private long lastProgressTime = startTime;
    private boolean forgotMode = false;
    boolean done = false;

    static HashMap<String, Double> stageWeights = new HashMap<String, Double>();

    static {
        double r = 0.0;
        stageWeights.put("gcm-registration", r += 2);
        stageWeights.put("gcm-store", r += 1);
        stageWeights.put("register-user", r += 10);
        stageWeights.put("apply-patches-start", r += 1);
        stageWeights.put("apply-patches", r += 10);
        stageWeights.put("read-sms-start", r += 1);
        stageWeights.put("read-sms", r += 3);
        stageWeights.put("db-init", r += 1);
        stageWeights.put("categories-fetch", r += 2);
        stageWeights.put("billers-fetch", r += 2);
        stageWeights.put("banks-fetch", r += 2);
        stageWeights.put("templates-fetch", r += 5);
        stageWeights.put("db-store", r += 5);
        stageWeights.put("txn-processing-start", r += 1);
        stageWeights.put("txn-processing", r += 30);
        stageWeights.put("txn-save", r += 10);
        stageWeights.put("txn-sync", r += 5);
        stageWeights.put("merchant-save", r += 1);
        stageWeights.put("txn-save-again", r += 1);
        stageWeights.put("sync-data", r += 4);
        stageWeights.put("init-cache", r += 1);
        stageWeights.put("background-done", r += 1);
        stageWeights.put("all-done", r += 1);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected ArrayList<UserTransaction> getTransactions() {
        return loadTransactions(false);
    }

    protected ArrayList<UserTransaction> loadTransactions(boolean forceRefresh) {
        return SmsUtils.getSmsTransactions(this, getCurrentUser(), firstRun, forceRefresh);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handlerThread = new HandlerThread("StartupService.HandlerThread");
        handlerThread.start();
        serviceHandler = new StartupHandler(this, handlerThread.getLooper());
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String passcode = intent.getStringExtra("passcode");
            String userName = intent.getStringExtra("user_name");
            boolean backupRestore = intent.getBooleanExtra("backup_restore", false);
            String analysingText = getString(StringIds.analysing_data);
            String giveSecText = getString(StringIds.give_a_sec);
            String notficationTitle = backupRestore ? getString(StringIds.account_restore_backup) : analysingText;
            showForegroundNotification(notficationTitle, giveSecText);

            done = false;
            if (backupRestore) {
                forgotMode = intent.getBooleanExtra("forgot_mode", false);
                if (userName.equals(passcode)) {
                    forgotMode = true;
                }

                if (!running) {
                    serviceHandler.post(new StartupBackupRestoreTask(this, userName, passcode));
                }

            } else {
                firstRun = AppUtils.getBoolPref(this, "first_run", true);
                AppUtils.putIntPref(this, "NEW_INSTALL_VERSION", AppUtils.getAppVersionCode(this));
                if (StringUtils.isEmpty(userName)) {
                    userName = AppUtils.getPrimaryAccountEmail(this);
                    passcode = null;
                }

                if (!running) {
                    serviceHandler.post(new StartupAccountCreationTask(this, userName, passcode));
                }

            }
        }
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        Log.e("StartupService", "Clean up!");
        handlerThread.quit();
        running = false;
    }

    protected int registerAndInit(String userName, String passcode) {

        try {
            registerUser(userName, passcode);
            sendStageProgress("register-user");
        } catch (ErrorCodeException ece) {
            Log.e("StartupService", "user already exists, asking for password");
            Intent i = new Intent("com.branevex.services.StartupService");
            i.putExtra("pc", 0);
            i.putExtra("done", false);
            i.putExtra("passwordPrompt", true);
            if (StringUtils.isNotEmpty(passcode)) {
                i.putExtra("passwordWrong", true);
            }
            localBroadcastManager.sendBroadcast(i);
            return -1;
        } catch (MalformedDataException mde) {
            Log.e("StartupService", "not connected to internet");
        }

        //if password has been set, set it
        if (StringUtils.isNotEmpty(passcode) && !passcode.equalsIgnoreCase(userName)) {
            PasscodeManagerHolder.getInstance().getManager().isPasscodeRequired(passcode);
        }

        if (!firstRun) {
            sendWeightedProgress("apply-patches-start", "apply-patches", 0.0, null);
            PatchManager.applyPatches(this, getConnection(), getCurrentUser(), new PatchProgressListener(this));
            sendStageProgress("apply-patches");
        } else {
            AppUtils.putIntPref(this, "moneyview.version", AppUtils.getAppVersionCode(this));
        }


        ConnectionSource connectionSource = getConnection();


        if (connectionSource != null) {


            try {

                List<UserTransaction> txnList = getTransactions();
                sendStageProgress("read-sms");

                importDatabase(this, getCurrentUser(), connectionSource, (ArrayList<UserTransaction>) txnList);
                //cache everything immediately
                DataCache.getInstance(this, true);
                sendStageProgress("init-cache");
                if (firstRun) {
                    AppUtils.putIntPref(this, "atm.finder.share.lc", 2);
                    AppUtils.putBoolPref(this, "txn_notification", true);

                    AppUtils.putStringPref(this, "ss_first_run_status", "2");
                    try {
                        User user = getCurrentUser();
                        Log.e("StartupService", "UTM Campaign: " + user.getCampaign() + " source: " + user.getSource()
                                + " content: " + user.getContent() + " medium: " + user.getMedium());
                        if (StringUtils.isNotEmpty(user.getCampaign()) && user.getCampaign().equalsIgnoreCase("referral")
                                && StringUtils.isNotEmpty(getCurrentUser().getContent())) {
                            Intent referralIntent = new Intent(this, ReferralRedemptionService.class);
                            referralIntent.putExtra("Source", "Referral Link");
                            referralIntent.putExtra("RC_KEY", getCurrentUser().getContent());
                            startService(referralIntent);
                        } else {
                            Log.e("StartupService", "Ignoring the empty referral source value");
                        }

                    } catch (Exception e) {

                    }
                    AppUtils.recomputeBankBalanceHistory(connectionSource);
                    done = true;
                }

                Intent intent = new Intent("com.branevex.NEW_MESSAGES");
                intent.putExtra("firstRun", firstRun);
                sendBroadcast(intent);

            } catch (Exception e) {
            }
        }

        refreshPanStatus();

        return 0;
    }

    private void refreshPanStatus() {
        User user = AppUtils.currentUser;
        if (user != null) {
            boolean hasPan = StringUtils.isNotEmpty(user.getLinkedPan());
            if (!hasPan) {
                AppUtils.putStringPref(this.getBaseContext(), "PROPERTY_INVESTOR_STATUS", "APP_STATUS_NONE");
                InvestmentUtils.refreshActivatedProducts(getConnection());
            }
        }
    }

    final void sendBackupCheckResult(boolean error, String errorMessage, int backupSizeMB) {
        Intent i = new Intent("com.branevex.services.StartupService");
        i.putExtra("check_backup", true);
        i.putExtra("error", error);
        i.putExtra("code", backupSizeMB);
        i.putExtra("message", errorMessage);
        localBroadcastManager.sendBroadcast(i);
    }

    void sendBackupProgress(int progress, int total) {
        Intent i = new Intent("com.branevex.services.StartupService");
        i.putExtra("download_backup", true);
        i.putExtra("total", total);
        i.putExtra("progress", progress);
        localBroadcastManager.sendBroadcast(i);
    }

    final void sendDownloadBackupResult(boolean error, String errorMessage, int resultCode) {
        Intent i = new Intent("com.branevex.services.StartupService");
        i.putExtra("download_backup", true);
        i.putExtra("error", error);
        i.putExtra("code", resultCode);
        i.putExtra("message", errorMessage);
        localBroadcastManager.sendBroadcast(i);
    }

    void sendStageProgress(String stage) {
        Double p = stageWeights.get(stage);
        if (p != null) {
            Intent i = new Intent("com.branevex.services.StartupService");
            i.putExtra("pc", p.intValue());
            if ("register-user".equals(stage)) {
                i.putExtra("registered", true);
            }
            if ("background-done".equals(stage)) {
                i.putExtra("done", true);
            }
            localBroadcastManager.sendBroadcast(i);
        }
    }

    void sendWeightedProgress(String beginStage, String endStage, double pc, String desc) {
        Double begin = stageWeights.get(beginStage);
        Double end = stageWeights.get(endStage);
        if (begin != null && end != null) {
            double p = (end - begin) * pc * 0.01 + begin;
            Intent i = new Intent("com.branevex.services.StartupService");
            i.putExtra("pc", (int) p);
            if (StringUtils.isNotEmpty(desc)) {
                i.putExtra("desc", desc);
            }
            localBroadcastManager.sendBroadcast(i);
        }
    }

    public void importDatabase(final Context context, User user,
                               ConnectionSource databaseHelper, ArrayList<UserTransaction> txnList) throws SQLException {
        final UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(databaseHelper);
        final UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(userTransactionDao.getConnectionSource());
        List<MsgTemplate> mtList = null;

        if (firstRun) {

            TreeSet<String> senderIds = new TreeSet<String>();
            for (UserTransaction ut : txnList) {
                if (ut.getAddress() != null)
                    senderIds.add(ut.getAddress().toLowerCase());
            }

            senderIds.add("MONVEW");

            final MsgTemplateDao msgTemplateDao2 = DaoFactory.getMsgTemplateDao(userTransactionDao.getConnectionSource());
            final CategoryDao categoryDao = DaoFactory.getCategoryDao(userTransactionDao.getConnectionSource());
            final BillerDao billerDao = DaoFactory.getBillerDao(userTransactionDao.getConnectionSource());
            final PaymentTemplateDao paymentTemplateDao = DaoFactory.getPaymentTemplateDao(userTransactionDao.getConnectionSource());
            final BankDao bankDao = DaoFactory.getBankDao(userTransactionDao.getConnectionSource());
            final BankSmsTemplateDao bankSmsTemplateDao = DaoFactory.getBankSmsTemplateDao(userTransactionDao.getConnectionSource());
            final BillerTypeDao billerTypeDao = DaoFactory.getBillerTypeDao(userTransactionDao.getConnectionSource());
            final AppPropertyDao appPropertyDao = DaoFactory.getAppPropertyDao(userTransactionDao.getConnectionSource());
            final WalletTypeDao walletTypeDao = DaoFactory.getWalletTypeDao(userTransactionDao.getConnectionSource());
            final ReferralCampaignDao referralCampaignDao = DaoFactory.getReferralCampaignDao(userTransactionDao.getConnectionSource());
            final InvestmentProductDao investmentProductDao = DaoFactory.getInvestmentProductDao(databaseHelper);
            final InvestmentProductSchemeDao investmentProductSchemeDao = DaoFactory.getInvestmentProductSchemeDao(databaseHelper);
            final MutualFundSchemeDao mutualFundSchemeDao = DaoFactory.getMutualFundSchemeDao(databaseHelper);
            final InvestorPaymentModeNetbankingDao investorPaymentModeNetBankingDao = DaoFactory.getInvestorPaymentNetBankDao(databaseHelper);
            final InvestorPaymentModeDebitCardDao investorPaymentModeDebitDao = DaoFactory.getInvestorPaymentModeDebitDao(databaseHelper);
            final NotificationMetaDataDao notificationMetaDataDao = DaoFactory.getNotificationMetaDataDao(databaseHelper);
            final MultilingualContentDao multilingualContentDao = DaoFactory.getMultilingualContentDao(databaseHelper);

            sendStageProgress("db-init");

            Category[] categories = null;
            Biller[] billers = null;
            PaymentTemplate[] paymentTemplates = null;
            Bank banks[] = null;
            BillerType billerTypes[] = null;
            BankSmsTemplate bankSmsTemplates[] = null;
            AppProperty appProperties[] = null;
            WalletType walletTypes[] = null;
            ReferralCampaign referralCampaigns[] = null;
            MsgTemplate[] msgTemplates = null;

            boolean skipCategories = false;
            boolean skipBillers = false;
            boolean skipPaymentTemplates = false;
            boolean skipBanks = false;
            boolean skipBankSmsTemplates = false;
            boolean skipBillerTypes = false;
            boolean skipAppProperties = false;
            boolean skipWalletTypes = false;
            boolean skipReferralCampaigns = false;
            boolean skipMsgTemplates = false;

            if (!AppUtils.getBoolPref(context, "use_bundled_data", true) &&
                    AppUtils.isNetworkConnected(context)) {
                List<Category> categoryList = new CategoryClient(context, getCurrentUser()).getCategories();
                categories = (categoryList != null ?
                        categoryList.toArray(new Category[categoryList.size()]) : new Category[0]);
                sendStageProgress("categories-fetch");

                List<Biller> billerList = new BillerClient(context, getCurrentUser()).getBillers();
                billers = (billerList != null ?
                        billerList.toArray(new Biller[billerList.size()]) : new Biller[0]);
                sendStageProgress("billers-fetch");

                List<Bank> allBanks = new BankClient(context, getCurrentUser()).getAllBanks();
                banks = (allBanks != null ?
                        allBanks.toArray(new Bank[allBanks.size()]) : new Bank[0]);

                //Also load bank_sms_templates
                List<BankSmsTemplate> bankSmsTemplateList = new BankSmsTemplateClient(context, getCurrentUser()).getBankSmsTemplates(null);
                bankSmsTemplates = (bankSmsTemplateList != null ?
                        bankSmsTemplateList.toArray(new BankSmsTemplate[bankSmsTemplateList.size()]) : new BankSmsTemplate[0]);
                sendStageProgress("banks-fetch");

                // Load Biller Type Info also.
                List<BillerType> allBillerTypes = new BillerTypeClient(context, getCurrentUser()).getBillerTypes();
                billerTypes = (allBillerTypes != null ?
                        allBillerTypes.toArray(new BillerType[allBillerTypes.size()]) : new BillerType[0]);

                // Load payment template info
                List<PaymentTemplate> allTemplates = new PaymentTemplateClient(context, getCurrentUser()).getAllPaymentTemplates();
                paymentTemplates = (allTemplates != null ?
                        allTemplates.toArray(new PaymentTemplate[allTemplates.size()]) : new PaymentTemplate[0]);

                // Load app property info
                List<AppProperty> allAppProperties = new AppPropertyClient(context, getCurrentUser()).getAllAppProperties();
                appProperties = (allAppProperties != null ?
                        allAppProperties.toArray(new AppProperty[allAppProperties.size()]) : new AppProperty[0]);

                // Load wallet type info
                List<WalletType> allWalletTypes = new WalletTypeClient(context, getCurrentUser()).getAllWalletTypes();
                walletTypes = (allWalletTypes != null ?
                        allWalletTypes.toArray(new WalletType[allWalletTypes.size()]) : new WalletType[0]);

                List<ReferralCampaign> rcList = new ReferralCampaignClient(context, getCurrentUser()).getAllReferralCampaigns();
                referralCampaigns = (rcList != null ?
                        rcList.toArray(new ReferralCampaign[rcList.size()]) : new ReferralCampaign[0]);

                mtList = new MsgTemplateClient(context, getCurrentUser()).getAllMsgTemplates(senderIds);
                msgTemplates = (mtList != null && !mtList.isEmpty() ?
                        mtList.toArray(new MsgTemplate[mtList.size()]) : new MsgTemplate[0]);

                skipBanks = skipBankSmsTemplates = skipBillerTypes = skipAppProperties = skipWalletTypes = skipReferralCampaigns = false;
                sendStageProgress("templates-fetch");
            } else {
                Log.w("StartupService", "using bundled data");
                EncryptedJsonLoader.loadList("StartupService", categoryDao, this, "category.json", Category.class);
                sendStageProgress("categories-fetch");
                EncryptedJsonLoader.loadList("StartupService", billerDao, this, "billers.json", Biller.class);
                EncryptedJsonLoader.loadList("StartupService", paymentTemplateDao, this, "payment_templates.json", PaymentTemplate.class);
                sendStageProgress("billers-fetch");
                EncryptedJsonLoader.loadList("StartupService", bankDao, this, "banks.json", Bank.class);
                EncryptedJsonLoader.loadList("StartupService", bankSmsTemplateDao, this, "bank_sms_template.json", BankSmsTemplate.class);
                sendStageProgress("banks-fetch");
                EncryptedJsonLoader.loadList("StartupService", billerTypeDao, this, "biller_type.json", BillerType.class);
                EncryptedJsonLoader.loadList("StartupService", appPropertyDao, this, "app_property.json", AppProperty.class);
                EncryptedJsonLoader.loadList("StartupService", walletTypeDao, this, "wallet_type.json", WalletType.class);
                EncryptedJsonLoader.loadList("StartupService", referralCampaignDao, this, "referral_campaign.json", ReferralCampaign.class);

                appProperties = new AppProperty[0];
                walletTypes = new WalletType[0];
                referralCampaigns = new ReferralCampaign[0];

                skipBillers = skipPaymentTemplates = skipCategories = skipBanks = skipBankSmsTemplates =
                        skipBillerTypes = skipAppProperties = skipWalletTypes = skipReferralCampaigns = true;

                categories = new Category[0];
                billers = new Biller[0];
                paymentTemplates = new PaymentTemplate[0];
                banks = new Bank[0];
                billerTypes = new BillerType[0];
                bankSmsTemplates = new BankSmsTemplate[0];

                for (String senderId : senderIds) {
                    EncryptedJsonLoader.loadList("StartupService", msgTemplateDao2, this, "mt-" + senderId.trim().toLowerCase() + ".json", MsgTemplate.class);
                }

                msgTemplates = new MsgTemplate[0];
                skipMsgTemplates = true;
                sendStageProgress("templates-fetch");
            }

            EncryptedJsonLoader.loadList("StartupService", mutualFundSchemeDao, this, "mutual_fund_scheme.json", MutualFundScheme.class);
            EncryptedJsonLoader.loadList("StartupService", investmentProductDao, this, "investment_product.json", InvestmentProduct.class);
            EncryptedJsonLoader.loadList("StartupService", investmentProductSchemeDao, this, "investment_product_scheme.json", InvestmentProductScheme.class);
            EncryptedJsonLoader.loadList("StartupService", investorPaymentModeNetBankingDao, this, "investor_payment_mode_net_banking.json", InvestorPaymentModeNetBanking.class);
            EncryptedJsonLoader.loadList("StartupService", investorPaymentModeDebitDao, this, "investor_payment_mode_debit_card.json", InvestorPaymentModeDebitCard.class);
            List<NotificationMetaData> nmdList = EncryptedJsonLoader.loadList("StartupService", notificationMetaDataDao, this, "nmd.json", NotificationMetaData.class);
            PushNotificationManager.evaluateAndCacheImages(context, databaseHelper, nmdList);
            EncryptedJsonLoader.loadList("StartupService", multilingualContentDao, this, "multilingual_content.json", MultilingualContent.class);

            final boolean fSkipCategories = skipCategories, fSkipBillers = skipBillers, fSkipPaymentTemplates = skipPaymentTemplates,
                    fSkipAppProperties = skipAppProperties, fSkipWalletTypes = skipWalletTypes, fSkipBanks = skipBanks, fSkipBankSmsTemplates = skipBankSmsTemplates,
                    fSkipBillerTypes = skipBillerTypes, fSkipReferralCampaigns = skipReferralCampaigns, fSkipMsgTemplates = skipMsgTemplates;
            final Category[] fCategories = categories;
            final Biller[] fBillers = billers;
            final PaymentTemplate[] fPaymentTemplates = paymentTemplates;
            final Bank[] fBanks = banks;
            final BillerType[] fBillerTypes = billerTypes;
            final BankSmsTemplate[] fBankSmsTemplates = bankSmsTemplates;
            final AppProperty[] fAppProperties = appProperties;
            final WalletType[] fWalletTypes = walletTypes;
            final ReferralCampaign[] fReferralCampaigns = referralCampaigns;
            final MsgTemplate[] fMsgTemplates = msgTemplates;

            userTransactionDao.callBatchTasks(new ReferenceDataSaveTask(StartupService.this,
                    fSkipMsgTemplates, fMsgTemplates, msgTemplateDao2,
                    fSkipCategories, fCategories, categoryDao,
                    fSkipBillers, fBillers, billerDao,
                    fSkipPaymentTemplates, fPaymentTemplates, paymentTemplateDao,
                    fSkipBanks, fBanks, bankDao,
                    fSkipBankSmsTemplates, fBankSmsTemplates, bankSmsTemplateDao,
                    fSkipBillerTypes, fBillerTypes, billerTypeDao,
                    fSkipAppProperties, fAppProperties, appPropertyDao,
                    fSkipWalletTypes, fWalletTypes, walletTypeDao,
                    fSkipReferralCampaigns, fReferralCampaigns, referralCampaignDao));


            sendStageProgress("db-store");
            AppUtils.putBoolPref(context, "first_run", false);
        }

        int txnCount = txnList.size();
        if (txnCount > 0) {

            transactionProcessor = new TransactionProcessor(context, user);
            transactionProcessor.initDaoAndTemplates(userTransactionDao, mtList);
            final TransactionProcessingTask task = new TransactionProcessingTask(this, txnList, txnCount, databaseHelper);
            userTransactionDao.callBatchTasks(task);
            sendStageProgress("txn-processing");


            insertTransactions(userTransactionDao, txnList, userAccountDao, transactionProcessor.getAccountsList());

            if (firstRun) {
                syncTransactionVendors(userTransactionDao, txnList);
                SyncUtils.syncMerchantCategories(context, databaseHelper);
            }

        }

        if (firstRun && AppUtils.isNetworkConnected(this)) {
            syncLoans(user);
        }

        if (firstRun) {
            AppUtils.putIntPref(context, "PROPERTY_VALID_TXN_COUNT_AT_INIT", validTxnCount);
        } else {
            validTxnCount = AppUtils.getIntPref(context, "PROPERTY_VALID_TXN_COUNT_AT_INIT", -1);
            if (validTxnCount < 1) {
                validTxnCount = userTransactionDao.getCreditDebitTxnCount();
                AppUtils.putIntPref(context, "PROPERTY_VALID_TXN_COUNT_AT_INIT", validTxnCount);
            }
        }
        String bucket = (validTxnCount == 0 ? "Bad User" : (validTxnCount < 10 ? "Neutral User" : "Good User"));

        Localytics.setCustomDimension(0, bucket);
        Localytics.setCustomDimension(1, "" + validTxnCount);
        try {
            Localytics.setCustomDimension(2, AppUtils.getActiveLocaleStrings().getLocale().getLanguage());
        } catch (Exception e) {

        }

        sendStageProgress("sync-data");

    }

    private void syncLoans(User user) {
        try {
            if (user != null) {
                final ConnectionSource dbHelper = getConnection();
                SyncUtils.syncAppProperties(this, dbHelper, user);

                String loansEnabled = DataCache.getInstance(this).getAppProperty("loans.enabled.user");
                boolean isLoanEnabled;
                if (StringUtils.isNotEmpty(loansEnabled)) {
                    isLoanEnabled = Boolean.parseBoolean(loansEnabled);
                } else {
                    isLoanEnabled = false;
                }
                boolean isLoanEnabledForUser = false;
                if (!isLoanEnabled) {
                    LoanClient loanClient = new LoanClient(this, user);
                    isLoanEnabledForUser = loanClient.isLoanEnabled(user);
                }

                if (isLoanEnabled || isLoanEnabledForUser) {
                    if (isLoanEnabledForUser) {
                        SyncUtils.syncAppProperties(this, dbHelper, user);
                    }

                    // Load Loan related data
                    SyncUtils.syncUserLoanAttributes(this, dbHelper);
                    SyncUtils.syncLoanProducts(this, dbHelper);
                    SyncUtils.syncLoanProductSegments(this, dbHelper);
                    int applicationCount = SyncUtils.syncLoanApplications(this, dbHelper);
                    if (applicationCount > 0) {
                        SyncUtils.syncLoanPaymentTransactions(this, dbHelper);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void syncTransactionVendors(UserTransactionDao userTransactionDao, List<UserTransaction> txnList) {
        try {
            final Set<String> vendorSet = new HashSet<String>();
            for (UserTransaction txn : txnList) {
                if (txn.getAmount() > 0 && !StringUtils.isBlank(txn.getVendor())) {
                    vendorSet.add(txn.getVendor());
                }
            }

            if (!vendorSet.isEmpty()) {
                final UserTransactionClient txnClient = new UserTransactionClient(this, getCurrentUser());

                final List merchantList = AppUtils.isNetworkConnected(this) ? txnClient.categorizeTransactions(vendorSet) : null;
                sendStageProgress("txn-sync");
                final AccountMap merchantMap = new AccountMap<>();
                final AccountMap autoCorrectMap = new AccountMap<>();

                userTransactionDao.callBatchTasks(new MerchantSaveTask(this, merchantList, userTransactionDao, merchantMap, autoCorrectMap, txnList));
            }
        } catch (Exception e) {

        }
    }

    public void insertTransactions(UserTransactionDao userTransactionDao, List<UserTransaction> transactionsList,
                                   UserAccountDao userAccountDao, final List<UserAccount> userAccountList) throws SQLException {
        Log.e("StartupService", "starting transaction inserts");

        final TransactionSaveTask2 txnSave = new TransactionSaveTask2(this, transactionsList, userTransactionDao, userAccountList, userAccountDao);
        userTransactionDao.callBatchTasks(txnSave);

        Log.e("StartupService", "finished transaction inserts");
    }

    protected boolean registerUser(String userName, String passcode) throws MalformedDataException, ErrorCodeException {
        User user = getCurrentUser();

        if (user == null) {
            user = new User();
        }
        if (!user.isVerified()) {

            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String imeiNumber = telephonyManager.getDeviceId();
            if (imeiNumber == null)
                imeiNumber = "";

            String androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId == null)
                androidId = "";

            user.setImeiNumber(imeiNumber);
            user.setDeviceId(androidId);

            user.setUsername(userName);
            user.setFirstName("");
            user.setLastName("");
            user.setPhoneNumber("");
            user.setEmail(userName);
            user.setOtherEmailIds(AppUtils.getAccountEmails(this));
            if (passcode == null) {
                passcode = userName;
            }
            user.setPassword(passcode);
        }

        String registrationId = AppUtils.getGcmRegistrationId(this);
        if (registrationId != null && registrationId.length() > 0) {
            if (!registrationId.equals(user.getRegistrationId())) {
                user.setRegistrationId(registrationId);
                user.setVerified(false);
            }
        }
        user.setAppName(AppUtils.getAppPackageName(this));
        user.setAppVersion(AppUtils.getAppVersionCode(this));
        user.setDeviceModel(android.os.Build.MODEL);
        user.setDeviceManufacturer(android.os.Build.MANUFACTURER);
        user.setDeviceSdk(String.valueOf(android.os.Build.VERSION.SDK_INT));

        String userId = user.getId();
        String userPrivateCode = user.getPrivateKey();
        try {
            if (AppUtils.isNetworkConnected(this) && !user.isVerified()) {
                try {
                    User connectedUser = new UserClient(this, user).connectUser(user);
                    if (connectedUser != null) {
                        AppUtils.currentUser = new User();
                        AppUtils.currentUser.copyTransientInfo(connectedUser);

                        int errorCode = connectedUser.getErrorCode();
                        if (errorCode == 0) {
                            userId = connectedUser.getId();
                            userPrivateCode = connectedUser.getPrivateKeyOnCreate();

                            user.setId(userId);
                            user.setPrivateKey(userPrivateCode);
                            user.setPrivateKeyOnCreate(userPrivateCode);
                            user.setPhoneNumber(connectedUser.getPhoneNumber());
                            user.setFirstName(StringUtils.isNotEmpty(connectedUser.getFirstName()) ? connectedUser.getFirstName() : "");
                            user.setLastName(StringUtils.isNotEmpty(connectedUser.getLastName()) ? connectedUser.getLastName() : "");
                            user.setMobileVerified(connectedUser.isMobileVerified());
                            user.setReferralCode(connectedUser.getReferralCode());
                            user.setReferralEnabled(connectedUser.isReferralEnabled());
                            user.setReferralEnabledDate(connectedUser.getReferralEnabledDate());
                            user.setDateCreated(connectedUser.getDateCreated());
                            AppUtils.putBoolPref(this, "new_user", true);
                            boolean isExistingUser = connectedUser.isExistingUser();
                            Date lastPingDate = connectedUser.getExistingUserLastPingDate();

                            if (lastPingDate != null) {
                                AppUtils.putStringPref(this, "last_ping_date", lastPingDate.toString());
                            }

                            if (isExistingUser && (lastPingDate == null || DateUtils2.isBefore(lastPingDate, DateUtils2.addDays(new Date(), -30)))) {
                                isExistingUser = false;
                            }
                            AppUtils.putBoolPref(this, "existing_user", isExistingUser);

                            user.setVerified(true);
                        } else if (1001 == errorCode) {
                            throw new ErrorCodeException(userName, "This user already exists in the system and credentials do not match.");
                        }
                    } else {
                        throw new MalformedDataException("Network/Server error, please try again later.");
                    }
                } catch (ErrorCodeException err) {
                    throw err;
                }
            } else if (!user.isVerified()) {
                throw new MalformedDataException("Not connected to internet");
            }
        } finally {
            try {
                if (!user.isVerified()) {
                    if (userId == null) {
                        user.setId("");
                    }
                    if (userPrivateCode == null) {
                        user.setPrivateKey("");
                    }
                }

                final UserDao userDao = DaoFactory.getUserDao(getConnection());
                userDao.createOrUpdate(user);
                if (StringUtils.isNotEmpty(user.getId())) {
                    userDao.deleteById("");
                }

                // Store Me Contact information
                Contact meContact = DaoFactory.getContactDao(getConnection()).getFirstMeContact();
                if (user.isMobileVerified() && meContact == null) {
                    meContact = new Contact();
                    meContact.setIsMe(true);
                    meContact.setVerified(true);
                    if (StringUtils.isNotEmpty(user.getLastName()) && user.getLastName().equalsIgnoreCase("last")) {
                        meContact.setName(user.getFirstName());
                    } else if (StringUtils.isNotEmpty(user.getLastName())) {
                        meContact.setName(user.getFirstName() + " " + user.getLastName());
                    } else {
                        meContact.setName(user.getFirstName());
                    }
                    meContact.setPhoneNumber(user.getPhoneNumber());
                    meContact.setEmails(user.getEmail());
                    meContact.setDateCreated(System.currentTimeMillis());
                    meContact.setDateModified(System.currentTimeMillis());

                    DaoFactory.getContactDao(getConnection()).create(meContact);
                }

                AppUtils.putStringPref(this, "user_id", user.getId());
            } catch (Exception e) {
            }
        }
        return true;
    }

    protected int restoreBackup(User user, String passcode) {
        int result = 1;
        try {
            UserBackup userBackup = user.getLatestBackup();
            ConnectionSource databaseHelper = getConnection();

            HttpGet request = new HttpGet(userBackup.getLink());
            request.setHeader("Accept-Encoding", "gzip");

            HttpResponse response = new DefaultHttpClient().execute(request);
            HttpEntity httpEntity = response.getEntity();
            InputStream backupStream = httpEntity.getContent();

            Key key = SecureKeyStore.getInstance().getPrivateKey();
            Cipher cipher = SecureKeyStore.getInstance().createDesCipher();
            cipher.init(Cipher.DECRYPT_MODE, key);

            if (userBackup.getVersion() == 1) {
                CipherInputStream cipherInputStream = new CipherInputStream(backupStream, cipher);
                GZIPInputStream zipInputStream = new GZIPInputStream(cipherInputStream);

                final UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(databaseHelper);
                userTransactionDao.callBatchTasks(new RestoreTask(this, this, databaseHelper, user, zipInputStream));
            } else if (userBackup.getVersion() == 0) {
                Log.e("StartupService", "Restoring from version 0");
                GZIPInputStream zipInputStream = new GZIPInputStream(backupStream);
                CipherInputStream cipherInputStream = new CipherInputStream(zipInputStream, cipher);

                AppData.restore(this, databaseHelper, user, cipherInputStream, new AppDataProgressListener(this));
            }

            // Close stream
            backupStream.close();

            // Init the multilingual table from bundled data.
            try {
                MultilingualContentDao mlDao = DaoFactory.getMultilingualContentDao(databaseHelper);
                EncryptedJsonLoader.loadList("StartupService", mlDao, this, "multilingual_content.json", MultilingualContent.class);
            } catch (Exception ex) {
                Log.e("StartupService", "error importing multilingual content Json", ex);
            }

            UserDao userDao = DaoFactory.getUserDao(databaseHelper);

            //set verified and store account information
            user.setVerified(true);

            if (forgotMode) {
                user.setPassword(user.getUsername());
                PasscodeManagerHolder.getInstance().getManager().isPasscodeRequired(null);
            } else {
                PasscodeManagerHolder.getInstance().getManager().isPasscodeRequired(passcode);
            }

            userDao.create(user);

            if (!AppUtils.getStringPrefWithDefault(this, "selected.locale", "en").equals("en")) {
                SyncUtils.requestMultilingualSync(this);
            }

            //Reset the lmd index.
            AppUtils.putLongPref(this, "index_lmd", 0L);
            AppUtils.putBoolPref(this, "first_run", false);

            if (user.getLatestBackup().getDateCreated() > 0) {
                AppUtils.putLongPref(this, "last.full.backup.date", user.getLatestBackup().getDateCreated());
            }
        } catch (Exception e) {
            Log.e("StartupService", "error in backing up", e);
            result = -1;
            AppUtils.putBoolPref(this, "first_run", true);
        }
        return result;
    }

    private void showForegroundNotification(String title, String text) {
        Intent intent = new Intent(this, LauncherActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setSmallIcon(DrawableRes.ic_launcher_bw)
                        .setContentIntent(contentIntent);

        Notification notification = mBuilder.build();
        startForeground(987987, notification);
    }

    final void showGetStartedNotification() {
        if (!AppUtils2.getSessionFlag()) {
            String nTitle = getString(StringIds.lets_get_started);
            String nBody = getString(StringIds.launch_now);
            int id = -103;
            int flags = PendingIntent.FLAG_CANCEL_CURRENT;
            Intent service = new Intent(this, NotificationService.class);
            service.putExtra("notification_id", id);
            service.putExtra("notification_type", "mv_ready");

            PendingIntent contentIntent = PendingIntent.getService(this, id, service, flags);
            NotificationCompat.Builder builder
                    = new NotificationCompat.Builder(
                    this);
            builder.setContentTitle(nTitle)
                    .setContentText(nBody)
                    .setAutoCancel(true)
                    .setColor(getResources().getColor(Colors.branevex_primary_dark_color))
                    .setLights(Color.argb(255, 0, 102, 204), 2000, 1000)
                    .setSmallIcon(DrawableRes.ic_launcher_bw);
            builder.setContentIntent(contentIntent);
            Notification notification = builder.build();
            NotificationUtils.postNotification(this, "mv_ready", id, notification);
            done = false;
        }
    }

}

/*
 * Turns the app's database tables and four SharedPreferences files into one JSON document and back
 * again. The static backup creates an AppData, fills its lists by reading every row of each table,
 * splits each preference file's values into typed maps, and hands the object to Gson to write to
 * the caller's stream. The static restore parses that JSON into a new AppData, inserts every list
 * in one ORMLite batch call, then writes the typed maps back into the matching preference files.
 * Both directions report to an optional listener on a single 0 to 2600 scale of 26 bands of 100.
 */
package com.branevex.db.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.common.UserViewFilter;
import com.branevex.db.BankDao;
import com.branevex.db.BankSmsTemplateDao;
import com.branevex.db.BillPaymentTransactionLogDao;
import com.branevex.db.BillerDao;
import com.branevex.db.BillerTypeDao;
import com.branevex.db.CategoryDao;
import com.branevex.db.MerchantCategoryDao;
import com.branevex.db.MerchantDao;
import com.branevex.db.MerchantIdentifierDao;
import com.branevex.db.MsgTemplateDao;
import com.branevex.db.PaymentTemplateDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserAlertDao;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.UserFeedbackDao;
import com.branevex.db.UserLocationDao;
import com.branevex.db.UserNotificationDao;
import com.branevex.db.UserRecurringExpenseDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.serialization.DateTypeAdapter;
import com.branevex.sync.SyncUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Gson serializes every non-static, non-transient instance field, private ones included, so each
 * list and map below becomes a JSON key and a renamed field no longer matches backups written
 * before the rename.
 */
public class AppData {
    /**
     * The three header fields are filled during backup and written out, but the restore path here
     * never reads them, so a backup is not checked against the running app before its rows are
     * inserted.
     */
    String appName;
    String appVersion;
    int version;

    /**
     * The lists have no initializer, so any list missing from a parsed backup stays null; this is
     * why every insert loop in restore checks for null first.
     */
    List<UserTransaction> userTransactions;
    List<Merchant> merchants;
    List<MerchantIdentifier> merchantIdentifiers;
    List<MsgTemplate> msgTemplates;
    List<UserAccount> userAccounts;
    List<UserLocation> userLocations;
    List<Category> categories;
    List<UserRecurringExpense> userRecurringExpenses;
    List<UserAlert> userAlerts;
    List<UserBiller> userBillers;
    List<UserBill> userBills;
    List<Biller> billers;
    List<User> users;
    List<UserFeedback> userFeedbacks;

    /**
     * The typed maps start empty and are filled only by backup; a restored instance keeps an empty
     * map for any key absent from the JSON, and restore then writes nothing for that type.
     */
    private Map<String, Boolean> defaultBooleanPrefs = new HashMap<String, Boolean>();
    private Map<String, Integer> defaultIntPrefs = new HashMap<String, Integer>();
    private Map<String, Long> defaultLongPrefs = new HashMap<String, Long>();
    private Map<String, Float> defaultFloatPrefs = new HashMap<String, Float>();
    private Map<String, String> defaultStringPrefs = new HashMap<String, String>();
    private Map<String, Set<String>> defaultStringSetPrefs = new HashMap<String, Set<String>>();

    /**
     * Holds the values of the "whizlib.preferences" file, split by type the same way as the
     * default preferences above.
     */
    private Map<String, Boolean> whizlibBooleanPrefs = new HashMap<String, Boolean>();
    private Map<String, Integer> whizlibIntPrefs = new HashMap<String, Integer>();
    private Map<String, Long> whizlibLongPrefs = new HashMap<String, Long>();
    private Map<String, Float> whizlibFloatPrefs = new HashMap<String, Float>();
    private Map<String, String> whizlibStringPrefs = new HashMap<String, String>();
    private Map<String, Set<String>> whizlibStringSetPrefs = new HashMap<String, Set<String>>();

    /**
     * Only String values from the "user_view_filter" and "camera" files are kept, so these two
     * files get a single map each.
     */
    private Map<String, String> uvfStringPrefs = new HashMap<String, String>();

    private Map<String, String> cameraStringPrefs = new HashMap<String, String>();

    /**
     * Declared after the preference maps, but backup and restore still read and write these lists
     * in their own fixed order.
     */
    List<Bank> banks;
    List<BankSmsTemplate> bankSmsTemplates;
    List<MerchantCategory> merchantCategories;
    List<UserNotification> userNotifications;
    List<PaymentTemplate> paymentTemplates;
    List<BillPaymentTransactionLog> billPaymentTransactionLogs;
    List<BillerType> billerTypes;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<UserTransaction> getUserTransactions() {
        return userTransactions;
    }

    public void setUserTransactions(List<UserTransaction> userTransactions) {
        this.userTransactions = userTransactions;
    }

    public List<Merchant> getMerchants() {
        return merchants;
    }

    public void setMerchants(List<Merchant> merchants) {
        this.merchants = merchants;
    }

    public List<MerchantIdentifier> getMerchantIdentifiers() {
        return merchantIdentifiers;
    }

    public void setMerchantIdentifiers(List<MerchantIdentifier> merchantIdentifiers) {
        this.merchantIdentifiers = merchantIdentifiers;
    }

    public List<MsgTemplate> getMsgTemplates() {
        return msgTemplates;
    }

    public void setMsgTemplates(List<MsgTemplate> msgTemplates) {
        this.msgTemplates = msgTemplates;
    }

    public List<UserAccount> getUserAccounts() {
        return userAccounts;
    }

    public void setUserAccounts(List<UserAccount> userAccounts) {
        this.userAccounts = userAccounts;
    }

    public List<UserLocation> getUserLocations() {
        return userLocations;
    }

    public void setUserLocations(List<UserLocation> userLocations) {
        this.userLocations = userLocations;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<UserRecurringExpense> getUserRecurringExpenses() {
        return userRecurringExpenses;
    }

    public void setUserRecurringExpenses(List<UserRecurringExpense> userRecurringExpenses) {
        this.userRecurringExpenses = userRecurringExpenses;
    }

    public List<UserAlert> getUserAlerts() {
        return userAlerts;
    }

    public void setUserAlerts(List<UserAlert> userAlerts) {
        this.userAlerts = userAlerts;
    }

    public List<UserBiller> getUserBillers() {
        return userBillers;
    }

    public void setUserBillers(List<UserBiller> userBillers) {
        this.userBillers = userBillers;
    }

    public List<UserBill> getUserBills() {
        return userBills;
    }

    public void setUserBills(List<UserBill> userBills) {
        this.userBills = userBills;
    }

    public List<Biller> getBillers() {
        return billers;
    }

    public void setBillers(List<Biller> billers) {
        this.billers = billers;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public List<UserFeedback> getUserFeedbacks() {
        return userFeedbacks;
    }

    public void setUserFeedbacks(List<UserFeedback> userFeedbacks) {
        this.userFeedbacks = userFeedbacks;
    }

    public List<Bank> getBanks() {
        return banks;
    }

    public void setBanks(List<Bank> banks) {
        this.banks = banks;
    }

    public List<BankSmsTemplate> getBankSmsTemplates() {
        return bankSmsTemplates;
    }

    public void setBankSmsTemplates(List<BankSmsTemplate> bankSmsTemplates) {
        this.bankSmsTemplates = bankSmsTemplates;
    }

    public List<MerchantCategory> getMerchantCategories() {
        return merchantCategories;
    }

    public void setMerchantCategories(List<MerchantCategory> merchantCategories) {
        this.merchantCategories = merchantCategories;
    }

    public List<UserNotification> getUserNotifications() {
        return userNotifications;
    }

    public void setUserNotifications(List<UserNotification> userNotifications) {
        this.userNotifications = userNotifications;
    }

    public List<PaymentTemplate> getPaymentTemplates() {
        return paymentTemplates;
    }

    public void setPaymentTemplates(List<PaymentTemplate> paymentTemplates) {
        this.paymentTemplates = paymentTemplates;
    }

    public List<BillPaymentTransactionLog> getBillPaymentTransactionLogs() {
        return billPaymentTransactionLogs;
    }

    public void setBillPaymentTransactionLogs(List<BillPaymentTransactionLog> billPaymentTransactionLogs) {
        this.billPaymentTransactionLogs = billPaymentTransactionLogs;
    }

    public List<BillerType> getBillerTypes() {
        return billerTypes;
    }

    public void setBillerTypes(List<BillerType> billerTypes) {
        this.billerTypes = billerTypes;
    }

    /**
     * Year-month-day, a literal T, time to milliseconds, then a numeric zone offset such as +0530.
     */
    public final static String DEFAULT_JSON_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public final static String TAG = "AppData";

    /**
     * Backup and restore both build Gson here, so dates are written and read with the same format
     * and the same registered DateTypeAdapter for Date and its subclasses.
     */
    public static Gson getGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat(DEFAULT_JSON_DATE_FORMAT);
        builder.registerTypeHierarchyAdapter(Date.class, new DateTypeAdapter());
        return builder.create();
    }

    /**
     * Fills this instance from the database and preferences; it only gathers data, and the static
     * backup writes JSON only after this returns, so a failure here leaves nothing partly written
     * to the stream.
     */
    private void backup(Context context, ConnectionSource conSource) throws SQLException {
        try {
            // Step 0 with progress 0 computes 0 + (0 - 1) * 100 = -100, which publishProgress
            // clamps to 0; each later step n with 100 reports n * 100, so step 21 reports 2100 and
            // step 26 reaches the 2600 maximum.
            publishProgress(0, 0);
            appName = AppUtils.getAppPackageName(context);
            appVersion = AppUtils.getAppVersionName(context);
            version = AppUtils.getAppVersionCode(context);
            publishProgress(1, 100);

            // queryForAll loads every row of a table into memory, and every list stays held until
            // the whole object has been serialized.
            userTransactions = DaoFactory.getUserTransactionDao(conSource).queryForAll();
            publishProgress(2, 100);

            merchants = DaoFactory.getMerchantDao(conSource).queryForAll();
            publishProgress(3, 100);

            merchantIdentifiers = DaoFactory.getMerchantIdentifierDao(conSource).queryForAll();
            publishProgress(4, 100);

            msgTemplates = DaoFactory.getMsgTemplateDao(conSource).queryForAll();
            publishProgress(5, 100);

            userAccounts = DaoFactory.getUserAccountDao(conSource).queryForAll();
            publishProgress(6, 100);

            userLocations = DaoFactory.getUserLocationDao(conSource).queryForAll();
            publishProgress(7, 100);

            categories = DaoFactory.getCategoryDao(conSource).queryForAll();
            publishProgress(8, 100);

            // Two tables share step 9 here, which keeps the backup at 26 steps so its last report
            // lands exactly on 2600.
            userRecurringExpenses = DaoFactory.getUserRecurringExpenseDao(conSource).queryForAll();
            userAlerts = DaoFactory.getUserAlertDao(conSource).queryForAll();
            publishProgress(9, 100);

            userBillers = DaoFactory.getUserBillerDao(conSource).queryForAll();
            publishProgress(10, 100);

            userBills = DaoFactory.getUserBillDao(conSource).queryForAll();
            publishProgress(11, 100);

            billers = DaoFactory.getBillerDao(conSource).queryForAll();
            publishProgress(12, 100);

            users = DaoFactory.getUserDao(conSource).queryForAll();
            publishProgress(13, 100);

            userFeedbacks = DaoFactory.getUserFeedbackDao(conSource).queryForAll();
            publishProgress(14, 100);

            banks = DaoFactory.getBankDao(conSource).queryForAll();
            publishProgress(15, 100);

            bankSmsTemplates = DaoFactory.getBankSmsTemplateDao(conSource).queryForAll();
            publishProgress(16, 100);

            merchantCategories = DaoFactory.getMerchantCategoryDao(conSource).queryForAll();
            publishProgress(17, 100);

            userNotifications = DaoFactory.getUserNotificationDao(conSource).queryForAll();
            publishProgress(18, 100);

            paymentTemplates = DaoFactory.getPaymentTemplateDao(conSource).queryForAll();
            publishProgress(19, 100);

            billPaymentTransactionLogs = DaoFactory.getBillPaymentTransactionLogDao(conSource).queryForAll();
            publishProgress(20, 100);

            billerTypes = DaoFactory.getBillerTypeDao(conSource).queryForAll();
            publishProgress(21, 100);

            // getAll returns each key's stored value as a boxed object; the instanceof chain sorts
            // it into the map of matching type so restore can call the matching typed put method
            // for it.
            Map<String, ?> prefsMap = PreferenceManager.getDefaultSharedPreferences(context).getAll();
            for (String prefKey : prefsMap.keySet()) {
                Object prefValueObj = prefsMap.get(prefKey);
                if (prefValueObj instanceof Boolean) {
                    defaultBooleanPrefs.put(prefKey, (Boolean) prefValueObj);
                } else if (prefValueObj instanceof Integer) {
                    defaultIntPrefs.put(prefKey, (Integer) prefValueObj);
                } else if (prefValueObj instanceof Long) {
                    defaultLongPrefs.put(prefKey, (Long) prefValueObj);
                } else if (prefValueObj instanceof String) {
                    defaultStringPrefs.put(prefKey, (String) prefValueObj);
                } else if (prefValueObj instanceof Float) {
                    defaultFloatPrefs.put(prefKey, (Float) prefValueObj);
                } else if (prefValueObj instanceof Set) {
                    // SharedPreferences stores only string sets, so this unchecked cast relies on
                    // that rule.
                    defaultStringSetPrefs.put(prefKey, (Set<String>) prefValueObj);
                }
            }
            publishProgress(22, 100);

            // This file name has to match the one restore opens, or the values would be written
            // back into a different preferences file.
            prefsMap = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE).getAll();
            for (String prefKey : prefsMap.keySet()) {
                Object prefValueObj = prefsMap.get(prefKey);
                if (prefValueObj instanceof Boolean) {
                    whizlibBooleanPrefs.put(prefKey, (Boolean) prefValueObj);
                } else if (prefValueObj instanceof Integer) {
                    whizlibIntPrefs.put(prefKey, (Integer) prefValueObj);
                } else if (prefValueObj instanceof Long) {
                    whizlibLongPrefs.put(prefKey, (Long) prefValueObj);
                } else if (prefValueObj instanceof String) {
                    whizlibStringPrefs.put(prefKey, (String) prefValueObj);
                } else if (prefValueObj instanceof Float) {
                    whizlibFloatPrefs.put(prefKey, (Float) prefValueObj);
                } else if (prefValueObj instanceof Set) {
                    whizlibStringSetPrefs.put(prefKey, (Set<String>) prefValueObj);
                }
            }
            publishProgress(23, 100);

            // Values in this file that are not Strings are dropped from the backup and therefore
            // not restored.
            prefsMap = context.getSharedPreferences("user_view_filter", Context.MODE_PRIVATE).getAll();
            for (String prefKey : prefsMap.keySet()) {
                Object prefValueObj = prefsMap.get(prefKey);
                if (prefValueObj instanceof String) {
                    uvfStringPrefs.put(prefKey, (String) prefValueObj);
                }
            }
            publishProgress(24, 100);

            // Same String-only copy as above, for the "camera" file.
            prefsMap = context.getSharedPreferences("camera", Context.MODE_PRIVATE).getAll();
            for (String prefKey : prefsMap.keySet()) {
                Object prefValueObj = prefsMap.get(prefKey);
                if (prefValueObj instanceof String) {
                    cameraStringPrefs.put(prefKey, (String) prefValueObj);
                }
            }
            publishProgress(25, 100);
            // Uses the first row of the users list just queried; if that table is empty, get(0)
            // throws IndexOutOfBoundsException, which the catch below logs and rethrows, so the
            // backup fails before any JSON is written.
            SyncUtils.syncCloudFiles(context, conSource, this.getUsers().get(0));
            publishProgress(26, 100);
        } catch (Exception e) {
            // Logging then rethrowing the same exception keeps the failure visible to the caller
            // while still recording it here.
            Log.e(TAG, "error backing up", e);
            throw e;
        }
    }


    /**
     * Maps a step and a progress value in 0..100 onto one scale out of 2600, where each step owns
     * a band of 100. For example, step 3 with progress 100 reports 100 + 2 * 100 = 300 of 2600.
     * The opening step 0 report is held at 0. Nothing is reported while no listener is set.
     */
    final void publishProgress(int step, int progress) {
        if (onProgressUpdateListener != null) {
            onProgressUpdateListener.onProgressUpdate(Math.max(0, progress + (step - 1) * 100), 2600);
        }
    }

    /**
     * Inserts the parsed lists and writes back the preference maps; user supplies only the id used
     * when queueing category icons, and the users list itself is never inserted.
     */
    private void restore(Context context, final ConnectionSource conSource, final User user) throws SQLException {
        try {
            // The DAOs are fetched before the batch and kept in final locals so the anonymous
            // callable can use them.
            final UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(conSource);
            final MerchantDao merchantDao = DaoFactory.getMerchantDao(conSource);
            final MerchantIdentifierDao merchantIdentifierDao = DaoFactory.getMerchantIdentifierDao(conSource);
            final MsgTemplateDao msgTemplateDao = DaoFactory.getMsgTemplateDao(conSource);
            final UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(conSource);
            final UserLocationDao userLocationDao = DaoFactory.getUserLocationDao(conSource);
            final CategoryDao categoryDao = DaoFactory.getCategoryDao(conSource);
            final UserRecurringExpenseDao userRecurringExpenseDao = DaoFactory.getUserRecurringExpenseDao(conSource);
            final UserAlertDao userAlertDao = DaoFactory.getUserAlertDao(conSource);
            final UserBillerDao userBillerDao = DaoFactory.getUserBillerDao(conSource);
            final UserBillDao userBillDao = DaoFactory.getUserBillDao(conSource);
            final BillerDao billerDao = DaoFactory.getBillerDao(conSource);
            DaoFactory.getUserDao(conSource);
            final UserFeedbackDao userFeedbackDao = DaoFactory.getUserFeedbackDao(conSource);
            final BankDao bankDao = DaoFactory.getBankDao(conSource);
            final BankSmsTemplateDao bankSmsTemplateDao = DaoFactory.getBankSmsTemplateDao(conSource);
            final MerchantCategoryDao merchantCategoryDao = DaoFactory.getMerchantCategoryDao(conSource);
            final UserNotificationDao userNotificationDao = DaoFactory.getUserNotificationDao(conSource);
            final PaymentTemplateDao paymentTemplateDao = DaoFactory.getPaymentTemplateDao(conSource);
            final BillPaymentTransactionLogDao billPaymentTransactionLogDao = DaoFactory.getBillPaymentTransactionLogDao(conSource);
            final BillerTypeDao billerTypeDao = DaoFactory.getBillerTypeDao(conSource);

            // A one-element array lets the anonymous callable increment a counter shared with the
            // code after it, since the inner class can capture only final locals; post-increment
            // means each call reports the current value and then advances it.
            final int progress[] = {0};
            // Reports step 0, clamped to 0; the callable then reports steps 1 to 22 and the
            // preference writes steps 23 to 26, ending at 26 * 100 = 2600.
            publishProgress(progress[0]++, 0);

            // Every table insert runs inside this one callBatchTasks call, so the many create
            // calls are grouped together; an SQLException from any create leaves the callable and
            // skips all the preference writes that follow it.
            userTransactionDao.callBatchTasks(new Callable<Void>() {

                public Void call() throws SQLException {
                    // Step 1 with progress 0 computes 0 + 0 * 100 = 0, so the bar stays at zero
                    // until the first table is done, when step 2 reports 200.
                    publishProgress(progress[0]++, 0);
                    if (userTransactions != null) {
                        for (UserTransaction ut : userTransactions) {
                            // create inserts each entity as a new row; nothing here clears the
                            // table first or updates rows that already exist.
                            userTransactionDao.create(ut);
                        }
                    }
                    publishProgress(progress[0]++, 100);

                    if (merchants != null) {
                        for (Merchant m : merchants) {
                            merchantDao.create(m);
                        }
                    }
                    publishProgress(progress[0]++, 100);

                    if (merchantIdentifiers != null) {
                        for (MerchantIdentifier mi : merchantIdentifiers) {
                            merchantIdentifierDao.create(mi);
                        }
                    }
                    publishProgress(progress[0]++, 100);

                    if (msgTemplates != null) {
                        for (MsgTemplate mt : msgTemplates) {
                            msgTemplateDao.create(mt);
                        }
                    }
                    publishProgress(progress[0]++, 100);

                    if (userAccounts != null) {
                        for (UserAccount ua : userAccounts) {
                            userAccountDao.create(ua);
                        }
                    }
                    publishProgress(progress[0]++, 100);

                    if (userLocations != null) {
                        for (UserLocation ul : userLocations) {
                            userLocationDao.create(ul);
                        }
                    }
                    publishProgress(progress[0]++, 100);

                    if (categories != null) {
                        // The field is replaced by the sorted result, so categories are inserted
                        // in the order sortCategories returns rather than the order they were
                        // stored in the JSON.
                        categories = AppUtils.sortCategories(categories);
                        for (Category c : categories) {
                            categoryDao.create(c);

                            // custom categories, except "other" ones, get extra handling for the user
                            if ("custom".equalsIgnoreCase(c.getBucketName())
                                    && !"other".equalsIgnoreCase(c.getType())) {
                                // A category with bucket "Custom" and type null is queued, since
                                // "other".equalsIgnoreCase(null) is false; one with a null bucket
                                // name is never queued, since "custom".equalsIgnoreCase(null) is
                                // false.
                                AppUtils.queueCategoryIcons(conSource, c, user.getId(), true);
                            }

                        }
                    }
                    publishProgress(progress[0]++, 100);

                    if (userRecurringExpenses != null) {
                        for (UserRecurringExpense ure : userRecurringExpenses) {
                            userRecurringExpenseDao.create(ure);
                        }
                    }
                    publishProgress(progress[0]++, 100);

                    if (userAlerts != null) {
                        for (UserAlert ua : userAlerts) {
                            userAlertDao.create(ua);
                        }
                    }
                    publishProgress(progress[0]++, 100);

                    if (userBillers != null) {
                        for (UserBiller ub : userBillers) {
                            userBillerDao.create(ub);
                        }
                    }
                    publishProgress(progress[0]++, 100);

                    if (userBills != null) {
                        for (UserBill ub : userBills) {
                            userBillDao.create(ub);
                        }
                    }
                    publishProgress(progress[0]++, 100);

                    if (billers != null) {
                        for (Biller b : billers) {
                            billerDao.create(b);
                        }
                    }
                    publishProgress(progress[0]++, 100);


                    // This report has no insert after it where backup read users, so the restore
                    // still counts 22 steps inside the batch and ends at 2600 after the four
                    // preference files.
                    publishProgress(progress[0]++, 100);
                    if (userFeedbacks != null) {
                        for (UserFeedback uf : userFeedbacks) {
                            userFeedbackDao.create(uf);
                        }
                    }
                    publishProgress(progress[0]++, 100);

                    if (banks != null) {
                        for (Bank b : banks) {
                            bankDao.create(b);
                        }
                    }
                    publishProgress(progress[0]++, 100);

                    if (bankSmsTemplates != null) {
                        for (BankSmsTemplate bt : bankSmsTemplates) {
                            bankSmsTemplateDao.create(bt);
                        }
                    }
                    publishProgress(progress[0]++, 100);

                    if (merchantCategories != null) {
                        for (MerchantCategory mc : merchantCategories) {
                            merchantCategoryDao.create(mc);
                        }
                    }
                    publishProgress(progress[0]++, 100);

                    if (userNotifications != null) {
                        for (UserNotification un : userNotifications) {
                            userNotificationDao.create(un);
                        }
                    }
                    publishProgress(progress[0]++, 100);

                    if (paymentTemplates != null) {
                        for (PaymentTemplate pt : paymentTemplates) {
                            paymentTemplateDao.create(pt);
                        }
                    }
                    publishProgress(progress[0]++, 100);

                    if (billPaymentTransactionLogs != null) {
                        for (BillPaymentTransactionLog bptl : billPaymentTransactionLogs) {
                            billPaymentTransactionLogDao.create(bptl);
                        }
                    }
                    publishProgress(progress[0]++, 100);

                    if (billerTypes != null) {
                        for (BillerType bt : billerTypes) {
                            billerTypeDao.create(bt);
                        }
                    }
                    publishProgress(progress[0]++, 100);

                    return null;
                }

            });


            // Values are put over existing keys without clearing the file first, so a key present
            // on the device but absent from the backup keeps its current value.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            for (String prefKey : defaultBooleanPrefs.keySet()) {
                editor.putBoolean(prefKey, defaultBooleanPrefs.get(prefKey));
            }
            for (String prefKey : defaultIntPrefs.keySet()) {
                editor.putInt(prefKey, defaultIntPrefs.get(prefKey));
            }
            for (String prefKey : defaultLongPrefs.keySet()) {
                editor.putLong(prefKey, defaultLongPrefs.get(prefKey));
            }
            for (String prefKey : defaultStringPrefs.keySet()) {
                editor.putString(prefKey, defaultStringPrefs.get(prefKey));
            }
            for (String prefKey : defaultFloatPrefs.keySet()) {
                editor.putFloat(prefKey, defaultFloatPrefs.get(prefKey));
            }
            for (String prefKey : defaultStringSetPrefs.keySet()) {
                editor.putStringSet(prefKey, defaultStringSetPrefs.get(prefKey));
            }
            // commit writes synchronously, so progress is reported only after the file is saved;
            // its boolean result is not checked here.
            editor.commit();
            publishProgress(progress[0]++, 100);

            // Opens the same file name backup read from; each typed map goes back through the put
            // method of its own type.
            editor = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE).edit();
            for (String prefKey : whizlibBooleanPrefs.keySet()) {
                editor.putBoolean(prefKey, whizlibBooleanPrefs.get(prefKey));
            }
            for (String prefKey : whizlibIntPrefs.keySet()) {
                editor.putInt(prefKey, whizlibIntPrefs.get(prefKey));
            }
            for (String prefKey : whizlibLongPrefs.keySet()) {
                editor.putLong(prefKey, whizlibLongPrefs.get(prefKey));
            }
            for (String prefKey : whizlibStringPrefs.keySet()) {
                editor.putString(prefKey, whizlibStringPrefs.get(prefKey));
            }
            for (String prefKey : whizlibFloatPrefs.keySet()) {
                editor.putFloat(prefKey, whizlibFloatPrefs.get(prefKey));
            }
            for (String prefKey : whizlibStringSetPrefs.keySet()) {
                editor.putStringSet(prefKey, whizlibStringSetPrefs.get(prefKey));
            }
            editor.commit();
            publishProgress(progress[0]++, 100);

            // Only String values were captured for this file, so only putString is needed.
            editor = context.getSharedPreferences("user_view_filter", Context.MODE_PRIVATE).edit();
            for (String prefKey : uvfStringPrefs.keySet()) {
                editor.putString(prefKey, uvfStringPrefs.get(prefKey));
            }
            editor.commit();
            publishProgress(progress[0]++, 100);

            // Same String-only write, for the "camera" file.
            editor = context.getSharedPreferences("camera", Context.MODE_PRIVATE).edit();
            for (String prefKey : cameraStringPrefs.keySet()) {
                editor.putString(prefKey, cameraStringPrefs.get(prefKey));
            }
            editor.commit();
            publishProgress(progress[0]++, 100);

        } catch (Exception e) {
            Log.e(TAG, "error restoring", e);
            throw e;
        }
    }

    /**
     * For backup of the user's data
     *
     * @throws java.io.IOException
     */
    public static void backup(Context context, ConnectionSource conSource, OutputStream stream, OnProgressUpdateListener listener)
            throws IOException, SQLException {
        // A fresh instance per call means the typed preference maps start empty and never carry
        // values over from an earlier backup.
        AppData ad = new AppData();
        ad.setOnProgressUpdateListener(listener);
        ad.backup(context, conSource);
        Gson gson = getGson();
        // No charset is given, so the platform default is used here and in the reader in restore,
        // and a backup is read correctly only where that default matches.
        OutputStreamWriter writer = new OutputStreamWriter(stream);
        // The transient listener and the static constants are not written; every list and every
        // typed map is.
        gson.toJson(ad, writer);
        try {
            // The writer is flushed but not closed, so the caller still owns the stream and must
            // close it.
            writer.flush();
        } catch (IOException e) {
            // The exception itself is not passed to the log here, only rethrown.
            Log.e(TAG, "error in flushing output stream");
            throw e;
        }
    }

    /**
     * For restoring the user's data from a backup
     *
     * @throws java.io.IOException
     */
    public static void restore(Context context, ConnectionSource conSource, User user,
                               InputStream stream, AppData.OnProgressUpdateListener listener)
            throws IOException, SQLException {
        try {
            // Uses the same Gson settings as backup so dates parse in the format they were written
            // in.
            Gson gson = getGson();
            JsonReader reader = new JsonReader(new InputStreamReader(stream));
            // Gson builds the object through the no-argument constructor, so the preference maps
            // start empty and are replaced by any maps present in the JSON, while lists missing
            // from the JSON stay null.
            AppData ad = gson.fromJson(reader, AppData.class);
            // Closing the JsonReader also closes the InputStreamReader and the caller's stream,
            // before any database row is written.
            reader.close();
            // The listener is transient and so is never read from JSON; it has to be set on the
            // parsed object before restore starts reporting progress.
            ad.setOnProgressUpdateListener(listener);
            ad.restore(context, conSource, user);
            // Runs only after every table has been inserted and every preference file committed,
            // including "user_view_filter".
            UserViewFilter.getInstanceFromDB(context);
        } catch (Exception e) {
            // Logs and rethrows, so a parse error, an empty users table or a failed insert all
            // reach the caller as an exception.
            Log.e(TAG, "error in restoring data", e);
            throw e;
        }
    }

    /**
     * Marked transient so Gson neither writes it during backup nor expects it in the JSON;
     * publishProgress skips reporting while it is null.
     */
    private transient OnProgressUpdateListener onProgressUpdateListener;

    public OnProgressUpdateListener getOnProgressUpdateListener() {
        return onProgressUpdateListener;
    }

    /**
     * The static backup and restore both set this before calling the instance methods, so progress
     * is reported from the first step onward.
     */
    public void setOnProgressUpdateListener(OnProgressUpdateListener onProgressUpdateListener) {
        this.onProgressUpdateListener = onProgressUpdateListener;
    }

    /**
     * Receives a running total and the fixed maximum of 2600 computed in publishProgress.
     */
    public static interface OnProgressUpdateListener {
        void onProgressUpdate(int progress, int max);
    }
}

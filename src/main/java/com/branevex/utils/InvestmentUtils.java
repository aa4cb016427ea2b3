/*
 * Static helpers for the investment feature: they choose which investment product in each group is
 * marked activated, gate the feature on app properties and the saved investor status, post an
 * intro notification, total and score mutual fund transactions, pick and persist page layouts for
 * the payment and KYC screens, refresh local investor details from the remote client, and map
 * transaction statuses and bank codes. State lives outside the class, in rows reached through the
 * ORMLite ConnectionSource passed to each call and in app preferences read and written through
 * AppUtils and AppUtils2. refreshActivatedProducts clears every activation flag through
 * deactivateAllProducts before reassigning them, and calls the inherited pickWeighted, while
 * calculateXirr uses the inherited getCalendar.
 */
package com.branevex.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.AppUtils2;
import com.branevex.cache.DataCache;
import com.branevex.client.MutualFundClient;
import com.branevex.db.AppPropertyDao;
import com.branevex.db.BankDao;
import com.branevex.db.InvestmentProductDao;
import com.branevex.db.InvestmentProductSchemeDao;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.InvestorDetailsRemarksDao;
import com.branevex.db.MutualFundSchemeDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserDao;
import com.branevex.db.model.AppProperty;
import com.branevex.db.model.Bank;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.InvestmentProductScheme;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.InvestorDetailsRemarks;
import com.branevex.db.model.KycUser;
import com.branevex.db.model.MutualFundScheme;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;
import com.branevex.services.NotificationService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

public class InvestmentUtils extends KycUtils {

    /**
     * Static, so one value is shared by every caller in the process; no method in this class reads
     * or changes it.
     */
    public static boolean syncInProgress = false;

    /**
     * Five capital letters, four digits, then one capital letter; use it with
     * matcher(...).matches() to test a whole string, since find() would also accept a longer
     * string that merely contains such a run. Compiled once and shared.
     */
    public static Pattern panPattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]");
    /**
     * Exactly twelve digits when applied with matches(); like panPattern it is compiled once at
     * class load and shared.
     */
    public static Pattern aadhaarPattern = Pattern.compile("[0-9]{12}");

    /**
     * Rebuilds the activation flags so each product group ends with a chosen product where one
     * qualifies. Every flag is cleared first; then in each group a product the user already holds
     * an investment account for is activated, or else one enabled product is chosen by weight,
     * leaving out products with a liquid scheme while shuffle is set. An SQLException is printed
     * and ends the refresh at that point, so flags cleared earlier may stay cleared.
     */
    public static void refreshActivatedProducts(ConnectionSource connectionSource) {

        try {

            // Runs first so the reassignment below starts with no product activated; the product
            // rows are then read again from the DAO.
            deactivateAllProducts(connectionSource);

            // Set when any bank listed in the flagged property has at least one user account; it
            // later bars liquid products from the weighted pick.
            boolean shuffle = false;

            AppPropertyDao appPropertyDao = (AppPropertyDao) BaseDaoFactory.getInstance().getDao(connectionSource, AppProperty.class);
            BankDao bankDao = (BankDao) BaseDaoFactory.getInstance().getDao(connectionSource, Bank.class);
            UserAccountDao accountDao = (UserAccountDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserAccount.class);
            InvestmentProductDao investmentProductDao = (InvestmentProductDao) BaseDaoFactory.getInstance().getDao(connectionSource, InvestmentProduct.class);
            InvestmentProductSchemeDao investmentProductSchemeDao = (InvestmentProductSchemeDao) BaseDaoFactory.getInstance().getDao(connectionSource, InvestmentProductScheme.class);
            MutualFundSchemeDao mutualFundSchemeDao = (MutualFundSchemeDao) BaseDaoFactory.getInstance().getDao(connectionSource, MutualFundScheme.class);

            // Comma-separated bank ids; an empty or missing value leaves shuffle false. The pieces
            // are used exactly as split, with no trimming, so "3, 7" looks up " 7".
            String bankIds = appPropertyDao.getString("investments.flagged.debit.cards.ipru");
            if (StringUtils.isNotEmpty(bankIds)) {
                String[] bankIdsList = bankIds.split(",");
                for(String bankId : bankIdsList) {
                    Bank bank = bankDao.queryForId(bankId);
                    if(bank != null) {
                        // Accounts are matched by the bank's name, not its id. One matching bank
                        // is enough: the loop keeps running but never resets shuffle to false.
                        List<UserAccount> accountsForBank = accountDao.getAccountsForBank(bank.getName());
                        if(accountsForBank != null && !accountsForBank.isEmpty()) {
                            shuffle = true;
                        }
                    }
                }
            }

            // Accounts tied to an investment product; their getProductId is compared with product
            // ids further down.
            List<UserAccount> investmentProductAccounts = accountDao.getAllInvestmentAccounts();

            List<InvestmentProduct> investmentProducts = investmentProductDao.queryForAll();

            if(investmentProducts != null && investmentProducts.size() > 0) {
                // Groups products by getGroupId; a HashMap accepts a null key, so products with a
                // null group id form one group together. The order in which groups are visited is
                // unspecified.
                Map<String, List<InvestmentProduct>> groupedInvestmentProducts = new HashMap<String, List<InvestmentProduct>>();
                for(InvestmentProduct investmentProduct : investmentProducts) {
                    List<InvestmentProduct> groupedInvestmentProduct = groupedInvestmentProducts.get(investmentProduct.getGroupId());
                    if(groupedInvestmentProduct == null) {
                        groupedInvestmentProduct = new ArrayList<InvestmentProduct>();
                        groupedInvestmentProducts.put(investmentProduct.getGroupId(), groupedInvestmentProduct);
                    }
                    groupedInvestmentProduct.add(investmentProduct);
                }
                if(groupedInvestmentProducts.keySet().size() > 0) {
                    for(String groupId : groupedInvestmentProducts.keySet()) {
                        List<InvestmentProduct> investmentProductsInGroup = groupedInvestmentProducts.get(groupId);
                        // A group that already has an activated product is left unchanged.
                        boolean activated = false;
                        for(InvestmentProduct investmentProductInGroup : investmentProductsInGroup) {
                            if(investmentProductInGroup.isActivated()) {
                                activated = true;
                                break;
                            }
                        }
                        // Products the user already holds win over the weighted pick. The break
                        // only leaves the account loop, so every product in the group with a
                        // matching account is activated, not just the first: products A and B in
                        // one group with accounts for both both end up flagged.
                        if(!activated) {
                            for(InvestmentProduct investmentProductInGroup : investmentProductsInGroup) {
                                for(UserAccount investmentProductAccount : investmentProductAccounts) {
                                    if(investmentProductInGroup.getId().equals(investmentProductAccount.getProductId())) {
                                        investmentProductInGroup.setActivated(true);
                                        investmentProductDao.update(investmentProductInGroup);
                                        activated = true;
                                        break;
                                    }
                                }
                            }
                            if(!activated) {
                                // No product of the group is in use: pick one enabled product by weight
                                List<WeightedItem> products = new ArrayList<WeightedItem>();
                                // A product counts as liquid when any of its schemes resolves to a
                                // MutualFundScheme whose isLiquidScheme is true; scheme ids with
                                // no matching row are ignored.
                                for(InvestmentProduct investmentProductInGroup : investmentProductsInGroup) {
                                    boolean liquidProduct = false;
                                    List<InvestmentProductScheme> productSchemes = investmentProductSchemeDao.getSchemesForProduct(investmentProductInGroup.getId());
                                    for(InvestmentProductScheme productScheme : productSchemes) {
                                        MutualFundScheme mutualFundScheme = mutualFundSchemeDao.queryForId(productScheme.getSchemeId());
                                        if(mutualFundScheme != null && mutualFundScheme.isLiquidScheme()) {
                                            liquidProduct = true;
                                        }
                                    }
                                    // Disabled products never qualify; liquid ones are dropped
                                    // only while shuffle is true. Example: a group with enabled
                                    // liquid L and enabled non-liquid N; with shuffle only N
                                    // remains and is activated directly, without shuffle both go
                                    // to pickWeighted.
                                    if(!(shuffle && liquidProduct)) {
                                        if(investmentProductInGroup.isEnabled()) {
                                            products.add(new WeightedItem(investmentProductInGroup.getWeight(), investmentProductInGroup));
                                        }
                                    }
                                }
                                // A single candidate is activated without calling pickWeighted; an
                                // empty list leaves the group with no activated product.
                                if(products.size() == 1) {
                                    InvestmentProduct investmentProduct = (InvestmentProduct) products.get(0).getItem();
                                    investmentProduct.setActivated(true);
                                    investmentProductDao.update(investmentProduct);
                                } else if(products.size() > 0) {
                                    // pickWeighted returns the item object of the chosen entry,
                                    // cast back to InvestmentProduct; each entry's weight is the
                                    // product's getWeight.
                                    InvestmentProduct investmentProduct = (InvestmentProduct) pickWeighted(products);
                                    investmentProduct.setActivated(true);
                                    investmentProductDao.update(investmentProduct);
                                }
                            }
                        }
                    }
                }
            }

        } catch(SQLException sqle) {
            sqle.printStackTrace();
        }

    }

    /**
     * Clears the flag on each activated product, updating only rows that change. On SQLException
     * the error is printed and rows already updated stay cleared.
     */
    public static void deactivateAllProducts(ConnectionSource connectionSource) {

        try {

            InvestmentProductDao investmentProductDao = (InvestmentProductDao) BaseDaoFactory.getInstance().getDao(connectionSource, InvestmentProduct.class);

            List<InvestmentProduct> investmentProducts = investmentProductDao.queryForAll();
            for(InvestmentProduct investmentProduct : investmentProducts) {
                if(investmentProduct.isActivated()) {
                    investmentProduct.setActivated(false);
                    investmentProductDao.update(investmentProduct);
                }
            }

        } catch(SQLException sqle) {
            sqle.printStackTrace();
        }

    }

    /**
     * True only when at least one of the two investments.enabled properties is truthy and the
     * saved investor status is APP_STATUS_NONE or APP_STATUS_ACTIVE. A missing status defaults to
     * APP_STATUS_INDETERMINANT, which makes the result false whatever the properties say.
     */
    public static boolean isInvestmentEnabled(Context context) {
        DataCache dataCache = DataCache.getInstance(context);
        String status = AppUtils.getStringPrefWithDefault(context, "PROPERTY_INVESTOR_STATUS", "APP_STATUS_INDETERMINANT");
        String enabledAll = dataCache.getAppProperty("investments.enabled.all");
        String enabledUser = dataCache.getAppProperty("investments.enabled.user");
        return (AppUtils.isTruthy(enabledAll) || AppUtils.isTruthy(enabledUser)) && ("APP_STATUS_NONE".equals(status) || "APP_STATUS_ACTIVE".equals(status));
    }

    /**
     * Builds and posts the investment intro notification and returns the fixed string "Done".
     * Tapping it starts NotificationService with notification_type set to investment_intro.
     */
    public static String showInvestmentIntroNotification(Context context) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setSmallIcon(AppResources.DrawableRes.ic_launcher_bw)
                .setContentTitle("Money is sitting idle in your savings account")
                .setContentText("Seek to earn upto 8% return on your savings");
        Intent notificationIntent = new Intent(context, NotificationService.class);
        notificationIntent.putExtra("notification_type", "investment_intro");
        // The request code comes from AppUtils.randomInt(1000, 9999); FLAG_CANCEL_CURRENT cancels
        // any matching existing PendingIntent before the new one is created, so the extra attached
        // is the current one.
        PendingIntent contentPendingIntent = PendingIntent.getService(context, AppUtils.randomInt(1000, 9999), notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(contentPendingIntent);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setLights(Color.argb(255, 0, 102, 204), 2000, 1000);

        // Sets the same title, text, auto-cancel, lights and icon again on the same builder and
        // adds the accent colour; the later calls overwrite the earlier values.
        notificationBuilder.setContentTitle("Money is sitting idle in your savings account")
                .setContentText("Seek to earn upto 8% return on your savings")
                .setAutoCancel(true)
                .setColor(context.getResources().getColor(AppResources.Colors.branevex_primary_dark_color))
                .setLights(Color.argb(255, 0, 102, 204), 2000, 1000)
                .setSmallIcon(AppResources.DrawableRes.ic_launcher_bw);
        NotificationUtils.postNotification(context, "referral_enabled", -105, notificationBuilder.build());
        return "Done";
    }

    /**
     * Sums the amounts of successful purchase transactions in the date range, counting only
     * amounts above zero: amounts 500, 0, -20 and 1500 give 2000. Any exception is swallowed, so a
     * failed query gives 0.0 and a failure inside the loop returns the sum reached so far.
     */
    public static double getTotalPurchaseAmount(ConnectionSource connectionSource, Date fromDate, Date toDate) {
        double totalAmount = 0.0;
        try {
            List<MutualFundSchemeTransaction> transactions = DaoFactory.getMutualFundSchemeTransactionDao(connectionSource).getSuccessfulPurchaseTxns(fromDate, toDate);
            if(transactions != null && !transactions.isEmpty()) {
                for (MutualFundSchemeTransaction mutualFundSchemeTransaction : transactions) {
                    totalAmount = mutualFundSchemeTransaction.getAmount() > 0 ? totalAmount + mutualFundSchemeTransaction.getAmount() : totalAmount;
                }
            }
        } catch (Exception e) {
        }
        return totalAmount;
    }

    /**
     * Builds an XIRR cash-flow series from the transactions plus one closing value and returns the
     * calculator's result less 1.0, or 0.0 when the calculator yields NaN. Purchases are outflows,
     * redemptions inflows, and the units still held are valued at nav1 on nav2Date. Example: one
     * PURCHASE_NEW of 1000 for 100 units and nav1 of 12 give values [-1000, 1200] on the purchase
     * NAV date and on nav2Date.
     */
    public static double calculateXirr(List<MutualFundSchemeTransaction> transactions, double nav1, Date nav2Date) {
        // One slot per transaction plus a final slot for the closing value; v holds amounts and c
        // the matching day numbers from XirrData.toDays of each NAV date.
        double[] v = new double[transactions.size() + 1];
        double[] c = new double[transactions.size() + 1];
        double totalUnits = 0.0;
        int i = 0;
        for(MutualFundSchemeTransaction transaction : transactions) {
            if("PURCHASE_NEW".equals(transaction.getTxnType()) || "PURCHASE_SUBSEQUENT".equals(transaction.getTxnType()) || "PURCHASE_SUBSEQUENT_NEW_SCHEME".equals(transaction.getTxnType())) {
                // A positive stored amount is used as is; otherwise it is rebuilt as traded units
                // times NAV, so amount 0 with 50 units at NAV 20 gives -1000.
                if(transaction.getAmount() > 0) {
                    v[i] = -1 * transaction.getAmount();
                } else {
                    v[i] = -1 * transaction.getTradedUnits() * transaction.getNav();
                }
                c[i] = com.finance.xirr.XirrData.toDays(getCalendar(transaction.getDateNav()));
                totalUnits += transaction.getTradedUnits();
            } else if("REDEMPTION".equals(transaction.getTxnType()) || "REDEMPTION_INSTA".equalsIgnoreCase(transaction.getTxnType())) {
                if(transaction.getAmount() > 0) {
                    v[i] = transaction.getAmount();
                } else {
                    v[i] = transaction.getTradedUnits() * transaction.getNav();
                }
                c[i] = com.finance.xirr.XirrData.toDays(getCalendar(transaction.getDateNav()));
                totalUnits -= transaction.getTradedUnits();
            }
            // Any other transaction type leaves its slot at zero in both arrays but still advances
            // i, so the closing value always lands in the last slot.
            i++;
        }
        // Closing value is net units, purchased minus redeemed, times nav1: 100 units bought and
        // 40 redeemed at nav1 15 give 900.
        v[i] = totalUnits * nav1;
        c[i] = com.finance.xirr.XirrData.toDays(getCalendar(nav2Date));
        com.finance.xirr.XirrData xirrCashflow = new com.finance.xirr.XirrData(v.length, 0.3, v, c);
        double xirr = 0.0;
        xirr = com.finance.xirr.XirrCalculator.calculate(xirrCashflow);
        if(!Double.isNaN(xirr)) {
            xirr = xirr - 1.0;
        } else {
            xirr = 0.0;
        }
        return xirr;
    }

    /**
     * Returns TWO_PAGE when the investments.payment.page.two.step property is true; otherwise
     * returns the per-device choice kept under investments.payment.page.mode, drawn 50/50 and
     * saved on first use so later calls agree. Returns null if any step throws, including the
     * property lookup.
     */
    public static String getPaymentPageMode(Context context, ConnectionSource cs) {
        String mode = null;
        try {
            boolean mvForAll = DaoFactory.getAppPropertyDao(cs).getBoolean("investments.payment.page.two.step",false);
            if(!mvForAll) {
                String savedMode = AppUtils.getStringPrefWithDefault(context,"investments.payment.page.mode", null);
                if(StringUtils.isEmpty(savedMode)) {
                    // nextInt(100) yields 0 to 99, so the values 0 to 49, half of them, pick
                    // ONE_PAGE.
                    int random = new Random().nextInt(100);
                    if(random < 50) { // 50%
                        savedMode = "ONE_PAGE";
                    } else {
                        savedMode = "TWO_PAGE";
                    }
                    AppUtils.putStringPref(context, "investments.payment.page.mode", savedMode);
                }
                // Any saved value other than TWO_PAGE, compared ignoring case, yields ONE_PAGE.
                mvForAll = savedMode.equalsIgnoreCase("TWO_PAGE");
            }

            mode = mvForAll ? "TWO_PAGE" : "ONE_PAGE";

        } catch (Exception e) {
        }
        return mode;
    }

    /**
     * Looks only at the first InvestorDetails row and reports true when its father or spouse name
     * field is non-empty. No rows, a null first row or any exception gives false, and the
     * exception is logged.
     */
    public static boolean hasKycDetails(ConnectionSource connectionSource) {
        try {
            boolean hasKycData = false;
            InvestorDetailsDao investorDetailsDao = DaoFactory.getInvestorDetailsDao(connectionSource);
            List<InvestorDetails> investorDetailList = investorDetailsDao.queryForAll();
            if (investorDetailList.size() > 0) {
                InvestorDetails investorDetail = investorDetailList.get(0);
                if (null != investorDetail) {
                    hasKycData = StringUtils.isNotEmpty(investorDetail.getKycFatherSpouseName());
                }
            }
            return hasKycData;
        } catch (Exception e) {
            Log.e("InvestmentUtils", "Failed to find if KYC was done by MV", e);
            return false;
        }
    }

    /**
     * Returns the saved KYC page mode when there is one, without reading the property again.
     * Otherwise it follows investments.kyc.page.mode: SINGLE_PAGE, ignoring case and surrounding
     * spaces, gives SINGLE_PAGE, any other non-empty value except MIXED gives MULTI_PAGE, and an
     * empty value or MIXED draws 50/50. The new mode is saved, and any exception makes the method
     * return MULTI_PAGE.
     */
    public static String getKycPageMode(Context context, ConnectionSource connectionSource) {
        String mode;
        try {
            String mvForAll = null;
            mode = AppUtils.getStringPrefWithDefault(context,"pref.kyc.page.mode", null);
            if(StringUtils.isEmpty(mode)) {
                mvForAll = DaoFactory.getAppPropertyDao(connectionSource).getString("investments.kyc.page.mode");
                if (!StringUtils.isEmpty(mvForAll) && !"MIXED".equalsIgnoreCase(mvForAll.trim())) {
                    if ("SINGLE_PAGE".equalsIgnoreCase(mvForAll.trim()))
                        mode = "SINGLE_PAGE";
                    else mode = "MULTI_PAGE";
                } else {
                    int random = new Random().nextInt(100);
                    if (random < 50) { // 50%
                        mode = "SINGLE_PAGE";
                    } else {
                        mode = "MULTI_PAGE";
                    }
                }
                AppUtils.putStringPref(context, "pref.kyc.page.mode", mode);
            }
        } catch (Exception e) {
            mode = "MULTI_PAGE";
        }
        return mode;
    }

    /**
     * Refreshes the stored investor details from MutualFundClient for the user whose id is saved
     * under user_id, and throws when the client returns null. When no local row exists nothing is
     * stored and no preference changes; otherwise the rows are replaced, the remarks table is
     * rebuilt and four KYC preferences are written.
     */
    public static void submitKycDetails(Context context, ConnectionSource connectionSource) throws Exception {
        UserDao userDao = (UserDao) BaseDaoFactory.getInstance().getDao(connectionSource, User.class);
        User user = userDao.queryForId(AppUtils.getStringPrefWithDefault(context, "user_id", ""));
        MutualFundClient client = new MutualFundClient(context, user);
        InvestorDetails kycInvestorDetail = client.getInvestorDetails();
        if(kycInvestorDetail == null) {
            throw new Exception("Null investor details returned");
        }
        InvestorDetailsDao investorDetailsDao = (InvestorDetailsDao) BaseDaoFactory.getInstance().getDao(connectionSource, InvestorDetails.class);
        List<InvestorDetails> investorDetails = investorDetailsDao.queryForAll();
        if (investorDetails != null && !investorDetails.isEmpty()) {
            InvestorDetails existingInvestorDetail = investorDetails.get(0);
            // Built from the stored row before the rows are deleted, so the KYC user's username is
            // the stored PAN; the result of KycSyncHelper is saved and its id and names are used
            // below.
            KycUser kycUser = buildKycUser(context, existingInvestorDetail, user);
            KycUser savedUserKycUser = KycSyncHelper.buildKycUser(context, kycUser);
            KycSyncHelper.saveKycUser(connectionSource, savedUserKycUser);
            // Deletes every stored row, not only the first, so after createOrUpdate exactly one
            // InvestorDetails row remains.
            investorDetailsDao.delete(investorDetails);    // Delete existing investor details
            // When the stored PAN status is SUBMIT_INCOMPLETE, INVALID or INDETERMINANT and the
            // remote status is NEW_USER, the stored record is kept instead of the remote one,
            // marked INVALID and given review status KYC INCOMPLETE.
            if (("SUBMIT_INCOMPLETE".equalsIgnoreCase(existingInvestorDetail.getPanStatus()) ||
                    "INVALID".equalsIgnoreCase(existingInvestorDetail.getPanStatus()) ||
                    "INDETERMINANT".equalsIgnoreCase(existingInvestorDetail.getPanStatus())) && "NEW_USER".equalsIgnoreCase(kycInvestorDetail.getPanStatus())) {
                kycInvestorDetail = existingInvestorDetail;
                kycInvestorDetail.setPanStatus("INVALID");
                String name;
                // The first name alone when the last name is empty, else first and last joined by
                // a space; it is trimmed and set only when non-empty, so first "X" with an empty
                // last name gives "X".
                if(StringUtils.isEmpty(savedUserKycUser.getLastName())) {
                    name = savedUserKycUser.getFirstName();
                } else {
                    name = savedUserKycUser.getFirstName()+ " " +savedUserKycUser.getLastName();
                }
                if(StringUtils.isNotEmpty(name)) {
                    kycInvestorDetail.setName(name.trim());
                }
                kycInvestorDetail.setUserDataReviewStatus("KYC INCOMPLETE");
            }
            investorDetailsDao.createOrUpdate(kycInvestorDetail);
            InvestorDetailsRemarksDao investorDetailsRemarksDao = DaoFactory.getInvestorDetailsRemarksDao(connectionSource);
            // All remarks are removed before the new ones are inserted, so they never pile up
            // across calls; in the branch above the list comes from the kept stored record.
            investorDetailsRemarksDao.delete(investorDetailsRemarksDao.queryForAll()); // Delete existing investor remarks
            List<InvestorDetailsRemarks> investorDetailsRemarksList = kycInvestorDetail.getInvestorDetailsRemarks(); // New investor details remarks
            if(investorDetailsRemarksList != null && !investorDetailsRemarksList.isEmpty()) {
                for(InvestorDetailsRemarks detailsRemarks : investorDetailsRemarksList) {
                    investorDetailsRemarksDao.create(detailsRemarks); // Save the new investor remarks
                }
            }
            // Written only after the database steps succeed; an exception earlier leaves these
            // preferences as they were.
            AppUtils2.putPrefBoolean(context, "UPGRADE_VKYC_DATA", false);
            AppUtils2.putPrefString(context, "KYC_USER_ID", savedUserKycUser.getId());
            AppUtils2.putPrefBoolean(context, "PREF_HAS_VIDEO_KYC_ATTEMPTED", true);
            AppUtils2.putPrefString(context, "PREF_KYC_APPLICANT_STATUS", "KYC_APPLICANT_STATUS_ACTIVE");
        }
    }

    /**
     * Combines the PAN number from the investor details with the user's name, phone and email,
     * plus app and device details from AppUtils2 and Build. The KYC SDK version is always the
     * string "1".
     */
    public static KycUser buildKycUser(Context context, InvestorDetails investorDetails, User user) {
        KycUser kycUser = new KycUser();
        kycUser.setUsername(investorDetails.getPanNo());
        kycUser.setFirstName(user.getFirstName());
        kycUser.setLastName(user.getLastName());
        kycUser.setPhoneNumber(user.getPhoneNumber());
        kycUser.setEmail(user.getEmail());
        kycUser.setAppName(AppUtils2.getAppPackage(context));
        kycUser.setAppVersion(AppUtils2.getVersionCode(context));
        kycUser.setDeviceId(AppUtils2.getAndroidId(context));
        kycUser.setImeiNumber(AppUtils2.getDeviceId(context));
        kycUser.setDeviceModel(Build.MODEL);
        kycUser.setDeviceManufacturer(Build.MANUFACTURER);
        kycUser.setDeviceSdk(String.valueOf(Build.VERSION.SDK_INT));
        kycUser.setKycSdkVersion(String.valueOf(1));
        return kycUser;
    }

    /**
     * Maps a transaction status to its localized message. A null transaction, an empty status or a
     * status with no case here gives null, and matching is case-sensitive.
     */
    public static String getTxnStatusMessage(Context context, MutualFundSchemeTransaction transaction) {
        String message = null;
        if(transaction != null && !StringUtils.isEmpty(transaction.getTxnStatus())) {
            switch (transaction.getTxnStatus()) {
                case "SUBMIT_FAILED":
                    message = context.getString(AppResources.StringIds.mf_txn_status_submit_failed_message);
                    break;
                case "SUBMIT_FAILED_EXCEPTION":
                    message = context.getString(AppResources.StringIds.mf_txn_status_submit_failed_exception_message);
                    break;
                case "SUBMIT_FAILED_CLIENT_EXCEPTION":
                    message = context.getString(AppResources.StringIds.mf_txn_status_submit_failed_client_exception_message);
                    break;
                case "SUBMIT_FAILED_FOLIO_NOT_FOUND":
                    message = context.getString(AppResources.StringIds.mf_txn_status_submit_failed_folio_not_found_message);
                    break;
                case "SUBMIT_FAILED_INVALID_LINKED_ACCOUNT":
                    message = context.getString(AppResources.StringIds.mf_txn_status_submit_failed_invalid_linked_account_message);
                    break;
                case "SUBMIT_FAILED_INSUFFICIENT_UNITS":
                    message = context.getString(AppResources.StringIds.mf_txn_status_submit_failed_insufficient_units_message);
                    break;
                case "SUBMIT_FAILED_INVALID_IFSC":
                    message = context.getString(AppResources.StringIds.mf_txn_status_submit_failed_invalid_ifsc_message);
                    break;
                case "SUBMIT_SUCCESS":
                    message = context.getString(AppResources.StringIds.mf_txn_status_submit_success_message);
                    break;
                case "PAYMENT_SUCCESS":
                    message = context.getString(AppResources.StringIds.mf_txn_status_payment_success_message);
                    break;
                case "PAYMENT_ABORTED":
                    message = context.getString(AppResources.StringIds.mf_txn_status_payment_aborted_message);
                    break;
                case "PAYMENT_FAILED":
                    message = context.getString(AppResources.StringIds.mf_txn_status_payment_failed_message);
                    break;
                case "PAYMENT_FAILED_NETWORK":
                    message = context.getString(AppResources.StringIds.mf_txn_status_payment_failed_network_message);
                    break;
                case "AMC_NOT_FOUND":
                    message = context.getString(AppResources.StringIds.mf_txn_status_amc_not_found_message);
                    break;
                case "PAYMENT_STATUS_CHECK_IN_PROGRESS":
                    message = context.getString(AppResources.StringIds.mf_txn_status_payment_status_check_in_progress_message);
                    break;
                case "PAYMENT_STATUS_CHECK_FAILED":
                    message = context.getString(AppResources.StringIds.mf_txn_status_payment_status_check_failed_message);
                    break;
                case "PAYMENT_STATUS_CHECK_FAILED_EXCEPTION":
                    message = context.getString(AppResources.StringIds.mf_txn_status_payment_status_check_failed_exception_message);
                    break;
                case "RTA_SUCCESS":
                    message = context.getString(AppResources.StringIds.mf_txn_status_rta_success_message);
                    break;
                case "RTA_FAILED":
                    message = context.getString(AppResources.StringIds.mf_txn_status_rta_failed_message);
                    break;
                case "FOLIO_EXISTS_NEW_FAILED":
                    message = context.getString(AppResources.StringIds.mf_txn_status_folio_exists_new_failed_message);
                    break;
                case "OTP_SENT_EMAIL_MOBILE":
                    message = context.getString(AppResources.StringIds.mf_txn_status_otp_sent_email_mobile_message);
                    break;
                case "OTP_SENT_MOBILE":
                    message = context.getString(AppResources.StringIds.mf_txn_status_otp_sent_mobile_message);
                    break;
                case "OTP_SENT_EMAIL":
                    message = context.getString(AppResources.StringIds.mf_txn_status_otp_sent_email_message);
                    break;
                case "OTP_SENT_FAILED":
                    message = context.getString(AppResources.StringIds.mf_txn_status_otp_sent_failed_message);
                    break;
                case "OTP_VERIFY_NOT_EXPIRED":
                    message = context.getString(AppResources.StringIds.mf_txn_status_otp_verify_not_expired_message);
                    break;
                case "OTP_VERIFY_EXPIRED":
                    message = context.getString(AppResources.StringIds.mf_txn_status_otp_verify_expired_message);
                    break;
                case "OTP_VERIFY_FAILED_NULL_OTP":
                    message = context.getString(AppResources.StringIds.mf_txn_status_otp_verify_failed_null_otp_message);
                    break;
                case "OTP_VERIFY_FAILED_MISMATCH":
                    message = context.getString(AppResources.StringIds.mf_txn_status_otp_verify_failed_mismatch_message);
                    break;
                case "OTP_VERIFY_FAILED_RETRY_COUNT_EXCEEDED":
                    message = context.getString(AppResources.StringIds.mf_txn_status_otp_verify_failed_retry_count_exceeded_message);
                    break;
                case "OTP_VERIFY_SUCCESS":
                    message = context.getString(AppResources.StringIds.mf_txn_status_otp_verify_success_message);
                    break;
                case "SUBMIT_SUCCESS_INSTA":
                    message = context.getString(AppResources.StringIds.mf_txn_status_submit_success_insta_message);
                    break;
                case "SUBMIT_SUCCESS_NORMAL":
                    message = context.getString(AppResources.StringIds.mf_txn_status_submit_success_normal_message);
                    break;
                case "INSTA_FAILED_UNSUPPORTED_BANK":
                    message = context.getString(AppResources.StringIds.mf_txn_status_insta_failed_unsupported_bank_message);
                    break;
                case "INSTA_FAILED_AMC_ISSUE":
                    message = context.getString(AppResources.StringIds.mf_txn_status_insta_failed_amc_issue_message);
                    break;
                case "INSTA_FAILED_NOT_PRIMARY_ACC":
                    message = context.getString(AppResources.StringIds.mf_txn_status_insta_failed_not_primary_acc_message);
                    break;
                case "INSTA_FAILED_NO_ELIGIBLE_SCHEME":
                    message = context.getString(AppResources.StringIds.mf_txn_status_insta_failed_no_eligible_scheme_message);
                    break;
                case "INSTA_ELIGIBLE":
                    message = context.getString(AppResources.StringIds.mf_txn_status_insta_eligible_message);
                    break;
                case "REDEMPTION_STATUS_CHECK_FAILED_EXCEPTION":
                    message = context.getString(AppResources.StringIds.mf_txn_status_redemption_status_check_failed_exception_message);
                    break;
                case "REDEMPTION_STATUS_CHECK_IN_PROGRESS":
                    message = context.getString(AppResources.StringIds.mf_txn_status_redemption_status_check_in_progress_message);
                    break;
            }
        }
        return message;
    }

    /**
     * Returns the id of the bank whose code equals the first four characters of the IFSC, only
     * when the given bank's code is SBIG ignoring case; any other bank gives null. bank must be
     * non-null and ifsc non-null with at least four characters, since substring runs outside the
     * try. A lookup SQLException, or no bank with that code, also gives null.
     */
    public static String getSbigBankId(ConnectionSource cs, Bank bank, String ifsc) {
        String sbigId = null;
        if(!"SBIG".equalsIgnoreCase(bank.getBankCode())) {
            return sbigId;
        }
        String sbigCode = ifsc.substring(0, 4);
        try {
            BankDao sbigIfscDao = (BankDao) BaseDaoFactory.getInstance().getDao(cs, Bank.class);
            Bank sbig = sbigIfscDao.getByBankCode(sbigCode);
            if(sbig != null) {
                sbigId = sbig.getId();
            }
        } catch (SQLException e) {
        }
        return sbigId;
    }
}

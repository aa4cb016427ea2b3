/*
 * Turns a wakeful intent carrying a "trigger_type" extra into user notifications. For the SMS
 * trigger it posts one transaction notification per listed id and stops. For any other trigger it
 * loads the notification metadata rows for that trigger and passes each through eligibility, date
 * window, frequency, asset and condition checks. It then groups the rows, sorts the groups by
 * priority and shows a weighted-random winner from the first group whose winner is actually shown,
 * plus every display-always row. Rows whose launch activity is "base.activity.function" name one
 * of this class's send* routines, which are invoked by reflection. Those routines query the
 * database, compose the text and post through the shared builder helpers, while the billerIconName
 * field carries a value from getBillPaymentType into sendBillNotification.
 */
package com.branevex.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.common.UserViewFilter;
import com.branevex.condition.ConditionParser;
import com.branevex.condition.Expression;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.db.model.PaymentTemplate;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserTransaction;
import com.branevex.format2.Transliterator;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.NotificationHelper;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each public send* routine takes exactly one NotificationMetaData because showNotification finds
 * it by name with getDeclaredMethod. Renaming a routine or changing its parameter list makes the
 * lookup throw, and that error is only logged, so the metadata row silently shows nothing.
 */
public class NotificationTriggerTypeService extends BaseIntentService {

    /**
     * The tag for every log call in this class is the simple class name.
     */
    private static final String logTag = NotificationTriggerTypeService.class.getSimpleName();
    /**
     * Set by getBillPaymentType only when a payment template matches the biller type, then read
     * and reset to null by sendBillNotification. Because it is instance state, the two calls must
     * stay paired for the same bill and in that order, or a value left over would be used for the
     * next bill.
     */
    private String billerIconName = null;

    /**
     * The string passed up names the worker for the superclass.
     */
    public NotificationTriggerTypeService() {
        super("NotificationTriggerTypeService");
    }

    /**
     * Every path inside the try block, including the three early returns, reaches the finally
     * block, so the wakeful hold is released exactly once per non-null intent.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent carries no extras to read, so the hold is released at once and nothing
        // else runs.
        if (intent == null) {
            finishWakefulIntent(intent);
            return;
        }
        try {
            Bundle bundle = intent.getExtras();
            String reason = bundle.getString("trigger_type");
            // An empty or missing trigger type ends the handling here, and the finally block still
            // releases the hold.
            if (!StringUtils.isNotEmpty(reason)) return;
            if ("SMS".equalsIgnoreCase(reason)) {
                // The SMS path needs both the "txn_notification" preference, which defaults to
                // true, and an id list in the extras; otherwise nothing is posted for this
                // trigger.
                if (AppUtils.getBoolPref(this, "txn_notification", true) && bundle.containsKey("txn_id_list")) {
                    ArrayList<Integer> idList = bundle.getIntegerArrayList("txn_id_list");
                    if (!idList.isEmpty()) {
                        // One DAO is obtained for the whole list, and each id is queried
                        // separately, so ids that no longer exist are skipped without stopping the
                        // rest.
                        UserTransactionDao dao = (UserTransactionDao) BaseDaoFactory.getInstance().getDao(getConnection(), UserTransaction.class);
                        for (Integer id : idList) {
                            UserTransaction transaction = dao.queryForId(id);
                            if (transaction != null) NotificationHelper.showTxnNotification(this, getConnection(), transaction, null);
                        }
                    }
                }
                // The SMS trigger never falls through to the metadata-driven path below.
                return;
            } else if("EveAlarm".equalsIgnoreCase(reason)) {
                // The evening alarm is only handled from noon onwards
                Calendar cal  = Calendar.getInstance();
                // HOUR_OF_DAY is the 24-hour local clock, so at 11:59 the method returns and at
                // 12:00 it goes on to load metadata for this trigger.
                if(cal.get(Calendar.HOUR_OF_DAY) < 12) return;
            }
            // This returns null when there is no connection or the query fails, which the null
            // check below treats the same as an empty list.
            List<NotificationMetaData> metaDataList = loadNotificationsForTrigger(reason);
            if (metaDataList != null && metaDataList.size() > 0) {
                Date now = new Date();
                // Because startDate is the end of today, a row whose start date falls at any time
                // today already counts as started.
                Date startDate = DateUtils2.endOfDay(null);

                // orderedKeys keeps each group key once, in the order it was first seen, for
                // sorting later. mapMap holds the candidate rows for each key, and
                // displayAlwaysList holds rows that skip selection.
                List<String> orderedKeys = new ArrayList<String>();
                List<NotificationMetaData> displayAlwaysList = new ArrayList<NotificationMetaData>();
                Map<String, List<NotificationMetaData>> mapMap = new HashMap<String, List<NotificationMetaData>>();

                // Each check must pass before the next one runs, so the condition is parsed and
                // evaluated only for rows that are eligible, inside their dates, past their
                // frequency gap and whose extra assets are ready.
                for (NotificationMetaData metaData : metaDataList) {
                    if (NotificationUtils.isEligibleForDisplay(metaData, NotificationMetaData.DISPLAY_TYPE_NOTIFICATION)) {
                        // Both dates are required. Take a row running from three days ago to
                        // yesterday: endOfDay(yesterday) is before now, so the row is dropped. If
                        // it ends today, endOfDay(today) is after now and the row is kept.
                        if (metaData.getStartDate() != null && metaData.getEndDate() != null
                                && DateUtils2.isOnOrBefore(metaData.getStartDate(), startDate)
                                && DateUtils2.isAfter(DateUtils2.endOfDay(metaData.getEndDate()), now)) {
                            // The frequency check is keyed by the metadata id, so rows that share
                            // a group still keep separate timers.
                            if (NotificationUtils.isFrequencyElapsed(this, metaData.getId(), metaData.getFrequency())) {
                                if (NotificationUtils.isExtraAssetsReady(this, getConnection(), metaData)) {
                                    boolean conditionCheck;
                                    // A condition that fails to parse or evaluate counts as false
                                    // and is logged, so one bad row cannot stop the rest of the
                                    // loop.
                                    try {
                                        Expression conditionExpr = ConditionParser.getInstance().parse(metaData.getCondition());
                                        conditionCheck = ConditionParser.getInstance().evaluate(this, conditionExpr, getConnection());
                                    } catch (Exception e) {
                                        conditionCheck = false;
                                        Log.e(logTag, "error in notification metaData condition check", e);
                                    }
                                    if (conditionCheck) {
                                        String group = metaData.getGroupId();
                                        // Rows without a group id get a key built from their own
                                        // id, for example "app_nmd_group_id_7", so each one
                                        // competes alone as a single-member group.
                                        if (StringUtils.isEmpty(group)) group = "app_nmd_group_id_" + metaData.getId();
                                        // Rows with a weight of zero or less are dropped entirely,
                                        // display-always rows included.
                                        if (metaData.getWeight() > 0) {
                                            // Display-always rows bypass grouping and the weighted
                                            // pick, and are shown later whether or not a group
                                            // winner was shown.
                                            if (metaData.isDisplayAlways()) {
                                                displayAlwaysList.add(metaData);
                                            } else {
                                                List<NotificationMetaData> list = mapMap.get(group);
                                                if (list == null) {
                                                    list = new ArrayList<NotificationMetaData>();
                                                    // The key is added only when the group's list is
                                                    // first created, so orderedKeys never holds
                                                    // duplicates.
                                                    orderedKeys.add(group);
                                                    mapMap.put(group, list);
                                                }
                                                list.add(metaData);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // notified turns true only once a winner is really displayed, which stops the
                // remaining groups. A group whose winner is muted or fails to show lets the next
                // group try.
                boolean notified = false;
                // A stored value of 0 means no mute is set. mutedTill is then the epoch, and it is
                // only compared when the timestamp is positive or as the second half of an or.
                long mutedTimestamp = AppUtils.getLongPref(this, "nmd_muted_timestamp", 0L);
                Date mutedTill = new Date(mutedTimestamp);
                //Sort the available group
                if (orderedKeys.size() > 0) {
                    // The group order comes from NotificationPriorityComparator, which is given
                    // the group map so it can compare by each group's members.
                    Collections.sort(orderedKeys, new NotificationPriorityComparator(this, mapMap));
                    for (String groupKey : orderedKeys) {
                        if (!notified) {
                            // A null result from pickWeightedRandom leaves notified false, so the
                            // next group in sorted order is tried.
                            NotificationMetaData winner = NotificationUtils.pickWeightedRandom(mapMap.get(groupKey));
                            if (winner != null) {
                                //Check if some metaData is muted
                                if (NotificationMetaData.PRODUCT_TYPE_GREEN_ACCOUNT.equalsIgnoreCase(winner.getProductType())) {
                                    // With no mute stored, or once now is after the mute end, the
                                    // row is shown. For example, with a mute ending tomorrow the
                                    // winner is skipped and the next group gets its turn.
                                    if (mutedTimestamp <= 0 || DateUtils2.isAfter(now, mutedTill)) {
                                        notified = showNotification(winner);
                                    }
                                } else {
                                    notified = showNotification(winner);
                                }
                            }
                        }
                    }
                }
                // Display-always rows are shown regardless of notified and of the mute, and their
                // results are ignored.
                if (displayAlwaysList.size() > 0) {
                    for (NotificationMetaData metaData : displayAlwaysList) {
                        showNotification(metaData);
                    }
                }
                // An expired mute is cleared after selection, so later runs read 0 instead of
                // comparing against a past time.
                if(mutedTimestamp > 0 && DateUtils2.isAfter(now, mutedTill)) AppUtils.putLongPref(this, "nmd_muted_timestamp", 0L);
            }
        } catch (Exception e) {
            // Any unexpected failure in the whole flow is logged here, and the finally block still
            // releases the hold.
            Log.e(logTag, "error in app launch notification service", e);
        } finally {
            finishWakefulIntent(intent);
        }
    }

    /**
     * Returns true only when the named routine ran without throwing or the generic path posted
     * without throwing. The display count is incremented only in those cases. For routines, true
     * means the routine returned normally, which includes routines that decided to post nothing,
     * such as sendBudgetAlert with no budget set.
     */
    private boolean showNotification(NotificationMetaData metaData) {
        if (metaData != null) {
            if ("base.activity.function".equalsIgnoreCase(metaData.getLaunchActivity())) {
                // For routine rows, the launch-activity arguments hold the name of the method to
                // run.
                String routineName = metaData.getLaunchActivityArgs();
                if (StringUtils.isNotEmpty(routineName)) {
                    try {
                        // The lookup needs a method declared in this class that takes exactly one
                        // NotificationMetaData. Inherited methods or other signatures are not
                        // found and land in the catch.
                        Method routineMethod = NotificationTriggerTypeService.class.getDeclaredMethod(routineName, NotificationMetaData.class);
                        routineMethod.invoke(NotificationTriggerTypeService.this, metaData);
                        NotificationUtils.incrementDisplayCount(this, getConnection(), metaData.getId());
                        return true;
                    } catch (Exception e) {
                        // Only the message is logged, without the stack trace, and the method
                        // falls through to return false.
                        Log.e(logTag, "Failed to run the Notification routine: " + routineName);
                    }
                }
            } else {
                try {
                    //Notify to user
                    NotificationUtils.showNotification(this, metaData);
                    NotificationUtils.incrementDisplayCount(this, getConnection(), metaData.getId());
                    return true;
                } catch (Exception e) {
                    Log.e(logTag, "error while displaying notifications through product type", e);
                }
            }
        }
        return false;
    }


    /**
     * Returns null when no connection is available or the DAO query throws, and the caller checks
     * for null before use.
     */
    private List<NotificationMetaData> loadNotificationsForTrigger(String trigger) {
        List<NotificationMetaData> metaDataList = null;
        try {
            ConnectionSource connectionSource = getConnection();
            if (connectionSource != null) {
                metaDataList = DaoFactory.getNotificationMetaDataDao(connectionSource).getRegularNotificationsByTriggerType(trigger,false);
            }
        } catch (Exception e) {
            Log.e(logTag, "error in getting metaData list", e);
        }
        return metaDataList;
    }

    /**
     * Posts only when spending is in the range of 80% up to but not including 100% of the budget.
     * For a budget of 10000, spending 8500 gives 85 and posts, while spending 10000 gives 100 and
     * posts nothing. A budget of 0 or less, or spending of 0 or less, posts nothing.
     */
    public void sendBudgetAlert(NotificationMetaData data) {
        int monthlyBudget = AppUtils.getBudgetSetting(this);
        if (monthlyBudget > 0) {
            double amountSpent = AppUtils.getPersonalExpenseTotal(getConnection(), null, null);
            if(amountSpent <= 0) return;
            // amountSpent is a double, so the division keeps its fraction even though the budget
            // is an int.
            double spend = (amountSpent/monthlyBudget) * 100;
            if(spend >= 80 && spend < 100) {
                String msg = getString(AppResources.StringIds.notification_budget_alert_msg,
                        AppUtils.getSecondaryNumberFormat().format(monthlyBudget));
                sendAlertNotification(-9, "budget", getString(AppResources.StringIds.monthly_budget_report), msg, data);
                // The "last_budget_notification_send" preference is written only when the alert
                // was sent, storing the normalized current date in milliseconds.
                AppUtils.putLongPref(this, "last_budget_notification_send", DateUtils2.normalizeDate(null).getTime());
            }
        }
    }

    /**
     * The percentage is floored before the bands are chosen. For a budget of 20000 and spending of
     * 10150, 50.75 becomes 50 and the lighter message is used, while 10300 gives 51.5, which
     * becomes 51 and picks the heavy-spend message. Above 100% nothing is posted.
     */
    public void sendBiMonthlyBudgetAlert(NotificationMetaData data){
        int monthlyBudget =  AppUtils.getBudgetSetting(this);
        if(monthlyBudget > 0) {
            double amountSpent = AppUtils.getPersonalExpenseTotal(getConnection(), null, null);
            if(amountSpent <= 0) return;
            double spent = (amountSpent/monthlyBudget) * 100;
            spent = Math.floor(spent);
            if(spent >= 0 && spent <= 100) {
                String message = "";
                // Since the value is already floored, "%.0f" prints it without rounding, for
                // example "50%".
                String percentSpent = String.format("%.0f", spent) + "%";
                if(spent >= 0 && spent <= 50) {
                    message = getString(AppResources.StringIds.notification_bi_monthly_budget_less_spend_msg,
                            AppUtils.getSecondaryNumberFormat().format(amountSpent), String.format("%s", percentSpent),
                            AppUtils.getSecondaryNumberFormat().format(monthlyBudget));
                }else if(spent > 50 && spent <= 100){
                    message = getString(AppResources.StringIds.notification_bi_monthly_budget_heavy_spend_msg,
                            AppUtils.getSecondaryNumberFormat().format(amountSpent), String.format("%s", percentSpent),
                            AppUtils.getSecondaryNumberFormat().format(monthlyBudget));
                }
                // This uses the same id and type as sendBudgetAlert, differing only in its
                // message.
                sendAlertNotification(-9, "budget", getString(AppResources.StringIds.monthly_budget_report), message, data);
            }
        }
    }

    /**
     * Posts unconditionally whenever the routine is invoked, under id -9 with the "set_budget"
     * type.
     */
    public void sendSetMonthlyBudgetAlert(NotificationMetaData data){
        String msg = getString(AppResources.StringIds.notification_set_monthly_budget_alert);
        sendAlertNotification(-9, "set_budget", getString(AppResources.StringIds.set_monthly_budget), msg, data);
    }

    /**
     * Looks for today's first cash withdrawal. If one exists, it searches from the start of
     * yesterday up to the start of today for a different withdrawal, stopping at the first cash
     * spend, and posts a comparison of the two amounts. In every other outcome, including an
     * exception, it falls through to the cash-spend reminder, which is posted only when that
     * preference is on.
     */
    public void sendCashTxnAlert(NotificationMetaData data) {
        String title;
        String msg;
        try {
            String cashWithdrawalBillDate = null;
            double cashWithdrawalAmount = 0;
            double previousWithdrawalAmount = 0;
            boolean previousWithdrawalFound = false;
            int withdrawalTxnId = -1;
            boolean atLeastOneWithdrawal = false;
            final UserTransactionDao dao = DaoFactory.getUserTransactionDao(getConnection());
            // At this point withdrawalBillDate is the start of today, and the query covers today
            // up to the end of the day.
            Date withdrawalBillDate = DateUtils2.startOfDay(null);
            List<UserTransaction> cashTransactions = dao.getCashTransactions(withdrawalBillDate, DateUtils2.endOfDay(withdrawalBillDate));
            // The first debit cash withdrawal in the DAO's returned order is taken, and its id and
            // amount are kept.
            for (UserTransaction cashTransaction : cashTransactions) {
                if ("cash-withdrawal".equalsIgnoreCase(cashTransaction.getTxnType()) && "debit-transaction".equalsIgnoreCase(cashTransaction.getMsgType())) {
                    atLeastOneWithdrawal = true;
                    withdrawalTxnId = cashTransaction.getId();
                    cashWithdrawalAmount = cashTransaction.getAmount();
                    break;
                }
            }
            if (atLeastOneWithdrawal) {
                Date withdrawalPrevDate = DateUtils2.previousDay(withdrawalBillDate);
                // withdrawalBillDate is still the start of today here, so this window runs from
                // the start of yesterday to the start of today.
                cashTransactions = dao.getCashTransactions(withdrawalPrevDate, withdrawalBillDate);

                for (UserTransaction cashTransaction : cashTransactions) {
                    // Reaching a debit cash spend before another withdrawal ends the search, so no
                    // comparison message is built.
                    if ("cash-spend".equalsIgnoreCase(cashTransaction.getTxnType()) && "debit-transaction".equalsIgnoreCase(cashTransaction.getMsgType())) break;
                    // The id check keeps today's withdrawal from matching itself if the window
                    // happens to include it.
                    if (withdrawalTxnId != cashTransaction.getId() && "cash-withdrawal".equalsIgnoreCase(cashTransaction.getTxnType()) && "debit-transaction".equalsIgnoreCase(cashTransaction.getMsgType())) {
                        previousWithdrawalFound = true;
                        // withdrawalBillDate is reused for the earlier withdrawal's date, which is
                        // formatted with DATE_FORMAT for the message.
                        withdrawalBillDate = cashTransaction.getTxnDate();
                        previousWithdrawalAmount = cashTransaction.getAmount();
                        cashWithdrawalBillDate = DateUtils2.formatDate(withdrawalBillDate, DateUtils2.DATE_FORMAT);
                        break;
                    }
                }
                if (previousWithdrawalFound) {
                    title = getString(AppResources.StringIds.atm_cash_withdrawal);
                    msg = getString(AppResources.StringIds.notification_cash_withdrawal_msg,
                            AppUtils.getSecondaryNumberFormat().format(cashWithdrawalAmount),
                            AppUtils.getSecondaryNumberFormat().format(previousWithdrawalAmount),
                            cashWithdrawalBillDate);
                    sendTitledNotification(-10, "cash_txn", title, msg, data);
                    // Returning here skips the reminder fallback below.
                    return;
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "Error while notifying cash txn alert", e);
        }
        // Reached when there was no withdrawal today, no earlier withdrawal before a cash spend,
        // or an exception. The reminder preference defaults to false.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (!prefs.getBoolean("pref_key_cash_txn_reminder", false)) return;
        title = getString(AppResources.StringIds.enter_cash_spend);
        msg = getString(AppResources.StringIds.notification_enter_cash_spend_msg);
        sendTitledNotification(-10, "cash_txn", title, msg, data);
    }

    /**
     * Fires only when the stored latest version code is above the installed one, and that stored
     * value defaults to the installed code, so with nothing stored it never fires. For installed
     * 40 and latest 42, the counter under the key ending in 42 goes from 0 to 1 before the
     * notification is posted.
     */
    public void sendUpdateAlert(NotificationMetaData data) {
        int appVersionCode = AppUtils.getAppVersionCode(this);
        int latestAppVersionCode = AppUtils.getIntPref(this, "moneyview.version.latest", appVersionCode);
        if (latestAppVersionCode > appVersionCode) {
            String key = "moneyview.update.count"+latestAppVersionCode;
            int count = AppUtils.getIntPref(this, key, 0);
            AppUtils.putIntPref(this, key, ++count);
            // The id here is 1, unlike the negative ids used by the other routines.
            sendUpdateNotification(1, "update", data);
        }
    }

    /**
     * Adds up starting and current balances across all investment accounts and posts a silent
     * summary only when the total starting balance is above 1. No accounts, or a total of 1 or
     * less, posts nothing, and failures are logged.
     */
    public void sendInvestmentAlert(NotificationMetaData data) {
        try {
            UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(getConnection());
            List<UserAccount> investmentAccounts = userAccountDao.getAllInvestmentAccounts();
            double totalStartingBalance = 0;
            double totalCurrentBalance = 0;
            if (investmentAccounts != null && !investmentAccounts.isEmpty()) {

                for (UserAccount userAccount : investmentAccounts) {
                    totalStartingBalance += userAccount.getStartingBalance();
                    totalCurrentBalance += userAccount.getCurrentBalance();
                }
                if(totalStartingBalance > 1) {
                    StringBuilder sb = new StringBuilder();
                    StringBuilder content = new StringBuilder();

                    // The title string goes into sb unchanged and is passed as the notification
                    // title, while content becomes both the short and the expanded text.
                    String title = getString(AppResources.StringIds.green_account_monthly_summary);
                    content.append(getString(AppResources.StringIds.monthly_green_account_summary_part_1));
                    content.append("\n").append(getString(AppResources.StringIds.total_amount_invested)).append(" ");
                    content.append(AppUtils.getSecondaryNumberFormat().format(totalStartingBalance));
                    content.append("\n").append(getString(AppResources.StringIds.current_value)).append(" ");
                    content.append(AppUtils.getSecondaryNumberFormat().format(totalCurrentBalance));
                    // The content ends with two line breaks after the current value line.
                    content.append("\n").append("\n");

                    sb.append(title);

                    sendQuietNotification(-11, "investment_monthly", sb.toString(), content.toString(), data);
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "Failed to send Investment notification", e);
        }
    }

    /**
     * Runs only for the morning alarm trigger. The bill window runs from the start of yesterday to
     * the end of today plus two days; if today is the 10th, that covers the 9th through the 12th.
     * Overdue bills get an overdue title, and active bills due today, tomorrow or in two days get
     * matching titles.
     */
    public void sendBillAlert(final NotificationMetaData data) {
        try {
            if (NotificationMetaData.TRIGGER_TYPE_MORNING_ALARM.equalsIgnoreCase(data.getTriggerType())) {
                final UserBillDao userBillDao = DaoFactory.getUserBillDao(getConnection());
                // All billers are loaded once and matched to bills in memory inside the loop.
                List<UserBiller> billerList = DaoFactory.getUserBillerDao(getConnection()).queryForAll();
                Date currentDate = DateUtils2.endOfDay(null);
                Date fromDate = DateUtils2.startOfDay(null);
                Date toDate = DateUtils2.addDays(currentDate, 2);
                fromDate = DateUtils2.addDays(fromDate, -1);
                List<UserBill> userBills = userBillDao.getBills(fromDate, toDate, -1);
                Iterator<UserBill> iterator = userBills.iterator();
                while (iterator.hasNext()) {
                    UserBill bill = iterator.next();
                    // Bills that are hidden from notifications, have a total of zero or less, or
                    // are inactive are removed through the iterator, so the list can safely shrink
                    // during the loop.
                    if (bill.isHideNotification() || bill.getTotalAmount() <= 0
                            || bill.getStatus() == UserBill.STATUS_INACTIVE) {
                        iterator.remove();
                        continue;
                    }

                    UserBiller biller = null;
                    // A linear search by biller id, where the first match wins.
                    for (UserBiller userBiller : billerList) {
                        if (userBiller.getId() == bill.getUserBillerId()) {
                            biller = userBiller;
                            break;
                        }
                    }
                    // Bills whose biller is missing, inactive or auto-paid, or whose biller type
                    // id is 13, are also removed.
                    if (biller == null || !biller.isActive() || biller.isAutoPaid() || biller.getBillerTypeId() == 13) {
                        iterator.remove();
                        continue;
                    }
                    // The biller is attached so that sendBillNotification and getBillPaymentType
                    // can read it from the bill later.
                    bill.setUserBiller(biller);
                }
                if (userBills.size() > 0) {
                    // Send notification
                    for (UserBill bill : userBills) {
                        StringBuilder title = new StringBuilder();
                        StringBuilder text = new StringBuilder();
                        // Normalizing the due date to the end of its day makes it comparable with
                        // currentDate, which is the end of today, at day granularity.
                        Date dueDate =  DateUtils2.endOfDay(bill.getDueDate());
                        String billerName = Transliterator.transliterate(this, bill.getUserBiller().getDisplayName());
                        // currentDate being after the due date means the bill was due on an
                        // earlier day, so it is overdue; only active or overdue statuses are
                        // notified.
                        if (DateUtils2.isAfter(currentDate, dueDate)) {

                            // Overdue bills with any other status are skipped while the loop
                            // continues.
                            if (bill.getStatus() == UserBill.STATUS_ACTIVE || UserBill.STATUS_OVERDUE == bill.getStatus()) {
                                title.append(billerName).append(" ").append(getString(AppResources.StringIds.notification_msg_short_bills_overdue));
                                if (bill.getTotalAmount() > 0) {
                                    text.append(" ").append(getString(AppResources.StringIds.due_amount_is,
                                            AppUtils.getPrimaryNumberFormat().format(bill.getTotalAmount())));
                                } else {
                                    text.append(" ").append(getString(AppResources.StringIds.notification_msg_payment));
                                    text.append(" ").append(getString(AppResources.StringIds.notification_msg_long_bills_overdue));
                                }
                                text.append(" ").append(getString(AppResources.StringIds.pay_now) + ".");

                                sendBillNotification(bill, title.toString(), text.toString(), data);
                            } else {
                                continue;
                            }

                        } else if (bill.getStatus() == UserBill.STATUS_ACTIVE) {
                            // The positive-amount branch shows the formatted due amount, while the
                            // other branch uses generic payment wording.
                            if (bill.getTotalAmount() > 0){
                                text.append(" ").append(getString(AppResources.StringIds.due_amount_is,
                                        AppUtils.getPrimaryNumberFormat().format(bill.getTotalAmount())));
                            } else {
                                text.append(" ").append(getString(AppResources.StringIds.notification_msg_payment));
                                text.append(" ").append(getString(AppResources.StringIds.is_due));
                            }
                            // Both offsets build on currentDate, the end of today, so they line up
                            // with due dates normalized the same way.
                            Date tomorrowDate = DateUtils2.addDays(currentDate, 1);
                            Date afterTomorrowDate = DateUtils2.addDays(currentDate, 2);
                            title.append(billerName);
                            // An exact equality picks the title. If today is the 10th, a bill due
                            // on the 11th gets the due-tomorrow title and one due on the 12th gets
                            // the two-days title.
                            if (currentDate.equals(dueDate)) {
                                title.append(" ").append(getString(AppResources.StringIds.notification_msg_bills_due_today));
                            } else if (tomorrowDate.equals(dueDate)) {
                                title.append(" ").append(getString(AppResources.StringIds.notification_msg_bills_due_tomorrow));
                            } else if (afterTomorrowDate.equals(dueDate)) {
                                title.append(" ").append(getString(AppResources.StringIds.notification_msg_bills_due_in_2_days));
                            } else {
                                return;
                            }
                            text.append(" ").append(getString(AppResources.StringIds.pay_now) + ".");
                            sendBillNotification(bill, title.toString(), text.toString(), data);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "Failed to send Bill due notification", e);
        }
    }

    /**
     * Runs only for the morning alarm trigger. It covers the month from one month before the start
     * of today to the start of today. When a budget is set, an under, over or at-budget summary is
     * put first in the expanded text, followed by one line per transaction that is not hidden, and
     * the result is posted under id -4.
     */
    public void sendMonthlySpendAlert(NotificationMetaData data) {
        try {
            if (NotificationMetaData.TRIGGER_TYPE_MORNING_ALARM.equalsIgnoreCase(data.getTriggerType())) {
                Date lastDate =  DateUtils2.startOfDay(null);
                StringBuilder title = new StringBuilder();
                Date fromDate = DateUtils2.addMonths(lastDate, -1);
                final UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(getConnection());
                List<UserTransaction> monthlySpendList = userTransactionDao.getPersonalExpenseTxnList(fromDate, lastDate);
                StringBuilder merchantSummary = new StringBuilder();
                StringBuilder bigText = new StringBuilder();

                int monthlyBudget = AppUtils.getBudgetSetting(this);
                if(monthlyBudget > 0) {
                    double totalSpend = AppUtils.getPersonalExpenseTotal(getConnection(), fromDate, lastDate);
                    // The difference is cut to an int, so a budget of 10000 against spending of
                    // 9999.4 gives 0 and picks the at-budget wording rather than under-budget.
                    int difference = (int)(monthlyBudget - totalSpend);
                    if (difference > 0) {
                        bigText.append(getString(AppResources.StringIds.overview_of_monthly_spending)+getString(AppResources.StringIds.under_budget));
                        bigText.append("\n").append(getString(AppResources.StringIds.budget_dtl_msg, AppUtils.getSecondaryNumberFormat().format(monthlyBudget)));
                        bigText.append("\n").append(getString(AppResources.StringIds.spend_dtl_msg, AppUtils.getSecondaryNumberFormat().format(totalSpend))).append("\n").append("\n");
                    } else if (difference < 0) {
                        bigText.append(getString(AppResources.StringIds.overview_of_monthly_spending)+getString(AppResources.StringIds.over_your_budget));
                        bigText.append("\n").append(getString(AppResources.StringIds.budget_dtl_msg, AppUtils.getSecondaryNumberFormat().format(monthlyBudget)));
                        bigText.append("\n").append(getString(AppResources.StringIds.spend_dtl_msg, AppUtils.getSecondaryNumberFormat().format(totalSpend))).append("\n").append("\n");
                    } else if (difference == 0) {
                        bigText.append(getString(AppResources.StringIds.overview_of_monthly_spending)+getString(AppResources.StringIds.upto_budget));
                        bigText.append("\n").append(getString(AppResources.StringIds.budget_dtl_msg, AppUtils.getSecondaryNumberFormat().format(monthlyBudget)));
                        bigText.append("\n").append(getString(AppResources.StringIds.spend_dtl_msg, AppUtils.getSecondaryNumberFormat().format(totalSpend))).append("\n").append("\n");
                    }
                }

                //To remove the hidden account/hide transaction account transactions
                if (monthlySpendList.size() > 0) {
                    // Account lookups happen only when at least one hidden account exists.
                    // Transactions without an account id are always kept.
                    final UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(getConnection());
                    if (userAccountDao.getHiddenUserAccounts().size() > 0) {
                        Iterator<UserTransaction> iterator = monthlySpendList.iterator();
                        while (iterator.hasNext()) {
                            String accountId = iterator.next().getAccountId();
                            if(StringUtils.isNotEmpty(accountId)) {
                                UserAccount userAccount = userAccountDao.queryForId(accountId);
                                // Transactions on hidden accounts, or on accounts that hide their
                                // transactions, are removed.
                                if (userAccount != null && (userAccount.isHide() || userAccount.isHideAccountTxns())) iterator.remove();
                            }
                        }
                    }
                    // The count is taken after hidden transactions are removed, so it matches the
                    // lines listed below.
                    int txnCount = monthlySpendList.size();
                    double totalAmount = 0;
                    for (UserTransaction transaction : monthlySpendList) {
                        // The merchant label falls back in order to the receiver name, the vendor,
                        // and then the payment type followed by " Payment".
                        String merchant = transaction.getMerchantName();
                        if (StringUtils.isBlank(merchant)) merchant = transaction.getReceiverName();
                        if (StringUtils.isBlank(merchant)) merchant = transaction.getVendor();
                        if (StringUtils.isBlank(merchant)) {
                            String txnPaymentType = transaction.getPaymentType();
                            // A blank payment type on a debit cash-spend expense is replaced by
                            // "cash" before it is capitalized.
                            if (StringUtils.isBlank(txnPaymentType) && "cash-spend".equalsIgnoreCase(transaction.getTxnType()) && "expense".equalsIgnoreCase(transaction.getMsgSubType()) && "debit-transaction".equalsIgnoreCase(transaction.getMsgType())) {
                                txnPaymentType = "cash";
                            }
                            merchant = AppUtils.capitalizeWords(txnPaymentType, null) + " Payment";
                        }
                        // The label is transliterated for display, both in the summary and in each
                        // expanded line.
                        merchant = Transliterator.transliterate(this, merchant);
                        totalAmount += transaction.getAmount();
                        if (merchantSummary.length() > 0) merchantSummary.append(", ");
                        merchantSummary.append(merchant);

                        // Each expanded line reads short date, amount and merchant, one
                        // transaction per line.
                        bigText.append(DateUtils2.formatDate(transaction.getTxnDate(), DateUtils2.SHORT_DATE_FORMAT)).append(" : ");
                        bigText.append(AppUtils.getPrimaryNumberFormat().format(transaction.getAmount())).append(" - ");
                        bigText.append(merchant).append("\n");
                    }

                    // The title puts the formatted total of the remaining transactions before the
                    // last-month wording.
                    title.append(AppUtils.getPrimaryNumberFormat().format(totalAmount)).append(" ").append(getString(AppResources.StringIds.notification_msg_spent_last_month));

                    StringBuilder text = new StringBuilder();
                    // The plural string is used only when the count is above 1.
                    text.append(txnCount).append(" ").append(txnCount > 1 ? getString(AppResources.StringIds.notification_msg_transactions) : getString(AppResources.StringIds.notification_msg_transaction));
                    text.append(" - ").append(merchantSummary.toString());

                    // Id -4 makes sendSpendNotification offer a set-budget action when no budget
                    // is set.
                    sendSpendNotification(-4, "spend_monthly", title.toString(), text.toString(), bigText.toString(), data);
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "Failed to send monthly spend notification", e);
        }
    }

    /**
     * Runs only for the morning alarm trigger. It covers the seven days before the start of today
     * and builds the same per-transaction lines as the monthly routine, but without a budget
     * summary, then posts under id -1.
     */
    public void sendWeeklySpendAlert(NotificationMetaData data) {
        try {
            if (NotificationMetaData.TRIGGER_TYPE_MORNING_ALARM.equalsIgnoreCase(data.getTriggerType())) {
                Date lastDate =  DateUtils2.startOfDay(null);
                StringBuilder title = new StringBuilder();
                // For example, if today starts on the 10th, the window runs from the start of the
                // 3rd to the start of the 10th.
                Date fromDate = DateUtils2.addDays(lastDate, -7);
                final UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(getConnection());
                List<UserTransaction> weeklySpendList = userTransactionDao.getPersonalExpenseTxnList(fromDate, lastDate);
                StringBuilder merchantSummary = new StringBuilder();
                StringBuilder bigText = new StringBuilder();

                //To remove the hidden account/hide transaction account transactions
                if (weeklySpendList.size() > 0) {
                    final UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(getConnection());
                    // Hidden accounts are checked only when at least one exists, and transactions
                    // on accounts that are hidden or hide their transactions are dropped.
                    if (userAccountDao.getHiddenUserAccounts().size() > 0) {
                        Iterator<UserTransaction> iterator = weeklySpendList.iterator();
                        while (iterator.hasNext()) {
                            String accountId = iterator.next().getAccountId();
                            if(StringUtils.isNotEmpty(accountId)) {
                                UserAccount userAccount = userAccountDao.queryForId(accountId);
                                if (userAccount != null && (userAccount.isHide() || userAccount.isHideAccountTxns())) iterator.remove();
                            }
                        }
                    }
                    int txnCount = weeklySpendList.size();
                    double totalAmount = 0;
                    for (UserTransaction transaction : weeklySpendList) {
                        String merchant = transaction.getMerchantName();
                        // The label falls back from merchant name to receiver name, then vendor,
                        // then a payment-type label, with "cash" used for a blank type on a debit
                        // cash-spend expense.
                        if (StringUtils.isBlank(merchant)) merchant = transaction.getReceiverName();
                        if (StringUtils.isBlank(merchant)) merchant = transaction.getVendor();
                        if (StringUtils.isBlank(merchant)) {
                            String txnPaymentType = transaction.getPaymentType();
                            if (StringUtils.isBlank(txnPaymentType) && "cash-spend".equalsIgnoreCase(transaction.getTxnType()) && "expense".equalsIgnoreCase(transaction.getMsgSubType()) && "debit-transaction".equalsIgnoreCase(transaction.getMsgType())) {
                                txnPaymentType = "cash";
                            }
                            merchant = AppUtils.capitalizeWords(txnPaymentType, null) + " Payment";
                        }
                        merchant = Transliterator.transliterate(this, merchant);
                        // The total and the count both cover only the transactions left after
                        // filtering.
                        totalAmount += transaction.getAmount();
                        if (merchantSummary.length() > 0) merchantSummary.append(", ");
                        merchantSummary.append(merchant);

                        bigText.append(DateUtils2.formatDate(transaction.getTxnDate(), DateUtils2.SHORT_DATE_FORMAT)).append(" : ");
                        bigText.append(AppUtils.getPrimaryNumberFormat().format(transaction.getAmount())).append(" - ");
                        bigText.append(merchant).append("\n");
                    }

                    title.append(AppUtils.getPrimaryNumberFormat().format(totalAmount)).append(" ").append(getString(AppResources.StringIds.notification_msg_spent_last_week));

                    StringBuilder text = new StringBuilder();
                    text.append(txnCount).append(" ").append(txnCount > 1 ? getString(AppResources.StringIds.notification_msg_transactions) : getString(AppResources.StringIds.notification_msg_transaction));
                    text.append(" - ").append(merchantSummary.toString());

                    // Id -1, like -4, gets the set-budget action in sendSpendNotification when no
                    // budget is set.
                    sendSpendNotification(-1, "spend_weekly", title.toString(), text.toString(), bigText.toString(), data);
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "Failed to send weekly spend notification", e);
        }
    }

    /**
     * Runs only for the morning alarm trigger. It covers yesterday, from the start of yesterday to
     * the start of today, filters hidden-account transactions and posts a summary under id -2.
     */
    public void sendDailySpendAlert(NotificationMetaData data) {

        try {
            if (NotificationMetaData.TRIGGER_TYPE_MORNING_ALARM.equalsIgnoreCase(data.getTriggerType())) {
                Date lastDate =  DateUtils2.startOfDay(null);
                StringBuilder title = new StringBuilder();
                Date fromDate = DateUtils2.addDays(lastDate, -1);
                final UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(getConnection());
                List<UserTransaction> yesterdaySpendList = userTransactionDao.getPersonalExpenseTxnList(fromDate, lastDate);
                StringBuilder merchantSummary = new StringBuilder();
                StringBuilder bigText = new StringBuilder();

                //To remove the hidden account/hide transaction account transactions
                if (yesterdaySpendList.size() > 0) {
                    final UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(getConnection());
                    // The hidden-account filtering matches the weekly and monthly routines.
                    if (userAccountDao.getHiddenUserAccounts().size() > 0) {
                        Iterator<UserTransaction> iterator = yesterdaySpendList.iterator();
                        while (iterator.hasNext()) {
                            String accountId = iterator.next().getAccountId();
                            if(StringUtils.isNotEmpty(accountId)) {
                                UserAccount userAccount = userAccountDao.queryForId(accountId);
                                if (userAccount != null && (userAccount.isHide() || userAccount.isHideAccountTxns())) iterator.remove();
                            }
                        }
                    }
                    int txnCount = yesterdaySpendList.size();
                    double totalAmount = 0;
                    for (UserTransaction transaction : yesterdaySpendList) {
                        String merchant = transaction.getMerchantName();
                        // The label fallback chain is the same as in the other spend routines.
                        if (StringUtils.isBlank(merchant)) merchant = transaction.getReceiverName();
                        if (StringUtils.isBlank(merchant)) merchant = transaction.getVendor();
                        if (StringUtils.isBlank(merchant)) {
                            String txnPaymentType = transaction.getPaymentType();
                            if (StringUtils.isBlank(txnPaymentType) && "cash-spend".equalsIgnoreCase(transaction.getTxnType()) && "expense".equalsIgnoreCase(transaction.getMsgSubType()) && "debit-transaction".equalsIgnoreCase(transaction.getMsgType())) {
                                txnPaymentType = "cash";
                            }
                            merchant = AppUtils.capitalizeWords(txnPaymentType, null) + " Payment";
                        }
                        merchant = Transliterator.transliterate(this, merchant);
                        totalAmount += transaction.getAmount();
                        if (merchantSummary.length() > 0) merchantSummary.append(", ");
                        merchantSummary.append(merchant);

                        // Every transaction here falls within a single day, so each line starts
                        // with the time rather than the date.
                        bigText.append(DateUtils2.formatDate(transaction.getTxnDate(), DateUtils2.TIME_FORMAT)).append(" : ");
                        bigText.append(AppUtils.getPrimaryNumberFormat().format(transaction.getAmount())).append(" - ");
                        bigText.append(merchant).append("\n");
                    }
                    title.append(AppUtils.getPrimaryNumberFormat().format(totalAmount)).append(" ").append(getString(AppResources.StringIds.notification_msg_spent_yesterday));

                    StringBuilder text = new StringBuilder();
                    text.append(txnCount).append(" ").append(txnCount > 1 ? getString(AppResources.StringIds.notification_msg_transactions) : getString(AppResources.StringIds.notification_msg_transaction));
                    text.append(" - ").append(merchantSummary.toString());

                    // Id -2 is not one of the set-budget ids, so this notification always gets the
                    // settings and share actions.
                    sendSpendNotification(-2, "spend_daily", title.toString(), text.toString(), bigText.toString(), data);
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "Failed to send daily spend notification", e);
        }
    }

    /**
     * Returns -1 by default, including when the "whiz_pay_enabled" preference, which defaults to
     * true, is off or when lookups fail. It returns 1 when a template matches the biller type, and
     * also stores that template's icon in billerIconName. It returns 2 when templates exist but
     * the biller type is missing or has id 12.
     */
    private int getBillPaymentType(UserBill bill) {
        int whizBillPayment = -1;
        if (bill != null) {
            UserBiller userBiller = bill.getUserBiller();
            if (AppUtils.getBoolPref(this, "whiz_pay_enabled", true)) {
                if (bill != null && userBiller != null) {
                    ConnectionSource connectionSource = getConnection();
                    if (connectionSource != null) {
                        try {
                            String billerId = userBiller.getBillerId();
                            // Without any template for this biller the result stays -1.
                            List<PaymentTemplate> paymentTemplateList = DaoFactory.getPaymentTemplateDao(connectionSource).getTemplateForBiller(this,billerId);
                            if (paymentTemplateList != null && paymentTemplateList.size() > 0) {
                                BillerType billerType = DaoFactory.getBillerTypeDao(connectionSource).queryForId(userBiller.getBillerTypeId());
                                if (billerType != null && billerType.getId() != 12) {
                                    for (PaymentTemplate paymentTemplate : paymentTemplateList) {
                                        // The template's payment type id is compared as text with
                                        // the biller type id in decimal, so type 5 matches "5".
                                        // The first match wins.
                                        if (paymentTemplate.getPaymentTypeId().equalsIgnoreCase(String.valueOf(billerType.getId()))) {
                                            whizBillPayment = 1;
                                            billerIconName = paymentTemplate.getBillerIcon();
                                            break;
                                        }
                                    }
                                } else {
                                    whizBillPayment = 2;
                                }
                            }
                        } catch (Exception e) {
                            // A failure leaves the result at -1, and billerIconName is set only
                            // together with the value 1.
                            Log.e(logTag, "Error while getting the payment template for bill in notification", e);
                        }
                    }
                }
            }
        }
        return whizBillPayment;
    }

    /**
     * Builds and posts the notification for one bill. The content intent always targets
     * NotificationService with the bill id as request code, so each bill keeps its own pending
     * intent, while the extras differ by payment type. A biller icon, when known, selects large
     * and big-picture resources; otherwise a dismiss action is added.
     */
    private void sendBillNotification(UserBill bill, String title, String text, NotificationMetaData data) {

        UserBiller userBiller = bill.getUserBiller();
        if (bill == null || userBiller == null) return;
        Intent intent;
        int userBillId = bill.getId();
        Log.i(logTag, "sendNotification(), userBillId : "+userBillId);

        int largeIconId = -1;
        int largePictureId = -1;
        int largePictureBgId = -1;
        boolean useBigPicture = false;

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

        // This call must come before the icon block because it is what fills billerIconName.
        int billerPaymentType = getBillPaymentType(bill);
        if (billerPaymentType == 1) {
            intent = new Intent(this, NotificationService.class);
            intent.putExtra("nmd_id", data.getId());
            intent.putExtra("BillId", userBillId);
            intent.putExtra("Tag", "bills");
            intent.putExtra("notification_type", "whiz_pay");
            intent.putExtra("BillerName", userBiller.getBillerName());
            // FLAG_CANCEL_CURRENT replaces any pending intent already registered for this bill id
            // with the new extras.
            notificationBuilder.setContentIntent(PendingIntent.getService(this, userBillId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else if(billerPaymentType == 2) {
            intent = new Intent(this, NotificationService.class);
            intent.putExtra("nmd_id", data.getId());
            UserViewFilter userViewFilter = UserViewFilter.getInstance(this);
            boolean showBillerLabel = false;
            // The biller label is shown only when the view filter lists business account ids or
            // business biller ids.
            if(userViewFilter != null && (userViewFilter.getBusinessAccountIds().size() > 0
                    || userViewFilter.getBusinessBillerIds().size() > 0)) {
                showBillerLabel = true;
            }
            intent.putExtra("user_biller_id", userBiller.getId());
            intent.putExtra("period_type", AppUtils.getCycleLabel(userBiller.getBillCycle()));
            intent.putExtra("showBillerLabel", showBillerLabel);
            intent.putExtra("BillId", userBillId);
            intent.putExtra("Tag", "bills");
            intent.putExtra("biller_type_other", true);
            intent.putExtra("BillerName", userBiller.getBillerName());
            intent.putExtra("notification_type", "bill_pay");
            notificationBuilder.setContentIntent(PendingIntent.getService(this, userBillId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            intent = new Intent(this, NotificationService.class);
            intent.putExtra("nmd_id", data.getId());
            intent.putExtra("BillId", userBillId);
            intent.putExtra("Tag", "bills");
            intent.putExtra("notification_type", "bill_pay");
            intent.putExtra("user_biller_id", userBiller.getId());
            intent.putExtra("biller_type_other", true);
            intent.putExtra("BillerName", userBiller.getBillerName());
            // This branch uses FLAG_UPDATE_CURRENT, which refreshes the extras of an existing
            // pending intent instead of replacing it.
            notificationBuilder.setContentIntent(PendingIntent.getService(this, userBillId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }

        if (StringUtils.isNotEmpty(billerIconName)) {
            // Resources are looked up by name from the icon, such as "abc_large_notification" for
            // the icon "abc". getIdentifier returns 0 when a name is missing, so the checks
            // against 0 decide which images are used.
            largePictureId = getResources().getIdentifier(billerIconName + "_large_notification", "drawable", getPackageName());
            useBigPicture = largePictureId > 0;
            // Below Lollipop the light variant of the biller icon is preferred
            int lightIconId = -1;
            // On API levels below 21, a "_light" variant is tried first, and the plain icon is
            // used when that variant is missing.
            if(Build.VERSION.SDK_INT < 21) {
                lightIconId = getResources().getIdentifier(billerIconName + "_light", "drawable", getPackageName());
            }
            largeIconId = lightIconId <= 0 ? getResources().getIdentifier(billerIconName, "drawable", getPackageName()) : lightIconId;
            largePictureBgId = getResources().getIdentifier(billerIconName + "_large_notification_bg", "drawable", getPackageName());
            // The field is reset so the next bill does not reuse this icon.
            billerIconName = null;
        } else {
            Intent updateBillIntent = new Intent(this, UpdateBillService.class);
            updateBillIntent.putExtra("BillId", userBillId);
            updateBillIntent.putExtra("Tag", "bills");
            // The dismiss action starts UpdateBillService with the bill id, using a random request
            // code so it does not collide with the content intent.
            PendingIntent pDontRemindIntent = PendingIntent.getService(this, AppUtils.randomInt(1000, 9999), updateBillIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(AppResources.StringIds.dont_show), pDontRemindIntent);
        }

        // A large icon id of -1 leaves the large icon unset, and useBigPicture suppresses the
        // BigTextStyle.
        configureBuilderWithIcon(notificationBuilder, title, text, text, true, largeIconId, useBigPicture);
        Notification notification = notificationBuilder.build();
        // The custom expanded layout is attached only when a big picture resource exists and the
        // API level is 16 or higher.
        if (useBigPicture && Build.VERSION.SDK_INT >= 16) {
            RemoteViews remoteViews = new RemoteViews(getPackageName(), AppResources.LayoutRes.notification_picture_layout);
            remoteViews.setImageViewResource(AppResources.ViewIds.big_picture, largePictureId);
            remoteViews.setImageViewResource(AppResources.ViewIds.big_icon, largeIconId);
            // The background is set only when the "_large_notification_bg" resource exists.
            if (largePictureBgId > 0) remoteViews.setInt(AppResources.ViewIds.big_picture, "setBackgroundResource", largePictureBgId);
            remoteViews.setTextViewText(AppResources.ViewIds.title, title);
            remoteViews.setTextViewText(AppResources.ViewIds.summary_text, text);
            notification.bigContentView = remoteViews;
        }
        // Bill notifications are posted under the "bills" type with the bill id, and the metadata
        // row's last-shown time is recorded.
        NotificationUtils.postNotification(this, "bills", userBillId, notification);
        NotificationUtils.recordLastShown(this, data);
    }

    /**
     * The tap intent uses the notification id as its request code. Ids -4 and -1 get a set-budget
     * action when no budget is set; every other case gets a settings action and a share-app
     * action, each with a random request code.
     */
    private void sendSpendNotification(int id, String type, String title, String summaryText, String expandedText,
                                       NotificationMetaData data) {
        Intent updateBillIntent = new Intent(this, NotificationService.class);
        updateBillIntent.putExtra("notification_type", type);
        updateBillIntent.putExtra("notification_id", id);
        updateBillIntent.putExtra("notification_tag", type);
        updateBillIntent.putExtra("nmd_id", data.getId());

        PendingIntent pIntent = PendingIntent.getService(this, id, updateBillIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        configureBuilder(notificationBuilder, title, summaryText, expandedText, false);
        notificationBuilder.setContentIntent(pIntent);

        Intent pDontRemindIntent = new Intent(this, NotificationService.class);
        pDontRemindIntent.putExtra("notification_type", "settings");
        updateBillIntent.putExtra("notification_type", type);
        updateBillIntent.putExtra("notification_id", id);


        int budget_setting = AppUtils.getBudgetSetting(this);
        // The budget setting is read once. For example, a monthly summary with a budget of 0 gets
        // set-budget, while the daily id -2 never does.
        if((id == -4 && budget_setting <= 0) || (id == -1 && budget_setting <= 0)) {
            pDontRemindIntent.putExtra("nmd_id", data.getId());
            pDontRemindIntent.putExtra("notification_type", "set_budget");
            pDontRemindIntent.putExtra("notification_id", id);
            // The same Intent object becomes the set-budget action, with its notification type
            // overwritten to "set_budget".
            PendingIntent pSetBudgetIntent = PendingIntent.getService(this, AppUtils.randomInt(1000, 9999), pDontRemindIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.addAction(AppResources.DrawableRes.ic_action_set_monthly_budget, getString(AppResources.StringIds.set_budget), pSetBudgetIntent);
        } else {
            pDontRemindIntent.putExtra("notification_type", "settings");
            pDontRemindIntent.putExtra("nmd_id", data.getId());
            pDontRemindIntent.putExtra("notification_id", id);
            pDontRemindIntent.putExtra("notification_tag", type);
            PendingIntent pDontRemindPendingIntent = PendingIntent.getService(this, AppUtils.randomInt(1000, 9999), pDontRemindIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.addAction(android.R.drawable.ic_menu_preferences, getString(AppResources.StringIds.settings), pDontRemindPendingIntent);


            // The share action opens any activity that accepts plain text, with a subject and body
            // from string resources.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra("notification_id", id);
            sharingIntent.putExtra("notification_tag", type);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(AppResources.StringIds.share_subject));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(AppResources.StringIds.share_text));
            PendingIntent pShareIntent = PendingIntent.getActivity(this, AppUtils.randomInt(1000, 9999), sharingIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.addAction(android.R.drawable.ic_menu_share, getString(AppResources.StringIds.share_app), pShareIntent);
        }
        // The notification is posted under the given type and id, and the last-shown time of the
        // metadata row is recorded.
        NotificationUtils.postNotification(this, type, id, notificationBuilder.build());
        NotificationUtils.recordLastShown(this, data);
    }

    /**
     * Alert notifications play the alarm sound, and their tap intent carries the type, id and
     * metadata id.
     */
    private void sendAlertNotification(int id, String type, String title, String text, NotificationMetaData data) {
        Intent updateBillIntent = new Intent(this, NotificationService.class);
        updateBillIntent.putExtra("notification_type", type);
        updateBillIntent.putExtra("notification_id", id);
        updateBillIntent.putExtra("nmd_id", data.getId());

        PendingIntent pIntent = PendingIntent.getService(this, id, updateBillIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        buildAndPostNotification(id, type, title, text, text, data, pIntent, true);
    }

    /**
     * Same as sendAlertNotification, but the tap intent also carries the title.
     */
    private void sendTitledNotification(int id, String type, String title, String text, NotificationMetaData data) {
        Intent updateBillIntent = new Intent(this, NotificationService.class);
        updateBillIntent.putExtra("notification_type", type);
        updateBillIntent.putExtra("notification_id", id);
        updateBillIntent.putExtra("nmd_id", data.getId());
        updateBillIntent.putExtra("title", title);

        PendingIntent pIntent = PendingIntent.getService(this, id, updateBillIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        buildAndPostNotification(id, type, title, text, text, data, pIntent, true);
    }

    /**
     * Unlike the other two variants, the tap intent carries no notification id and no sound is
     * played.
     */
    private void sendQuietNotification(int id, String type, String title, String text, NotificationMetaData data) {
        Intent updateBillIntent = new Intent(this, NotificationService.class);
        updateBillIntent.putExtra("notification_type", type);
        updateBillIntent.putExtra("nmd_id", data.getId());

        PendingIntent pIntent = PendingIntent.getService(this, id, updateBillIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        buildAndPostNotification(id, type, title, text, text, data, pIntent, false);
    }

    /**
     * The tap intent opens the app's store listing through a market URI. The detailed title
     * becomes the content text and the message becomes the expanded text.
     */
    public void sendUpdateNotification(int id, String type, NotificationMetaData metaData) {
        Intent http = new Intent(Intent.ACTION_VIEW);
        http.setData(Uri.parse("market://details?id="+getPackageName()));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, http, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = getString(AppResources.StringIds.update_version);
        String detailedTitle = getString(AppResources.StringIds.update_money_view);
        String message = getString(AppResources.StringIds.notification_update_mv_msg);

        buildAndPostNotification(id, type, title, detailedTitle, message, metaData, pendingIntent, false);
    }

    /**
     * Sets the content intent, applies the shared appearance, posts under the type and id, and
     * records the metadata row as shown.
     */
    private void buildAndPostNotification(int id, String type, String title, String text, String bigText, NotificationMetaData data,
                                          PendingIntent pIntent, boolean playSound) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentIntent(pIntent);
        configureBuilder(notificationBuilder, title, text, bigText, playSound);
        NotificationUtils.postNotification(this, type, id, notificationBuilder.build());
        NotificationUtils.recordLastShown(this, data);
    }

    /**
     * Without an icon or big picture, the BigTextStyle is always applied with the expanded text.
     */
    protected NotificationCompat.Builder configureBuilder(NotificationCompat.Builder notificationBuilder, String title, String contentText, String expandedText, boolean enableSound) {
        return configureBuilderWithIcon(notificationBuilder, title, contentText, expandedText, enableSound, -1, false);
    }

    /**
     * A large icon is decoded only for a positive drawable id. Every notification auto-cancels,
     * uses the primary dark color and the same small icon, and blinks its light for 2000 ms on and
     * 1000 ms off.
     */
    protected NotificationCompat.Builder configureBuilderWithIcon(NotificationCompat.Builder notificationBuilder, String title,
                                                String contentText, String expandedText,
                                                boolean enableSound, int drawableId, boolean isBigPicture) {
        if(drawableId > 0) notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), drawableId));
        notificationBuilder.setContentTitle(title)
                .setContentText(contentText)
                .setAutoCancel(true)
                .setColor(getResources().getColor(AppResources.Colors.branevex_primary_dark_color))
                .setLights(Color.argb(255, 0, 102, 204), 2000, 1000)
                .setSmallIcon(AppResources.DrawableRes.ic_launcher_bw);

            if (enableSound) {
            // Sound is set only when enabled and the alarm sound URI is available.
            Uri defaultSound = NotificationUtils.getAlarmSoundUri(this);
            if (defaultSound != null) notificationBuilder.setSound(defaultSound);
            }

            // Big-picture notifications skip the BigTextStyle because sendBillNotification
            // attaches its own expanded layout.
            if(!isBigPicture) notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(expandedText));
            return notificationBuilder;

    }
}

package com.branevex.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.db.TxnNotificationDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.AppDataV2;
import com.branevex.db.model.TxnNotification;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.format2.Transliterator;
import com.branevex.services.InlineActionNotificationService;
import com.branevex.services.NotificationService;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Posts the notice for a new transaction, with buttons that re-file it, the undo notice those
 * buttons leave, and the daily, weekly and monthly spend summaries.
 */
public class NotificationHelper {

    private static final String TAG = "NotificationHelper";

    /**
     * The notice is tagged with the SMS text, which is how InlineActionNotificationService
     * dismisses it. A new notice gets the next notification id and keeps a copy of the
     * transaction, so an undo can restore it; a shown-again notice keeps its id. Only debit and
     * credit transactions get one.
     */
    public static void showTxnNotification(Context context, ConnectionSource connection, UserTransaction transaction, TxnNotification txnNotification) {
        if (!"debit-transaction".equals(transaction.getMsgType()) && !"credit-transaction".equals(transaction.getMsgType())) {
            return;
        }
        try {
            int notificationId;
            if (txnNotification != null) {
                notificationId = txnNotification.getNotificationId();
            } else {
                TxnNotificationDao dao = DaoFactory.getTxnNotificationDao(connection);
                notificationId = dao.getLatestTxnNotificationId() + 1;
                TxnNotification saved = new TxnNotification();
                saved.setNotificationId(notificationId);
                saved.setTxnData(AppDataV2.getGson().toJson(Collections.singletonList(transaction)));
                saved.setDateCreated(new Date());
                dao.create(saved);
            }
            boolean credit = "credit-transaction".equals(transaction.getMsgType());
            String txnType = transaction.getTxnType();
            String tag = transaction.getMsg();

            Intent open = new Intent(context, NotificationService.class);
            open.putExtra("notification_type", "edit_txn");
            open.putExtra("notification_tag", tag);
            open.putExtra("notification_id", notificationId);
            open.putExtra("txnId", transaction.getId());
            open.putExtra("TXN_TYPE", txnType);

            String amount = AppUtils.getPrimaryNumberFormat().format(transaction.getAmount());
            String title = amount + " - " + Transliterator.transliterate(context, counterparty(transaction, credit));
            StringBuilder text = new StringBuilder();
            if (StringUtils.isNotEmpty(transaction.getBankName())) {
                text.append(transaction.getBankName());
            }
            if (StringUtils.isNotEmpty(transaction.getAccountId())) {
                text.append(text.length() > 0 ? " " : "").append(transaction.getAccountId());
            }

            NotificationCompat.Builder builder = configure(context, title, text.toString(), transaction.getMsg());
            builder.setContentIntent(PendingIntent.getService(context, notificationId, open, PendingIntent.FLAG_UPDATE_CURRENT));
            if (credit) {
                addInlineAction(context, builder, transaction, notificationId, "not_an_income", R.string.action_not_an_income);
            } else if ("cash-withdrawal".equalsIgnoreCase(txnType)) {
                addInlineAction(context, builder, transaction, notificationId, "spend_all", R.string.action_mark_as_spend);
            } else {
                addInlineAction(context, builder, transaction, notificationId, "mark_as_transfer", R.string.action_transfer);
                addInlineAction(context, builder, transaction, notificationId, "cc_bill_payment", R.string.action_cc_bill_payment);
            }
            Intent setCategory = new Intent(open);
            setCategory.putExtra("setCategory", true);
            builder.addAction(0, context.getString(R.string.action_set_category),
                    PendingIntent.getService(context, AppUtils.randomInt(1000, 9999), setCategory, PendingIntent.FLAG_UPDATE_CURRENT));

            NotificationUtils.postNotification(context, tag, notificationId, builder.build());
        } catch (SQLException e) {
            Log.e(TAG, "could not show the transaction notification", e);
        }
    }

    public static void showTransactionNotification(Context context, ConnectionSource connection, UserTransaction transaction, TxnNotification txnNotification) {
        showTxnNotification(context, connection, transaction, txnNotification);
    }

    /**
     * Posted under the undo type as tag and dismissed by itself after data.getDuration().
     */
    public static void showUndoNotification(Context context, NotificationData data) {
        NotificationCompat.Builder builder = configure(context, data.getSubText(), data.getTicker(), data.getTicker());
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), data.getNumber()));
        builder.setTicker(data.getTicker());
        if (data.getWhen() != null) {
            builder.setWhen(data.getWhen().getTime());
        }
        builder.addAction(R.drawable.action_undo, context.getString(R.string.undo), data.getIntent());
        NotificationUtils.postNotification(context, data.getTitle(), data.getIcon(), builder.build());

        if (data.getDuration() > 0) {
            Intent dismiss = new Intent("com.branevex.receivers.action.AUTO_DISMISS_NOTIFICATION");
            dismiss.setPackage(context.getPackageName());
            dismiss.putExtra("notification_id", data.getIcon());
            dismiss.putExtra("notification_tag", data.getTitle());
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, android.os.SystemClock.elapsedRealtime() + data.getDuration(),
                    PendingIntent.getBroadcast(context, data.getIcon(), dismiss, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * Yesterday's personal spend.
     */
    public static void showDailySummary(ConnectionSource connection, Context context) {
        Date today = DateUtils2.startOfDay(null);
        showSummary(connection, context, DateUtils2.addDays(today, -1), today, -2, "spend_daily", R.string.notification_msg_spent_yesterday, DateUtils2.TIME_FORMAT);
    }

    /**
     * The last seven days' personal spend.
     */
    public static void showWeeklySummary(ConnectionSource connection, Context context) {
        Date today = DateUtils2.startOfDay(null);
        showSummary(connection, context, DateUtils2.addDays(today, -7), today, -1, "spend_weekly", R.string.notification_msg_spent_last_week, DateUtils2.SHORT_DATE_FORMAT);
    }

    /**
     * The last month's personal spend.
     */
    public static void showMonthlySummary(ConnectionSource connection, Context context) {
        Date today = DateUtils2.startOfDay(null);
        showSummary(connection, context, DateUtils2.addMonths(today, -1), today, -4, "spend_monthly", R.string.notification_msg_spent_last_month, DateUtils2.SHORT_DATE_FORMAT);
    }

    /**
     * Transactions on hidden accounts, or on accounts whose transactions are hidden, are left out.
     * Nothing is posted when no transaction remains.
     */
    private static void showSummary(ConnectionSource connection, Context context, Date from, Date to, int id, String type, int titleRes, String datePattern) {
        try {
            List<UserTransaction> transactions = DaoFactory.getUserTransactionDao(connection).getPersonalExpenseTxnList(from, to);
            UserAccountDao accountDao = DaoFactory.getUserAccountDao(connection);
            for (Iterator<UserTransaction> it = transactions.iterator(); it.hasNext(); ) {
                String accountId = it.next().getAccountId();
                if (StringUtils.isNotEmpty(accountId)) {
                    UserAccount account = accountDao.queryForId(accountId);
                    if (account != null && (account.isHide() || account.isHideAccountTxns())) {
                        it.remove();
                    }
                }
            }
            if (transactions.isEmpty()) {
                return;
            }
            double total = 0;
            StringBuilder merchants = new StringBuilder();
            StringBuilder bigText = new StringBuilder();
            for (UserTransaction transaction : transactions) {
                String merchant = Transliterator.transliterate(context, counterparty(transaction, false));
                total += transaction.getAmount();
                merchants.append(merchants.length() > 0 ? ", " : "").append(merchant);
                bigText.append(DateUtils2.formatDate(transaction.getTxnDate(), datePattern)).append(" : ")
                        .append(AppUtils.getPrimaryNumberFormat().format(transaction.getAmount())).append(" - ")
                        .append(merchant).append("\n");
            }
            int count = transactions.size();
            String title = AppUtils.getPrimaryNumberFormat().format(total) + " " + context.getString(titleRes);
            String text = count + " " + context.getString(count > 1 ? R.string.notification_msg_transactions : R.string.notification_msg_transaction)
                    + " - " + merchants;

            Intent open = new Intent(context, NotificationService.class);
            open.putExtra("notification_type", type);
            open.putExtra("notification_id", id);
            open.putExtra("notification_tag", type);
            NotificationCompat.Builder builder = configure(context, title, text, bigText.toString());
            builder.setContentIntent(PendingIntent.getService(context, id, open, PendingIntent.FLAG_CANCEL_CURRENT));
            NotificationUtils.postNotification(context, type, id, builder.build());
        } catch (SQLException e) {
            Log.e(TAG, "could not show the " + type + " summary", e);
        }
    }

    /**
     * Merchant, receiver, vendor (and for credits the sender), else "<payment type> Payment".
     */
    private static String counterparty(UserTransaction transaction, boolean credit) {
        String name = credit ? transaction.getSenderName() : transaction.getMerchantName();
        if (StringUtils.isBlank(name)) name = transaction.getMerchantName();
        if (StringUtils.isBlank(name)) name = transaction.getReceiverName();
        if (StringUtils.isBlank(name)) name = transaction.getVendor();
        if (StringUtils.isBlank(name)) {
            String paymentType = transaction.getPaymentType();
            if (StringUtils.isBlank(paymentType) && "cash-spend".equalsIgnoreCase(transaction.getTxnType())) {
                paymentType = "cash";
            }
            name = AppUtils.capitalizeWords(paymentType, null) + " Payment";
        }
        return name;
    }

    private static void addInlineAction(Context context, NotificationCompat.Builder builder, UserTransaction transaction, int notificationId, String type, int labelRes) {
        Intent action = new Intent(context, InlineActionNotificationService.class);
        action.putExtra("notification_type", type);
        action.putExtra("notification_action_type", "Action");
        action.putExtra("notification_id", notificationId);
        action.putExtra("txnId", transaction.getId());
        action.putExtra("TXN_TYPE", transaction.getTxnType());
        builder.addAction(0, context.getString(labelRes),
                PendingIntent.getService(context, AppUtils.randomInt(1000, 9999), action, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private static NotificationCompat.Builder configure(Context context, String title, String text, String bigText) {
        return new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher_bw)
                .setColor(context.getResources().getColor(R.color.branevex_primary_dark_color))
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(bigText));
    }
}

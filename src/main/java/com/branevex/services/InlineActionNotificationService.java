package com.branevex.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.AppDataV2;
import com.branevex.db.model.TxnNotification;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.NotificationData;
import com.branevex.utils.NotificationHelper;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

/**
 * IntentService behind the inline action buttons of transaction notifications. It re-files a
 * transaction, posts an undo notification, and the undo branch writes the saved copy back. The
 * wake lock is released in finally even when handling fails.
 */
public class InlineActionNotificationService extends BaseIntentService {

    public InlineActionNotificationService() {
        super("InlineActionNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(getConnection());

            TxnNotification txnNotification = DaoFactory.getTxnNotificationDao(getConnection()).getByNotificationId(intent.getIntExtra("notification_id", 0));
            String notificationActionType = intent.getStringExtra("notification_action_type");
            String notificationType = intent.getStringExtra("notification_type");
            String txnType = intent.getStringExtra("TXN_TYPE");

            if ("spend_all".equalsIgnoreCase(notificationType)) {
                int userTransactionId = intent.getIntExtra("txnId", -1);
                if (userTransactionId != -1) {
                    UserTransaction userTransaction = userTransactionDao.queryForId(userTransactionId);
                    if (userTransaction != null) {

                        if (!userTransaction.isMarkedAsDelete()) {
                            UserTransaction userCreatedTransaction = new UserTransaction();
                            userCreatedTransaction.setDate(userTransaction.getDate());
                            userCreatedTransaction.setTxnDate(userTransaction.getTxnDate());
                            userCreatedTransaction.setMsgType("debit-transaction");
                            userCreatedTransaction.setMsgSubType("expense");
                            userCreatedTransaction.setTxnType("cash-spend");
                            userCreatedTransaction.setCategoryId("2c9f8e9f475907a101475de833dc0c35");
                            userCreatedTransaction.setBankName("Cash Spend");
                            userCreatedTransaction.setAccountId("cash");
                            userCreatedTransaction.setAccountType("cash");
                            userCreatedTransaction.setAccountName("cash");
                            userCreatedTransaction.setAmount(userTransaction.getAmount());
                            userCreatedTransaction.setReceiverName("Cash Spend");
                            userCreatedTransaction.setAmountPaid(userTransaction.getAmount());
                            userCreatedTransaction.setPaymentType("cash");
                            // The message id joins "mvcashtxn-", the amount and the txn time in
                            // milliseconds with no separator. For example, an amount printing as
                            // 250 and a time of 1000 give "mvcashtxn-2501000".
                            userCreatedTransaction.setMsgId("mvcashtxn-" + userTransaction.getAmount() + userTransaction.getTxnDate().getTime());
                            userCreatedTransaction.setDateCreated(new Date());
                            userCreatedTransaction.setDateModified(new Date());
                            userCreatedTransaction.setUserId(userTransaction.getUserId());
                            userCreatedTransaction.setUserCreated(true);

                            userTransactionDao.create(userCreatedTransaction);
                            sendBroadcast(new Intent("com.branevex.NEW_SMS"));

                            // The cash row is created first so its id can be read here. The undo
                            // intent carries this id so undo can delete the row.
                            showUndoNotification(InlineActionNotificationService.this, getString(R.string.marked_as_spend), getString(R.string.amount_added_in_spend), "undo_spend_all", txnType, intent.getIntExtra("notification_id", 0), 0, userCreatedTransaction.getId());
                        }

                        // This runs whether or not the transaction is marked deleted, so the
                        // source notification is dismissed even when nothing changed.
                        cancelNotification(userTransaction.getMsg(), intent.getIntExtra("notification_id", 0));
                    }
                }
            } else if ("mark_as_transfer".equalsIgnoreCase(notificationType)) {
                int userTransactionId = intent.getIntExtra("txnId", -1);
                if (userTransactionId != -1) {
                    UserTransaction userTransaction = userTransactionDao.queryForId(userTransactionId);

                    // Here the notification is dismissed before the deleted check. Transactions
                    // that are not debits are still updated and broadcast below, but without a new
                    // sub type or undo notification.
                    cancelNotification(userTransaction.getMsg(), intent.getIntExtra("notification_id", 0));
                    if (!userTransaction.isMarkedAsDelete()) {
                        if ("debit-transaction".equals(userTransaction.getMsgType())) {
                            userTransaction.setMsgSubType("transfer-out");
                            userTransaction.setCategoryId("2c9f8ce54b014c6a014b0214010071dd");

                            // The last argument picks the undo icon: 0 spend, 1 transfer, 2
                            // income, 3 credit card bill. Any other value gives the generic undo
                            // icon.
                            showUndoNotification(InlineActionNotificationService.this, getString(R.string.marked_as_transfer), getString(R.string.amount_not_added_to_spend), "undo_mark_as_transfer", txnType, intent.getIntExtra("notification_id", 0), 1);

                        }

                        userTransactionDao.update(userTransaction);
                        sendBroadcast(new Intent("com.branevex.NEW_SMS"));
                    }
                }
            } else if ("not_an_income".equalsIgnoreCase(notificationType)) {
                int userTransactionId = intent.getIntExtra("txnId", -1);
                if (userTransactionId != -1) {
                    UserTransaction userTransaction = userTransactionDao.queryForId(userTransactionId);

                    cancelNotification(userTransaction.getMsg(), intent.getIntExtra("notification_id", 0));
                    if (!userTransaction.isMarkedAsDelete()) {
                        if ("credit-transaction".equals(userTransaction.getMsgType())) {
                            userTransaction.setMsgSubType("transfer-in");
                            userTransaction.setCategoryId("2c9f8ce54b014c6a014b021d81f27c74");

                            showUndoNotification(InlineActionNotificationService.this, getString(R.string.marked_as_not_an_income), getString(R.string.amount_not_added_to_income), "undo_not_an_income", txnType, intent.getIntExtra("notification_id", 0), 2);

                        }

                        userTransactionDao.update(userTransaction);
                        sendBroadcast(new Intent("com.branevex.NEW_SMS"));
                    }
                }

            } else if ("cc_bill_payment".equalsIgnoreCase(notificationType)) {
                /**
                 * Marks the transaction as a credit card bill payment and shows an undo notification.
                 */
                int userTransactionId = intent.getIntExtra("txnId", -1);
                if (userTransactionId != -1) {
                    UserTransaction userTransaction = userTransactionDao.queryForId(userTransactionId);

                    cancelNotification(userTransaction.getMsg(), intent.getIntExtra("notification_id", 0));
                    if (!userTransaction.isMarkedAsDelete()) {
                        if ("debit-transaction".equals(userTransaction.getMsgType())) {
                            userTransaction.setMsgSubType("transfer-out");
                            userTransaction.setCategoryId("2c9f8ce54b07ab0c014b0b6f9a095e81");
                            userTransaction.setTxnType("Credit Card bill payment");

                            showUndoNotification(InlineActionNotificationService.this, getString(R.string.action_cc_bill_payment), getString(R.string.amount_not_added_to_spend), "undo_cc_bill_payment", txnType, intent.getIntExtra("notification_id", 0), 3);
                        } else if ("credit-transaction".equals(userTransaction.getMsgType())) {
                            userTransaction.setMsgSubType("transfer-in");
                            userTransaction.setCategoryId("2c9f8ce54b014c6a014b021cc0187be8");
                            userTransaction.setTxnType("Credit Card bill payment");

                            showUndoNotification(InlineActionNotificationService.this, getString(R.string.action_cc_bill_payment), getString(R.string.amount_not_added_to_income), "undo_cc_bill_payment", txnType, intent.getIntExtra("notification_id", 0), 3);
                        }

                        userTransactionDao.update(userTransaction);
                        sendBroadcast(new Intent("com.branevex.NEW_SMS"));
                    }
                }
            } else if ("undo_mark_as_transfer".equalsIgnoreCase(notificationType)
                    || "undo_not_an_income".equalsIgnoreCase(notificationType)
                    || "undo_spend_all".equalsIgnoreCase(notificationType)
                    || "undo_cc_bill_payment".equalsIgnoreCase(notificationType)) {

                // Only the spend_all undo carries this extra, which is the id of the cash row to
                // delete. Other undo types default to -1, so nothing is deleted.
                int oldId = intent.getIntExtra("spendall_txnid", -1);
                cancelNotification(notificationType, intent.getIntExtra("notification_id", 0));

                Type type = new UserTransactionListType(this).getType();
                // The pre-action state comes from the JSON stored with the transaction
                // notification. Its first element overwrites the row, and the transaction
                // notification is shown again.
                List<UserTransaction> userTransactionList = AppDataV2.getGson().fromJson(txnNotification.getTxnData(), type);

                if (oldId > 0) {
                    userTransactionDao.deleteById(oldId);
                }

                if (userTransactionList != null && userTransactionList.size() > 0) {
                    UserTransaction userTransaction = userTransactionList.get(0);

                    userTransactionDao.update(userTransaction);
                    NotificationHelper.showTransactionNotification(this, getConnection(), userTransaction, txnNotification);
                }
                // "Touch" is logged with Action "OverAll". Undo types are not excluded from the
                // generic log below, so each undo logs two events.
                logTxnNotificationAction(this, "Touch", notificationType, intent.getStringExtra("TXN_TYPE"));
                sendBroadcast(new Intent("com.branevex.NEW_SMS"));
            } else if ("nl_access".equalsIgnoreCase(notificationType)) {
                // This uses a fixed tag "nl_access" and id -106, not the intent's extras.
                cancelNotification("nl_access", -106);
                NotificationUtils.openNotificationSettings(this, false);
                // This variant stores true; the summary variant stores false.
                AppUtils.putBoolPref(this, "suppress_sms_notification_acted", true);

                Bundle bundle = new Bundle();
                bundle.putString("Action", "Settings");
                bundle.putString("Type", "notification");
                bundle.putString("source", "notification");
                logEvent("Suppress SMS", bundle);
            } else if ("NOTIFICATION_TYPE_LEND_PDF_REVIEW".equalsIgnoreCase(notificationType)) {
                // This uses a fixed tag and id -122.
                cancelNotification("PDFGrabberIntentService", -122);
                NotificationUtils.openLendingStatus(this);
            } else if ("nl_access_in_summary".equalsIgnoreCase(notificationType)) {
                cancelNotification("nl_access", -106);
                NotificationUtils.openNotificationSettings(this, true);
                AppUtils.putBoolPref(this, "suppress_sms_notification_acted", false);

                Bundle bundle = new Bundle();
                bundle.putString("Action", "Click");
                bundle.putString("Type", "notification");
                bundle.putString("source", "notification");
                logEvent("Suppress SMS", bundle);
            } else if ("delete_notification".equalsIgnoreCase(notificationType)) {
                cancelNotification(notificationType, intent.getIntExtra("notification_id", 0));

                String customLoggingEvent = intent.getStringExtra("event_name");
                // The dismiss event and the swipe log are sent only when the sender supplied an
                // event name.
                if (StringUtils.isNotEmpty(customLoggingEvent)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Action", "Dismiss");
                    bundle.putString("Type", "notification");
                    bundle.putString("source", "notification");
                    logEvent(customLoggingEvent, bundle);
                    logTxnNotificationAction(this, "Swipe", "OverAll", txnType);
                }
            } else if ("pump_feedback".equalsIgnoreCase(notificationType)) {
                cancelNotification(notificationType, intent.getIntExtra("notification_id", 0));

                String customLoggingEvent = intent.getStringExtra("event_name");
                if (StringUtils.isNotEmpty(customLoggingEvent)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Action", "No");
                    bundle.putString("Type", "notification");
                    bundle.putString("source", "notification");
                    logEvent(customLoggingEvent, bundle);
                    logTxnNotificationAction(this, "Action", "OverAll", txnType);
                }
            }

            // These three types skip the generic action log. delete_notification logs its own
            // swipe, and the nl_access types log only "Suppress SMS".
            if (!"delete_notification".equalsIgnoreCase(notificationType) &&
                    !"nl_access_in_summary".equalsIgnoreCase(notificationType) &&
                    !"nl_access".equalsIgnoreCase(notificationType))
                logTxnNotificationAction(this, notificationActionType, notificationType, txnType);

        } catch (Exception e) {
            // An exception from any branch is logged and dropped; the finally still releases the
            // wake lock.
            Log.e("InlineActionNtfnService", "Failed in InlineActionsNotificationService", e);
        } finally {
            finishWakefulIntent(intent);
        }
    }

    private void logEvent(String eventName, Bundle params) {
        // A null params is replaced by an empty Bundle.
        params = params == null ? new Bundle() : params;
        AppUtils.logBundleEvent(this, eventName, params);
    }

    private void cancelNotification(String tag, int notificationId) {
        // Id 0 is the default when the notification_id extra is absent. Such calls, and calls with
        // an empty tag, never reach NotificationManager.
        if (StringUtils.isNotEmpty(tag) && notificationId != 0) {
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotifyMgr.cancel(tag, notificationId);
        }
    }

    private void showUndoNotification(Context context, String title, String text, String type, String txnType, int id, int categoryId) {
        // -1 means there is no row for undo to delete, and the spendall_txnid extra is then left
        // out.
        showUndoNotification(context, title, text, type, txnType, id, categoryId, -1);
    }

    private void showUndoNotification(Context context, String title, String text, String type, String txnType, int id, int categoryId, int txnID) {
        NotificationData notificationData = new NotificationData();

        if (categoryId == 0) {
            notificationData.setNumber(R.drawable.undo_icon_spend);
        } else if (categoryId == 3) {
            notificationData.setNumber(R.drawable.undo_icon_ccbill);
        } else if (categoryId == 2) {
            notificationData.setNumber(R.drawable.undo_icon_income);
        } else if (categoryId == 1) {
            notificationData.setNumber(R.drawable.undo_icon_transfer);
        } else {
            notificationData.setNumber(R.drawable.action_undo);
        }
        notificationData.setWhen(new Date());

        Intent snoozeIntent = new Intent(context, InlineActionNotificationService.class);

        snoozeIntent.putExtra("notification_type", type);
        snoozeIntent.putExtra("notification_action_type", "Action");
        snoozeIntent.putExtra("TXN_TYPE", txnType);
        snoozeIntent.putExtra("notification_id", id);

        if (txnID != -1) {
            snoozeIntent.putExtra("spendall_txnid", txnID);
        }

        // The request code is the notification id, so each notification gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same
        // id.
        PendingIntent snoozePendingIntent = PendingIntent.getService(context, id, snoozeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationData.setIntent(snoozePendingIntent);
        notificationData.setSubText(title);
        notificationData.setIcon(id);
        notificationData.setTitle(type);
        notificationData.setTicker(text);
        notificationData.setDuration(10000L);

        NotificationHelper.showUndoNotification(context, notificationData);
    }

    public static void logTxnNotificationAction(Context context, String actionType, String notificationType, String txnType) {
        Bundle bundle = new Bundle();
        bundle.putString("Action Type", actionType);
        // Touch and Swipe are logged with Action "OverAll"; other action types use the
        // notification type.
        if ("Touch".equalsIgnoreCase(actionType) || "Swipe".equalsIgnoreCase(actionType)) {
            bundle.putString("Action", "OverAll");
        } else {
            bundle.putString("Action", notificationType);
        }
        bundle.putString("Type", txnType);
        AppUtils.logBundleEvent(context, "Txn Notifications Actions", bundle);
    }
}

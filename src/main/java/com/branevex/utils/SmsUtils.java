package com.branevex.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.branevex.AppUtils;
import com.branevex.SmsConstants;
import com.branevex.db.model.AppInstall;
import com.branevex.db.model.User;
import com.branevex.db.model.UserTransaction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Reads the SMS inbox. Messages from senders with a phone-number address (10 characters or more,
 * all digits) are skipped, as in TransactionProcessor.readNewMessages; the rest become unsaved
 * UserTransactions, newest first, with the sender's bank code as address.
 */
public class SmsUtils {

    private static final String TAG = "SmsUtils";

    /**
     * Only messages newer than the last processed one (pref "lpst"), unless this is the first run
     * or a forced refresh, which read the whole inbox. The newest message read is recorded as the
     * last processed one.
     */
    public static ArrayList<UserTransaction> getSmsTransactions(Context context, User user, boolean firstRun, boolean forceRefresh) {
        long since = (firstRun || forceRefresh) ? 0L : AppUtils.getLongPref(context, "lpst", 0L);
        return readInbox(context, user, since, true);
    }

    /**
     * Messages received at or after the date; a null date reads the whole inbox.
     */
    public static List<UserTransaction> getSmsTransactionsAfter(Context context, User user, Date fromDate) {
        return readInbox(context, user, fromDate != null ? fromDate.getTime() : 0L, false);
    }

    /**
     * The bank codes of every inbox sender the app reads, comma separated and sorted, for the
     * install record.
     */
    public static void collectSmsSenders(Context context, AppInstall appInstall) {
        Set<String> senders = new TreeSet<String>();
        for (UserTransaction transaction : readInbox(context, null, 0L, false)) {
            senders.add(transaction.getAddress());
        }
        StringBuilder list = new StringBuilder();
        for (String sender : senders) {
            if (list.length() > 0) {
                list.append(',');
            }
            list.append(sender);
        }
        appInstall.setSmsSenders(list.toString());
    }

    /**
     * Every inbox message with its address, date and body, for a debug dump.
     */
    public static JSONArray readSmsDump(Context context) {
        JSONArray dump = new JSONArray();
        Cursor cursor = query(context);
        if (cursor == null) {
            return dump;
        }
        try {
            while (cursor.moveToNext()) {
                JSONObject sms = new JSONObject();
                sms.put("address", cursor.getString(cursor.getColumnIndexOrThrow("address")));
                sms.put("date", cursor.getLong(cursor.getColumnIndexOrThrow("date")));
                sms.put("type", cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                sms.put("body", cursor.getString(cursor.getColumnIndexOrThrow("body")));
                dump.put(sms);
            }
        } catch (Exception e) {
            Log.e(TAG, "error reading SMS for the dump", e);
        } finally {
            cursor.close();
        }
        return dump;
    }

    private static Cursor query(Context context) {
        ContentResolver resolver = context.getContentResolver();
        try {
            return resolver.query(SmsConstants.SMS_URI, null, null, null, "date DESC");
        } catch (SecurityException e) {
            Log.e(TAG, "no permission to read SMS", e);
            return null;
        }
    }

    private static ArrayList<UserTransaction> readInbox(Context context, User user, long since, boolean recordLast) {
        ArrayList<UserTransaction> transactions = new ArrayList<UserTransaction>();
        Cursor cursor = query(context);
        if (cursor == null) {
            return transactions;
        }
        try {
            boolean newest = true;
            while (cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndexOrThrow("type")) != 1) {
                    continue;
                }
                String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
                String body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
                if (address == null || body == null || (address.length() >= 10 && !AppUtils.isNonNumeric(address))) {
                    continue;
                }
                long time = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
                if (time < since) {
                    break;
                }
                String bankCode = AppUtils.extractBankCode(address);
                if (recordLast && newest) {
                    AppUtils.putStringPref(context, "lpsmsid", bankCode + "-" + body.hashCode() + "-" + time);
                    AppUtils.putLongPref(context, "lpst", time);
                }
                newest = false;
                UserTransaction transaction = new UserTransaction();
                transaction.setOriginalAddress(address);
                transaction.setAddress(bankCode);
                transaction.setMsg(body);
                transaction.setDate(new Date(time));
                if (user != null) {
                    transaction.setUserId(user.getId());
                }
                transactions.add(transaction);
            }
        } catch (Exception e) {
            Log.e(TAG, "error reading SMS", e);
        } finally {
            cursor.close();
        }
        return transactions;
    }
}

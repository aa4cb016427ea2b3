package com.branevex.services;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.StringUtils;

import java.util.Date;

/**
 * Processes each intent that is received and does the corresponding action 
 */
public class SmsSentBroadcastService extends BaseIntentService {

    public SmsSentBroadcastService() {
        super("SmsSentBroadcastService");
    }

    /**
     * Handles the result of a sent balance-check SMS. On success it sets the account's sent date
     * and bumps its check count. On failure it resets the OK-pressed timestamp. Either way it
     * reports back on the broadcast named by on_complete_intent_tag.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            //check result code
            int resultCode = -19870607;
            // Without this extra, resultCode keeps its initial value. That value is not RESULT_OK,
            // so it counts as failure.
            if (intent.hasExtra("result_code")) {
                resultCode = intent.getIntExtra("result_code", -19870607);
            }
            //do nothing if invalid result code
            if (resultCode == -1987060) {
                return;
            }

            //Result code related operations based on success variable
            boolean success = false;
            // Only Activity.RESULT_OK counts as success; every other code, including send errors,
            // takes the failure path.
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    success = true;
                    break;
                }
                default: {
                    success = false;
                }
            }

            //check action type
            String actionType = null;
            if (intent.hasExtra("action_type")) {
                actionType = intent.getStringExtra("action_type");
            }
            // A null or empty action type ends handling without any result broadcast.
            if (!StringUtils.isNotEmpty(actionType)) {
                Log.i("SmsSentBroadcastService", "NULL_ACTION_TYPE");
                return;
            }

            // Process different action types
            if (actionType.equalsIgnoreCase("INTENT_ACTION_TYPE_UPDATE_USER_ACCOUNT")) {
                //check action sub type
                String actionSubType = null;
                if (intent.hasExtra("action_sub_type")) {
                    actionSubType = intent.getStringExtra("action_sub_type");
                }
                if (!StringUtils.isNotEmpty(actionSubType)) {
                    Log.i("SmsSentBroadcastService", "NULL_SUB_ACTION_TYPE");
                    return;
                }

                // Process sub actions
                if (actionSubType.equalsIgnoreCase("INTENT_ACTION_SUBTYPE_BALANCE_CHECK_SMS_SENT")) {
                    //extract account id from intent
                    String accountId = null;
                    if (intent.hasExtra("account_id")) {
                        accountId = intent.getStringExtra("account_id");
                    }
                    //check variables for completion processing
                    String onCompleteIntentTag = null;
                    if (intent.hasExtra("on_complete_intent_tag")) {
                        onCompleteIntentTag = intent.getStringExtra("on_complete_intent_tag");
                    }

                    // Validate account id
                    if (!StringUtils.isNotEmpty(accountId)) {
                        // A missing account id ends handling with no broadcast, even when a
                        // completion tag was given.
                        Log.i("SmsSentBroadcastService", "INTENT_ACTION_SUBTYPE_BALANCE_CHECK_SMS_SENT : FAILED : BAD_ACCOUNT_ID");
                        return;
                    }

                    //Depending upon resultCode of operation decide next step
                    if (success) {
                        //Successfully sent balance check sms
                        try {
                            //get db helper
                            ConnectionSource source = getConnection();
                            // A null connection ends silently with no broadcast.
                            if (source != null) {
                                UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(source);
                                // For an unknown id the next line fails. The catch below then
                                // reports -1001 instead of the send result.
                                UserAccount accountToUpdate = userAccountDao.queryForId(accountId);
                                //retrieve intent tag
                                long balanceCheckSentTime = AppUtils.getLongPref(this, "SBC_" + accountToUpdate.getDisplayAccountId() + "_OK_PRESSED", 0L);
                                accountToUpdate.setDateBalanceCheckSent(new Date(balanceCheckSentTime));
                                accountToUpdate.setBalanceCheckCount(accountToUpdate.getBalanceCheckCount() + 1);
                                //update account
                                userAccountDao.update(accountToUpdate);
                                //send result broadcast
                                if (StringUtils.isNotEmpty(onCompleteIntentTag)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("account_id", accountId);
                                    bundle.putInt("result_code", resultCode);
                                    sendResultBroadcast(onCompleteIntentTag, bundle);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while updating is reported as -1001 rather than the
                            // original result code.
                            if (StringUtils.isNotEmpty(onCompleteIntentTag)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("account_id", accountId);
                                bundle.putInt("result_code", -1001);
                                sendResultBroadcast(onCompleteIntentTag, bundle);
                            }
                        }
                    } else {
                        //failed to send balance check sms
                        if (StringUtils.isNotEmpty(onCompleteIntentTag)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("account_id", accountId);
                            bundle.putInt("result_code", resultCode);
                            // The OK-pressed timestamp is reset only when a completion tag is
                            // present.
                            AppUtils.putLongPref(this, "SBC_" + lastChars(accountId) + "_OK_PRESSED", 0L);
                            sendResultBroadcast(onCompleteIntentTag, bundle);
                        }
                    }
                }
            }
        } finally {
            // In finally, so the wakeful intent is finished on every path, including the early
            // returns.
            finishWakefulIntent(intent);
        }
    }

    private void sendResultBroadcast(String intentTag, Bundle data) {
        // The tag becomes the broadcast action, so receivers must register for exactly that
        // string.
        Intent broadcastIntent = new Intent(intentTag);
        if (data != null) {
            broadcastIntent.putExtras(data);
        }
        sendBroadcast(broadcastIntent);
    }

    /**
     * Example: "1234567890" gives "67890". Strings of five characters or fewer are returned whole.
     */
    private String lastChars(String number) {
        if (number.length() > 5)
            return number.substring(number.length() - 5);
        else
            return number;
    }
}

/*
 * Repairs stored data in four steps. It converts boolean columns holding the text 'false' or
 * 'true' into 0 or 1 across many tables, cancels the base daily alarms, repairs corrupted refund
 * transactions, and re-applies a fixed set of message templates to existing transactions. Every
 * step catches its own errors, so one failing does not stop the ones after it. A failure getting
 * the connection or the transaction DAO skips them all.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.db.MsgTemplateDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.MsgTemplate;
import com.branevex.receivers.DailyAlarmBroadcastReceiver;
import com.branevex.sync.SyncUtils;

import java.util.Arrays;
import java.util.List;

public class PatcherV68 extends BasePatcher {

    public static final String TAG = "PatcherV68";

    @Override
    public void apply() {
        try {
            // The connection is fetched again before any DAO is made. The transaction DAO made
            // here runs the raw SQL for every table, not just user_transaction, and is reused by
            // the refund and template steps.
            connectionSource = getConnection();
            UserTransactionDao utDao = DaoFactory.getUserTransactionDao(connectionSource);

            // first updating the boolean types
            {
                // Each column has a pair of statements, one turning the text 'false' into 0 and
                // the other 'true' into 1. The columns are boolean fields of the bank, category,
                // contact, coupons, msg_template, split, user, user_account, user_bill,
                // user_biller and user_transaction tables. The where clauses match only the text
                // forms, so rows already holding 0 or 1 are untouched. The order within a pair
                // does not matter, and a second run of the whole list changes nothing. For
                // example, a user row whose mobile_verified holds 'true' ends with 1 after the
                // second statement of its pair.
                String [] queries = new String[] {
                        "update bank set deprecated = 0 where deprecated = 'false'",
                        "update bank set deprecated = 1 where deprecated = 'true'",
                        "update category set text_image = 0 where text_image = 'false'",
                        "update category set text_image = 1 where text_image = 'true'",
                        "update contact set send_loan_notification = 0 where send_loan_notification = 'false'",
                        "update contact set send_loan_notification = 1 where send_loan_notification = 'true'",
                        "update coupons set hide_expiry_date = 0 where hide_expiry_date = 'false'",
                        "update coupons set hide_expiry_date = 1 where hide_expiry_date = 'true'",
                        "update msg_template set amount_negative = 0 where amount_negative = 'false'",
                        "update msg_template set amount_negative = 1 where amount_negative = 'true'",
                        "update msg_template set balance_negative = 0 where balance_negative = 'false'",
                        "update msg_template set balance_negative = 1 where balance_negative = 'true'",
                        "update msg_template set deprecated = 0 where deprecated = 'false'",
                        "update msg_template set deprecated = 1 where deprecated = 'true'",
                        "update msg_template set splittable = 0 where splittable = 'false'",
                        "update msg_template set splittable = 1 where splittable = 'true'",
                        "update split_group set dont_sync = 0 where dont_sync = 'false'",
                        "update split_group set dont_sync = 1 where dont_sync = 'true'",
                        "update split_group set group_profile_pic_present = 0 where group_profile_pic_present = 'false'",
                        "update split_group set group_profile_pic_present = 1 where group_profile_pic_present = 'true'",
                        "update split_group_member set dont_sync = 0 where dont_sync = 'false'",
                        "update split_group_member set dont_sync = 1 where dont_sync = 'true'",
                        "update split_transaction set dont_sync = 0 where dont_sync = 'false'",
                        "update split_transaction set dont_sync = 1 where dont_sync = 'true'",
                        "update split_transaction_data set dont_sync = 0 where dont_sync = 'false'",
                        "update split_transaction_data set dont_sync = 1 where dont_sync = 'true'",
                        "update user set mobile_verified = 0 where mobile_verified = 'false'",
                        "update user set mobile_verified = 1 where mobile_verified = 'true'",
                        "update user set referral_enabled = 0 where referral_enabled = 'false'",
                        "update user set referral_enabled = 1 where referral_enabled = 'true'",
                        "update user set verification_pending = 0 where verification_pending = 'false'",
                        "update user set verification_pending = 1 where verification_pending = 'true'",
                        "update user_account set account_inactive = 0 where account_inactive = 'false'",
                        "update user_account set account_inactive = 1 where account_inactive = 'true'",
                        "update user_account set deleted = 0 where deleted = 'false'",
                        "update user_account set deleted = 1 where deleted = 'true'",
                        "update user_account set dependent = 0 where dependent = 'false'",
                        "update user_account set dependent = 1 where dependent = 'true'",
                        "update user_account set hide = 0 where hide = 'false'",
                        "update user_account set hide = 1 where hide = 'true'",
                        "update user_account set hide_account_txns = 0 where hide_account_txns = 'false'",
                        "update user_account set hide_account_txns = 1 where hide_account_txns = 'true'",
                        "update user_account set mobile_verified = 0 where mobile_verified = 'false'",
                        "update user_account set mobile_verified = 1 where mobile_verified = 'true'",
                        "update user_account set user_created = 0 where user_created = 'false'",
                        "update user_account set user_created = 1 where user_created = 'true'",
                        "update user_account set user_delinked_dc = 0 where user_delinked_dc = 'false'",
                        "update user_account set user_delinked_dc = 1 where user_delinked_dc = 'true'",
                        "update user_bill set hide_notification = 0 where hide_notification = 'false'",
                        "update user_bill set hide_notification = 1 where hide_notification = 'true'",
                        "update user_biller set auto_gen_bill = 0 where auto_gen_bill = 'false'",
                        "update user_biller set auto_gen_bill = 1 where auto_gen_bill = 'true'",
                        "update user_transaction set auto_linked_user_account = 0 where auto_linked_user_account = 'false'",
                        "update user_transaction set auto_linked_user_account = 1 where auto_linked_user_account = 'true'",
                        "update user_transaction set payable = 0 where payable = 'false'",
                        "update user_transaction set payable = 1 where payable = 'true'",
                        "update user_transaction set realtime = 0 where realtime = 'false'",
                        "update user_transaction set realtime = 1 where realtime = 'true'",
                        "update user_transaction set reimbursable = 0 where reimbursable = 'false'",
                        "update user_transaction set reimbursable = 1 where reimbursable = 'true'",
                        "update user_transaction set reimbursed = 0 where reimbursed = 'false'",
                        "update user_transaction set reimbursed = 1 where reimbursed = 'true'",
                        "update user_transaction set user_created = 0 where user_created = 'false'",
                        "update user_transaction set user_created = 1 where user_created = 'true'",
                };

                // Statements run one at a time, each in its own try. A failing statement is
                // skipped and the loop carries on with the rest.
                for(String query :  queries) {
                    try {
                        // executeRawNoArgs runs the statement text as given, with no bound
                        // arguments.
                        utDao.executeRawNoArgs(query);
                    } catch (Exception e) {
                        // Only the statement text is logged, not the exception, so the cause of
                        // the failure is not recorded.
                        Log.e(TAG, "Failed to run sql statement: " + query);
                    }
                }

                // lets fix the daily alarm as well.
                try {
                    // Cancellation runs whether or not the SQL statements succeeded. Any error
                    // from it is ignored without logging, and the refund step runs next.
                    DailyAlarmBroadcastReceiver.cancelBaseAlarms(context);
                } catch (Exception ignored) {}

                // lets fix the refund transactions
                try {
                    // The row count returned by the DAO is logged. If the repair throws, the
                    // exception is logged and the template step still runs.
                    int rowCount = utDao.fixCorruptedRefundTransactions();
                    Log.e(TAG, "Fixed Refund transactions count: " + rowCount);
                }
                catch (Exception e) {
                    Log.e(TAG, "error updating the corrupted refund transactions.", e);
                }

                // The template ids are fixed. queryForIdIn returns only the templates present in
                // the table, so ids missing from the database are left out. When none are found,
                // the re-application is skipped.
                try {
                    // lets do a reimport of these message templates
                    String [] templateIds = new String[] {
                            "2c9f800348948faf01489c5c71b91197",
                            "2c9f800348948faf01489c647d20141b",
                            "2c9f8ce549cce7f70149d088756d3902",
                            "2c9f8ce549f189f10149f4ab3c82391a",
                            "2c9f8ce549f189f10149f54c913669e1",
                            "2c9f8ce54b9c0ad9014ba1a1c3981e23",
                            "2c9f8ce54d2330b9014d235989235a99",
                            "2c9f8ce54d89cae7014d8e7f9c830d99",
                            "2c9f8ce54d89cae7014d8e8184eb1378",
                            "2c9f8ce54e1b55e8014e1f0ef50c0edd",
                            "2c9f8ce54e242d60014e244f93662886",
                            "2c9f8d415146f29c0151567d76a000d1",
                            "2c9f8e9f47c8beb60147c954b2170753"};
                    MsgTemplateDao msgTemplateDao = DaoFactory.getMsgTemplateDao(connectionSource);
                    List<MsgTemplate> msgTemplateList = msgTemplateDao.queryForIdIn(Arrays.asList(templateIds));
                    if(msgTemplateList.size() > 0) {
                        // The account DAO is created only when there are templates to apply.
                        UserAccountDao accountDao = DaoFactory.getUserAccountDao(connectionSource);
                        // SyncUtils applies the found templates to transactions, using the current
                        // user from getUser and the transaction and account DAOs made in this
                        // patch.
                        SyncUtils.applyMsgTemplatesToTransactions(context, connectionSource, getUser(), utDao, accountDao, msgTemplateList);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "error reimporting msg templates", e);
                }
            }
        } catch (Exception e) {
            // Reached only when getConnection or creating the transaction DAO fails, since every
            // later step catches its own errors.
            Log.e(TAG, "error running the PatcherV68", e);
        }
    }
}

/*
 * Turns a user transaction into a loan or loan-repayment entry against one counterparty and saves
 * it on a background thread. One constructor takes a split transaction, from which markPaid works
 * out the counterparty and whether the current user paid; the other takes both directly. markPaid
 * fills in the sub-type and the sender or receiver fields, then updates the row unless the
 * combination is skipped. onMarkPaidComplete then refreshes the activity if it is still resumed.
 * The task holds the transaction it edits and returns it from getTransaction.
 */
package com.branevex.tasks;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.db.ContactDao;
import com.branevex.db.SplitTransactionDataDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.SplitTransaction;
import com.branevex.db.model.SplitTransactionData;
import com.branevex.db.model.User;
import com.branevex.db.model.UserTransaction;

public class MarkBillPaidTask2 extends SplitTransactionSaveTask {

    /**
     * The object passed in is changed in place and written back, so callers holding it see the new
     * sub-type and party fields.
     */
    private final UserTransaction transaction;
    private SplitTransaction splitTransaction;
    private BaseActivity activity;
    private String counterpartyPhone;
    private boolean userPaid;
    /**
     * Set when the split's method and the message type match no case below, and it then suppresses
     * the final update. An AsyncTask runs only once, so this flag is never reset.
     */
    private boolean skipUpdate = false;

    @Override
    protected Void doInBackground(Void... unused) {
        return markPaid(unused);
    }

    @Override
    protected void onPostExecute(Void unused) {
        onMarkPaidComplete(unused);
    }

    public MarkBillPaidTask2(BaseActivity activity, SplitTransaction splitTransaction, UserTransaction transaction) {
        super(activity);
        this.activity = activity;
        this.transaction = transaction;
        this.splitTransaction = splitTransaction;
    }

    /**
     * Used without a split transaction. markPaid goes straight to the repayment branch, where
     * userPaid picks the sub-type and counterpartyPhone fills the sender or receiver.
     */
    public MarkBillPaidTask2(BaseActivity activity, UserTransaction transaction, boolean userPaid, String counterpartyPhone) {
        super(activity);
        this.activity = activity;
        this.transaction = transaction;
        this.userPaid = userPaid;
        this.counterpartyPhone = counterpartyPhone;
    }

    @SuppressWarnings("unchecked")
    protected Void markPaid(Void... unused) {
        ConnectionSource source = activity.getConnection();
        try {
            // With no connection the task writes nothing, and onPostExecute still refreshes the
            // activity.
            if(source != null) {
                User user = activity.getCurrentUser();
                UserTransactionDao dao = DaoFactory.getUserTransactionDao(source);
                DaoFactory.getSplitTransactionDao(source);
                SplitTransactionDataDao transactionDataDao = DaoFactory.getSplitTransactionDataDao(source);
                ContactDao contactDao = DaoFactory.getContactDao(source);
                SplitTransactionData splitTransactionData = null;
                if(splitTransaction != null) {
                    // The data row is looked up by the id stored on the split transaction. If none
                    // is found, splitTransactionData stays null and the repayment branch below
                    // runs with the fields as the constructor left them.
                    splitTransactionData = transactionDataDao.queryForId(splitTransaction.getSplitTransactionDataId());
                    if(splitTransactionData != null) {
                        transaction.setSplitTransactionDataId(splitTransactionData.getSplitTransactionDataId());
                        // The payer is compared with the current user's number. If the user paid,
                        // the counterparty is the split member; otherwise it is the payer.
                        if(splitTransaction.getPaidByGroupMemberPhoneNumber().equals(user.getPhoneNumber())) {
                            //reverse entry
                            counterpartyPhone = splitTransaction.getSplitGroupMemberPhoneNumber();
                            userPaid = true;
                        } else {
                            counterpartyPhone = splitTransaction.getPaidByGroupMemberPhoneNumber();
                            userPaid = false;
                        }

                    }
                }
                Contact contact = contactDao.queryForId(counterpartyPhone);   
                // Falls back to the phone number when no contact row has that key.
                String contactName = contact != null ? contact.getName() : counterpartyPhone;
                if(splitTransactionData != null) {
                    // Methods 10 and 11 record the original lending. The payer's side gets a debit
                    // marked loan-given with the member as receiver, and the member's side gets a
                    // credit marked loan-taken with the payer as sender. Methods 12 and 13 do the
                    // same with the returned sub-types. Example: the user paid, the method is 10
                    // and the type is credit-transaction, so the entry is skipped. Any other
                    // method leaves the fields as they are but still updates the row.
                    if((10 == splitTransactionData.getDivideunequallymethod()) ||
                            (11 == splitTransactionData.getDivideunequallymethod())) {
                        if(splitTransaction.getPaidByGroupMemberPhoneNumber().equals(user.getPhoneNumber())) {
                            if("debit-transaction".equals(transaction.getMsgType())) {
                                transaction.setMsgSubType("loan-given");
                                transaction.setReceiverAccountId(splitTransaction.getSplitGroupMemberPhoneNumber());
                                transaction.setReceiverName(contactName);
                                transaction.setReceiverAccountType("user");
                            } else {
                                //skip making this entry.
                                skipUpdate = true;
                            }
                        } else {
                            if("credit-transaction".equals(transaction.getMsgType())) {
                                transaction.setMsgSubType("loan-taken");
                                transaction.setSenderAccountId(splitTransaction.getPaidByGroupMemberPhoneNumber());
                                transaction.setSenderName(contactName);
                                transaction.setSenderAccountType("user");
                            } else {
                                //skip making this entry
                                skipUpdate = true;
                            }
                        }
                    } else if ((13 == splitTransactionData.getDivideunequallymethod())
                            || (12 == splitTransactionData.getDivideunequallymethod())) {
                        if(splitTransaction.getPaidByGroupMemberPhoneNumber().equals(user.getPhoneNumber())) {
                            if("debit-transaction".equals(transaction.getMsgType())) {
                                transaction.setMsgSubType("loan-taken-returned");
                                transaction.setReceiverAccountId(splitTransaction.getSplitGroupMemberPhoneNumber());
                                transaction.setReceiverName(contactName);
                                transaction.setReceiverAccountType("user");
                            } else {
                                //skip making this entry
                                skipUpdate = true;
                            }
                        } else {
                            if("credit-transaction".equals(transaction.getMsgType())) {
                                transaction.setMsgSubType("loan-given-returned");
                                transaction.setSenderAccountId(splitTransaction.getPaidByGroupMemberPhoneNumber());
                                transaction.setSenderName(contactName);
                                transaction.setSenderAccountType("user");
                            } else {
                                //skip making this entry
                                skipUpdate = true;
                            }
                        }
                    }
                } else {
                    // Without split data the sub-types are repayments. If the user paid, the
                    // counterparty is the sender of a loan-given-returned entry; otherwise it is
                    // the receiver of a loan-taken-returned one.
                    if(userPaid) {
                        transaction.setMsgSubType("loan-given-returned");
                        transaction.setSenderAccountId(counterpartyPhone);
                        transaction.setSenderName(contactName);
                        transaction.setSenderAccountType("user");
                    } else {
                        transaction.setMsgSubType("loan-taken-returned");
                        transaction.setReceiverAccountId(counterpartyPhone);
                        transaction.setReceiverName(contactName);
                        transaction.setReceiverAccountType("user");
                    }
                    // Only this branch calls saveLoan, passing the contact, which may be null; the
                    // split branches rely on the update alone.
                    saveLoan(contact, transaction, true);
                }
                // A skipped entry leaves the database row untouched, though the in-memory object
                // may already carry the split data id set above.
                if(!skipUpdate) {
                    dao.update(transaction);
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, including a null payer number or current user;
            // onPostExecute still runs the refresh.
            Log.e("MarkBillPaidTask", "error updating bill", e);
        }
        return null;
    }

    protected void onMarkPaidComplete(Void unused) {
        // The data reload is started and the view redrawn only while the activity is resumed.
        if(activity != null && activity.isActivityResumed()) {
            activity.initializeDataAsync();
            activity.refreshView();
        }
    }

    @Override
    public UserTransaction getTransaction() {
        return transaction;
    }

}

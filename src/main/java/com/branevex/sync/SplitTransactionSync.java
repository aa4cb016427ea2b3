/*
 * Applies a batch of incoming split transactions to local storage for one user. Each one is saved
 * and may be mirrored as a personal UserTransaction when the user is the receiver or a cash-loan
 * payer. It may also raise a notification and shifts the other member's UserAccount balance. The
 * stored copy, read before saving, decides whether the row is new, keeps the settled flag, skips
 * locally deleted rows and supplies the old amount for the balance change. The user's role comes
 * from comparing phone numbers with user.getPhoneNumber().
 */
package com.branevex.sync;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.cache.DataCache;
import com.branevex.db.SplitTransactionDao;
import com.branevex.db.SplitTransactionDataDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.SplitTransaction;
import com.branevex.db.model.SplitTransactionData;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

final class SplitTransactionSync implements Callable<Object> {

    final SplitTransactionDao splitTransactionDao;

    final SplitTransactionDataDao splitTransactionDataDao;

    final UserTransactionDao userTransactionDao;

    final UserAccountDao userAccountDao;

    final List transactions;

    final User user;

    final Context context;

    final ConnectionSource connectionSource;

    SplitTransactionSync(List transactions, SplitTransactionDao splitTransactionDao,
			SplitTransactionDataDao splitTransactionDataDao, User user,
			UserTransactionDao userTransactionDao, Context context,
			ConnectionSource connectionSource, UserAccountDao userAccountDao) {
		super();
		this.transactions = transactions;
		this.splitTransactionDao = splitTransactionDao;
		this.splitTransactionDataDao = splitTransactionDataDao;
		this.user = user;
		this.userTransactionDao = userTransactionDao;
		this.context = context;
		this.connectionSource = connectionSource;
		this.userAccountDao = userAccountDao;
	}

	@Override
    public Object call() throws SQLException {
        return syncSplitTransactions();
    }

    public Void syncSplitTransactions() throws SQLException {
        // This cache lives for one call and is keyed by split data id, so split transactions in
        // the batch that share a data row load it only once.
        Map<String, SplitTransactionData> dataCache = new HashMap<String, SplitTransactionData>();
        for (SplitTransaction st : (List<SplitTransaction>) transactions) {
           	// Set on the incoming object; rows skipped below as locally deleted are not saved.
           	st.setSynced(true);

        	// Read before createOrUpdate so that prevst holds the previous local state; null means
        	// the split transaction is new locally.
        	SplitTransaction prevst = splitTransactionDao.queryForId(st.getSplitTransactionId());
            if (prevst != null) {
            	// keep a settled split transaction settled
            	if (prevst.isSettled()) st.setSettled(true);
            }

            // skip split transactions that are already deleted locally
            if (prevst != null && prevst.isDeleted()) continue;

            //save each split transaction
            splitTransactionDao.createOrUpdate(st, false);

            SplitTransactionData stdata = dataCache.get(st.getSplitTransactionDataId());
            if (stdata==null) {
            	stdata = splitTransactionDataDao.queryForId(st.getSplitTransactionDataId());
            	dataCache.put(st.getSplitTransactionDataId(), stdata);
            }

            boolean isReceiver = false;
            // The user is the payer when the payer phone matches theirs, and the receiver only
            // when they are not the payer and the split member phone matches. A user who is
            // neither gets no UserTransaction and no balance change.
            boolean isPayer = st.getPaidByGroupMemberPhoneNumber().equals(user.getPhoneNumber());

            if (!isPayer && st.getSplitGroupMemberPhoneNumber().equals(user.getPhoneNumber())) isReceiver=true;

            // Deleted split data skips transaction building and notifications, but the balance
            // step below still runs.
            if (!stdata.isDeleted()) {

                // Finds any UserTransaction already linked to this split data id; when one exists
                // it is refreshed below and never rebuilt.
                UserTransaction ut = userTransactionDao.getSpliTxn(st.getSplitTransactionDataId());

                // new transaction notification
                boolean doSplitTxnNotify = isReceiver && prevst == null;

                // This covers ordinary splits (method below 10) and any cash split. A cash
                // receiver row with method 11 or 12 enters here but builds nothing, because only
                // 10, 13 and values below 10 create a transaction.
                if (isReceiver && (stdata.getDivideunequallymethod()<10 || stdata.isCashTxn())) {
                    // you are the receiver
                    if (ut==null) {
                        // cash loans are treated differently
                        if (stdata.getDivideunequallymethod()==10) {
                            // cash loan taken
                            ut = new UserTransaction();
                            ut.setDateCreated(new Date());
                            ut.setTxnType("cash-income");
                            ut.setMsgType("credit-transaction");
                            ut.setMsgSubType("loan-taken");
                            ut.setSenderName(DataCache.getInstance(context).getContact(stdata.getPaidBy()).getFirstName());
                            ut.setAccountId("cash");
                            ut.setAccountType("cash");
                            ut.setSenderAccountId(st.getPaidByGroupMemberPhoneNumber());
                            ut.setSenderAccountType("user");
                        } else if (stdata.getDivideunequallymethod()==13) {
                            // payment received for a loan
                            ut = new UserTransaction();
                            ut.setDateCreated(new Date());
                            ut.setTxnType("cash-income");
                            ut.setMsgType("credit-transaction");
                            ut.setMsgSubType("loan-given-returned");
                            ut.setSenderName(DataCache.getInstance(context).getContact(stdata.getPaidBy()).getFirstName());
                            ut.setAccountId("cash");
                            ut.setAccountType("cash");
                            ut.setSenderAccountId(st.getPaidByGroupMemberPhoneNumber());
                            ut.setSenderAccountType("user");
                        } else if (stdata.getDivideunequallymethod()<10) {
                            ut = new UserTransaction();
                            ut.setDateCreated(new Date());
                            ut.setTxnType("split");
                            ut.setMsgType("debit-transaction");
                            ut.setMsgSubType("expense");
                            ut.setReceiverName(stdata.getShortDescription());
                            ut.setPaymentType("user");
                            // For ordinary splits the account is the payer's phone number with
                            // type user, so the expense is recorded against the member who paid.
                            ut.setAccountId(st.getPaidByGroupMemberPhoneNumber());
                            ut.setAccountType("user");
                        }

                        if (ut!=null) {
                            // getTransactionDate is passed to new Date(long), so it is used as
                            // epoch milliseconds; date copies txnDate.
                            ut.setTxnDate(new Date(stdata.getTransactionDate()));
                            ut.setDate(ut.getTxnDate());
                            // Links the transaction to its split data; for example, a data id of
                            // abc gives splittxn-abc.
                            ut.setMsgId("splittxn-"+st.getSplitTransactionDataId());

                            ut.setAttachedBillPath(stdata.getAttachBillPath());
                            // A bill path turns on the download preference and queues the
                            // transaction's attachments. This happens only when the transaction is
                            // first built.
                            if (StringUtils.isNotEmpty(stdata.getAttachBillPath())) {
                                AppUtils.putBoolPref(context, "PROPERTY_DOWNLOAD_BILL_ATTACHMENTS", true);
                                AppUtils.queueTransactionAttachments(connectionSource, ut, true);
                            }
                        }
                    }

                    // These fields are refreshed on every sync for both new and existing
                    // transactions, so edits to the split data or amount reach the linked
                    // transaction.
                    if (ut!=null) {
                        ut.setCategoryId(stdata.getCategoryId());
                        ut.setSubCategoryId(stdata.getSubCategoryId());
                        ut.setTxnNote(stdata.getNotes());
                        ut.setDateModified(new Date());
                        ut.setSplitTransactionDataId(st.getSplitTransactionDataId());
                        // Both amount fields take this member's share, not the total of the split
                        // data.
                        ut.setAmount(st.getSplitAmount());
                        ut.setAmountPaid(st.getSplitAmount());

                        userTransactionDao.createOrUpdate(ut);
                    }

                } else if (isPayer && stdata.getDivideunequallymethod()>=10 && stdata.isCashTxn()) {
                    // cash loans and repayments you made
                    if (ut==null) {
                        // Only methods 11 and 12 build a payer transaction. Another cash method of
                        // 10 or more leaves ut null, so nothing is written unless a linked
                        // transaction already exists.
                        if (stdata.getDivideunequallymethod()==11) {
                            // cash loan given
                            ut = new UserTransaction();
                            ut.setDateCreated(new Date());
                            ut.setTxnType("cash-spend");
                            ut.setMsgType("debit-transaction");
                            ut.setMsgSubType("loan-given");
                            ut.setReceiverName(DataCache.getInstance(context).getContact(st.getSplitGroupMemberPhoneNumber()).getFirstName());
                            ut.setAccountId("cash");
                            ut.setAccountType("cash");
                            ut.setReceiverAccountId(st.getSplitGroupMemberPhoneNumber());
                            ut.setReceiverAccountType("user");
                        } else if (stdata.getDivideunequallymethod()==12) {
                            // repayment of a loan taken
                            ut = new UserTransaction();
                            ut.setDateCreated(new Date());
                            ut.setTxnType("cash-spend");
                            ut.setMsgType("debit-transaction");
                            ut.setMsgSubType("loan-taken-returned");
                            ut.setReceiverName(DataCache.getInstance(context).getContact(st.getSplitGroupMemberPhoneNumber()).getFirstName());
                            ut.setAccountId("cash");
                            ut.setAccountType("cash");
                            ut.setReceiverAccountId(st.getSplitGroupMemberPhoneNumber());
                            ut.setReceiverAccountType("user");
                        }

                        // The same dating, msgId and attachment steps as the receiver branch, run
                        // only for a newly built transaction.
                        if (ut!=null) {
                            ut.setTxnDate(new Date(stdata.getTransactionDate()));
                            ut.setDate(ut.getTxnDate());
                            ut.setMsgId("splittxn-"+st.getSplitTransactionDataId());

                            ut.setAttachedBillPath(stdata.getAttachBillPath());
                            if (StringUtils.isNotEmpty(stdata.getAttachBillPath())) {
                                AppUtils.putBoolPref(context, "PROPERTY_DOWNLOAD_BILL_ATTACHMENTS", true);
                                AppUtils.queueTransactionAttachments(connectionSource, ut, true);
                            }
                        }
                    }

                    // update transaction
                    if (ut!=null) {
                        ut.setCategoryId(stdata.getCategoryId());
                        ut.setSubCategoryId(stdata.getSubCategoryId());
                        ut.setTxnNote(stdata.getNotes());
                        ut.setDateModified(new Date());
                        ut.setSplitTransactionDataId(st.getSplitTransactionDataId());
                        ut.setAmount(st.getSplitAmount());
                        ut.setAmountPaid(st.getSplitAmount());

                        userTransactionDao.createOrUpdate(ut);
                    }

                } else {
                    // queue the bill attachments of the split data itself
                    if (stdata.getDivideunequallymethod()>=10 && StringUtils.isNotEmpty(stdata.getAttachBillPath())) {
                        AppUtils.queueSplitAttachments(connectionSource, stdata, true);
                        AppUtils.putBoolPref(context, "PROPERTY_DOWNLOAD_BILL_ATTACHMENTS", true);
                    }
                }

                // Payers are notified of new splits of method 10 or more whether or not they are
                // cash; receivers are notified of any new split through the flag set above.
                if (isPayer && stdata.getDivideunequallymethod()>=10 && prevst==null) {
                    doSplitTxnNotify = true;
                }
                if (doSplitTxnNotify) {
                    SyncUtils.notifySplitTransaction(context, connectionSource, stdata, st, null);
                }

            }

            Log.d("SyncUtils", "st:"+st);
            Log.d("SyncUtils", "st.getSplitGroupMemberPhoneNumber:"+st.getSplitGroupMemberPhoneNumber());

            // update the balance of the other member's account
            if (isPayer || isReceiver) {
                // The balance belongs to the other member: the split member when the user paid,
                // and the payer when the user received.
                UserAccount uat = userAccountDao.queryForId(isPayer?st.getSplitGroupMemberPhoneNumber():st.getPaidByGroupMemberPhoneNumber());
                if (uat != null) {

                    // Worked examples: a new split of 50 gives +50; a change from 50 to 80 gives
                    // +30; deleting a row stored before, with an incoming amount of 80, gives -80;
                    // a deletion for a row never stored gives 0. The sign is then flipped for a
                    // receiver.
                    double amount = st.getSplitAmount();

                    if (st.isDeleted()) {
                    	amount = prevst == null ? 0 : amount*(-1);

                    	// A deletion made by another member notifies the user, including deletions
                    	// of rows never stored locally.
                    	if (stdata.getDeletedBy()!=null && !stdata.getDeletedBy().equals(user.getPhoneNumber())) {
                    		if (prevst==null || !prevst.isDeleted()) {
	                    		// a notification for the user
	                    		SyncUtils.notifySplitTransaction(context, connectionSource, stdata, st, null);
	                    	}
                    	}

                    } else {
						if (prevst != null) {
							amount -= prevst.getSplitAmount();
						}
						// A split that is not deleted clears the account's deleted flag before its
						// balance changes.
						if (uat.isDeleted()) uat.setDeleted(false);
                    }

                    // A receiver's share moves the payer's account the other way; for example, a
                    // share of 50 becomes -50.
                    if (isReceiver) amount = amount*(-1);

					//update new balance
					uat.setCurrentBalance(uat.getCurrentBalance() + amount);
					// The report date is set to now on every balance change, including a change of
					// 0.
					uat.setDateLastReported(new Date());
					userAccountDao.update(uat);
                }
            }
        }

        return null;
    }

}

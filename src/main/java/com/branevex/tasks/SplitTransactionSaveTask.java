/*
 * Records a transaction as a share of a split between people, or a loan as a two-person split, in
 * the local database. A subclass provides the transaction through getTransaction() and fills input
 * and groupName before saveSplitData() runs. saveSplitData() resolves or creates the split group
 * and its member rows. It then writes one SplitTransactionData row for the whole payment and one
 * SplitTransaction row per member, and moves each affected contact's UserAccount balance.
 * saveLoanAndSettle() builds the same structures for a loan between our own contact and one other
 * contact, using the static group and member helpers. Both methods end by storing the
 * bill-attachment preference and requesting a sync, and on any exception they log it and set
 * saveFailed.
 */
package com.branevex.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.ContactDao;
import com.branevex.db.SplitGroupDao;
import com.branevex.db.SplitGroupMemberDao;
import com.branevex.db.SplitTransactionDao;
import com.branevex.db.SplitTransactionDataDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.SplitGroup;
import com.branevex.db.model.SplitGroupMember;
import com.branevex.db.model.SplitTransaction;
import com.branevex.db.model.SplitTransactionData;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.sync.SyncUtils;
import com.branevex.transactions.SplitContactsAdapter;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * AsyncTask declares doInBackground as abstract and this class does not implement it, so each
 * concrete subclass must, along with getTransaction().
 */
public abstract class SplitTransactionSaveTask extends AsyncTask<Void, Void, Void> {

    /**
     * Read by saveSplitData() without a null check, so it must be set first. getPayer() is the
     * member treated as our own share and as creator or adder of new rows; getMembers() are the
     * others.
     */
    protected SplitContactsAdapter input;
    /**
     * An empty value gives an ad hoc group named from first names. A non-empty value names a new
     * group, or renames the existing one.
     */
    protected String groupName;

    protected final BaseActivity activity;
    /**
     * Captured once in the constructor; only saveLoanAndSettle() uses it, for the owner id of a
     * newly created contact account.
     */
    User user;
    /**
     * Set when a save step throws, so the task reports the failure instead of success.
     */
    protected boolean saveFailed;

    /**
     * saveSplitData() sets fields on the returned object in one call and saves it in a later call,
     * so each call must return the same instance or the changes are lost.
     */
    abstract public UserTransaction getTransaction();

    protected SplitTransactionSaveTask(BaseActivity activity) {
        this.activity = activity;
        this.user = activity.getCurrentUser();
    }

    /**
     * Writes the split for getTransaction() from input and groupName. An already split transaction
     * is reconciled, and a new one gets its group, members, data row and per-member rows created.
     * Each DAO call commits on its own here, so an exception logged by the catch below leaves
     * earlier writes in place, and it marks the save as failed.
     */
    protected void saveSplitData() {
        // Every DAO below is built on this one connection.
        ConnectionSource connection = activity.getConnection();
        try {
            SplitGroupDao splitGroupDao = DaoFactory.getSplitGroupDao(connection);
            SplitTransactionDataDao splitTransactionDataDao = DaoFactory.getSplitTransactionDataDao(connection);
            UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connection);

            UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connection);

            boolean isNewTxn = false;
            SplitTransactionData splitTransaction = null;
            // A non-empty split data id means the transaction was split before and this save is an
            // edit; otherwise isNewTxn drives the creation path.
            if (StringUtils.isNotEmpty(getTransaction().getSplitTransactionDataId())) {
                splitTransaction = splitTransactionDataDao.queryForId(getTransaction().getSplitTransactionDataId());
            } else {
                isNewTxn = true;
            }
            // On an edit, the stored equal-split flag (1 or 0) is written only when it differs
            // from the adapter's choice.
            if (!isNewTxn && splitTransaction.getIsdividedequally() != (input.isEqualSplit() ? 1 : 0)) {
                splitTransaction.setIsdividedequally((input.isEqualSplit() ? 1 : 0));
                splitTransactionDataDao.update(splitTransaction);
            }
            // This member carries our own share for the rest of the method. It becomes the creator
            // of new groups and addedBy on new members, and its share sets the transaction's own
            // amount.
            SplitGroupMember splitGroupMember = input.getPayer();
            SplitGroup splitGroup = null;
            // newGroup means a group row must be inserted; newSplit is set only for a group
            // created under a typed name, which also needs a contact_search row.
            boolean newGroup = false;
            boolean newSplit = false;
            String md5 = null;
            // An edited split takes its group from the stored data row; a new split with a chosen
            // group id uses that group. Both paths expect the group row to exist.
            if (!isNewTxn || input.getGroupId() != null) {
                if (splitTransaction != null) {
                    splitGroup = splitGroupDao.queryForId(splitTransaction.getSplitGroupId());
                } else {
                    if (input.getGroupId() != null) {
                        splitGroup = splitGroupDao.queryForId(input.getGroupId());
                    }
                }
                // A typed name that differs from the stored one renames the group and makes it
                // non-ad hoc. contact_search is updated too, so searching by group name finds the
                // new name. A typed name equal to the stored one writes nothing.
                if (StringUtils.isNotEmpty(groupName) && !groupName.equals(splitGroup.getGroupName())) {
                    splitGroup.setGroupName(groupName);
                    splitGroup.setAdhoc(false);
                    splitGroup.setDateModified(System.currentTimeMillis());
                    splitGroupDao.update(splitGroup);
                    //Update the contact_search table with new group name
                    splitGroupDao.executeRaw("update contact_search set name=? where split_group_id=?",
                            splitGroup.getGroupName(), splitGroup.getSplitGroupId());
                } else if (StringUtils.isEmpty(groupName)) {
                    // Clearing the name makes the group ad hoc again and rebuilds its name from
                    // first words, payer first. For example, payer "Al Bo" and members "Cy Di" and
                    // "Ed" give "Al,Cy,Ed".
                    splitGroup.setAdhoc(true);
                    StringBuilder sb;
                    // indexOf(" ") > 0 cuts at the first space only when it is past position 0; a
                    // name without a space, or starting with one, is kept whole.
                    if (splitGroupMember.getName().indexOf(" ") > 0) {
                        sb = new StringBuilder(splitGroupMember.getName().substring(0, splitGroupMember.getName().indexOf(" ")));
                    } else {
                        sb = new StringBuilder(splitGroupMember.getName());
                    }
                    for (SplitGroupMember grpMember : input.getMembers()) {
                        if (grpMember.getName().indexOf(" ") > 0) {
                            sb.append("," + grpMember.getName().substring(0, grpMember.getName().indexOf(" ")));
                        } else {
                            sb.append("," + grpMember.getName());
                        }
                    }
                    splitGroup.setGroupName(sb.toString());
                    splitGroup.setDateModified(System.currentTimeMillis());
                    splitGroupDao.update(splitGroup);
                }
            } else {
                if (StringUtils.isEmpty(groupName)) {
                    // Ad hoc groups are keyed by a hash of the sorted member phone numbers
                    List<String> phones = new ArrayList<>();
                    phones.add(input.getPayer().getPhoneNumber());
                    for (SplitGroupMember member : input.getMembers()) {
                        phones.add(member.getPhoneNumber());
                    }
                    // Sorting makes the key depend only on the set of phones, not their order. For
                    // example, "300","100","200" become "100200300" before hashing, so the same
                    // people always map to the same ad hoc group.
                    Collections.sort(phones);
                    StringBuilder mdString = new StringBuilder();
                    for (String value : phones) {
                        mdString.append(value);
                    }
                    md5 = AppUtils.md5(mdString.toString());
                    // An ad hoc group found under this hash is reused as stored, name included;
                    // only a missing one is built here.
                    splitGroup = splitGroupDao.queryForId(md5);
                    if (splitGroup == null) {
                        splitGroup = new SplitGroup();
                        newGroup = true;
                        splitGroup.setAdhoc(true);
                        StringBuilder sb;
                        if (splitGroupMember.getName().indexOf(" ") > 0) {
                            sb = new StringBuilder(splitGroupMember.getName().substring(0, splitGroupMember.getName().indexOf(" ")));
                        } else {
                            sb = new StringBuilder(splitGroupMember.getName());
                        }
                        for (SplitGroupMember member : input.getMembers()) {
                            if (member.getName().indexOf(" ") > 0) {
                                sb.append("," + member.getName().substring(0, member.getName().indexOf(" ")));
                            } else {
                                sb.append("," + member.getName());
                            }
                        }
                        splitGroup.setGroupName(sb.toString());
                    }
                } else {
                    // A typed name is matched against existing groups by name; only when none
                    // matches is a new group created.
                    splitGroup = splitGroupDao.getByGroupName(groupName);
                    if (splitGroup == null) {
                        newGroup = true;
                        newSplit = true;
                        splitGroup = new SplitGroup();
                        splitGroup.setGroupName(groupName);
                    }
                }

                // New groups take the hash as id on the ad hoc path. Otherwise the id is the user
                // id joined with the current milliseconds, the same scheme as the data row ids
                // below.
                if (newGroup) {
                    splitGroup.setCreatedBy(splitGroupMember.getPhoneNumber());
                    splitGroup.setDateCreated(System.currentTimeMillis());
                    splitGroup.setDateModified(System.currentTimeMillis());
                    if (md5 != null) {
                        splitGroup.setSplitGroupId(md5);
                    } else {
                        splitGroup.setSplitGroupId(activity.getCurrentUser().getId() + System.currentTimeMillis());
                    }
                    splitGroupDao.create(splitGroup);
                }
                // Only a group created under a typed name gets a contact_search row here; the
                // rename branch above keeps that row's name current.
                if (newSplit) {
                    splitGroup.setAdhoc(false);
                    splitGroupDao.executeRaw("insert into contact_search (name, split_group_id) values (?, ?)",
                            splitGroup.getGroupName(), splitGroup.getSplitGroupId());
                }
            }
            SplitGroupMemberDao splitGroupMemberDao = DaoFactory.getSplitGroupMemberDao(connection);

            String paidBy = null;
            SplitGroupMember paidByGroupMember = null;
            // paidBy starts as the payer's phone when the payer is marked as paid. The member loop
            // below overrides it, so if several people are marked the last member wins.
            if (splitGroupMember.isPaidForSplit()) {
                paidBy = splitGroupMember.getPhoneNumber();
                paidByGroupMember = splitGroupMember;
            }
            // For an existing group the payer row only has its modified time refreshed. For a new
            // split the payer is matched in the group by phone: a stored row is copied in so the
            // object carries its id, otherwise a row with id group id plus phone is created.
            if (!isNewTxn || input.getGroupId() != null) {
                splitGroupMember.setDateModified(System.currentTimeMillis());
                splitGroupMemberDao.update(splitGroupMember);
            } else {
                splitGroupMember = input.getPayer();
                SplitGroupMember phoneBookMember = splitGroupMemberDao.getByGroupIdAndPhoneNumber(splitGroup.getSplitGroupId(), splitGroupMember.getPhoneNumber());
                if (phoneBookMember == null) {
                    splitGroupMember.setSplitGroupId(splitGroup.getSplitGroupId());
                    splitGroupMember.setDateModified(System.currentTimeMillis());
                    splitGroupMember.setDateCreated(System.currentTimeMillis());
                    splitGroupMember.setSplitGroupMemberId(splitGroup.getSplitGroupId() + splitGroupMember.getPhoneNumber());
                    splitGroupMemberDao.create(splitGroupMember);
                } else {
                    splitGroupMember.copyFrom(phoneBookMember);
                }
            }
            // Members that already have an id are updated as given. Others are matched by phone
            // within the group, or created with addedBy set to our phone and id group id plus
            // phone. For example, group "g1" and phone "555" give "g1555".
            for (SplitGroupMember member : input.getMembers()) {
                if (member.getSplitGroupMemberId() != null) {
                    // Already existing member
                    splitGroupMemberDao.update(member);
                } else {
                    // In case not really user, see if we can map it.
                    SplitGroupMember phoneBookMember = splitGroupMemberDao.getByGroupIdAndPhoneNumber(splitGroup.getSplitGroupId(), member.getPhoneNumber());
                    if (phoneBookMember == null) {
                        member.setAddedBy(splitGroupMember.getPhoneNumber());
                        member.setSplitGroupId(splitGroup.getSplitGroupId());
                        member.setSplitGroupMemberId(splitGroup.getSplitGroupId() + member.getPhoneNumber());
                        member.setDateModified(System.currentTimeMillis());
                        member.setDateCreated(System.currentTimeMillis());
                        splitGroupMemberDao.create(member);
                    } else {
                        // copyFrom puts the stored row's values, including its id, into the
                        // adapter's member object, which the split rows below rely on.
                        member.copyFrom(phoneBookMember);
                    }
                }
                if (member.isPaidForSplit()) {
                    paidBy = member.getPhoneNumber();
                    // The payer member is read back from the database by phone after the loop
                    // above has ensured its row exists.
                    paidByGroupMember = splitGroupMemberDao.getByGroupIdAndPhoneNumber(splitGroup.getSplitGroupId(), paidBy);
                }
            }
            // The new data row records the full transaction amount as the original payment. This
            // must happen before the own share replaces the transaction amount further down.
            if (isNewTxn) {
                splitTransaction = new SplitTransactionData();
                splitTransaction.setDateCreated(System.currentTimeMillis());
                splitTransaction.setDateModified(System.currentTimeMillis());
                splitTransaction.setLocation(getTransaction().getLocation());
                splitTransaction.setOriginalPaymentAmount(getTransaction().getAmount());
                splitTransaction.setPaidBy(paidBy);
                splitTransaction.setSplitGroupId(splitGroup.getSplitGroupId());
                splitTransaction.setTransactionDate(getTransaction().getTxnDate().getTime());
                splitTransaction.setIsdividedequally(input.isEqualSplit() ? 1 : 0);

                splitTransaction.setSplitTransactionDataId(activity.getCurrentUser().getId() + System.currentTimeMillis());
                splitTransaction.setCategoryId(getTransaction().getCategoryId());
                splitTransaction.setSubCategoryId(getTransaction().getSubCategoryId());
                // Bank and card transactions take the merchant name, then the receiver name, then
                // the capitalized payment type (with "Unknown" passed to capitalizeWords) as
                // description. Other account types take the merchant name, else the receiver name
                // even if it is blank. The account type must be non-null.
                if (getTransaction().getAccountType().equalsIgnoreCase("bank") || getTransaction().getAccountType().equalsIgnoreCase("credit-card") ||
                        getTransaction().getAccountType().equalsIgnoreCase("debit-card")) {

                    String desc = getTransaction().getMerchantName();
                    if (StringUtils.isBlank(desc)) {
                        desc = getTransaction().getReceiverName();
                    }
                    if (!StringUtils.isBlank(desc)) {
                        splitTransaction.setShortDescription(desc);
                    } else {
                        desc = AppUtils.capitalizeWords(getTransaction().getPaymentType(), "Unknown");
                        splitTransaction.setShortDescription(desc);
                    }
                } else {
                    String desc = getTransaction().getMerchantName();
                    if (!StringUtils.isBlank(desc)) {
                        splitTransaction.setShortDescription(desc);
                    } else {
                        splitTransaction.setShortDescription(getTransaction().getReceiverName());
                    }
                }
                splitTransaction.setNotes(getTransaction().getTxnNote());
                splitTransaction.setAttachBillPath(getTransaction().getAttachedBillPath());
                splitTransactionDataDao.create(splitTransaction);

                // Linking the transaction to the new data row is what makes the next save of this
                // transaction take the edit path.
                getTransaction().setSplitTransactionDataId(splitTransaction.getSplitTransactionDataId());
                getTransaction().setDateModified(new Date());
                userTransactionDao.update(getTransaction());
            } else {
                // On an edit the original amount comes from getAmountPaid(), because the creation
                // path moved the full amount there and put our own share in the amount.
                splitTransaction.setOriginalPaymentAmount(getTransaction().getAmountPaid());
                splitTransaction.setCategoryId(getTransaction().getCategoryId());
                if (getTransaction().getAccountType().equalsIgnoreCase("bank") || getTransaction().getAccountType().equalsIgnoreCase("credit-card") ||
                        getTransaction().getAccountType().equalsIgnoreCase("debit-card")) {

                    String desc = getTransaction().getMerchantName();
                    if (StringUtils.isBlank(desc)) {
                        desc = getTransaction().getReceiverName();
                    }
                    if (!StringUtils.isBlank(desc)) {
                        splitTransaction.setShortDescription(desc);
                    } else {
                        desc = AppUtils.capitalizeWords(getTransaction().getPaymentType(), "Unknown");
                        splitTransaction.setShortDescription(desc);
                    }
                } else {
                    String desc = getTransaction().getMerchantName();
                    if (!StringUtils.isBlank(desc)) {
                        splitTransaction.setShortDescription(desc);
                    } else {
                        splitTransaction.setShortDescription(getTransaction().getReceiverName());
                    }
                }
                splitTransaction.setNotes(getTransaction().getTxnNote());
                splitTransaction.setAttachBillPath(getTransaction().getAttachedBillPath());
                splitTransaction.setPaidBy(paidBy);
                splitTransactionDataDao.update(splitTransaction);
            }

            // Set from the data row's bill path and stored in a preference at the end, whether the
            // row is new or edited.
            boolean billAttached = false;

            if (StringUtils.isNotEmpty(splitTransaction.getAttachBillPath())) {
                billAttached = true;
            }

            SplitTransactionDao splitTransactionDao = DaoFactory.getSplitTransactionDao(connection);
            // Editing reconciles the stored split rows with the adapter. Rows of removed members
            // are marked deleted, changed shares are rewritten, our own row is checked, and
            // members without a row get a new one.
            if (!isNewTxn) {
                List<SplitTransaction> splitTxns = splitTransactionDao.getBySplitTransactionDataId(splitTransaction.getSplitTransactionDataId());

                List<SplitGroupMember> membersRemoved = input.getRemovedMembers();
                List<SplitGroupMember> members = input.getMembers();
                // Our own share as stored before this edit, read before any row is rewritten below.
                double oldOwnSplitAmount = splitGroupMember.getSplitAmount();
                // If no stored row belongs to our member, the in-memory share read above stays as
                // the old value.
                for (SplitTransaction ownTxn : splitTxns) {
                    if (ownTxn.getSplitGroupMemberId().equals(splitGroupMember.getSplitGroupMemberId())) {
                        oldOwnSplitAmount = ownTxn.getSplitAmount();
                    }
                }
                for (SplitTransaction splitTxn : splitTxns) {
                    boolean memberRemoved = false;
                    boolean modified = false;
                    // A removed member's row is only flagged deleted, not removed, and the rest of
                    // this iteration skips it.
                    if (membersRemoved != null) {
                        for (SplitGroupMember removedMember : membersRemoved) {
                            if (splitTxn.getSplitGroupMemberId().equals(removedMember.getSplitGroupMemberId())) {
                                splitTxn.setDeleted(true);
                                splitTransactionDao.update(splitTxn);
                                memberRemoved = true;
                                break;
                            }
                        }
                    }
                    if (!memberRemoved) {
                        for (SplitGroupMember grpMember : members) {
                            // Members are matched to stored rows by member id, so every member in
                            // this list needs an id, which the member loop above guarantees.
                            if (grpMember.getSplitGroupMemberId().equals(splitTxn.getSplitGroupMemberId())) {
                                // -1.0 is only a placeholder; it is replaced by the stored share
                                // whenever the amounts differ, which is the only case that reads
                                // it.
                                double oldSplitAmount = -1.0;
                                // Shares are compared as doubles with exact inequality, so any
                                // difference at all counts as a change.
                                if (grpMember.getSplitAmount() != splitTxn.getSplitAmount()) {
                                    oldSplitAmount = splitTxn.getSplitAmount();
                                    splitTxn.setSplitAmount(grpMember.getSplitAmount());
                                    splitTxn.setDateModified(System.currentTimeMillis());
                                    splitTxn.setSplitGroupMemberPhoneNumber(grpMember.getPhoneNumber());
                                    if (paidByGroupMember != null) {
                                        splitTxn.setPaidByGroupMemberId(paidByGroupMember.getSplitGroupMemberId());
                                    }
                                    splitTxn.setPaidByGroupMemberPhoneNumber(paidBy);
                                    splitTransactionDao.update(splitTxn);
                                    // dealtWith marks members that already have a row, so the loop
                                    // that creates rows for new members skips them. Unchanged
                                    // members are marked at the end of this match as well.
                                    grpMember.setDealtWith(true);
                                    modified = true;

                                    // Balances move only when we paid or this member paid; a
                                    // payment by a third member leaves this member's account
                                    // alone. paidBy is dereferenced, so someone must be marked as
                                    // paid.
                                    if (paidBy.equals(splitGroupMember.getPhoneNumber()) || paidBy.equals(grpMember.getPhoneNumber())) {
                                        //Update Account for MV-Split member account
                                        UserAccount splitAccout = userAccountDao.queryForId(grpMember.getPhoneNumber());
                                        if (splitAccout == null) {
                                            splitAccout = new UserAccount();
                                            splitAccout.setId(grpMember.getPhoneNumber());
                                            splitAccout.setName(grpMember.getName());
                                            splitAccout.setBankName("MV-SPLIT-ACCOUNT");
                                            splitAccout.setType("user");
                                            // A new account starts at the member's share when we
                                            // paid (for example 40) and at minus our share when
                                            // the member paid (for example -25).
                                            if (paidBy.equals(splitGroupMember.getPhoneNumber())) {
                                                splitAccout.setCurrentBalance(splitTxn.getSplitAmount());
                                            } else {
                                                splitAccout.setCurrentBalance(-1 * splitGroupMember.getSplitAmount());
                                            }
                                            splitAccout.setUserId(activity.getCurrentUser().getId());
                                            splitAccout.setDateLastReported(new Date());
                                            splitAccout.setDeleted(false);
                                            userAccountDao.create(splitAccout);
                                        } else {
                                            // With balance 100, old share 40 and new share 30 the
                                            // balance becomes 90. When the member paid, balance
                                            // -25, old own share 25 and new own share 20 give -20.
                                            if (paidBy.equals(splitGroupMember.getPhoneNumber())) {
                                                //newBalance = oldBalance - oldAmount + splitAmount
                                                splitAccout.setCurrentBalance(splitAccout.getCurrentBalance() - oldSplitAmount + splitTxn.getSplitAmount());
                                            } else {
                                                // When the member paid, the balance moves by our
                                                // old share minus our new share.
                                                splitAccout.setCurrentBalance(splitAccout.getCurrentBalance() + oldOwnSplitAmount - splitGroupMember.getSplitAmount());
                                            }
                                            splitAccout.setDateLastReported(new Date());
                                            splitAccout.setDeleted(false);
                                            userAccountDao.update(splitAccout);
                                        }
                                    }
                                    // Leaves the member loop once this row is rewritten, so the
                                    // fall-through marking below is reached only when the share
                                    // was unchanged.
                                    break;
                                }
                                grpMember.setDealtWith(true);
                                break;
                            }
                        }
                    }
                    // Our own row is handled separately, only when it was neither removed nor
                    // rewritten through the member loop.
                    if (!memberRemoved && !modified && splitTxn.getSplitGroupMemberId().equals(splitGroupMember.getSplitGroupMemberId())) {
                        // Own share of the split
                        if (splitTxn.getSplitAmount() != splitGroupMember.getSplitAmount()) {
                            splitTxn.setSplitAmount(splitGroupMember.getSplitAmount());
                            splitTxn.setDateModified(System.currentTimeMillis());
                            splitTransactionDao.update(splitTxn);
                            // The stored payer phone must be non-null. When it is ours, the
                            // transaction amount follows our new share, matching how the creation
                            // path sets it.
                            if ((splitTxn.getPaidByGroupMemberPhoneNumber().equals(splitGroupMember.getPhoneNumber()))) {
                                getTransaction().setAmount(splitGroupMember.getSplitAmount());
                                userTransactionDao.update(getTransaction());
                            }
                        }
                    }
                }
                // Members still not dealt with have no stored row, so they get a fresh row and
                // their account moves by the full effect of this split.
                for (SplitGroupMember member : members) {
                    // Process new split
                    if (!member.isDealtWith()) {
                        SplitTransaction st = new SplitTransaction();
                        st.setSplitGroupMemberId(member.getSplitGroupMemberId());
                        st.setSplitAmount(member.getSplitAmount());
                        st.setSplitTransactionDataId(splitTransaction.getSplitTransactionDataId());
                        // The row id is the user id, the current milliseconds and the member's
                        // phone, so rows written within one millisecond differ. For example, "u1",
                        // 1234 and "555" give "u11234555".
                        st.setSplitTransactionId(activity.getCurrentUser().getId() + System.currentTimeMillis() + member.getPhoneNumber());
                        // Unlike the creation path, this row gets a creation time but no modified
                        // time.
                        st.setDateCreated(System.currentTimeMillis());

                        st.setSplitGroupId(splitGroup.getSplitGroupId());
                        st.setSplitGroupMemberPhoneNumber(member.getPhoneNumber());
                        splitGroupMemberDao.getByGroupIdAndPhoneNumber(splitGroup.getSplitGroupId(), splitTransaction.getPaidBy());
                        if (paidByGroupMember != null) {
                            st.setPaidByGroupMemberId(paidByGroupMember.getSplitGroupMemberId());
                        }
                        st.setPaidByGroupMemberPhoneNumber(paidBy);
                        splitTransactionDao.create(st);

                        // Additive update, as for new splits: we paid and member share 15 move a
                        // balance of 10 to 25; member paid and our share 20 move it to -10.
                        if (paidBy.equals(splitGroupMember.getPhoneNumber()) || paidBy.equals(member.getPhoneNumber())) {
                            //Update Account for MV-Split member account
                            UserAccount splitAccount = userAccountDao.queryForId(member.getPhoneNumber());
                            if (splitAccount == null) {
                                splitAccount = new UserAccount();
                                splitAccount.setId(member.getPhoneNumber());
                                splitAccount.setName(member.getName());
                                splitAccount.setBankName("MV-SPLIT-ACCOUNT");
                                splitAccount.setType("user");
                                // The enclosing condition guarantees one of these two branches
                                // matches, so a new account always gets a starting balance.
                                if (paidBy.equals(splitGroupMember.getPhoneNumber())) {
                                    //Me
                                    splitAccount.setCurrentBalance(st.getSplitAmount());
                                } else if (paidBy.equals(member.getPhoneNumber())) {
                                    splitAccount.setCurrentBalance(-1 * splitGroupMember.getSplitAmount());
                                }
                                splitAccount.setUserId(activity.getCurrentUser().getId());
                                splitAccount.setDateLastReported(new Date());
                                splitAccount.setDeleted(false);
                                userAccountDao.create(splitAccount);
                            } else {
                                if (paidBy.equals(splitGroupMember.getPhoneNumber())) {
                                    splitAccount.setCurrentBalance(splitAccount.getCurrentBalance() + st.getSplitAmount());
                                } else {
                                    splitAccount.setCurrentBalance(splitAccount.getCurrentBalance() - splitGroupMember.getSplitAmount());
                                }
                                splitAccount.setDateLastReported(new Date());
                                splitAccount.setDeleted(false);
                                userAccountDao.update(splitAccount);
                            }
                        }
                    }
                }
            } else {
                // Create SplitTransaction entries
                SplitTransaction st = new SplitTransaction();
                // Our own row holds the payer's share and uses the same id scheme as the member
                // rows, with our phone appended.
                st.setSplitGroupMemberId(splitGroupMember.getSplitGroupMemberId());
                st.setSplitAmount(input.getPayer().getSplitAmount());
                st.setSplitTransactionDataId(splitTransaction.getSplitTransactionDataId());
                st.setSplitTransactionId(activity.getCurrentUser().getId() + System.currentTimeMillis() + splitGroupMember.getPhoneNumber());
                st.setDateCreated(System.currentTimeMillis());
                st.setDateModified(System.currentTimeMillis());
                st.setSplitGroupId(splitGroup.getSplitGroupId());
                st.setSplitGroupMemberPhoneNumber(splitGroupMember.getPhoneNumber());
                if (paidByGroupMember != null) {
                    st.setPaidByGroupMemberId(paidByGroupMember.getSplitGroupMemberId());
                }
                st.setPaidByGroupMemberPhoneNumber(paidBy);
                splitTransactionDao.create(st);

                UserTransaction txn = getTransaction();

                // The full amount moves to amountPaid and the transaction keeps only our share.
                // For example, amount 120 with our share 40 leaves amountPaid 120 and amount 40;
                // edits later read the 120 back as the original amount.
                txn.setAmountPaid(txn.getAmount());
                txn.setAmount(splitGroupMember.getSplitAmount());

                userTransactionDao.update(getTransaction());

                // Each member gets one row with its own share and the common payer. Members here
                // already carry ids from the member loop above.
                for (SplitGroupMember member : input.getMembers()) {
                    SplitTransaction memberSt = new SplitTransaction();
                    memberSt.setSplitGroupMemberId(member.getSplitGroupMemberId());
                    memberSt.setSplitAmount(member.getSplitAmount());
                    memberSt.setSplitTransactionDataId(splitTransaction.getSplitTransactionDataId());
                    memberSt.setSplitTransactionId(activity.getCurrentUser().getId() + System.currentTimeMillis() + member.getPhoneNumber());
                    memberSt.setDateCreated(System.currentTimeMillis());
                    memberSt.setDateModified(System.currentTimeMillis());
                    memberSt.setSplitGroupId(splitGroup.getSplitGroupId());
                    memberSt.setSplitGroupMemberPhoneNumber(member.getPhoneNumber());
                    if (paidByGroupMember != null) {
                        memberSt.setPaidByGroupMemberId(paidByGroupMember.getSplitGroupMemberId());
                    }
                    memberSt.setPaidByGroupMemberPhoneNumber(paidBy);

                    splitTransactionDao.create(memberSt);

                    // When we paid, the member's balance rises by their share; when they paid, it
                    // falls by our share. For example, from 0, we paid and their share 30 gives
                    // 30; they paid and our share 30 gives -30.
                    if (paidBy.equals(splitGroupMember.getPhoneNumber()) || paidBy.equals(member.getPhoneNumber())) {
                        //Update Account for MV-Split member account
                        UserAccount splitAccount = userAccountDao.queryForId(member.getPhoneNumber());
                        if (splitAccount == null) {
                            splitAccount = new UserAccount();
                            splitAccount.setId(member.getPhoneNumber());
                            splitAccount.setName(member.getName());
                            splitAccount.setBankName("MV-SPLIT-ACCOUNT");
                            splitAccount.setType("user");
                            if (paidBy.equals(splitGroupMember.getPhoneNumber())) {
                                //Me
                                splitAccount.setCurrentBalance(memberSt.getSplitAmount());
                            } else if (paidBy.equals(member.getPhoneNumber())) {
                                // st is our own row, so this starting balance is minus our share.
                                splitAccount.setCurrentBalance(-1 * st.getSplitAmount());
                            }
                            splitAccount.setUserId(activity.getCurrentUser().getId());
                            splitAccount.setDateLastReported(new Date());
                            splitAccount.setDeleted(false);
                            userAccountDao.create(splitAccount);
                        } else {
                            if (paidBy.equals(splitGroupMember.getPhoneNumber())) {
                                splitAccount.setCurrentBalance(splitAccount.getCurrentBalance() + memberSt.getSplitAmount());
                            } else if (paidBy.equals(member.getPhoneNumber())) {
                                splitAccount.setCurrentBalance(splitAccount.getCurrentBalance() - st.getSplitAmount());
                            }
                            splitAccount.setDateLastReported(new Date());
                            splitAccount.setDeleted(false);
                            userAccountDao.update(splitAccount);
                        }
                    }
                }
            }
            // Runs only after all writes succeed, so a failed save neither changes the preference
            // nor asks for a sync.
            AppUtils.putBoolPref(activity, "PROPERTY_UPLOAD_BILL_ATTACHMENTS", billAttached);
            SyncUtils.requestSync(activity);
        } catch (Exception e) {
            Log.e("AbsSpltTxnSaveTask", "Error while saving the split transaction", e);
            saveFailed = true;
        }
    }

    public void saveLoan(Contact contact, UserTransaction userTransaction, boolean dontSync) {
        // Same as saveLoanAndSettle with settleAll false.
        saveLoanAndSettle(contact, userTransaction, dontSync, false);
    }

    public void saveLoanAndSettle(Contact contact, UserTransaction userTransaction, boolean dontSync, boolean settleAll) {
        // A transaction already linked to split data is skipped, so saving the same loan twice
        // does not duplicate its rows or balance change.
        if (StringUtils.isNotEmpty(userTransaction.getSplitTransactionDataId())) {
            return;
        }
        boolean updateUserAccount = false;
        // For these two subtypes the contact is recorded as the sender and their balance falls by
        // the amount.
        if (userTransaction.getMsgSubType().equalsIgnoreCase("loan-given-returned") || userTransaction.getMsgSubType().equalsIgnoreCase("loan-taken")) {
            updateUserAccount = true;
        }
        boolean ourPhoneIsReceiver = false;
        // For these two subtypes the contact is recorded as the receiver and their balance rises
        // by the amount. A subtype outside the four sets neither flag, and getMsgSubType() must be
        // non-null.
        if (userTransaction.getMsgSubType().equalsIgnoreCase("loan-taken-returned") || userTransaction.getMsgSubType().equalsIgnoreCase("loan-given")) {
            ourPhoneIsReceiver = true;
        }
        try {
            UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(activity.getConnection());
            ContactDao contactDao = DaoFactory.getContactDao(activity.getConnection());
            SplitGroupDao splitGroupDao = DaoFactory.getSplitGroupDao(activity.getConnection());
            SplitGroupMemberDao splitGroupMemberDao = DaoFactory.getSplitGroupMemberDao(activity.getConnection());
            SplitTransactionDataDao splitTransactionDataDao = DaoFactory.getSplitTransactionDataDao(activity.getConnection());
            SplitTransactionDao splitTransactionDao = DaoFactory.getSplitTransactionDao(activity.getConnection());

            // Loan groups are keyed by AppUtils.md5OfSortedPair of our phone and the contact's, so
            // each contact has one loan group with us.
            Contact splitContact = contactDao.getFirstMeContact();
            String md5 = AppUtils.md5OfSortedPair(splitContact.getPhoneNumber(), contact.getPhoneNumber());

            SplitGroup splitGroup = splitGroupDao.queryForId(md5);
            SplitGroupMember loaner = null;
            SplitGroupMember budDery = null;
            // A missing group is created together with both members, each added by our phone and
            // each with id group hash plus phone.
            if (splitGroup == null) {
                splitGroup = createLoanGroup(activity, splitGroupDao, splitContact, contact, md5, false);
                loaner = createGroupMember(splitGroupMemberDao, splitContact.getPhoneNumber(), splitContact, splitGroup.getSplitGroupId(), false);
                budDery = createGroupMember(splitGroupMemberDao, splitContact.getPhoneNumber(), contact, splitGroup.getSplitGroupId(), false);
            } else {
                // A stored loan group must have zero or two members; any other count throws and
                // the loan is not saved.
                List<SplitGroupMember> members = splitGroupMemberDao.getBySplitGroupId(splitGroup.getSplitGroupId());
                if (members.size() == 0) {
                    loaner = createGroupMember(splitGroupMemberDao, splitContact.getPhoneNumber(), splitContact, splitGroup.getSplitGroupId(), false);
                    budDery = createGroupMember(splitGroupMemberDao, splitContact.getPhoneNumber(), contact, splitGroup.getSplitGroupId(), false);
                } else if (members.size() == 2) {
                } else {
                    throw new RuntimeException("Invalid group for loan, member count: " + members.size());
                }
                // With two stored members, the one whose phone matches ours becomes loaner and the
                // other budDery; with zero, the members just created are kept.
                if (members.size() > 0) {
                    if (members.get(0).getPhoneNumber().equals(splitContact.getPhoneNumber())) {
                        loaner = members.get(0);
                        budDery = members.get(1);
                    } else {
                        loaner = members.get(1);
                        budDery = members.get(0);
                    }
                }
            }

            SplitTransactionData splitTransactionData = new SplitTransactionData();
            splitTransactionData.setDateCreated(System.currentTimeMillis());
            splitTransactionData.setDateModified(System.currentTimeMillis());
            splitTransactionData.setLocation(userTransaction.getLocation());
            splitTransactionData.setOriginalPaymentAmount(userTransaction.getAmount());
            // The data row's payer is the contact when the contact is the sender, and us
            // otherwise.
            if (updateUserAccount) {
                splitTransactionData.setPaidBy(budDery.getPhoneNumber());
            } else {
                splitTransactionData.setPaidBy(splitContact.getPhoneNumber());
            }
            splitTransactionData.setSplitGroupId(splitGroup.getSplitGroupId());
            splitTransactionData.setTransactionDate(userTransaction.getTxnDate().getTime());
            splitTransactionData.setIsdividedequally(1);
            // Each of the four subtypes stores its own method code, and the description below
            // names the contact by first name. Other subtypes get neither.
            if (userTransaction.getMsgSubType().equalsIgnoreCase("loan-given-returned")) {
                splitTransactionData.setDivideunequallymethod(12);
            } else if (userTransaction.getMsgSubType().equalsIgnoreCase("loan-taken")) {
                splitTransactionData.setDivideunequallymethod(11);
            } else if (userTransaction.getMsgSubType().equalsIgnoreCase("loan-taken-returned")) {
                splitTransactionData.setDivideunequallymethod(13);
            } else if (userTransaction.getMsgSubType().equalsIgnoreCase("loan-given")) {
                splitTransactionData.setDivideunequallymethod(10);
            }

            splitTransactionData.setSplitTransactionDataId(activity.getCurrentUser().getId() + System.currentTimeMillis());
            splitTransactionData.setCategoryId(userTransaction.getCategoryId());
            splitTransactionData.setSubCategoryId(userTransaction.getSubCategoryId());
            if (userTransaction.getMsgSubType().equalsIgnoreCase("loan-given-returned")) {
                splitTransactionData.setShortDescription("Loan returned by " + budDery.getFirstName());
            } else if (userTransaction.getMsgSubType().equalsIgnoreCase("loan-taken")) {
                splitTransactionData.setShortDescription("Loan taken from " + budDery.getFirstName());
            } else if (userTransaction.getMsgSubType().equalsIgnoreCase("loan-taken-returned")) {
                splitTransactionData.setShortDescription("Loan returned to " + budDery.getFirstName());
            } else if (userTransaction.getMsgSubType().equalsIgnoreCase("loan-given")) {
                splitTransactionData.setShortDescription("Loan given to " + budDery.getFirstName());
            }

            splitTransactionData.setNotes(userTransaction.getTxnNote());
            splitTransactionData.setAttachBillPath(userTransaction.getAttachedBillPath());
            // Cash transactions are flagged on the data row; dontSync is carried to the data row
            // and the split row.
            if ("cash".equalsIgnoreCase(userTransaction.getAccountType())) {
                splitTransactionData.setCashTxn(true);
            }
            splitTransactionData.setDontSync(dontSync);
            splitTransactionDataDao.create(splitTransactionData);

            boolean billAttached = false;

            if (StringUtils.isNotEmpty(splitTransactionData.getAttachBillPath())) {
                billAttached = true;
            }

            // The first member argument owes the amount and the second paid it. For
            // "loan-given-returned" and "loan-taken" we owe and the contact paid; for the other
            // two subtypes the roles are reversed. The full amount goes on that single row.
            if (userTransaction.getMsgSubType().equalsIgnoreCase("loan-given-returned")) {
                // Loan returned, logic is mirrored to loan taken
                createSplitTransaction(splitGroupMemberDao, splitTransactionDao, splitGroup, loaner, budDery, splitTransactionData,
                        userTransaction.getAmount(), dontSync);
            } else if (userTransaction.getMsgSubType().equalsIgnoreCase("loan-taken")) {

                // Create split entries
                createSplitTransaction(splitGroupMemberDao, splitTransactionDao, splitGroup, loaner, budDery, splitTransactionData,
                        userTransaction.getAmount(), dontSync);
            } else if (userTransaction.getMsgSubType().equalsIgnoreCase("loan-taken-returned")) {

                // Loan returned, logic is mirrored to loan given
                createSplitTransaction(splitGroupMemberDao, splitTransactionDao, splitGroup, budDery, loaner, splitTransactionData,
                        userTransaction.getAmount(), dontSync);

            } else if (userTransaction.getMsgSubType().equalsIgnoreCase("loan-given")) {
                // Create split entries
                createSplitTransaction(splitGroupMemberDao, splitTransactionDao, splitGroup, budDery, loaner, splitTransactionData,
                        userTransaction.getAmount(), dontSync);
            }

            // This link is what the early return above checks on a later call.
            userTransaction.setSplitTransactionDataId(splitTransactionData.getSplitTransactionDataId());

            if (contact != null) {
                UserAccount userAccount = userAccountDao.queryForId(contact.getPhoneNumber());
                // A contact without an account gets one starting at 0 before the amount is
                // applied. For example, "loan-given" of 500 takes it to 500, and a later
                // "loan-given-returned" of 500 brings it back to 0.
                if (userAccount == null) {
                    userAccount = new UserAccount();
                    userAccount.setId(contact.getPhoneNumber());
                    userAccount.setName(contact.getName());
                    userAccount.setType("user");
                    userAccount.setUserId(user.getId());
                    userAccount.setCurrentBalance(0);
                    userAccount.setDeleted(false);
                    userAccountDao.create(userAccount);
                }
                if (updateUserAccount) {
                    userTransaction.setSenderAccountId(contact.getPhoneNumber());
                    userAccount.setCurrentBalance(userAccount.getCurrentBalance() - userTransaction.getAmount());
                    userAccount.setDateLastReported(new Date());
                    userAccount.setDeleted(false);
                    userAccountDao.update(userAccount);
                    userTransaction.setSenderAccountId(contact.getPhoneNumber());
                    userTransaction.setSenderName(contact.getFirstName());
                } else if (ourPhoneIsReceiver) {
                    userTransaction.setReceiverAccountId(contact.getPhoneNumber());
                    userAccount.setDateLastReported(new Date());
                    userAccount.setCurrentBalance(userAccount.getCurrentBalance() + userTransaction.getAmount());
                    userAccount.setDeleted(false);
                    userAccountDao.update(userAccount);
                    userTransaction.setReceiverAccountId(contact.getPhoneNumber());
                    userTransaction.setReceiverName(contact.getFirstName());
                }
            }
            UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(activity.getConnection());
            // The transaction is saved after the account, carrying the data link and the sender or
            // receiver fields set above.
            userTransactionDao.update(userTransaction);
            AppUtils.putBoolPref(activity, "PROPERTY_UPLOAD_BILL_ATTACHMENTS", billAttached);
            SyncUtils.requestSync(activity);
            // Settling runs after the sync request and marks every split row settled through the
            // DAO, not only this loan's row.
            if (settleAll) {
                splitTransactionDao.markAllAsSettled();
            }
        } catch (Exception e) {
            Log.e("AbsSpltTxnSaveTask", "Error while updating loan data", e);
            saveFailed = true;
        }
    }

    /**
     * Builds an ad hoc group named "For loans:" plus both full names, with the given hash as its
     * id. A failed insert is only logged and the unsaved object is still returned.
     */
    public static SplitGroup createLoanGroup(BaseActivity activity, SplitGroupDao splitGroupDao, Contact splitContact, Contact contact, String md5, boolean dontSync) {
        SplitGroup splitGroup;
        splitGroup = new SplitGroup();
        splitGroup.setAdhoc(true);
        splitGroup.setGroupName("For loans:" + splitContact.getName() + "," + contact.getName());
        splitGroup.setSplitGroupId(md5);
        splitGroup.setDateModified(System.currentTimeMillis());
        splitGroup.setDateCreated(System.currentTimeMillis());
        splitGroup.setCreatedBy(activity.getCurrentUser().getPhoneNumber());
        splitGroup.setDontSync(dontSync);
        try {
            splitGroupDao.create(splitGroup);
        } catch (SQLException e) {
            Log.e("AbsSpltTxnSaveTask", "", e);
        }
        return splitGroup;
    }

    /**
     * The member id is the group id followed by the contact's phone. Unlike the group helper,
     * insert failures propagate to the caller as SQLException.
     */
    public static SplitGroupMember createGroupMember(SplitGroupMemberDao splitGroupMemberDao, String createdBy,
                                                     Contact splitContact, String md5, boolean dontSync) throws SQLException {
        SplitGroupMember loaner;
        loaner = new SplitGroupMember();
        loaner.setAddedBy(createdBy);
        loaner.setName(splitContact.getName());
        loaner.setEmails(splitContact.getEmails());
        loaner.setLocalProfilePicture(splitContact.getProfilePicture());
        loaner.setPhoneNumber(splitContact.getPhoneNumber());
        loaner.setSplitGroupId(md5);
        loaner.setSplitGroupMemberId(md5 + splitContact.getPhoneNumber());
        loaner.setDateModified(System.currentTimeMillis());
        loaner.setDateCreated(System.currentTimeMillis());
        loaner.setDontSync(dontSync);
        splitGroupMemberDao.create(loaner);
        return loaner;
    }

    /**
     * Writes one split row in which member owes amount and paidBy is recorded as payer.
     */
    private void createSplitTransaction(SplitGroupMemberDao splitGroupMemberDao, SplitTransactionDao splitTransactionDao, SplitGroup splitGroup,
                                        SplitGroupMember member, SplitGroupMember paidBy, SplitTransactionData splitTransactionData, double amount, boolean dontSync) {

        SplitTransaction splitTransaction = new SplitTransaction();
        splitTransaction.setSplitGroupMemberId(member.getSplitGroupMemberId());
        splitTransaction.setSplitAmount(amount);
        splitTransaction.setSplitTransactionDataId(splitTransactionData.getSplitTransactionDataId());
        // The id is the user id plus the current milliseconds with no phone appended, since a loan
        // writes only one split row.
        splitTransaction.setSplitTransactionId(activity.getCurrentUser().getId() + System.currentTimeMillis());
        splitTransaction.setDateCreated(System.currentTimeMillis());
        splitTransaction.setDateModified(System.currentTimeMillis());
        splitTransaction.setSplitGroupId(splitGroup.getSplitGroupId());
        splitTransaction.setSplitGroupMemberPhoneNumber(member.getPhoneNumber());
        splitTransaction.setPaidByGroupMemberId(paidBy.getSplitGroupMemberId());
        splitTransaction.setPaidByGroupMemberPhoneNumber(paidBy.getPhoneNumber());
        splitTransaction.setDontSync(dontSync);
        // A failed insert is only logged, so saveLoanAndSettle() still links the transaction and
        // moves the balance.
        try {
            splitTransactionDao.create(splitTransaction);
        } catch (SQLException e) {
            Log.e("AbsSpltTxnSaveTask", "", e);
        }
    }
}

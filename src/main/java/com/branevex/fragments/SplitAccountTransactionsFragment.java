/*
 * The fragment is built from arguments that give an account id and a period start. Its DAOs are
 * created on the first background load and reused after that. Each load fetches the transactions
 * where one side is the "me" contact's phone number and the other is the account id. It joins each
 * transaction to its data record, its group members and any linked user transaction.
 * createTransactionView then reads only those joined fields and the shared member cache. A row tap
 * goes through TransactionClickListener back to openTransaction.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppResources;
import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.StringIds;
import com.branevex.AppResources.ViewIds;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.EditNeoTransactionActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.ContactDao;
import com.branevex.db.SplitGroupMemberDao;
import com.branevex.db.SplitTransactionDao;
import com.branevex.db.SplitTransactionDataDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Category;
import com.branevex.db.model.Contact;
import com.branevex.db.model.SplitGroupMember;
import com.branevex.db.model.SplitTransaction;
import com.branevex.db.model.SplitTransactionData;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.DateUtils2;

import java.io.File;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one month of split transactions between the "me" contact and one split user account.
 * loadDataInBackground fills transactions off the view, and onDataLoaded turns each one into a clickable row.
 */
public class SplitAccountTransactionsFragment extends PeriodFragment {
	
	private static final String TAG = "SATransactionsFragment";
	
	UserAccount userAccount;
    SplitGroupMemberDao splitGroupMemberDao;
    UserAccountDao userAccountDao;
    ContactDao contactDao;
    SplitTransactionDao splitTransactionDao;
    SplitTransactionDataDao splitTransactionDataDao;
    UserTransactionDao userTransactionDao;

    Contact meContact; // me
    String userAccountId;
    Long periodBeginDate;
    TextView periodDetails;
    CardView mainCard;
    TextView noTransactionsMessage;

    List<SplitTransaction> transactions;
    LinearLayout transactionList;
    ProgressBar progressBar;
    String dateFormat = "dd MMM yyyy";
    /**
     * Cache keyed by split group id, filled during loads and read by createTransactionView. It is
     * never cleared, so a group's members are fetched once for the fragment's lifetime.
     */
    Map<String, List<SplitGroupMember>> splitGroupMembers = new HashMap<String, List<SplitGroupMember>>();
    private boolean initialLoad = true;
    private Context hostContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.split_fragment_transactions_account, container, false);
        mainCard = (CardView)view.findViewById(ViewIds.mainContainer);
        noTransactionsMessage = (TextView)view.findViewById(ViewIds.no_txns_msg);
        periodDetails = (TextView) view.findViewById(ViewIds.period_details);
        transactionList = (LinearLayout) view.findViewById(ViewIds.transactionList);
        progressBar = (ProgressBar) view.findViewById(ViewIds.progress_bar);
        
        // getArguments() must not be null here. A missing period date reads as 0, which makes the
        // window the epoch's month.
        userAccountId = getArguments().getString("PROPERTY_SPLIT_USER_ACCOUNT_ID");
        periodBeginDate = getArguments().getLong("PROPERTY_SPLIT_PERIOD_BEGIN_DATE");

        Log.d(TAG, "begDate:" + new Date(periodBeginDate) + ", userAccountId:" + userAccountId );
        return view;
    }

	@Override
	protected void loadDataInBackground() {
        try {
            // splitTransactionDataDao is assigned last, so it marks setup as done. If a query in
            // this block throws, it stays null and the whole setup runs again on the next load.
            if (splitTransactionDataDao == null) {
                splitGroupMemberDao = DaoFactory.getSplitGroupMemberDao(getConnection());
                userAccountDao = DaoFactory.getUserAccountDao(getConnection());
                userTransactionDao = DaoFactory.getUserTransactionDao(getConnection());
                contactDao  = DaoFactory.getContactDao(getConnection());
                splitTransactionDao = DaoFactory.getSplitTransactionDao(getConnection());
                meContact = contactDao.getFirstMeContact();
                userAccount = userAccountDao.queryForId(userAccountId);
                splitTransactionDataDao = DaoFactory.getSplitTransactionDataDao(getConnection());
            }

            // Re-read on every load, so a changed "me" contact is picked up even after the DAOs
            // are cached. If no me contact exists, the next line throws.
            meContact = contactDao.getFirstMeContact();
            String me = meContact.getPhoneNumber(); // me
            // Account ids are matched against group member phone numbers elsewhere, so both sides
            // of the query are phone-number style keys.
            String you = userAccount.getId();

            String periodStr = "month";
            // The window covers the "month" period derived from periodBeginDate. Its start comes
            // from PeriodFragment and its end from prefs.
            Date begtime = PeriodFragment.getPeriodStart(periodStr, new Date(periodBeginDate));
            Date endtime = prefs.periodEnd(periodStr, new Date(periodBeginDate));
            transactions = splitTransactionDao.getByPayerAndPayee(me, you, begtime, endtime );

            if ( transactions != null ) {
                for ( SplitTransaction tx : transactions ) {
                    // Each transaction must have a data record. A missing one makes sptd null and
                    // stops the loop with an exception that the SQLException catch does not
                    // handle.
                    SplitTransactionData sptd = splitTransactionDataDao.queryForId(tx.getSplitTransactionDataId());
                    // Members are fetched only for group ids not yet cached. Ten transactions in
                    // one group cost a single member query.
                    if ( splitGroupMembers.get(sptd.getSplitGroupId()) == null ) {
                        List<SplitGroupMember> members = splitGroupMemberDao.getBySplitGroupId(sptd.getSplitGroupId());
                        splitGroupMembers.put(sptd.getSplitGroupId(), members);
                    }
                    // Copies the linked user transaction id, date, account and me contact onto the
                    // row objects, because createTransactionView reads them without any database
                    // access.
                    sptd.setUserTransactionId(userTransactionDao.getUserTxnIdBySplitTransactionDataId(sptd.getSplitTransactionDataId()));
                    tx.setTransactionDate(sptd.getTransactionDate());
                    tx.setSplitTransactionData(sptd);
                    tx.setUserAccount(userAccount);
                    tx.setMeContact(meContact);
                }
                
                // Second pass: a null user transaction here means the split is not linked yet.
                // openTransaction relies on that to choose between the link dialog and the edit
                // screen.
                for ( SplitTransaction tx : transactions ) {
                    String dataId = tx.getSplitTransactionDataId();
                    UserTransaction userTx = userTransactionDao.getSpliTxn(dataId);
                    tx.setUserTransaction(userTx);
                }
            }

        } catch (SQLException e) {
            // On failure transactions keep whatever the query last assigned, possibly the previous
            // load's list or null. onDataLoaded then shows that list or hides the card.
            Log.e(TAG, "", e);
        }

	}

    @Override
    public void onDataLoaded() {
        periodDetails.setText(PeriodFragment.getPeriodLabel("month", new Date(periodBeginDate)));
        progressBar.setVisibility(View.GONE);

        if ( transactions != null && transactions.size() > 0 ) {
            mainCard.setVisibility(View.VISIBLE);
            // Clears earlier rows so a reload does not append duplicates.
            transactionList.removeAllViews();
            for ( SplitTransaction tx : transactions ) {
                // Each row is built on its own, so one transaction with bad data only drops its
                // own row.
                try {
                    transactionList.addView(createTransactionView(tx));
                } catch(Exception e) {
                    Log.e(TAG, "Exception while creating a view for the ST", e);
                }
            }
            transactionList.setVisibility(View.VISIBLE);
        } else {
            mainCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostContext = activity;
    }

    /**
     * Builds one row for t. It relies on loadDataInBackground having set the data record, account and "me"
     * contact, and having cached the group's members.
     */
    public View createTransactionView(SplitTransaction t) {
    	
    	View.OnClickListener onClickListener = new TransactionClickListener(this, t);
    	
    	Context context = getActivity();

        // Inflated with attach false; onDataLoaded adds the row to transactionList itself.
        View itemView = LayoutInflater.from(getActivity()).inflate(LayoutRes.split_fragment_transactions_account_item, transactionList, false );
        View containerView = itemView.findViewById(ViewIds.split_txn_container);
        ImageView iconView = (ImageView)itemView.findViewById(ViewIds.txn_category_icon );
        TextView categoryNameView = (TextView)itemView.findViewById(ViewIds.txn_category_name);
        TextView whoOwesView = (TextView)itemView.findViewById(ViewIds.whoOwes);
        TextView whoPaidView = (TextView) itemView.findViewById(ViewIds.whoPaid);
        TextView txnDateView = (TextView)itemView.findViewById(ViewIds.txnDate);
        TextView paidForView = (TextView)itemView.findViewById(ViewIds.paidFor);
        LinearLayout groupNameContainerView = (LinearLayout)itemView.findViewById(ViewIds.groupInfoContainer);
        TextView groupNameView = (TextView) itemView.findViewById(ViewIds.groupName);
        TextView spendAmountView = (TextView)itemView.findViewById(ViewIds.spendAmount);
        TextView splitAmountView = (TextView)itemView.findViewById(ViewIds.splitAmount);
        LinearLayout splitGroupInfoLayout = (LinearLayout)itemView.findViewById(ViewIds.line_2);
        View bottomSeparator = itemView.findViewById(ViewIds.bottom_separator);
        
        // Clicks go on the individual child views rather than the row container, so taps on other
        // parts of the row do nothing.
        whoOwesView.setOnClickListener(onClickListener);
        spendAmountView.setOnClickListener(onClickListener);
        splitAmountView.setOnClickListener(onClickListener);
        paidForView.setOnClickListener(onClickListener);
        whoPaidView.setOnClickListener(onClickListener);
        iconView.setOnClickListener(onClickListener);
        categoryNameView.setOnClickListener(onClickListener);

        Category category = DataCache.getInstance(context).getCategoriesById().get(t.getSplitTransactionData().getCategoryId());
        Drawable drawable = null;

        // A customized category loads its icon from app file storage as "icon_cat_" plus its file
        // name. If the file is missing, drawable stays null and the unknown icon is used below.
        if (category != null && category.isCustomized()) {
            AppFileStorage fileStorage = new AppFileStorage(context);
            File file = fileStorage.getFile("icon_cat_" + category.getIconFileName());
            if (file != null && file.exists()) {
                drawable = Drawable.createFromPath(file.getPath());
            }
        }
        else {
            // For a built-in or missing category the name is reduced to lowercase letters and
            // digits to form a drawable resource name. For example, "fuel-gas" becomes
            // "icon_cat_fuelgas", and a null category gives "icon_cat_unknown".
            String iconCatName = category != null ? category.getIconFileName() : "unknown";
            iconCatName = iconCatName.replaceAll("[^a-z0-9]+", "");
            iconCatName = "icon_cat_" + iconCatName;
            int resourceId = context.getResources().getIdentifier(iconCatName, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, which leaves the fallback
            // icon in place.
            if (resourceId != 0)
                drawable = context.getResources().getDrawable(resourceId);
        }

        iconView.setImageDrawable((drawable != null) ? drawable : context.getResources().getDrawable(AppResources.DrawableRes.icon_cat_unknown));

        if (category != null) {
            // The icon's background must be a LayerDrawable, or this cast throws. Its circle layer
            // is tinted with the category colour.
            LayerDrawable layerDrawable = (LayerDrawable) iconView.getBackground();
            AppUtils.setCircleColor(layerDrawable, AppResources.DrawableRes.circle_dynamic_color, category.getColorCode());
        }

        categoryNameView.setText(DataCache.getInstance(context).getCategoryName(t.getSplitTransactionData().getCategoryId()));

        // Methods above 9 are loans and settlements between two people
        if ( t.getSplitTransactionData().getDivideunequallymethod() > 9  ) {
            splitGroupInfoLayout.setVisibility(View.GONE);
            // The group's members must be in the cache from loadDataInBackground, or members is
            // null here.
            List<SplitGroupMember> members = splitGroupMembers.get(t.getSplitTransactionData().getSplitGroupId());
            SplitGroupMember youContact = null;
            SplitGroupMember otherContact = null;
            // A two-person record should have exactly two members. With more, the names are shown
            // in a toast, but the row is still built.
            if ( members.size() > 2 ) {
                StringBuilder phoneNumbers = new StringBuilder();
                for ( SplitGroupMember sgm : members ) {
                    phoneNumbers.append("[").append(sgm.getName()).append("]");
                }
                Toast.makeText(getActivity(), context.getString(AppResources.StringIds.loan_txn_err_msg) + phoneNumbers.toString(), Toast.LENGTH_LONG).show();
            }
            // The member whose phone matches the me contact becomes youContact. Every other member
            // overwrites otherContact, so the last non-me member wins.
            for ( SplitGroupMember m : members ) {
                if ( m.getPhoneNumber().equals(meContact.getPhoneNumber()) ) {
                    youContact = m;
                } else {
                    otherContact = m;
                }
            }

            // The group must contain the me contact. The payer is compared with that member's
            // phone to pick the wording.
            boolean youPaid = t.getSplitTransactionData().getPaidBy().equals(youContact.getPhoneNumber());
            // Methods 10 and 11 share the loan given/taken texts, and 12 and 13 share the settled
            // texts. A method above 13 leaves whoOwesView with its layout text.
            if ( t.getSplitTransactionData().getDivideunequallymethod() == 10 ) {
                if ( youPaid ) {
                    whoOwesView.setText(StringIds.msg_split_account_loan_given);
                } else {
                    whoOwesView.setText(StringIds.msg_split_account_loan_taken);
                }
            } else if ( t.getSplitTransactionData().getDivideunequallymethod() == 11 ) {
                if ( youPaid ) {
                    whoOwesView.setText(StringIds.msg_split_account_loan_given);
                } else {
                    whoOwesView.setText(StringIds.msg_split_account_loan_taken);
                }
            } else if ( t.getSplitTransactionData().getDivideunequallymethod() == 12 ) {
                if ( youPaid ) {
                    whoOwesView.setText(StringIds.msg_split_account_you_settled);
                } else {
                    String str =  otherContact.getFirstName() + getActivity().getString(StringIds.msg_split_account_settled);
                    whoOwesView.setText(str);
                }
            } else if ( t.getSplitTransactionData().getDivideunequallymethod() == 13 ) {
                if ( youPaid ) {
                    whoOwesView.setText(StringIds.msg_split_account_you_settled);
                } else {
                    String str =  otherContact.getFirstName() + getActivity().getString(StringIds.msg_split_account_settled);
                    whoOwesView.setText(str);
                }
            }
        } else {
            // Ordinary split: if me paid, the other account's first name is shown as owing.
            // Otherwise "you owe" is shown.
            if ( t.getMeContact().getPhoneNumber().equals(t.getPaidByGroupMemberPhoneNumber()))
                whoOwesView.setText(t.getUserAccount().getFirstName() + getActivity().getString(StringIds.msg_split_account_owes));
            else
                whoOwesView.setText(StringIds.msg_split_account_you_owe);
        }

        paidForView.setText(t.getSplitTransactionData().getShortDescription());
        // The paid-by text starts with ", " so it reads as a continuation beside the description.
        String paidBy = "";
        if ( t.getPaidByGroupMemberPhoneNumber().equals(t.getMeContact().getPhoneNumber()) ) {
            paidBy += ", " +getActivity().getString(StringIds.msg_split_account_you_paid);
        } else {
            String n = t.getUserAccount().getFirstName();
            paidBy += ", "+ n + getActivity().getString(StringIds.msg_split_account_paid);
        }
        whoPaidView.setText(paidBy);

        txnDateView.setText(DateUtils2.formatDate(new Date(t.getTransactionDate()), dateFormat));
        spendAmountView.setText(com.branevex.AppUtils2.getCurrencyFormat().format(t.getSplitTransactionData().getOriginalPaymentAmount()));
        splitAmountView.setText(com.branevex.AppUtils2.getCurrencyFormat().format(t.getSplitAmount()));

        // Green (credit) when me paid and the amount is owed to me, red (debit) otherwise. The
        // payer comparison matches the whoOwes logic above.
        if ( t.getMeContact().getPhoneNumber().equals(t.getPaidByGroupMemberPhoneNumber())) {
            splitAmountView.setTextColor(context.getResources().getColor(AppResources.Colors.credit_color));
        } else {
            splitAmountView.setTextColor(context.getResources().getColor(AppResources.Colors.debit_color));
        }

        return itemView;
    }

    /*
	 * Click listener for each transaction
	 */
    final void openTransaction(SplitTransaction splitTransaction) {
        // A linked user transaction opens the edit screen by its id. Otherwise a dialog is shown
        // to link this split transaction, and that path requires the host activity to be a
        // BaseActivity.
        if ( splitTransaction.getUserTransaction() != null ) {
            Intent intent = new Intent(getActivity(), EditNeoTransactionActivity.class);
            intent.putExtra("txnId", splitTransaction.getUserTransaction().getId());
            intent.putExtra("source", "Split Account Monthly Transactions");
            startActivity(intent);
        }  else {
            LinkTransactionDialogFragment landingDialog = new LinkTransactionDialogFragment();
            Bundle dialogArgs = new Bundle();
            dialogArgs.putString("split_txn_id", splitTransaction.getSplitTransactionId());
            dialogArgs.putString("source", ((BaseActivity)getActivity()).getScreenName());
            landingDialog.setArguments(dialogArgs);
            landingDialog.show(getActivity().getSupportFragmentManager(), "split-link-txn-dialog");
        }
    }
}

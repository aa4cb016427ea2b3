/*
 * Shows one calendar month of a split group: the month label, totals of what the group spent, what
 * the user paid and the user's share, and the list of that month's split transactions. Its
 * arguments carry the group id and the month's begin date. The loading hook queries that month's
 * rows, attaches to each the user's split share and any linked user transaction, and sums the
 * totals into fields that onDataLoaded then writes into the views. The row list is shared with
 * MonthlyTimelineItemClickListener, which reads the attached data on a tap.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.db.ContactDao;
import com.branevex.db.SplitTransactionDao;
import com.branevex.db.SplitTransactionDataDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.SplitTransaction;
import com.branevex.db.model.SplitTransactionData;
import com.branevex.db.model.UserTransaction;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;
import com.branevex.transactions.SplitTransactionAdapter;
import com.branevex.utils.DateUtils2;

import java.util.Date;
import java.util.List;

public class SplitGroupMonthlyTimelineFragment extends PeriodFragment {

    private TextView monthYearView;
    private TextView emptyView;

    private TextView yourShareView;
    private TextView youPaidView;
    private TextView youPaidTotalView;
    private TextView totalSpendView;
    private TextView totalSpendTotalView;

    ListView txnsList;

    private String monthYearText;
    double totalSpendAmount = 0;
    double netAmount = 0;
    double youPaidAmount = 0;
    double yourShareAmount = 0;
    /**
     * Month rows in query order; each gains its user transaction id and the user's split row
     * during loading.
     */
    List<SplitTransactionData> transactions;
    String groupId;
    Contact contact;
    long periodBeginDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

    	// Both arguments are put by the timeline's addMonthFragment; the begin date is in epoch
    	// milliseconds.
    	periodBeginDate = getArguments().getLong("PROPERTY_SPLIT_PERIOD_BEGIN_DATE");
    	groupId = getArguments().getString("PROPERTY_SPLIT_GROUP_ID");
    	
		monthYearText = DateUtils2.formatMonthYear(new Date(periodBeginDate));

        View monthlyFragmentView = LayoutInflater.from(getActivity()).inflate(LayoutRes.split_fragment_groups_monthly_timeline, container, false);
        monthYearView = (TextView) monthlyFragmentView.findViewById(ViewIds.monthYear);
        emptyView = (TextView) monthlyFragmentView.findViewById(ViewIds.emptyView);

        yourShareView = (TextView) monthlyFragmentView.findViewById(ViewIds.yourShare);
        youPaidView = (TextView) monthlyFragmentView.findViewById(ViewIds.youPaid);
        youPaidTotalView = (TextView) monthlyFragmentView.findViewById(ViewIds.youPaidTotal);
        totalSpendView = (TextView) monthlyFragmentView.findViewById(ViewIds.totalSpend);
        totalSpendTotalView = (TextView) monthlyFragmentView.findViewById(ViewIds.totalSpendTotal);
        txnsList = (ListView) monthlyFragmentView.findViewById(ViewIds.txnsList);
        txnsList.setOnItemClickListener(new MonthlyTimelineItemClickListener(this));

        return monthlyFragmentView;
    }

	@Override
	protected void loadDataInBackground() {
        // Reset first, since the totals are fields: a second load without this would add the month
        // onto the previous sums.
        totalSpendAmount = 0;
        netAmount = 0;
        youPaidAmount = 0;
        yourShareAmount = 0;
        try {
            ContactDao contactDao = DaoFactory.getContactDao(getConnection());
            UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(getConnection());
            SplitTransactionDataDao splitTransactionDataDao = DaoFactory.getSplitTransactionDataDao(getConnection());
            SplitTransactionDao splitTransactionDao = DaoFactory.getSplitTransactionDao(getConnection());

            contact = contactDao.getFirstMeContact();
            // The query window is the month period that prefs computes around the begin date.
            transactions = splitTransactionDataDao.getByGroupIdAndBegAndEndDate(groupId, prefs.periodStart("month", new Date(periodBeginDate)).getTime(),
                    prefs.periodEnd("month", new Date(periodBeginDate)).getTime());

            for (SplitTransactionData td : transactions) {
            	// The user's split row is found by the own contact's phone number, so contact must
            	// be non-null here.
            	SplitTransaction st = splitTransactionDao.getBySplitTransactionDataIdAndPhoneNumber(td.getSplitTransactionDataId(), contact.getPhoneNumber());
            	// A transaction split among other members only has no such row; the user's share
            	// is then 0.
            	double share = st != null ? st.getSplitAmount() : 0d;

                UserTransaction tx = userTransactionDao.getSpliTxn(td.getSplitTransactionDataId());
                if (tx !=  null) {
                    td.setUserTransactionId(tx.getId());
                }

                totalSpendAmount += td.getOriginalPaymentAmount();

                // paidBy is compared with the user's phone number. Example: a 90 row paid by the
                // user with a 30 share adds 60 to netAmount and 90 to youPaidAmount; a 60 row paid
                // by another with a 20 share subtracts 20; the totals then read 150 spent, 90
                // paid, 50 share.
                if (contact.getPhoneNumber().equals(td.getPaidBy())) {
                    netAmount += (td.getOriginalPaymentAmount() - share);
                    youPaidAmount += td.getOriginalPaymentAmount();
                } else {
                    netAmount -= share;
                }

                yourShareAmount += share;

                td.setSplitTransaction(st);
            }
        } catch (Exception exception) {
            // Any failure ends the pass; the totals keep what was summed before it.
            Log.e("SplitGMTimelineFragment", "", exception);
        }
	}

	@Override
	public void onDataLoaded() {
        monthYearView.setText(monthYearText);
        
        // A negative paid total is shown as its absolute value, and exactly zero as the literal
        // "0" rather than formatted.
        if (youPaidAmount > 0.0d) {
            youPaidTotalView.setText(AppUtils.getSecondaryNumberFormat().format(youPaidAmount));
        } else if (youPaidAmount < 0.0d) {
            youPaidTotalView.setText(AppUtils.getSecondaryNumberFormat().format(youPaidAmount * -1d));
        } else {
            youPaidTotalView.setText("0");
        }
        totalSpendTotalView.setText(AppUtils.getSecondaryNumberFormat().format(totalSpendAmount));

        yourShareView.setText(AppUtils.getSecondaryNumberFormat().format(yourShareAmount));
        
        SplitTransactionAdapter adapter = new SplitTransactionAdapter(this.getActivity(), 0, transactions, contact);
        // When the month has no rows, the list shows emptyView instead.
        txnsList.setEmptyView(emptyView);
        txnsList.setAdapter(adapter);
        fitListViewHeight(txnsList);
	}
}

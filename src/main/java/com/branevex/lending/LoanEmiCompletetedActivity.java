/*
 * Summary screen for a loan whose EMIs are all paid. onCreate reads an optional application number
 * from the intent and binds the views. loadData loads that application, or the latest one when no
 * number is given, together with its payment transactions. initializeView uses both results, so it
 * depends on loadData having run first; it fills the amounts, the first EMI date and the tenure,
 * or closes the screen with a toast when either result is missing.
 */
package com.branevex.lending;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.LoanApplicationDao;
import com.branevex.db.model.LoanApplication;
import com.branevex.db.model.LoanPaymentTransaction;
import com.branevex.lending.loan.LoanCalculator;
import com.branevex.utils.DateUtils2;

import java.sql.SQLException;
import java.util.List;

public class LoanEmiCompletetedActivity extends BaseActivity {

    private TextView interestPaidText;
    private TextView loanTakenText;
    private TextView amountPaidText;
    private TextView emiAmountText;

    private LoanApplication loanApplication;
    private TextView tenureText;
    private List<LoanPaymentTransaction> loanPayments;
    private String applicationNumber;
    private TextView firstEmiText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.lend_activity_loan_emi_completeted);
        // A missing extra gives null, which TextUtils.isEmpty in loadData treats like an empty
        // string, so the latest application is used instead.
        applicationNumber = getIntent().getStringExtra("param_loan_application_id");
        onLoadFailed();
    }

    /**
     * Binds the text views and the close icon. It must run after setContentView, because
     * findViewById searches that layout.
     */
    private void onLoadFailed() {
        loanTakenText = (TextView)findViewById(AppResources.ViewIds.loan_taken_tv);
        interestPaidText = (TextView) findViewById(AppResources.ViewIds.loan_interest_paid_amont_tv);
        amountPaidText = (TextView) findViewById(AppResources.ViewIds.loan_amount_paid_tv);
        emiAmountText = (TextView) findViewById(AppResources.ViewIds.emi_amount_tv);

        findViewById(AppResources.ViewIds.iv_loan_complete_cancel).setOnClickListener(new CloseClickListener(this));

        tenureText = (TextView)findViewById(AppResources.ViewIds.loan_completed_period_tv);
        firstEmiText = (TextView)findViewById(AppResources.ViewIds.loan_completed_first_emi_tv);
    }

    @Override
    protected void loadData() {
        super.loadData();

        ConnectionSource connectionSource = getConnection();

        try {
            // With no connection source, both fields stay null and initializeView closes the
            // screen.
            if (connectionSource != null) {
                LoanApplicationDao loanDao = DaoFactory.getLoanApplicationDao(connectionSource);

                if(!TextUtils.isEmpty(applicationNumber)) {
                    loanApplication = loanDao.getByApplicationNumber(applicationNumber);
                } else {
                    loanApplication = loanDao.getLatestLoanApplicationWithoutFilters();
                }

                loanPayments = LoanCalculator.getLoanPaymentTransactions(getConnection(), loanApplication.getId());
            }
        }catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void setUpViews() {

    }

    @Override
    public void initializeView() {
        super.initializeView();
        // A failed load leaves nothing to show, so the screen ends with a toast.
        if (loanApplication == null || loanPayments == null) {
            com.branevex.utils.AppUtils.showToast(this, getString(AppResources.StringIds.something_went_wrong_contact_support));
            finish();
            return;
        }
        loanTakenText.setText(AppUtils.getSecondaryNumberFormat().format(Double.valueOf(loanApplication.getLoanAmount().doubleValue())));
        amountPaidText.setText(AppUtils.getSecondaryNumberFormat().format(Double.valueOf(getTotalPaidAmount())));
        // Interest is the total due minus the principal: six payments due of 1,050 on a 6,000 loan
        // give 6,300 minus 6,000, shown as 300.
        interestPaidText.setText(AppUtils.getSecondaryNumberFormat().format(Double.valueOf(getTotalDueAmount() - loanApplication.getLoanAmount().doubleValue())));

        // The first EMI date comes from element 0 of the list in the order LoanCalculator returned
        // it.
        firstEmiText.setText(DateUtils2.formatDate(loanPayments.get(0).getPaymentDate()));

        emiAmountText.setText(AppUtils.getSecondaryNumberFormat().format(Double.valueOf(loanApplication.getLoanEmi().doubleValue())));
        // Tenure is the number of payment transactions, so twelve rows fill 12 into the tenure
        // format string.
        tenureText.setText(String.format(getString(AppResources.StringIds.lend_format_emi_complete_tenure), loanPayments.size()));
    }

    /**
     * Adds up every transaction's paid amount; payments of 1,000 and 1,050 give 2,050, and an
     * empty list gives 0.
     */
    private double getTotalPaidAmount() {
        double outstandingAmt = 0;
        for(LoanPaymentTransaction transaction : loanPayments) {
            outstandingAmt = outstandingAmt + Double.valueOf(transaction.getPaidAmount());
        }

        return outstandingAmt;
    }

    /**
     * Adds up every transaction's due amount in the same way; initializeView subtracts the loan
     * amount from this total to get the interest.
     */
    private double getTotalDueAmount() {
        double outstandingAmt = 0;
        for(LoanPaymentTransaction transaction : loanPayments) {
            outstandingAmt = outstandingAmt + Double.valueOf(transaction.getDueAmount());
        }

        return outstandingAmt;
    }
}

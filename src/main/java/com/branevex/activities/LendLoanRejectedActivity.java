/*
 * Shows a rejected loan's EMI, loan amount, tenure and, when present, the rejection reason, all
 * taken from the most recent loan application in the local database. loadData stores that
 * application in a field and initializeView formats it into the labels. Nothing is filled when no
 * connection is available, the query throws, or no application is found. The close image and the
 * done button get their click listeners in onCreate.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.R;
import com.branevex.db.model.LoanApplication;

public class LendLoanRejectedActivity extends BaseActivity {

    /**
     * Latest loan application; while null, every label keeps its layout text.
     */
    private LoanApplication loanApplication;
    private TextView emiAmountText, loanAmountText, emiTenureText,rejectionMessageText;
    private Button proceedButton;
    private ImageView cancelImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        proceedButton = (Button) findViewById(R.id.btn_done);
        cancelImage = (ImageView) findViewById(R.id.imv_cancel);
        cancelImage.setOnClickListener(new LoanRejectedFinishListener(this));
        proceedButton.setOnClickListener(new LoanRejectedExitListener(this));
        emiAmountText = (TextView) findViewById(R.id.txv_rejected_emi_amount);
        loanAmountText = (TextView) findViewById(R.id.txv_rejected_loan_amount);
        rejectionMessageText = (TextView) findViewById(R.id.tv_loan_rejection_msg);
        emiTenureText = (TextView) findViewById(R.id.txv_rejected_emi_time);
    }


    @Override
    protected void setUpViews() {
        setContentView(R.layout.activity_lend_loan_rejected);
    }

    @Override
    protected void loadData() {
        super.loadData();
        ConnectionSource connection = getConnection();
        // Without a connection the query is skipped and loanApplication stays null.
        if (connection != null) {
            try {
                loanApplication = DaoFactory.getLoanApplicationDao(connection).getLatestLoanApplicationWithoutFilters();
            } catch (Exception e) {
                // ignored: the views are simply left unfilled
            }
        }
    }


    @Override
    public void initializeView() {
        super.initializeView();
        if (null != loanApplication) {
            // EMI and loan amount are turned into doubles and formatted with the app's secondary
            // number format, and the tenure is inserted into a format string.
            emiAmountText.setText(com.branevex.AppUtils.getSecondaryNumberFormat().format(Double.valueOf(loanApplication.getLoanEmi().doubleValue())));
            loanAmountText.setText(com.branevex.AppUtils.getSecondaryNumberFormat().format(Double.valueOf(loanApplication.getLoanAmount().doubleValue())));
            emiTenureText.setText(String.format(getString(R.string.lend_format_emi_tenure), loanApplication.getLoanTenure()));
            // The reason line is set only when the reason is non-empty; otherwise the message view
            // keeps its layout text.
            if (!TextUtils.isEmpty(loanApplication.getUserDataReviewRejectReason())){
                rejectionMessageText.setText(String.format(getString(R.string.lend_format_reason_rejection),loanApplication.getUserDataReviewRejectReason()));
            }
        }
    }
}

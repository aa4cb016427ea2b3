/*
 * Shows the user's KYC state from locally stored rows. loadDataInBackground fills fields with the
 * first KycUser, User and InvestorDetails rows, any review remarks and this year's purchase total.
 * onDataLoaded then reads those fields and shows either a video KYC prompt or a status panel with
 * optional buttons and the latest remark. The click listeners it attaches call back into startKyc
 * with these fields, and onActivityResult may start KYC after EKycActivity returns.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.KycLauncher;
import com.branevex.db.KycUserDao;
import com.branevex.db.UserDao;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.InvestorDetailsRemarks;
import com.branevex.db.model.KycUser;
import com.branevex.db.model.User;
import com.branevex.utils.DatePeriodFormatter;
import com.branevex.utils.InvestmentUtils;
import com.branevex.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class KycStatusFragment extends PeriodFragment {

    private TextView vkycLink;
    private View vkycContainer, kycStatusContainer;
    private Button resubmitButton, ekycButton;
    private View remarksContainer;
    /**
     * Stays null unless video KYC was attempted and the review status is CALL USER or WAITING FOR
     * INPUT.
     */
    private List<InvestorDetailsRemarks> remarks;
    /**
     * These three fields are package-private so the click listeners can read them. Each holds the
     * first row of its table, or null when the table is empty.
     */
    InvestorDetails investorDetails;
    KycUser kycUser;
    User user;
    private TextView panNoText, kycStateText;
    private View actionContainer;
    /**
     * Sum of purchases between the start and end of the current year, compared with 10000 when
     * choosing the video KYC panel.
     */
    private double yearlySpend;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(AppResources.LayoutRes.kyc_status_fragment, container, false);
        // Views are kept in fields because onDataLoaded changes their visibility and text after
        // the background load.
        panNoText = (TextView) v.findViewById(AppResources.ViewIds.pan_no);
        kycStateText = (TextView) v.findViewById(AppResources.ViewIds.kycMidState);
        vkycContainer = v.findViewById(AppResources.ViewIds.vKYCContainer);
        kycStatusContainer = v.findViewById(AppResources.ViewIds.kycStatusContainer);

        remarksContainer = v.findViewById(AppResources.ViewIds.kyc_remarks_container);

        ekycButton = (Button) v.findViewById(AppResources.ViewIds.startEKYC);
        vkycLink = (TextView) v.findViewById(AppResources.ViewIds.startVKYC);
        resubmitButton = (Button) v.findViewById(AppResources.ViewIds.btn_resubmit);

        actionContainer = v.findViewById(AppResources.ViewIds.action_container);
        return v;
    }

    @Override
    protected void loadDataInBackground() {
        ConnectionSource connection = getConnection();
        if (connection != null) {
            try {
                // The four row fields are cleared first, so an empty table gives null rather than
                // a row from an earlier load. If an exception occurs, the remaining steps are
                // skipped and their fields stay null.
                remarks = null;
                investorDetails = null;
                kycUser = null;
                user = null;
                List<KycUser> kycUsers = ((KycUserDao) BaseDaoFactory.getInstance().getDao(connection, KycUser.class))
                        .queryForAll();
                // Only the first row is used; a null or empty list leaves kycUser null.
                if (kycUsers != null && kycUsers.size() > 0) {
                    kycUser = kycUsers.get(0);
                }
                List<User> users = ((UserDao) BaseDaoFactory.getInstance().getDao(connection, User.class))
                        .queryForAll();
                if (users != null && users.size() > 0) {
                    user = users.get(0);
                }

                List<InvestorDetails> investorDetailsList = DaoFactory.getInvestorDetailsDao(connection).queryForAll();
                if (investorDetailsList != null && investorDetailsList.size() > 0) {
                    investorDetails = investorDetailsList.get(0);
                }
                // Remarks are only needed for the status branch that shows them, so they are
                // loaded under the same review-status test. onDataLoaded displays only element 0
                // of the order getAllOrderedDesc returns.
                if (investorDetails != null && KycLauncher.getInstance(activity).hasAttemptedVideoKyc()) {
                    if ("CALL USER".equalsIgnoreCase(investorDetails.getUserDataReviewStatus())
                            || "WAITING FOR INPUT".equalsIgnoreCase(investorDetails.getUserDataReviewStatus())) {
                        remarks = DaoFactory.getInvestorDetailsRemarksDao(connection).getAllOrderedDesc();
                    }
                }

                Date now = new Date();
                DatePeriodFormatter formatter = DatePeriodFormatter.getInstance();
                // The "year" period start and end around the current date bound the purchase sum.
                yearlySpend =
                        InvestmentUtils.getTotalPurchaseAmount(getConnection(), formatter.periodStart("year", now),
                                formatter.periodEnd("year", now));
            } catch (Exception e) {
                // A failure is logged and not rethrown, so onDataLoaded still runs with whatever
                // fields were set before it.
                Log.e("KycStatusFragment", "Failed in loading kyc status data", e);
            }
        }
    }

    @Override
    public void onDataLoaded() {
        // Without investor details both panels are hidden and no listeners are attached.
        if (investorDetails == null) {
            vkycContainer.setVisibility(View.GONE);
            kycStatusContainer.setVisibility(View.GONE);
            return;
        }

        // An EKYC user who invests more than 10k in a year will be shown VKYC screen only if they didn't start VKYC before.
        boolean showVkyc =
                yearlySpend > 10000 && "VALID".equals(investorDetails.getPanStatus()) && ("ekyc"
                        .equalsIgnoreCase(investorDetails.getKycMode()) && !KycLauncher.getInstance(activity).hasAttemptedVideoKyc());
        // Example: yearlySpend 12000, PAN status VALID, KYC mode ekyc and no earlier video attempt
        // show the video panel. With 9000, or with mode vkyc, the status panel shows instead.
        if (showVkyc) {
            vkycContainer.setVisibility(View.VISIBLE);
            kycStatusContainer.setVisibility(View.GONE);
            // The link starts KYC with the User row's contact details and names.
            vkycLink.setOnClickListener(new UserDetailsClickListener(this));

        } else {
            // Every optional view starts hidden, and each branch below turns on only what it
            // needs.
            ekycButton.setVisibility(View.GONE);
            resubmitButton.setVisibility(View.GONE);
            vkycContainer.setVisibility(View.GONE);
            actionContainer.setVisibility(View.GONE);
            kycStatusContainer.setVisibility(View.VISIBLE);

            panNoText.setText(investorDetails.getPanNo());
            boolean showKycButton = false;
            boolean showRemarks = false;

            // Both listeners are attached on each pass, but the buttons can only be clicked once a
            // branch below makes them visible.
            resubmitButton.setOnClickListener(new ResubmitClickListener(this));
            ekycButton.setOnClickListener(new EKycClickListener(this));

            // The ekyc button depends only on the PAN status, so it can appear together with the
            // resubmit button set by the chain below.
            if ("INVALID".equalsIgnoreCase(investorDetails.getPanStatus())
                    || "INDETERMINANT".equalsIgnoreCase(investorDetails.getPanStatus())) {
                ekycButton.setVisibility(View.VISIBLE);
                showKycButton = true;
            }
            // The order of this chain matters. A VALID PAN with vkyc or blank mode takes
            // precedence over any review status. Otherwise the first matching review status
            // decides, and an earlier video attempt is the last fallback. If nothing matches,
            // kycStateText keeps its layout text.
            if ("VALID".equalsIgnoreCase(investorDetails.getPanStatus()) && ("vkyc"
                    .equalsIgnoreCase(investorDetails.getKycMode()) || StringUtils.isBlank(investorDetails.getKycMode()))) {
                kycStateText.setText(getString(AppResources.StringIds.kyc_status_valid));
                kycStateText.setTextColor(getResources().getColor(AppResources.Colors.credit_color));
            } else if ("KYC INCOMPLETE".equals(investorDetails.getUserDataReviewStatus())) {
                kycStateText.setText(AppResources.StringIds.kyc_submit_incomplete);
                resubmitButton.setVisibility(View.VISIBLE);
                resubmitButton.setText(AppResources.StringIds.kyc_complete);
                showKycButton = true;
            } else if ("CALL USER".equalsIgnoreCase(investorDetails.getUserDataReviewStatus())
                    || "WAITING FOR INPUT".equalsIgnoreCase(investorDetails.getUserDataReviewStatus())) {

                // These two statuses show the resubmit button and allow the latest remark to
                // appear. The state text is left as it is.
                resubmitButton.setText(AppResources.StringIds.kyc_resubmit);
                resubmitButton.setVisibility(View.VISIBLE);
                showKycButton = true;
                showRemarks = true;
            } else if ("DATA ENTRY".equalsIgnoreCase(investorDetails.getUserDataReviewStatus())) {
                kycStateText.setText(AppResources.StringIds.kyc_status_review_pending);
            } else if ("SUBMIT TO KRA".equalsIgnoreCase(investorDetails.getUserDataReviewStatus())) {
                kycStateText.setText(AppResources.StringIds.kyc_submit_complete);
            } else if (KycLauncher.getInstance(activity).hasAttemptedVideoKyc()) {
                kycStateText.setText(AppResources.StringIds.kyc_status_review_pending);
            }

            // The action container becomes visible when either branch turned on the ekyc button or
            // the resubmit button.
            if (showKycButton) {
                actionContainer.setVisibility(View.VISIBLE);
            }
            // A remark shows only in the CALL USER or WAITING FOR INPUT branch and only when at
            // least one remark loaded. Only the first remark appears, with up to 200 lines.
            if (showRemarks && remarks != null && remarks.size() > 0) {
                remarksContainer.setVisibility(View.VISIBLE);
                TextView remarkView = (TextView) remarksContainer.findViewById(AppResources.ViewIds.kyc_remark);
                remarkView.setMaxLines(200);
                remarkView.setText(remarks.get(0).getComments());
            } else {
                remarksContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Launches KYC through KycLauncher with the page mode from InvestmentUtils, the investor's PAN
     * and the given contact details. The final argument is true when the KYC mode is "ekyc". It
     * reads investorDetails, which onDataLoaded confirmed non-null before attaching any listener
     * that calls here.
     */
    final void startKyc(String phoneNumber, String email, String firstName, String lastName) {
        KycLauncher.getInstance(activity)
                .launchKycWithName(
                        InvestmentUtils.getKycPageMode(activity, getConnection()),
                        investorDetails.getPanNo(),
                        phoneNumber, email,
                        firstName,
                        lastName,
                        "ekyc".equalsIgnoreCase(investorDetails.getKycMode()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 32543 is the request code used by EKycClickListener. Video KYC starts only if that
        // activity returned OK with next="video", video KYC was not attempted before and a user row was loaded.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 32543) && (user != null) && (data.hasExtra("next"))
                && (data.getStringExtra("next").equalsIgnoreCase("video") && !KycLauncher.getInstance(activity)
                .hasAttemptedVideoKyc())) {
            // Uses the User row's details, unlike ResubmitClickListener, which prefers the KycUser
            // row.
            startKyc(user.getPhoneNumber(), user.getEmail(), user.getFirstName(), user.getLastName());
        }
    }

}

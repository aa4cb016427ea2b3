/*
 * Summary card for investment accounts. loadDataInBackground reads the protect-balance preference
 * and the database into fields, and onDataLoaded reads those fields to update the views. With at
 * least one investment account it shows the summed balance, or a mask when protection is on; with
 * none it hides the summary and shows a promotional banner, built once and reused. refreshAmount
 * and maskAmount let a host reveal or hide the amount later; the reveal runs through
 * GreenAmountRevealRunnable after a one-second delay. Clicks go to GreenAccountClickListener or
 * GreenAccountBannerClickListener.
 */
package com.branevex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.model.UserAccount;
import com.branevex.drawables.CircleDrawable;
import com.branevex.resources.Colors;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;

import java.util.Iterator;
import java.util.List;

public class GreenAccountSummaryFragment extends PeriodFragment {

    private View greenAccountParent;
    /**
     * Chooses between the summary and the banner in onDataLoaded. If no connection is available or
     * the query throws, it keeps its previous value, which starts as false.
     */
    boolean hasInvestmentAccounts;
    private CardView summaryCard;
    /**
     * Inflated only the first time a load finds no accounts; later loads just toggle its
     * visibility instead of adding it to the card again.
     */
    private View bannerView;
    private double totalBalance;
    TextView amountView;
    TextView hideHintView;
    /**
     * Shared with GreenAmountRevealRunnable, which copies it into amountView when it runs. It
     * holds either the formatted total or the mask.
     */
    String amountText;
    private boolean hasAdjustments;
    /**
     * Refreshed from the "protect_balance_income" preference on every load; IncomeSummaryFragment
     * reads the same key.
     */
    private boolean protectBalance;

    public GreenAccountSummaryFragment() {
        hasInvestmentAccounts = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(LayoutRes.fragment_green_account_summary, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        summaryCard = (CardView) view.findViewById(ViewIds.cav_ga_summary);
        greenAccountParent = view.findViewById(ViewIds.green_account_parent);
        amountView = (TextView) view.findViewById(ViewIds.txv_ga_amount);
        hideHintView = (TextView) view.findViewById(ViewIds.green_account_hide_hint);
    }

    @Override
    protected void loadDataInBackground() {
        // A detached fragment has no context for the preference lookup below, so the load is
        // skipped and every field keeps its last value.
        if (getActivity() == null) {
            return;
        }

        protectBalance = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("protect_balance_income", false);

        ConnectionSource connection = getConnection();
        if (connection != null) {
            try {
                // Reset before summing so repeated loads do not add onto the previous total.
                totalBalance = 0;
                List<UserAccount> investmentAccounts = DaoFactory.getUserAccountDao(connection, true).getAllInvestmentAccounts();
                if (!investmentAccounts.isEmpty()) {
                    Iterator iterator = investmentAccounts.iterator();
                    for (; iterator.hasNext(); ) {
                        UserAccount account = (UserAccount) iterator.next();
                        // Example: accounts with balances 1200.5 and 300 leave totalBalance at
                        // 1500.5.
                        totalBalance = totalBalance + account.getBankBalanceAsOfNow();
                        if (!hasAdjustments && (account.getAdjustedCredit() != 0 || account.getAdjustedDebit() != 0)) {
                            hasAdjustments = true;
                        }
                    }
                    hasInvestmentAccounts = true;
                } else {
                    hasInvestmentAccounts = false;
                }
            } catch (Exception e) {
                Log.e("BaseFragment", "error in green account summary fragment", e);
            }

        }
    }

    @Override
    public void onDataLoaded() {
        if (hasInvestmentAccounts) {
            greenAccountParent.setVisibility(View.VISIBLE);

            // The banner may still be on the card from an earlier load that found no accounts, so
            // it is hidden once accounts appear.
            if (bannerView != null)
                bannerView.setVisibility(View.GONE);

            if (protectBalance) {
                // The fixed mask replaces the number and the hint tells the user it is hidden;
                // amountText is not touched here.
                amountView.setText("******");
                hideHintView.setVisibility(View.VISIBLE);
            } else {
                amountText = AppUtils.getSecondaryNumberFormat().format(totalBalance);
                amountView.setText(amountText);
                hideHintView.setVisibility(View.INVISIBLE);
            }

            // A new listener is attached on every load, replacing the previous one.
            summaryCard.setOnClickListener(new GreenAccountClickListener(this));
        } else {
            greenAccountParent.setVisibility(View.GONE);

            if (bannerView == null) {
                // Passing summaryCard with attach set to false gives the banner the card's layout
                // params without attaching it; addView below attaches it.
                bannerView = LayoutInflater.from(getContext()).inflate(LayoutRes.banner_item, summaryCard, false);
                ImageView icon = (ImageView) bannerView.findViewById(ViewIds.banner_image);
                icon.setImageResource(DrawableRes.ic_mat_saving_plus);
                icon.setBackgroundDrawable(new CircleDrawable(ContextCompat.getColor(activity, Colors.brand_green), Color.WHITE));
                ((TextView) bannerView.findViewById(ViewIds.banner_button_sub_text)).setText(StringIds.know_more);
                ((TextView) bannerView.findViewById(ViewIds.banner_title)).setText(StringIds.green_account);
                ((TextView) bannerView.findViewById(ViewIds.banner_sub_title)).setText(StringIds.no_green_account_banner_message);
                bannerView.setOnClickListener(new GreenAccountBannerClickListener(this));
                summaryCard.addView(bannerView);
            } else {
                // Reuses the banner built on an earlier load instead of inflating and adding a
                // second copy.
                bannerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Formats the total right away, but only shows it after a one-second delay posted on
     * amountView. Before the views are bound, hideHintView is null and nothing is posted.
     * amountView and hideHintView are bound together, so checking one covers both.
     */
    public void refreshAmount() {
        amountText = AppUtils.getSecondaryNumberFormat().format(totalBalance);
        if (hideHintView != null) {
            amountView.postDelayed(new GreenAmountRevealRunnable(this), 1000);
        }
    }

    /**
     * Shows the mask and the hint immediately, and does nothing before the views are bound.
     * Because the mask is stored in amountText, a reveal posted earlier that has not yet run will
     * also display the mask.
     */
    public void maskAmount() {
        if (hideHintView != null) {
            amountText = "******";
            amountView.setText(amountText);
            hideHintView.setVisibility(View.VISIBLE);
        }
    }
}

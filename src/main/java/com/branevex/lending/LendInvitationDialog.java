/*
 * Full-screen welcome dialog that pages through three lending intro screens before offering a
 * get-loan action. onCreate fills three parallel arrays of icon, title and message resources.
 * onCreateView inflates the layout, wires the next, close, FAQ and get-loan controls to their
 * listeners, and attaches the pager adapter and page-change listener. Those helpers read this
 * dialog's package-visible fields directly, so the fields must be bound in onCreateView before the
 * pager builds any pages.
 */
package com.branevex.lending;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppResources;
import com.branevex.dialogs.BaseHelperDialogFragment;

public class LendInvitationDialog extends BaseHelperDialogFragment {
    ViewPager welcomePager;
    ViewGroup pageIndicatorLayout;
    ImageView nextButton;
    TextView getLoanTv;
    private View invitationView;

    /**
     * The three arrays are indexed by page position and must match the adapter's count of 3. They
     * run in reverse resource order, so page 0 shows the entries named with 3.
     */
    int[] welcomeIconIds;
    int[] welcomeMessageIds;
    int[] welcomeTitleIds;
    /**
     * Set in onAttach through a cast, so this dialog can only be attached to a
     * LendingApplicationActivity.
     */
    LendingApplicationActivity activity;
    private int currentPage = 0;

    public static LendInvitationDialog newInstance() {
        return new LendInvitationDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (LendingApplicationActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int style = AppResources.ResourceIds.Theme_Simple;
        // A first argument of 0 is DialogFragment.STYLE_NORMAL; the look comes from the theme
        // passed as the second argument.
        setStyle(0, style);

        welcomeIconIds = new int[]{
                AppResources.DrawableRes.loan_welcome_3, AppResources.DrawableRes.loan_welcome_2, AppResources.DrawableRes.loan_welcome_1
        };

        welcomeTitleIds = new int[]{
                AppResources.StringIds.lending_page3_title, AppResources.StringIds.lednding_page2_title, AppResources.StringIds.lending_page1_title
        };

        welcomeMessageIds = new int[]{
                AppResources.StringIds.lending_message3, AppResources.StringIds.lending_message2, AppResources.StringIds.lending_message1
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied from a
        // container.
        invitationView = View.inflate(getActivity(), AppResources.LayoutRes.lend_dialog_invitation, null);
        nextButton = (ImageView) invitationView.findViewById(AppResources.ViewIds.next_btn);

        nextButton.setOnClickListener(new NextPageClickListener(this));
        invitationView.findViewById(AppResources.ViewIds.imv_cancel).setOnClickListener(new DismissClickListener(this));

        invitationView.findViewById(AppResources.ViewIds.loan_faq).setOnClickListener(new FaqClickListener(this));
        getLoanTv = (TextView) invitationView.findViewById(AppResources.ViewIds.get_loan_tv);
        getLoanTv.setOnClickListener(new GetLoanClickListener(this));

        pageIndicatorLayout = (ViewGroup) invitationView.findViewById(AppResources.ViewIds.bottom_pages);
        welcomePager = (ViewPager) invitationView.findViewById(AppResources.ViewIds.intro_view_pager);

        welcomePager.setAdapter(new WelcomePagerAdapter(this));
        welcomePager.setPageMargin(0);
        // Keeps one page on each side of the current one created, which covers all three pages
        // whenever the middle page is shown.
        welcomePager.setOffscreenPageLimit(1);

        welcomePager.addOnPageChangeListener(new WelcomePageChangeListener(this));

        return invitationView;
    }

    public static String getFragmentTag() {
        return "LendInvitationDialogFragment";
    }
}

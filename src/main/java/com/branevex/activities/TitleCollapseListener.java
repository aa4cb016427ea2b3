/*
 * App bar listener for the account transactions screen that shows the account's name as the title
 * only while the bar is collapsed, and fades the placeholder view in as the bar scrolls.
 */
package com.branevex.activities;

import android.support.design.widget.AppBarLayout;

import com.branevex.summary.AppBarState;
import com.branevex.summary.AppBarStateListener;
import com.branevex.AppUtils;
import com.branevex.format2.Transliterator;
import com.branevex.utils.StringUtils;

class TitleCollapseListener extends AppBarStateListener {

    final AccountTransactionsActivity accountActivity;
    TitleCollapseListener(AccountTransactionsActivity activity) {
        super();
        accountActivity = activity;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
        if (state == AppBarState.COLLAPSED) {
            // A non-empty nickname wins over the title built from the bank name.
            if (accountActivity.account != null && StringUtils.isNotEmpty(accountActivity.account.getNickname())) {
                accountActivity.setTitle(accountActivity.account.getNickname());
            } else {
                // Avoids a doubled word: bankName "City Bank" with type "bank" gives "City Bank"
                // alone, while type "savings" gives "City Bank" followed by the capitalised type.
                if (accountActivity.bankName.toLowerCase().contains("bank") &&
                        "bank".equalsIgnoreCase(accountActivity.accountType)) {
                    accountActivity.setTitle(Transliterator.transliterate(accountActivity.context, accountActivity.bankName));
                } else {
                    accountActivity.setTitle(Transliterator.transliterate(accountActivity.context,
                            accountActivity.bankName + " " +
                                    AppUtils.capitalizeWords(accountActivity.accountType, "")));
                }
            }
        } else if (state == AppBarState.EXPANDED || state == AppBarState.IDLE) {
            // A single-space title blanks the toolbar text while the bar is expanded or idle.
            accountActivity.setTitle(" ");
        }
    }

    @Override
    public void onOffset(AppBarLayout appBarLayout, int offset) {
        // Alpha rises as the bar collapses: offset -150 on a scroll range of 300 gives 0.5, and
        // full collapse gives 1.
        float mult = Math.abs((float)offset / appBarLayout.getTotalScrollRange());
        accountActivity.placeholderView.setAlpha(mult);
    }
}

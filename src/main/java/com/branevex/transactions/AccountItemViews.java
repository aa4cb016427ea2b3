/*
 * Holds package-private references to the views of one account row and has no behaviour of its
 * own.
 */
package com.branevex.transactions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AccountItemViews {
    TextView titleView;
    TextView subtitleView;
    View iconView;
    TextView amountView;
    TextView detailView;
    TextView statusView;
    ImageView logoView;
    TextView actionView;
    View dividerView;
    View footerView;
}

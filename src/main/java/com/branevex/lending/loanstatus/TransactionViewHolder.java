/*
 * Fills one transaction row from a TransactionItem. The constructor looks up the row's child views
 * once. bind then sets the connecting lines by position, the title, the subtitle and the formatted
 * amount, and calls applyStatus to color the row by status. Each status branch sets the
 * background, icon, both lines, all three text colors and the tertiary visibility, so a recycled
 * row keeps none of its previous item's styling.
 */
package com.branevex.lending.loanstatus;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.utils.StringUtils;

class TransactionViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set on each bind and read by applyStatus, which takes no argument.
     */
    private TransactionItem item;
    final TransactionAdapter adapter;
    private TextView titleView, subtitleView, amountView, tertiaryView;
    private View topLine, bottomLine;
    private ImageView statusIcon;
    private ViewGroup parentView;

    /**
     * The findViewById lookups run once per holder rather than once per bind.
     */
    public TransactionViewHolder(TransactionAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        subtitleView = (TextView) view.findViewById(R.id.txv_txn_subtitle);
        titleView = (TextView) view.findViewById(R.id.txv_txn_title);
        tertiaryView = (TextView) view.findViewById(R.id.txv_txn_tertiary);
        topLine = view.findViewById(R.id.v_line_top);
        bottomLine = view.findViewById(R.id.v_line_bottom);
        statusIcon = (ImageView) view.findViewById(R.id.imv_loan_status);
        parentView = (ViewGroup) view.findViewById(R.id.parent_view);
        amountView = (TextView) view.findViewById(R.id.txv_emi_amount);
    }

    public void bind(TransactionItem item) {
        this.item = item;
        // TOP hides the line above and BOTTOM the line below, while other positions show both.
        // Every branch sets both lines because the view may be recycled.
        if (item.position == TxnLinePosition.TOP) {
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        } else if (item.position == TxnLinePosition.BOTTOM) {
            bottomLine.setVisibility(View.INVISIBLE);
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        }
        titleView.setText(item.title);
        subtitleView.setText(item.subtitle);
        // The amount must be a numeric string: "1500" parses to 1500.0 before the app's secondary
        // number format is applied, and text that is not a number makes Double.valueOf throw
        // NumberFormatException.
        if (!StringUtils.isEmpty(item.amount)) {
            amountView.setVisibility(View.VISIBLE);
            amountView.setText(AppUtils.getSecondaryNumberFormat().format(Double.valueOf(item.amount)));
        } else {
            amountView.setVisibility(View.GONE);
        }

        applyStatus();
    }

    private void applyStatus() {
        // ACCEPTED turns the text and lines green and hides the tertiary text.
        if (item.status == TxnStatus.ACCEPTED) {
            parentView.setBackgroundColor(ContextCompat.getColor(bottomLine.getContext(), R.color.transparent));
            statusIcon.setImageResource(R.drawable.ic_lending_tick);
            topLine.setBackgroundColor(ContextCompat.getColor(topLine.getContext(), R.color.brand_green));
            bottomLine.setBackgroundColor(ContextCompat.getColor(bottomLine.getContext(), R.color.brand_green));
            subtitleView.setTextColor(ContextCompat.getColor(subtitleView.getContext(), R.color.brand_green));
            titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.brand_green));
            amountView.setTextColor(ContextCompat.getColor(amountView.getContext(), R.color.brand_green));
            tertiaryView.setVisibility(View.GONE);
        } else if (item.status == TxnStatus.ISSUES || item.status == TxnStatus.MULTIPLE_MONTHS) {
            parentView.setBackgroundColor(ContextCompat.getColor(bottomLine.getContext(), R.color.bg_lend_txn_issue));
            statusIcon.setImageResource(R.drawable.ic_lending_alert);
            subtitleView.setTextColor(ContextCompat.getColor(subtitleView.getContext(), R.color.lend_error));
            titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.lend_error));
            amountView.setTextColor(ContextCompat.getColor(amountView.getContext(), R.color.lend_error));
            topLine.setBackgroundColor(ContextCompat.getColor(bottomLine.getContext(), R.color.lend_error));
            bottomLine.setBackgroundColor(ContextCompat.getColor(bottomLine.getContext(), R.color.lend_error));
            tertiaryView.setVisibility(View.VISIBLE);
        } else {
            parentView.setBackgroundColor(ContextCompat.getColor(bottomLine.getContext(), R.color.transparent));
            statusIcon.setImageResource(R.drawable.dot_grey);
            topLine.setBackgroundColor(ContextCompat.getColor(bottomLine.getContext(), R.color.app_bg_gray));
            bottomLine.setBackgroundColor(ContextCompat.getColor(bottomLine.getContext(), R.color.app_bg_gray));
            amountView.setTextColor(ContextCompat.getColor(amountView.getContext(), R.color.txt_secondary));
            titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.txt_secondary));
            subtitleView.setTextColor(ContextCompat.getColor(subtitleView.getContext(), R.color.txt_secondary));
            tertiaryView.setVisibility(View.GONE);
        }

        // Runs after the branch above, so MULTIPLE_MONTHS replaces the issue background it just
        // received while keeping the red text and lines.
        if (item.status == TxnStatus.MULTIPLE_MONTHS) {
            parentView.setBackgroundColor(ContextCompat.getColor(bottomLine.getContext(), R.color.lending_payment_error));
        }
    }


}

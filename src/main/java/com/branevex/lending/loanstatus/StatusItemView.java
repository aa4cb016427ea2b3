/*
 * Renders one loan status row: a title, an optional subtitle, an icon, connecting lines above and
 * below, and an action button. The layout is inflated into this FrameLayout once at construction,
 * and its children are cached. After that, applyItem resets each property it touches on every
 * call, because the adapter reuses the same view for different items. The status decides the
 * colors and the button, and ISSUES is the only case that shows the button.
 */
package com.branevex.lending.loanstatus;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.R;
import com.branevex.utils.StringUtils;

public class StatusItemView extends FrameLayout {
    private TextView titleView;
    private TextView subtitleView;
    private View topLine;
    private View bottomLine;
    private Button actionButton;
    private ImageView statusIcon;
    private ColorStateList defaultTitleColors;
    private ColorStateList defaultSubtitleColors;

    public StatusItemView(Context context) {
        super(context);
        initViews();
    }

    public void setItem(StatusItem item) {
        if (item != null) {
            applyItem(item);
        }
    }

    private void initViews() {
        // attachToRoot true makes the layout's views children of this FrameLayout, so the lookups
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.lend_item_status, this, true);
        titleView = (TextView) findViewById(R.id.txv_status_title);
        subtitleView = (TextView) findViewById(R.id.txv_status_subtitle);
        topLine = findViewById(R.id.v_line_top);
        bottomLine = findViewById(R.id.v_line_bottom);
        actionButton = (Button) findViewById(R.id.btn_status_action);
        statusIcon = (ImageView) findViewById(R.id.imv_loan_status);
        // Captured before any item recolors the text, so applyItem can restore the layout's own
        // colors on reused rows.
        defaultTitleColors = titleView.getTextColors();
        defaultSubtitleColors = subtitleView.getTextColors();
    }

    private void applyItem(StatusItem item) {
        titleView.setText(item.getTitle());
        titleView.setTextColor(defaultTitleColors);
        subtitleView.setTextColor(defaultSubtitleColors);
        actionButton.setText(item.getAction());

        // Reset first, because a reused row may have hidden the subtitle for an earlier item.
        subtitleView.setVisibility(VISIBLE);
        if (StringUtils.isNotEmpty(item.getSubtitle()))
            subtitleView.setText(item.getSubtitle());
        else
            subtitleView.setVisibility(GONE);

        // TOP hides the line above the row and BOTTOM hides the line below it; any other position
        // keeps both. INVISIBLE, unlike GONE, keeps the space the line takes up.
        topLine.setVisibility(VISIBLE);
        bottomLine.setVisibility(VISIBLE);
        if (item.position == StatusLinePosition.TOP)
            topLine.setVisibility(INVISIBLE);
        else if (item.position == StatusLinePosition.BOTTOM)
            bottomLine.setVisibility(INVISIBLE);

        // Hidden and unhooked by default; only the ISSUES branch shows the button and attaches the
        // item's listener.
        actionButton.setVisibility(GONE);
        actionButton.setOnClickListener(null);
        // An enabled item disables the button, as LendingStatusActivity sets it with
        // !agreementReady; a recycled row gets the button back otherwise.
        actionButton.setEnabled(!item.isEnabled());

        if (item.status == LoanStatus.ACCEPTED) {
            statusIcon.setImageResource(R.drawable.ic_lending_tick);
            topLine.setBackgroundColor(getResources().getColor(R.color.brand_green));
            bottomLine.setBackgroundColor(getResources().getColor(R.color.brand_green));
        }
        else if (item.status == LoanStatus.ISSUES) {
            statusIcon.setImageResource(R.drawable.ic_lending_alert);
            actionButton.setVisibility(VISIBLE);

            // make top line red
            topLine.setBackgroundColor(getResources().getColor(R.color.lend_error));

            // if not visible, the text keeps its default color and the top line turns green
            if (item.isVisible()) {
                titleView.setTextColor(getResources().getColor(R.color.lend_error));
                subtitleView.setTextColor(getResources().getColor(R.color.lend_error));
            } else {
                topLine.setBackgroundColor(getResources().getColor(R.color.brand_green));
            }

            actionButton.setOnClickListener(item.getClickListener());
            bottomLine.setBackgroundColor(getResources().getColor(R.color.app_bg_gray));
        } else {
            // PENDING and a null status both land here, with a grey dot and grey lines.
            statusIcon.setImageResource(R.drawable.dot_grey);
            topLine.setBackgroundColor(getResources().getColor(R.color.app_bg_gray));
            bottomLine.setBackgroundColor(getResources().getColor(R.color.app_bg_gray));
        }
    }
}

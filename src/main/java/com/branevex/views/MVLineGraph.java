/*
 * Draws a horizontal bar chart out of child views. setData stores the entries, finds the largest
 * amount, removes the old bars and adds one weighted column per entry. Each column holds a
 * formatted amount, a 10dp bar and, optionally, the entry's label. Column heights are a share of a
 * fixed 144dp height relative to the largest amount, with a floor of 30 percent when labels show
 * or 17 percent when they don't. renderToBitmap measures and lays the view out at the display
 * width itself, so it does not depend on an earlier layout pass, then draws it into a new bitmap.
 */
package com.branevex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.utils.BitmapUtils2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MVLineGraph extends LinearLayout {

    private double maxValue;

    private int barHeight;

    private List<AmountEntry> dataPoints = new ArrayList<>();

    /**
     * Computed from the still-empty list, so it starts false; setData recomputes it.
     */
    private boolean isCrowded = dataPoints.size() > 6;

    private boolean showLabels = true;

    private DisplayMetrics displayMetrics;


    public MVLineGraph(Context context) {
        super(context);
        init();
    }

    public MVLineGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MVLineGraph(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        displayMetrics = getResources().getDisplayMetrics();

        // Full chart height in pixels; column heights are fractions of it.
        barHeight = AppUtils.dpToPx(getContext(), 144);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        // FrameLayout params, the type a FrameLayout parent expects.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, barHeight));
    }

    public MVLineGraph setData(List<AmountEntry> dataPoints) {
        this.dataPoints = dataPoints;
        maxValue = computeMaxValue();
        isCrowded = dataPoints.size() > 6;
        // Bars from an earlier call are removed, then one bar per entry is added.
        removeAllViews();
        addBars();

        return this;
    }

    private double computeMaxValue() {
        double max = 0;

        if (!dataPoints.isEmpty()) {
            for (AmountEntry entry : dataPoints) {
                // The maximum starts from 0, so if every amount is 0 or less it stays 0.
                max = (entry.amount > max) ? entry.amount : max;
            }
        }

        return max;
    }

    private void addBars() {
        if (!dataPoints.isEmpty()) {
            for (AmountEntry entry : dataPoints) {
                addView(createBar(entry));
            }
        }
    }

    private LinearLayout createBar(AmountEntry entry) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(VERTICAL);

        int barHeight = computeBarHeight(entry.amount);

        // Zero width with weight 1 gives every column an equal share of the chart width.
        LayoutParams params = new LayoutParams(0, barHeight, 1);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        bar.setLayoutParams(params);

        populateBar(bar, entry);

        return bar;
    }

    private void populateBar(LinearLayout bar, AmountEntry entry) {
        LayoutParams amountLabelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        amountLabelParams.gravity = Gravity.CENTER;

        TextView amountLabel = new TextView(getContext());
        amountLabel.setLayoutParams(amountLabelParams);
        amountLabel.setTextColor(Color.BLACK);
        amountLabel.setGravity(Gravity.CENTER);
        // Truncated before formatting, so 1234.9 shows as 1234.
        int amount = (int) entry.amount;

        // DecimalFormat uses the last grouping interval, three digits, so 1234567 prints as
        // 1,234,567 with the locale's separator.
        amountLabel.setText(new DecimalFormat("##,##,##,###").format(amount));

        bar.addView(amountLabel);

        View barUnit = new View(getContext());

        // Zero height with weight 1 lets the bar take whatever height the column has left after
        // its labels.
        LayoutParams barUnitParams = new LayoutParams((int) (10 * displayMetrics.density), 0, 1);
        barUnitParams.gravity = Gravity.CENTER;
        barUnit.setLayoutParams(barUnitParams);

        // Amounts under 1 get the blank drawable.
        if (entry.amount < 1.0d) {
            barUnit.setBackgroundResource(R.drawable.ic_pie_blank);
        } else {
            barUnit.setBackgroundResource(R.drawable.ic_chart_normal);
        }

        bar.addView(barUnit);

        if (showLabels) {
            TextView label = new TextView(getContext());
            label.setText(entry.label);
            label.setGravity(Gravity.CENTER);
            // The label shares the amount label's LayoutParams object.
            label.setLayoutParams(amountLabelParams);
            label.setTextColor(Color.BLACK);

            bar.addView(label);
        }
    }

    public void setShowLabels(boolean showLabels) {
        // Read only while bars are built, so it affects the next setData call, not the bars
        // already shown.
        this.showLabels = showLabels;
    }

    private double computeBarPercent(double amount) {
        // A max of 200 and an amount of 50 give 25, which is raised to 30 when labels show. When
        // both maxValue and the amount are 0 this is NaN, the floor test fails, and the bar height
        // becomes 0.
        double value = amount / maxValue * 100d;

        if (showLabels) {
            value = (value < 30) ? 30 : value;
        } else {
            value = (value < 17) ? 17 : value;
        }

        return value;
    }

    private int computeBarHeight(double amount) {
        // With a 288px chart height, 30 percent gives 86.4, truncated to 86.
        return (int) (computeBarPercent(amount) / 100d * getBarHeight());
    }

    private int getBarHeight() {
        return this.barHeight;
    }

    public Bitmap renderToBitmap() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = BitmapUtils2.dpToPx(getContext(), 144);

        // Exact specs force this size regardless of the layout params set in init.
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());

        // The bitmap uses the same width and height that were passed to measure.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        draw(canvas);

        return bitmap;
    }

}

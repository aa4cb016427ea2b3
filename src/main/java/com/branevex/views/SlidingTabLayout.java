package com.branevex.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs, one per page of a ViewPager, titled with the adapter's page titles.
 * Tapping a tab turns to its page; the strip follows the pager and draws the selection indicator.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int TAB_PADDING_DIPS = 16;
    private static final int TAB_TEXT_SIZE_SP = 12;

    final SlidingTabStrip tabStrip;
    ViewPager viewPager;
    ViewPager.OnPageChangeListener pageChangeListener;

    private final int titleOffset;
    private int tabTextColor = -1;
    private boolean hasTabTextColor;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        titleOffset = (int) (24 * getResources().getDisplayMetrics().density);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    public void setDividerColors(int... colors) {
        tabStrip.setDividerColors(colors);
    }

    /**
     * Applies to the tabs built from now on, so it is set before setViewPager.
     */
    public void setTabTextColor(int color) {
        tabTextColor = color;
        hasTabTextColor = true;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(color);
        }
    }

    /**
     * The listener hears the pager's events after the tabs have followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter. Calling it again with the same pager refreshes
     * the titles.
     */
    public void setViewPager(ViewPager pager) {
        tabStrip.removeAllViews();
        if (viewPager != pager && pager != null) {
            pager.addOnPageChangeListener(new SlidingTabPageListener(this));
        }
        viewPager = pager;
        if (pager != null) {
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        TabClickListener clickListener = new TabClickListener(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = createTabView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title != null ? title.toString().toUpperCase() : "");
            tab.setOnClickListener(clickListener);
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        tabStrip.setScrollPosition(viewPager.getCurrentItem(), 0f);
    }

    private TextView createTabView(Context context) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
        tab.setTypeface(Typeface.DEFAULT_BOLD);
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        tab.setBackgroundResource(outValue.resourceId);
        int padding = (int) (TAB_PADDING_DIPS * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, padding, padding, padding);
        if (hasTabTextColor) {
            tab.setTextColor(tabTextColor);
        }
        return tab;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Scrolls so the tab, moved on by positionOffset pixels, sits titleOffset from the left edge.
     */
    void scrollToTab(int tabIndex, int positionOffset) {
        int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= titleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }
}

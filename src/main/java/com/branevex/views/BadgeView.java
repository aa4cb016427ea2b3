/*
 * Places a bold white text badge with a rounded colored background over a target view, or over one
 * tab of a TabWidget, using FrameLayout gravity and margins. Given a target, the constructor wraps
 * it in a new FrameLayout and adds the badge there, left GONE. Without a target, the badge shows
 * itself at once. show sets the rounded background if none exists, rebuilds the layout params from
 * the current position and margins, and makes the badge visible. isShown reports the flag that
 * show sets rather than the view hierarchy's visibility.
 */
package com.branevex.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * A badge view shown above a target view or a tab widget
 */
public class BadgeView extends TextView {

    /**
     * Parsed once from an ARGB hex string and copied into badgeColor by init.
     */
    private static final int defaultBadgeColor = Color.parseColor("#CCFF0000");

    /**
     * Values switched on by updateLayoutParams; any other value leaves gravity unset and all
     * margins at 0.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private Context context;
    private View target;

    /**
     * Built on the first show and reused afterwards, so its color is the badgeColor in effect at
     * that moment.
     */
    private ShapeDrawable background;

    private int marginHorizontal;
    private int marginVertical;

    private int badgePosition;
    private int badgeColor;

    /**
     * Set by showWithAnimation and returned by isShown.
     */
    private boolean badgeShown;

    /**
     * Static, so each new badge replaces the pair shared by every instance.
     */
    private static Animation fadeInAnimation;
    private static Animation fadeOutAnimation;

    /**
     * Index of the tab to decorate when the target is a TabWidget; otherwise it is ignored.
     */
    private int targetIndex;

    public BadgeView(Context context) {
        this(context, (AttributeSet) null, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null, 0); // default no selected tab
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
        super(context, attrs, defStyle);
        init(context, target, tabIndex);
    }

    /**
     * Initialize all defaults
     *
     * @param context  the context
     * @param target   the view
     * @param tabIndex the tab index
     */
    private void init(Context context, View target, int tabIndex) {
        this.context = context;
        this.target = target;
        this.targetIndex = tabIndex;

        badgePosition = POSITION_TOP_RIGHT;
        // 5dp, truncated to whole pixels: at density 1.5 this gives 7.5, stored as 7.
        marginHorizontal = dpToPx(5);
        marginVertical = marginHorizontal;
        badgeColor = defaultBadgeColor;

        setTypeface(Typeface.DEFAULT_BOLD);
        int paddingPixels = dpToPx(5);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        setTextColor(Color.WHITE);

        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(200);

        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setDuration(200);

        // set this to false, to override this at initialization
        // calling show() will set this to true
        badgeShown = false;

        // Wrapping needs the target's parent, so a target given here must already be in the view
        // tree.
        if (this.target != null) {
            wrapTarget(this.target);
        } else {
            show();
        }
    }

    /**
     * Wrap this badge around a view
     *
     * @param target the target view
     */
    private void wrapTarget(View target) {
        // Params and parent are read before the target is removed, because removal detaches it
        // from its parent.
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        ViewParent parent = target.getParent();

        FrameLayout container = new FrameLayout(context);

        // use the child of the TabWidgetView instead of the TabWidget itself
        if (target instanceof TabWidget) {
            TabWidget tabWidget = (TabWidget) target;
            // The tab view at that index must be a ViewGroup, since the container is added into
            // it.
            this.target = tabWidget.getChildTabViewAt(targetIndex);
            ViewGroup parentTabView = (ViewGroup) this.target;
            parentTabView.addView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            setVisibility(View.GONE);

            container.addView(this);
        } else {
            // The parent must be a ViewGroup; reusing the old index and params puts the container
            // exactly where the target was.
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            group.removeView(target);
            group.addView(container, index, layoutParams);

            // The target is added before the badge, so the badge is drawn above it in the
            // FrameLayout.
            container.addView(target);
            setVisibility(View.GONE);
            container.addView(this);
            group.invalidate();
        }
    }

    /**
     * Make the badgeView appear on the screen
     */
    public void show() {
        showWithAnimation(false, null);
    }

    /**
     * Make the badgeView appear with an animation
     *
     * @param animate   to animate or not
     * @param animation the animation to use
     */
    private void showWithAnimation(boolean animate, Animation animation) {
        // A background already on the view, from XML or from a caller, is left in place.
        if (getBackground() == null) {
            if (background == null) {
                background = createBackground();
            }
            setBackgroundDrawable(background);
        }

        updateLayoutParams();
        if (animate) {
            this.startAnimation(animation);
        }
        setVisibility(View.VISIBLE);
        badgeShown = true;
    }

    /**
     * Create the badge background
     *
     * @return the shape that will be used as badge background
     */
    private ShapeDrawable createBackground() {
        int radius = dpToPx(8);
        // Eight values give an x and a y radius for each of the four corners; the null inset makes
        // the shape solid.
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRect = new RoundRectShape(radii, null, null);
        ShapeDrawable mBackground = new ShapeDrawable(roundRect);
        mBackground.getPaint().setColor(badgeColor);
        return mBackground;
    }

    /**
     * Update the badge layout params
     */
    private void updateLayoutParams() {
        // FrameLayout params, because the badge's parent is the FrameLayout container built by
        // wrapTarget.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        switch (badgePosition) {
            case POSITION_BOTTOM_LEFT:
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                params.setMargins(marginHorizontal, 0, 0, marginVertical);
                break;
            case POSITION_BOTTOM_RIGHT:
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.setMargins(0, 0, marginHorizontal, marginVertical);
                break;
            case POSITION_TOP_LEFT:
                params.gravity = Gravity.TOP | Gravity.LEFT;
                params.setMargins(marginHorizontal, marginVertical, 0, 0);
                break;
            // Default position: with 5dp margins at density 2, the badge sits 10px down from the
            // top and 10px in from the right.
            case POSITION_TOP_RIGHT:
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                params.setMargins(0, marginVertical, marginHorizontal, 0);
                break;
            case POSITION_CENTER:
                params.gravity = Gravity.CENTER;
                params.setMargins(0, 0, 0, 0);
                break;
            default:
                break;
        }

        setLayoutParams(params);
    }

    @Override
    public boolean isShown() {
        return badgeShown;
    }

    /**
     * Converts dp to pixels
     *
     * @param dp the dps
     * @return the converted pixels
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}

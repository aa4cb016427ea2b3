package com.branevex.views;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets a view be swiped sideways out of sight. A swipe past half the view's width, or a fast
 * fling, slides it out and calls the callback's onDismiss; a shorter one slides it back. The token
 * is handed to the callback unchanged.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    private static final long ANIMATION_MILLIS = 200;

    private final View view;
    private final Object token;
    private final ViewActionCallback callback;
    private final int slop;
    private final int minFlingVelocity;

    private float downX;
    private boolean swiping;
    private VelocityTracker velocityTracker;

    public SwipeDismissTouchListener(View view, Object token, ViewActionCallback callback) {
        this.view = view;
        this.token = token;
        this.callback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
        slop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                swiping = false;
                if (callback.canDismiss(token)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                return false;
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    return false;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                if (!swiping && Math.abs(deltaX) > slop) {
                    swiping = true;
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    view.setTranslationX(deltaX);
                    view.setAlpha(Math.max(0f, 1f - Math.abs(deltaX) / Math.max(1, view.getWidth())));
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    return false;
                }
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float deltaX = event.getRawX() - downX;
                float velocityX = velocityTracker.getXVelocity();
                boolean dismiss = Math.abs(deltaX) > view.getWidth() / 2
                        || (swiping && Math.abs(velocityX) >= minFlingVelocity && (velocityX < 0) == (deltaX < 0));
                if (dismiss) {
                    float end = deltaX < 0 ? -view.getWidth() : view.getWidth();
                    view.animate().translationX(end).alpha(0f).setDuration(ANIMATION_MILLIS).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDismiss(view, token);
                            view.setTranslationX(0f);
                            view.setAlpha(1f);
                        }
                    });
                } else if (swiping) {
                    view.animate().translationX(0f).alpha(1f).setDuration(ANIMATION_MILLIS);
                }
                boolean consumed = swiping;
                reset();
                return consumed;
            }
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    view.animate().translationX(0f).alpha(1f).setDuration(ANIMATION_MILLIS);
                    reset();
                }
                return false;
            default:
                return false;
        }
    }

    private void reset() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        swiping = false;
    }
}

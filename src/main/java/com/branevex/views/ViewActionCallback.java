package com.branevex.views;

import android.view.View;

/**
 * Asked by SwipeDismissTouchListener whether a view may be swiped away, and told when it was.
 */
public interface ViewActionCallback {

    boolean canDismiss(Object token);

    void onDismiss(View view, Object token);
}

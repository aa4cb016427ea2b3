/*
 * Global layout listener that, on every layout pass, reports the target view's current width and
 * height to a SizeCallback and passes itself as the third argument.
 */
package com.branevex.tutorial;

import android.view.View;
import android.view.ViewTreeObserver;

public class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View target;
    private SizeCallback callback;

    public LayoutSizeListener(View target, SizeCallback callback){
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        callback.onSizeChanged(target.getWidth(), target.getHeight(), this);
    }

}

/*
 * Receives a view's width and height together with the LayoutSizeListener that reported them.
 */
package com.branevex.tutorial;

public interface SizeCallback {

    public void onSizeChanged(int width, int height, LayoutSizeListener listener);

}

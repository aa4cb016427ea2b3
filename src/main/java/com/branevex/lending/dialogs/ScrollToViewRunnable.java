/*
 * Smoothly scrolls the owner's scroll container so that the given view's top edge lands at the
 * top. getTop is relative to the view's parent, so the position matches only when that parent is
 * the scroll content.
 */
package com.branevex.lending.dialogs;

import android.view.View;

class ScrollToViewRunnable implements Runnable{
    final KycDocumentCaptureFragment owner;
    final View view;

    ScrollToViewRunnable(KycDocumentCaptureFragment owner,View view){
        this.owner =owner;
        this.view = view;
    }

    public void run(){
        this.owner.scrollContainer.smoothScrollTo(0, view.getTop());
    }
}
